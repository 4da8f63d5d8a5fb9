/*
 * One eligible expense under a category, holding a description, a numeric expense type id and the
 * "Expense" type marker, each bound to a snake_case key.
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EligibleExpense {
    private String description;
    /**
     * Accepts only the JSON string "Expense"; any other value makes forValue throw and the read
     * fail.
     */
    private EligibleExpenseExpenseType expenseType;
    /**
     * Primitive long, so an absent id reads as 0.
     */
    private long expenseTypeID;

    @JsonProperty("description")
    public String getDescription() { return description; }
    @JsonProperty("expense_type")
    public EligibleExpenseExpenseType getExpenseType() { return expenseType; }
    @JsonProperty("expense_type_id")
    public long getExpenseTypeID() { return expenseTypeID; }

    @JsonProperty("description")
    public void setDescription(String value) { this.description = value; }
    @JsonProperty("expense_type")
    public void setExpenseType(EligibleExpenseExpenseType value) { this.expenseType = value; }
    @JsonProperty("expense_type_id")
    public void setExpenseTypeID(long value) { this.expenseTypeID = value; }
}
