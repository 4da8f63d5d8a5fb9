/*
 * Tax-year choices for a contribution, each carrying a display label such as "Prior Year"; the
 * static lookup searches ExpenseType rather than this enum.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum ContributionTaxYearType {

    CURRENT_YEAR("Current Year"),
    PRIOR_YEAR("Prior Year");

    private String displayName;


    ContributionTaxYearType(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Compares against each ExpenseType's display string, ignoring case, so "dental" returns
     * DENTAL; a null or unmatched description returns null.
     */
    public static ExpenseType getExpenseType(String description) {
        for (ExpenseType value : ExpenseType.values()) {
            if (value.getType().equalsIgnoreCase(description)) {
                return value;
            }
        }
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }
}
