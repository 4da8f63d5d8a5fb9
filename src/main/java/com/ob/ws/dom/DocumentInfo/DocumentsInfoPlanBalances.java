/*
 * Groups one plan's balance figures for JSON exchange through Jackson: available, eligible,
 * plan-year and rollover amounts, plus claims totals by status. The amounts sit side by side with
 * no arithmetic between them, so no relation such as available balance versus claims totals is
 * enforced here; it must come from whatever produces the data. Unknown keys are skipped on read
 * and null fields are omitted on write, so an absent amount stays null rather than zero.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsInfoPlanBalances
{

	/**
	 * BigDecimal keeps the exact decimal from JSON; compare values with compareTo, since equals
	 * treats 1.0 and 1.00 as different.
	 */
	@JsonProperty("available_balance")
	private BigDecimal availableBalance; //Decimal
	
	@JsonProperty("denied_claims_amount")
	private BigDecimal deniedClaimsAmount; //Decimal
	
	@JsonProperty("eligible_amount")
	private BigDecimal eligibleAmount; //Decimal
	
	@JsonProperty("paid_claims_amount")
	private BigDecimal paidClaimsAmount; //Decimal
	
	@JsonProperty("pending_claims_amount")
	private BigDecimal pendingClaimsAmount; //Decimal
	
	@JsonProperty("plan_display_name")
	private String planDisplayName; //String
	
	/**
	 * The JSON key must match this mixed-case spelling exactly; a payload sending
	 * plan_year_balance is ignored under ignoreUnknown and leaves this field null.
	 */
	@JsonProperty("planYear_balance")
	private BigDecimal planYearBalance; //Decimal
	
	@JsonProperty("rollover_amount")
	private BigDecimal rolloverAmount; //Decimal
	
	/**
	 * Boxed, so a payload without sort_order leaves null here, which is then omitted on output
	 * rather than written as 0; callers that sort by it must handle null.
	 */
	@JsonProperty("sort_order")
	private Integer sortOrder; //Number Integer
	
	@JsonProperty("submitted_claims_amount")
	private BigDecimal submittedClaimsAmount; //Decimal

	public BigDecimal getAvailableBalance() {
		return availableBalance;
	}

	public BigDecimal getDeniedClaimsAmount() {
		return deniedClaimsAmount;
	}

	public BigDecimal getEligibleAmount() {
		return eligibleAmount;
	}

	public BigDecimal getPaidClaimsAmount() {
		return paidClaimsAmount;
	}

	public BigDecimal getPendingClaimsAmount() {
		return pendingClaimsAmount;
	}

	public String getPlanDisplayName() {
		return planDisplayName;
	}

	public BigDecimal getPlanYearBalance() {
		return planYearBalance;
	}

	public BigDecimal getRolloverAmount() {
		return rolloverAmount;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public BigDecimal getSubmittedClaimsAmount() {
		return submittedClaimsAmount;
	}

	public void setAvailableBalance(BigDecimal availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setDeniedClaimsAmount(BigDecimal deniedClaimsAmount) {
		this.deniedClaimsAmount = deniedClaimsAmount;
	}

	public void setEligibleAmount(BigDecimal eligibleAmount) {
		this.eligibleAmount = eligibleAmount;
	}

	public void setPaidClaimsAmount(BigDecimal paidClaimsAmount) {
		this.paidClaimsAmount = paidClaimsAmount;
	}

	public void setPendingClaimsAmount(BigDecimal pendingClaimsAmount) {
		this.pendingClaimsAmount = pendingClaimsAmount;
	}

	public void setPlanDisplayName(String planDisplayName) {
		this.planDisplayName = planDisplayName;
	}

	public void setPlanYearBalance(BigDecimal planYearBalance) {
		this.planYearBalance = planYearBalance;
	}

	public void setRolloverAmount(BigDecimal rolloverAmount) {
		this.rolloverAmount = rolloverAmount;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setSubmittedClaimsAmount(BigDecimal submittedClaimsAmount) {
		this.submittedClaimsAmount = submittedClaimsAmount;
	}
	
}
