/*
 * Expense categories, each with a display label. The lookup accepts either that label or, for
 * dependent care, the constant name. A helper lists all categories.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

import java.util.ArrayList;
import java.util.List;

public enum ExpenseType {
    UNKNOWN("Unknown"),
    NONE("None"),
    DENTAL("Dental"),
    MEDICAL("Medical"),
    VISION("Vision"),
    PHARMACY("Pharmacy"),
    DEPENDENT_CARE("Dependent Care"),
    PREMIUM("Premium"),
    PARKING("Parking"),
    OTHER("Other"),
    ORTHODONTIA("Orthodontia");


    private String type;

    ExpenseType(String type) {
        this.type = type;
    }


    public static ExpenseType getExpenseType(String type) {
        // DEPENDENT_CARE is the one constant whose label ("Dependent Care") differs from its name
        // by more than case, so checking the name first lets "dependent_care" match too. The type
        // must not be null, because equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase(DEPENDENT_CARE.name())) {
            return DEPENDENT_CARE;
        }
        for (ExpenseType value : ExpenseType.values()) {
            if (value.getType().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns a new list in declaration order, UNKNOWN first.
     */
    public static List<ExpenseType> getExpenseTypes() {

        List<ExpenseType> expenseTypes = new ArrayList<>();

        for (ExpenseType value : ExpenseType.values()) {
            expenseTypes.add(value);
        }

        return expenseTypes;
    }

    public String getType() {
        return type;
    }
}
