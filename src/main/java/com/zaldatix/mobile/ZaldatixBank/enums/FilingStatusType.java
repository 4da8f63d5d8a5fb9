/*
 * Tax filing status: family, individual, or UNKNOWN.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum FilingStatusType {
    UNKNOWN,
    FAMILY,
    INDIVIDUAL
}
