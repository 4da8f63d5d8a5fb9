/*
 * Bank account kinds: checking, savings, or UNKNOWN.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum BankAccountType {
    UNKNOWN,
    CHECKING,
    SAVINGS
}
