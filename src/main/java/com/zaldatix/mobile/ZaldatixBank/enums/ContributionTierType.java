/*
 * Contribution tiers, each carrying an amount stored as a decimal string such as "200.00".
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum ContributionTierType {
    TIER_ONE("200.00"),
    TIER_TWO("3500.00"),
    TIER_THREE("3500.00");


    /**
     * The amount is text, so callers must parse it before doing arithmetic.
     */
    private final String value;

    ContributionTierType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
