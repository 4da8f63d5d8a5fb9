/*
 * Single-value enum that maps the constant CATEGORY to and from the JSON string "Category".
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.IOException;

public enum EligibleCategoryExpenseType {
    CATEGORY;

    @JsonCreator
    public static EligibleCategoryExpenseType forValue(String value) throws IOException {
        // Exact, case-sensitive match, so "CATEGORY" or "category" throws IOException.
        if (value.equals("Category")) return CATEGORY;
        throw new IOException("Cannot deserialize EligibleCategoryExpenseType");
    }

    @JsonValue
    public String toValue() {
        switch (this) {
            case CATEGORY: return "Category";
        }
        // No constant reaches this line; Java needs a return after the switch statement.
        return null;
    }
}
