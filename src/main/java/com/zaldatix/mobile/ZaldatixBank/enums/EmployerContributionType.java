/*
 * Employer contribution patterns, with NONE and UNKNOWN kept as separate values.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum EmployerContributionType {
    EQUAL,
    ONE_TIME,
    NONE,
    UNKNOWN
}
