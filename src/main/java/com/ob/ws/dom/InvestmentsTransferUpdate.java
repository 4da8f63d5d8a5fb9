/*
 * Describes a transfer update made of the number and amount of the fund being sold, a list of
 * InvestmentFund entries and a transfer type, all under snake_case keys.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsTransferUpdate {

	@JsonProperty("fund_num_selling")
	Integer fundNumSelling;
	
	/**
	 * Declared as an Integer, so the selling amount holds whole numbers only.
	 */
	@JsonProperty("fund_selling_amt")
	Integer fundSellingAmt;
	
	@JsonProperty("funds")
	List<InvestmentFund> funds;
	
	/**
	 * The key here is xfer_type, while InvestmentsTransferToListRequest uses xferType for a field
	 * of the same name.
	 */
	@JsonProperty("xfer_type")
	Integer xferType;

	public Integer getFundNumSelling() {
		return fundNumSelling;
	}

	public Integer getFundSellingAmt() {
		return fundSellingAmt;
	}

	public List<InvestmentFund> getFunds() {
		return funds;
	}

	public Integer getXferType() {
		return xferType;
	}

	public void setFundNumSelling(Integer fundNumSelling) {
		this.fundNumSelling = fundNumSelling;
	}

	public void setFundSellingAmt(Integer fundSellingAmt) {
		this.fundSellingAmt = fundSellingAmt;
	}

	public void setFunds(List<InvestmentFund> funds) {
		this.funds = funds;
	}

	public void setXferType(Integer xferType) {
		this.xferType = xferType;
	}
	
}
