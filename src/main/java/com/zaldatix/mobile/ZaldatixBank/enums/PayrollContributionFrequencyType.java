/*
 * Payroll contribution frequencies, a subset of FrequencyType without UNKNOWN, ONE_TIME and
 * THREE_MONTHS. The lookup works by constant name.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum PayrollContributionFrequencyType {
    WEEKLY,
    TWO_WEEKS,
    FOUR_WEEKS,
    TWICE_A_MONTH,
    MONTHLY,
    TWO_MONTHS,
    SIX_MONTHS,
    ANNUALLY;

    /**
     * Ignores case, so "monthly" gives MONTHLY; "ONE_TIME", null or other text returns null.
     */
    public static PayrollContributionFrequencyType getFrequencyType(String frequencyType) {
        for (PayrollContributionFrequencyType frequency : PayrollContributionFrequencyType.values()) {
            if (frequency.name().equalsIgnoreCase(frequencyType))
                return frequency;
        }
        return null;
    }
}
