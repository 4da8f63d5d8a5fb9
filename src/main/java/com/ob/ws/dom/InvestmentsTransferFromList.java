/*
 * Names a list of funds to transfer from by pairing a fund_list_name with the InvestmentFund
 * entries under funds.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsTransferFromList {

	@JsonProperty("fund_list_name")
	private String fundListName;
	
	/**
	 * The setter stores the caller's list reference as it is, so later changes to that list show
	 * through this bean.
	 */
	@JsonProperty("funds")
	private List<InvestmentFund> funds;

	public String getFundListName() {
		return fundListName;
	}

	public List<InvestmentFund> getFunds() {
		return funds;
	}

	public void setFundListName(String fundListName) {
		this.fundListName = fundListName;
	}

	public void setFunds(List<InvestmentFund> funds) {
		this.funds = funds;
	}
}
