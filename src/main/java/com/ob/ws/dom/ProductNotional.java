/*
 * Carries one notional account product's plan-year dates, election amounts, and claim and
 * year-to-date totals as a JSON data object, on top of the fields inherited from ProductDetail.
 * Jackson maps each snake_case JSON key to a private field through its annotation. The getters and
 * setters only read and replace those fields. Dates travel as strings and money as BigDecimal,
 * with no parsing, rounding or cross-checking, so callers get back exactly what the JSON held.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * With NON_NULL, any property of this class left null is dropped from the JSON written for it
 * rather than sent as null, so a client sees a missing key where a value was never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductNotional extends ProductDetail
{
   /**
    * The seven date fields down to acctTerminationDate are plain strings with no format enforced
    * on read or write, so code that compares or sorts them must parse them itself.
    */
   @JsonProperty("acct_coverage_end_date")
   private String acctCoverageEndDate;

   @JsonProperty("acct_coverage_start_date")
   private String acctCoverageStartDate;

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
    * BigDecimal keeps the exact decimal value of the JSON number, so an amount such as 0.10 is not
    * turned into the binary approximation a double would hold.
    */
   @JsonProperty("annual_election")
   private BigDecimal annualElection;

   /**
    * The denied, paid, pending and submitted claim totals are stored independently, and nothing
    * here makes them add up to one another.
    */
   @JsonProperty("denied_claims")
   private BigDecimal deniedClaims;

   @JsonProperty("paid_claims")
   private BigDecimal paidClaims;

   @JsonProperty("pending_claims")
   private BigDecimal pendingClaims;

   @JsonProperty("platform_display_name")
   private String platformDisplayName;

   /**
    * Stored as supplied rather than derived: changing annualElection or any claim total leaves
    * this value untouched.
    */
   @JsonProperty("remaining_election")
   private BigDecimal remainingElection;

   @JsonProperty("submitted_claims")
   private BigDecimal submittedClaims;

   /**
    * The three year-to-date amounts are likewise independent fields, with no running total kept
    * between them.
    */
   @JsonProperty("ytd_contribution")
   private BigDecimal ytdContribution;

   @JsonProperty("ytd_payment")
   private BigDecimal ytdPayment;

   @JsonProperty("ytd_payroll_deduction")
   private BigDecimal ytdPayrollDeduction;

   /**
    * Each getter hands back the stored field itself, which is null when the JSON lacked the key or
    * the setter was never called; BigDecimal and String values are immutable, so callers cannot
    * alter this object through them.
    */
   public String getAcctCoverageEndDate()
   {
      return acctCoverageEndDate;
   }

   public String getAcctCoverageStartDate()
   {
      return acctCoverageStartDate;
   }

   public String getAcctPlanYearEffectiveDate()
   {
      return acctPlanYearEffectiveDate;
   }

   public String getAcctPlanYearExpirationDate()
   {
      return acctPlanYearExpirationDate;
   }

   public String getAcctPlanYearFinalServiceDate()
   {
      return acctPlanYearFinalServiceDate;
   }

   public String getAcctPlanYearGracePeriodExpirationDate()
   {
      return acctPlanYearGracePeriodExpirationDate;
   }

   public String getAcctTerminationDate()
   {
      return acctTerminationDate;
   }

   public BigDecimal getAnnualElection()
   {
      return annualElection;
   }

   public BigDecimal getDeniedClaims()
   {
      return deniedClaims;
   }

   public BigDecimal getPaidClaims()
   {
      return paidClaims;
   }

   public BigDecimal getPendingClaims()
   {
      return pendingClaims;
   }

   public String getPlatformDisplayName()
   {
      return platformDisplayName;
   }

   public BigDecimal getRemainingElection()
   {
      return remainingElection;
   }

   public BigDecimal getSubmittedClaims()
   {
      return submittedClaims;
   }

   public BigDecimal getYtdContribution()
   {
      return ytdContribution;
   }

   public BigDecimal getYtdPayment()
   {
      return ytdPayment;
   }

   public BigDecimal getYtdPayrollDeduction()
   {
      return ytdPayrollDeduction;
   }

   /**
    * Setters accept null, which clears the field and, under NON_NULL, removes its key from the
    * next serialized output.
    */
   public void setAcctCoverageEndDate(String acctCoverageEndDate)
   {
      this.acctCoverageEndDate = acctCoverageEndDate;
   }

   public void setAcctCoverageStartDate(String acctCoverageStartDate)
   {
      this.acctCoverageStartDate = acctCoverageStartDate;
   }

   public void setAcctPlanYearEffectiveDate(String acctPlanYearEffectiveDate)
   {
      this.acctPlanYearEffectiveDate = acctPlanYearEffectiveDate;
   }

   public void setAcctPlanYearExpirationDate(String acctPlanYearExpirationDate)
   {
      this.acctPlanYearExpirationDate = acctPlanYearExpirationDate;
   }

   public void setAcctPlanYearFinalServiceDate(String acctPlanYearFinalServiceDate)
   {
      this.acctPlanYearFinalServiceDate = acctPlanYearFinalServiceDate;
   }

   public void setAcctPlanYearGracePeriodExpirationDate(String acctPlanYearGracePeriodExpirationDate)
   {
      this.acctPlanYearGracePeriodExpirationDate = acctPlanYearGracePeriodExpirationDate;
   }

   public void setAcctTerminationDate(String acctTerminationDate)
   {
      this.acctTerminationDate = acctTerminationDate;
   }

   public void setAnnualElection(BigDecimal annualElection)
   {
      this.annualElection = annualElection;
   }

   public void setDeniedClaims(BigDecimal deniedClaims)
   {
      this.deniedClaims = deniedClaims;
   }

   public void setPaidClaims(BigDecimal paidClaims)
   {
      this.paidClaims = paidClaims;
   }

   public void setPendingClaims(BigDecimal pendingClaims)
   {
      this.pendingClaims = pendingClaims;
   }

   public void setPlatformDisplayName(String platformDisplayName)
   {
      this.platformDisplayName = platformDisplayName;
   }

   public void setRemainingElection(BigDecimal remainingElection)
   {
      this.remainingElection = remainingElection;
   }

   public void setSubmittedClaims(BigDecimal submittedClaims)
   {
      this.submittedClaims = submittedClaims;
   }

   public void setYtdContribution(BigDecimal ytdContribution)
   {
      this.ytdContribution = ytdContribution;
   }

   public void setYtdPayment(BigDecimal ytdPayment)
   {
      this.ytdPayment = ytdPayment;
   }

   public void setYtdPayrollDeduction(BigDecimal ytdPayrollDeduction)
   {
      this.ytdPayrollDeduction = ytdPayrollDeduction;
   }
}
