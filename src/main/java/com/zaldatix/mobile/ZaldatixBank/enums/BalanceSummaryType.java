/*
 * Balance summary kinds, holding only UNKNOWN and CURRENT.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum BalanceSummaryType {
    UNKNOWN,
    CURRENT
}
