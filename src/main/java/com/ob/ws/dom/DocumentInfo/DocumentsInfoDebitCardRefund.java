package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsInfoDebitCardRefund {

	@JsonProperty("plan_display_name")
	private String planDisplayName;

	/**
	 * The refund amount is exact BigDecimal. A null amount is omitted from the JSON because of
	 * NON_NULL.
	 */
	@JsonProperty("refund_amount")
	private BigDecimal refundAmount;

	/**
	 * An unparsed String. No date format is enforced here.
	 */
	@JsonProperty("refund_date")
	private String refundDate;

	/**
	 * Nullable ordering key. Nothing in this class sorts the refunds.
	 */
	@JsonProperty("sort_order")
	private Integer sortOrder;

	/**
	 * @return the planDisplayName
	 */
	public String getPlanDisplayName() {
		return planDisplayName;
	}

	/**
	 * @return the refundAmount
	 */
	public BigDecimal getRefundAmount() {
		return refundAmount;
	}

	/**
	 * @return the refundDate
	 */
	public String getRefundDate() {
		return refundDate;
	}

	/**
	 * @return the sortOrder
	 */
	public Integer getSortOrder() {
		return sortOrder;
	}

	/**
	 * @param planDisplayName the planDisplayName to set
	 */
	public void setPlanDisplayName(String planDisplayName) {
		this.planDisplayName = planDisplayName;
	}

	/**
	 * @param refundAmount the refundAmount to set
	 */
	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}

	/**
	 * @param refundDate the refundDate to set
	 */
	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	/**
	 * @param sortOrder the sortOrder to set
	 */
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

}
