/*
 * Beneficiary roles, plus UNKNOWN and a DELETE marker value.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum BeneficiaryType {

    UNKNOWN,
    PRIMARY,
    CONTINGENT,
    DELETE
}
