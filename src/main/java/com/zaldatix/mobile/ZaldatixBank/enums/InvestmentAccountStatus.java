/*
 * Investment account states, each tied to status code 0, 1 or 2.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum InvestmentAccountStatus {
    UNKNOWN(0),
    ACTIVE(1),
    CLOSED(2);

    private int statusCode;

    InvestmentAccountStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
