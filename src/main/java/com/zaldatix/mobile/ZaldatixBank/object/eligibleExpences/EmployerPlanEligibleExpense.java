/*
 * Groups an employer plan's eligible expenses as account type strings plus an EligibleCategory
 * array, and each category nests its own EligibleExpense items.
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmployerPlanEligibleExpense {
    /**
     * The key "account_type" is singular, but its value is read as a JSON array of strings.
     */
    private String[] accountType;
    private EligibleCategory[] eligibleCategories;

    @JsonProperty("account_type")
    public String[] getAccountType() { return accountType; }
    @JsonProperty("eligible_categories")
    public EligibleCategory[] getEligibleCategories() { return eligibleCategories; }

    @JsonProperty("account_type")
    public void setAccountType(String[] value) { this.accountType = value; }
    @JsonProperty("eligible_categories")
    public void setEligibleCategories(EligibleCategory[] value) { this.eligibleCategories = value; }
}
