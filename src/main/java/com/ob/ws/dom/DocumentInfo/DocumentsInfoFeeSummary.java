/*
 * Carries one fee entry of a documents-info JSON payload, which Jackson maps field by field from
 * snake_case keys. Unknown keys are skipped when reading and null fields are left out when
 * writing, so a partly filled instance round-trips with only the keys it holds.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsInfoFeeSummary
{
	@JsonProperty("fee_amount")
	private BigDecimal feeAmount; //Decimal
	
	@JsonProperty("fee_date")
	private String feeDate; //String
	
	@JsonProperty("plan_display_name")
	private String planDisplayName; //String
	

	/**
	 * Boxed Integer, so a missing sort_order stays null and is then left out of the output rather
	 * than written as 0.
	 */
	@JsonProperty("sort_order")
	private Integer sortOrder; //Number Integer
	

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public String getFeeDate() {
		return feeDate;
	}

	public String getPlanDisplayName() {
		return planDisplayName;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	public void setFeeDate(String feeDate) {
		this.feeDate = feeDate;
	}

	public void setPlanDisplayName(String planDisplayName) {
		this.planDisplayName = planDisplayName;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

}
