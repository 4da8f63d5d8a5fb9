package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsInfoClaim {

	/**
	 * The amount is kept as BigDecimal for exact decimal values. A null amount is left out of the
	 * output.
	 */
	@JsonProperty("claim_amount")
	private BigDecimal claimAmount;

	@JsonProperty("claim_status")
	private String claimStatus;

	@JsonProperty("claim_submission_date")
	private String claimSubmissionDate;

	/**
	 * A Boolean wrapper, so there are three states: true, false, or null (unknown). Null is
	 * omitted from the JSON, so unboxing it to boolean without a check throws a
	 * NullPointerException.
	 */
	@JsonProperty("is_debit_card")
	private Boolean isDebitCard;

	/**
	 * This is a String, not a count. It carries whatever text the source supplies.
	 */
	@JsonProperty("outstanding_receipts")
	private String outstandingReceipts;

	/**
	 * The service period dates are unparsed Strings, and their order is never checked.
	 * serviceStartDate is a separate field from periodOfServiceStartDate.
	 */
	@JsonProperty("period_of_service_end_date")
	private String periodOfServiceEndDate;

	@JsonProperty("period_of_service_start_date")
	private String periodOfServiceStartDate;

	@JsonProperty("plan_display_name")
	private String planDisplayName;

	@JsonProperty("provider")
	private String provider;

	@JsonProperty("recipient")
	private String recipient;

	@JsonProperty("service_start_date")
	private String serviceStartDate;

	/**
	 * Nullable, like the other sort_order fields. Ordering the claims list is left to the
	 * consumer.
	 */
	@JsonProperty("sort_order")
	private Integer sortOrder;

	/**
	 * @return the claimAmount
	 */
	public BigDecimal getClaimAmount() {
		return claimAmount;
	}

	/**
	 * @return the claimStatus
	 */
	public String getClaimStatus() {
		return claimStatus;
	}

	/**
	 * @return the claimSubmissionDate
	 */
	public String getClaimSubmissionDate() {
		return claimSubmissionDate;
	}

	/**
	 * @return the isDebitCard
	 */
	public Boolean getIsDebitCard() {
		return isDebitCard;
	}

	/**
	 * @return the outstandingReceipts
	 */
	public String getOutstandingReceipts() {
		return outstandingReceipts;
	}

	/**
	 * @return the periodOfServiceEndDate
	 */
	public String getPeriodOfServiceEndDate() {
		return periodOfServiceEndDate;
	}

	/**
	 * @return the periodOfServiceStartDate
	 */
	public String getPeriodOfServiceStartDate() {
		return periodOfServiceStartDate;
	}

	/**
	 * @return the planDisplayName
	 */
	public String getPlanDisplayName() {
		return planDisplayName;
	}

	/**
	 * @return the provider
	 */
	public String getProvider() {
		return provider;
	}

	/**
	 * @return the recipient
	 */
	public String getRecipient() {
		return recipient;
	}

	/**
	 * @return the serviceStartDate
	 */
	public String getServiceStartDate() {
		return serviceStartDate;
	}

	/**
	 * @return the sortOrder
	 */
	public Integer getSortOrder() {
		return sortOrder;
	}

	/**
	 * @param claimAmount the claimAmount to set
	 */
	public void setClaimAmount(BigDecimal claimAmount) {
		this.claimAmount = claimAmount;
	}

	/**
	 * @param claimStatus the claimStatus to set
	 */
	public void setClaimStatus(String claimStatus) {
		this.claimStatus = claimStatus;
	}

	/**
	 * @param claimSubmissionDate the claimSubmissionDate to set
	 */
	public void setClaimSubmissionDate(String claimSubmissionDate) {
		this.claimSubmissionDate = claimSubmissionDate;
	}

	/**
	 * @param isDebitCard the isDebitCard to set
	 */
	public void setIsDebitCard(Boolean isDebitCard) {
		this.isDebitCard = isDebitCard;
	}

	/**
	 * @param outstandingReceipts the outstandingReceipts to set
	 */
	public void setOutstandingReceipts(String outstandingReceipts) {
		this.outstandingReceipts = outstandingReceipts;
	}

	/**
	 * @param periodOfServiceEndDate the periodOfServiceEndDate to set
	 */
	public void setPeriodOfServiceEndDate(String periodOfServiceEndDate) {
		this.periodOfServiceEndDate = periodOfServiceEndDate;
	}

	/**
	 * @param periodOfServiceStartDate the periodOfServiceStartDate to set
	 */
	public void setPeriodOfServiceStartDate(String periodOfServiceStartDate) {
		this.periodOfServiceStartDate = periodOfServiceStartDate;
	}

	/**
	 * @param planDisplayName the planDisplayName to set
	 */
	public void setPlanDisplayName(String planDisplayName) {
		this.planDisplayName = planDisplayName;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * @param recipient the recipient to set
	 */
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	/**
	 * @param serviceStartDate the serviceStartDate to set
	 */
	public void setServiceStartDate(String serviceStartDate) {
		this.serviceStartDate = serviceStartDate;
	}

	/**
	 * @param sortOrder the sortOrder to set
	 */
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

}
