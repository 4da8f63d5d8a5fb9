/*
 * Extends ProductDetail with plan-year dates, election and claim amounts, and a recurring-claims
 * flag, each mapped to a snake_case JSON key by its field annotation. Dates stay as the Strings
 * the JSON carries, and amounts use BigDecimal. No method derives one value from another, so
 * remainingElection is whatever the input supplied, not annualElection minus payments. Getters and
 * setters store and return fields without checks.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ProductDetail;

import java.math.BigDecimal;

public class ProductNotionalReimburcement extends ProductDetail {

    @JsonProperty("account_opened_date")
    private String acctOpenedDate;
    /**
     * Dates are kept as raw text in whatever format the JSON holds, so ordering or comparing them,
     * for example against the termination date, needs parsing by the caller.
     */
    @JsonProperty("acct_plan_year_effective_date")
    private String acctPlanYearEffectiveDate;
    @JsonProperty("acct_plan_year_expiration_date")
    private String acctPlanYearExpirationDate;
    @JsonProperty("acct_plan_year_final_service_date")
    private String acctPlanYearFinalServiceDate;
    @JsonProperty("acct_plan_year_grace_period_expiration_date")
    private String acctPlanYearGracePeriodExpirationDate;
    @JsonProperty("acct_termination_date")
    private String acctTerminationDate;
    /**
     * Primitive boolean, so a missing key leaves false, and with Jackson's default settings a JSON
     * null also becomes false. The getter isAllowReccuringClaims shares the field's implicit name,
     * so the key allow_recurring_claims applies to it. Since there is no setter, Jackson writes
     * the private field directly.
     */
    @JsonProperty("allow_recurring_claims")
    private boolean allowReccuringClaims;
    /**
     * BigDecimal keeps money amounts exact: a JSON value such as 1234.56 is held as those digits
     * with scale 2 rather than as the nearest double, so sums of such amounts add without rounding
     * drift.
     */
    @JsonProperty("annual_election")
    private BigDecimal annualElection;
    @JsonProperty("denied_claims")
    private BigDecimal deniedClaims;
    @JsonProperty("paid_claims")
    private BigDecimal paidClaims;
    @JsonProperty("pending_claims")
    private BigDecimal pendingClaims;
    @JsonProperty("platform_display_name")
    private String platformDisplayName;
    @JsonProperty("remaining_election")
    private BigDecimal remainingElection;
    @JsonProperty("submitted_claims")
    private BigDecimal submittedClaims;
    @JsonProperty("ytd_contribution")
    private BigDecimal ytdContribution;
    @JsonProperty("ytd_payment")
    private BigDecimal ytdPayment;
    @JsonProperty("ytd_payroll_deduction")
    private BigDecimal ytdPayrollDeduction;

    public String getAcctPlanYearEffectiveDate() {
        return this.acctPlanYearEffectiveDate;
    }

    public String getAcctPlanYearExpirationDate() {
        return this.acctPlanYearExpirationDate;
    }

    public String getAcctPlanYearFinalServiceDate() {
        return this.acctPlanYearFinalServiceDate;
    }

    public String getAcctPlanYearGracePeriodExpirationDate() {
        return this.acctPlanYearGracePeriodExpirationDate;
    }

    public String getAcctTerminationDate() {
        return this.acctTerminationDate;
    }

    public BigDecimal getAnnualElection() {
        return this.annualElection;
    }

    public BigDecimal getDeniedClaims() {
        return this.deniedClaims;
    }

    public BigDecimal getPaidClaims() {
        return this.paidClaims;
    }

    public BigDecimal getPendingClaims() {
        return this.pendingClaims;
    }

    public String getPlatformDisplayName() {
        return this.platformDisplayName;
    }

    public BigDecimal getRemainingElection() {
        return this.remainingElection;
    }

    public BigDecimal getSubmittedClaims() {
        return this.submittedClaims;
    }

    public BigDecimal getYtdContribution() {
        return this.ytdContribution;
    }

    public BigDecimal getYtdPayment() {
        return this.ytdPayment;
    }

    public BigDecimal getYtdPayrollDeduction() {
        return this.ytdPayrollDeduction;
    }

    /**
     * Jackson accepts the is prefix as a getter for a boolean, so this method serializes under the
     * field's key.
     */
    public boolean isAllowReccuringClaims() {
        return this.allowReccuringClaims;
    }

    public void setAcctPlanYearEffectiveDate(String val) {
        this.acctPlanYearEffectiveDate = val;
    }

    public void setAcctPlanYearExpirationDate(String val) {
        this.acctPlanYearExpirationDate = val;
    }

    public void setAcctPlanYearFinalServiceDate(String val) {
        this.acctPlanYearFinalServiceDate = val;
    }

    public void setAcctPlanYearGracePeriodExpirationDate(String val) {
        this.acctPlanYearGracePeriodExpirationDate = val;
    }

    public void setAcctTerminationDate(String val) {
        this.acctTerminationDate = val;
    }

    /**
     * A null amount is stored as given, so callers that add amounts must check for null before
     * calling add.
     */
    public void setAnnualElection(BigDecimal val) {
        this.annualElection = val;
    }

    public void setDeniedClaims(BigDecimal val) {
        this.deniedClaims = val;
    }

    public void setPaidClaims(BigDecimal val) {
        this.paidClaims = val;
    }

    public void setPendingClaims(BigDecimal val) {
        this.pendingClaims = val;
    }

    public void setPlatformDisplayName(String val) {
        this.platformDisplayName = val;
    }

    public void setRemainingElection(BigDecimal val) {
        this.remainingElection = val;
    }

    public void setSubmittedClaims(BigDecimal val) {
        this.submittedClaims = val;
    }

    public void setYtdContribution(BigDecimal val) {
        this.ytdContribution = val;
    }

    public void setYtdPayment(BigDecimal val) {
        this.ytdPayment = val;
    }

    public void setYtdPayrollDeduction(BigDecimal val) {
        this.ytdPayrollDeduction = val;
    }

}
