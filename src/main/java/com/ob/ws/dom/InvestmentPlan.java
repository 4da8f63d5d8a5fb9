/*
 * Groups a plan's name, status and srt_id with its list of InvestmentFund entries and an overall
 * balance, for JSON output with null fields left out. The balance is a separate field and is not
 * summed from the funds here.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentPlan {
	@JsonProperty("status")
	private String status;
	@JsonProperty("plan_name")
    private String planName;
	@JsonProperty("srt_id")
	private Integer srtid;
	/**
	 * Stored as given. A null list is omitted from the output, while an empty list is written as
	 * [].
	 */
	@JsonProperty("funds")
    private List<InvestmentFund> funds;
	@JsonProperty("balance")
    private BigDecimal balance;

	public BigDecimal getBalance() {
		return balance;
	}

	public List<InvestmentFund> getFunds() {
		return funds;
	}

	public String getPlanName() {
		return planName;
	}

	public Integer getSrtid() {
		return srtid;
	}

	public String getStatus() {
		return status;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public void setFunds(List<InvestmentFund> funds) {
		this.funds = funds;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setSrtid(Integer srtid) {
		this.srtid = srtid;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
