/*
 * Top-level response for eligible expenses, holding the plan's categories under
 * "employer_plan_eligible_expense" and a status block that uses this package's own Status class.
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MainEligibleExpense {
    private EmployerPlanEligibleExpense employerPlanEligibleExpense;
    /**
     * Same shape as the denielLetters Status but a separate type, so the two cannot be used in
     * place of each other.
     */
    private Status status;

    @JsonProperty("employer_plan_eligible_expense")
    public EmployerPlanEligibleExpense getEmployerPlanEligibleExpense() { return employerPlanEligibleExpense; }
    @JsonProperty("status")
    public Status getStatus() { return status; }

    @JsonProperty("employer_plan_eligible_expense")
    public void setEmployerPlanEligibleExpense(EmployerPlanEligibleExpense value) { this.employerPlanEligibleExpense = value; }
    @JsonProperty("status")
    public void setStatus(Status value) { this.status = value; }
}
