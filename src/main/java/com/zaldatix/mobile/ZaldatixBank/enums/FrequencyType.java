/*
 * Contribution frequencies, with a case-insensitive lookup by constant name.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum FrequencyType {
    UNKNOWN,
    ONE_TIME,
    WEEKLY,
    TWO_WEEKS,
    FOUR_WEEKS,
    MONTHLY,
    TWO_MONTHS,
    THREE_MONTHS,
    TWICE_A_MONTH,
    SIX_MONTHS,
    ANNUALLY;

    /**
     * "twice_a_month" gives TWICE_A_MONTH; labels with spaces, null input, or unknown text return
     * null.
     */
    public static FrequencyType getFrequencyType(String frequencyType) {
        for (FrequencyType frequency : FrequencyType.values()) {
            if (frequency.name().equalsIgnoreCase(frequencyType))
                return frequency;
        }
        return null;
    }
}
