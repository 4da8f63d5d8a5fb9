/*
 * Who an expense is for, each value carrying a display label. The lookup matches that label, and a
 * helper lists all values in declaration order.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

import java.util.ArrayList;
import java.util.List;

public enum DependentType {

    NONE("None"),
    ME("Me"),
    OTHER_DEPENDENT("Other Dependent");


    private String type;

    DependentType(String type) {
        this.type = type;
    }


    /**
     * Matches the label, not the constant name, ignoring case: "other dependent" gives
     * OTHER_DEPENDENT, while "OTHER_DEPENDENT" gives null because of the underscore. Null input
     * returns null.
     */
    public static DependentType getExpenseType(String description) {
        for (DependentType value : DependentType.values()) {
            if (value.getType().equalsIgnoreCase(description)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns a new list on each call.
     */
    public static List<DependentType> getExpenseTypes() {

        List<DependentType> expenseTypes = new ArrayList<>();

        for (DependentType value : DependentType.values()) {
            expenseTypes.add(value);
        }

        return expenseTypes;
    }

    public String getType() {
        return type;
    }
}
