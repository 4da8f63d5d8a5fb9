/*
 * Single-value enum that maps EXPENSE to and from the JSON string "Expense".
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.IOException;

public enum EligibleExpenseExpenseType {
    EXPENSE;

    @JsonCreator
    public static EligibleExpenseExpenseType forValue(String value) throws IOException {
        // Exact, case-sensitive match; any other string throws IOException.
        if (value.equals("Expense")) return EXPENSE;
        throw new IOException("Cannot deserialize EligibleExpenseExpenseType");
    }

    @JsonValue
    public String toValue() {
        switch (this) {
            case EXPENSE: return "Expense";
        }
        // No constant reaches this line; it is here to satisfy the compiler.
        return null;
    }
}
