/*
 * Describes one expense category within an employer plan: its text, its numeric id, the "Category"
 * type marker and the array of EligibleExpense items it holds, each bound to a snake_case JSON
 * key.
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EligibleCategory {
    private String description;
    private EligibleExpense[] eligibleExpenses;
    /**
     * Primitive long, so a missing "expense_category_id" becomes 0.
     */
    private long expenseCategoryID;
    /**
     * Read through EligibleCategoryExpenseType.forValue, which accepts only "Category"; any other
     * value fails the read.
     */
    private EligibleCategoryExpenseType expenseType;

    @JsonProperty("description")
    public String getDescription() { return description; }
    @JsonProperty("eligible_expenses")
    public EligibleExpense[] getEligibleExpenses() { return eligibleExpenses; }
    @JsonProperty("expense_category_id")
    public long getExpenseCategoryID() { return expenseCategoryID; }
    @JsonProperty("expense_type")
    public EligibleCategoryExpenseType getExpenseType() { return expenseType; }

    @JsonProperty("description")
    public void setDescription(String value) { this.description = value; }
    @JsonProperty("eligible_expenses")
    public void setEligibleExpenses(EligibleExpense[] value) { this.eligibleExpenses = value; }
    @JsonProperty("expense_category_id")
    public void setExpenseCategoryID(long value) { this.expenseCategoryID = value; }
    @JsonProperty("expense_type")
    public void setExpenseType(EligibleCategoryExpenseType value) { this.expenseType = value; }
}
