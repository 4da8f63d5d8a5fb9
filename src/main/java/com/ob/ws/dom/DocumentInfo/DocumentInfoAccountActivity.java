/*
 * Holds one plan's activity entry for a generated document. Jackson maps it to and from snake_case
 * JSON, skips unknown keys when reading, and leaves null fields out when writing.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentInfoAccountActivity {

	/**
	 * Balances are BigDecimal so a value such as 10.10 is read and written exactly, without
	 * floating-point rounding.
	 */
	@JsonProperty("begin_balance")
	private BigDecimal beginBalance;
	
	@JsonProperty("end_balance")
	private BigDecimal endBalance;
	
	@JsonProperty("plan_balance")
	private DocumentsInfoPlanBalance planBalance;
	
	@JsonProperty("plan_header")
	private String planHeader;
	
	/**
	 * This is a boxed Integer so a missing sort_order stays null and is omitted, instead of
	 * turning into 0; this class never sorts by it.
	 */
	@JsonProperty("sort_order")
	private Integer sortOrder;
	public BigDecimal getBeginBalance() {
		return beginBalance;
	}
	public BigDecimal getEndBalance() {
		return endBalance;
	}
	public DocumentsInfoPlanBalance getPlanBalance() {
		return planBalance;
	}
	public String getPlanHeader() {
		return planHeader;
	}
	public Integer getSortOrder() {
		return sortOrder;
	}
	public void setBeginBalance(BigDecimal beginBalance) {
		this.beginBalance = beginBalance;
	}
	public void setEndBalance(BigDecimal endBalance) {
		this.endBalance = endBalance;
	}
	public void setPlanBalance(DocumentsInfoPlanBalance planBalance) {
		this.planBalance = planBalance;
	}
	public void setPlanHeader(String planHeader) {
		this.planHeader = planHeader;
	}
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
}
