/*
 * Represents one investment account line of a statement: account-level totals plus two nested
 * lists, one of per-fund details and one of transactions, all bound to JSON by Jackson. On read,
 * Jackson fills each list from its array key; on write, each nested element is serialized under
 * its own class's rules. Unknown keys are ignored and null fields are omitted. The constructor
 * seeds both lists as empty, so code that builds an instance by hand can add to them without a
 * null check.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentAccountLine
{
	@JsonProperty("beginning_balance")
	private BigDecimal beginningBalance; //Decimal
	
	@JsonProperty("buys_total")
	private BigDecimal buysTotal; //Decimal
	
	@JsonProperty("buys_total_ytd")
	private BigDecimal buysTotalYtd; //Decimal
	
	@JsonProperty("earnings_total")
	private BigDecimal earningsTotal; //Decimal
	
	@JsonProperty("ending_balance")
	private BigDecimal endingBalance; //Decimal
	
	@JsonProperty("others_total")
	private BigDecimal othersTotal; //Decimal
	
	@JsonProperty("plan_id")
	private BigDecimal planId; //Decimal
	
	@JsonProperty("sells_total")
	private BigDecimal sellsTotal; //Decimal
	
	@JsonProperty("sells_total_ytd")
	private BigDecimal sellsTotalYtd; //Decimal
	
	
	/**
	 * Starts as an empty list from the constructor; an empty list is still written as [] because
	 * NON_NULL only drops nulls.
	 */
	@JsonProperty("investment_fund_details")
	private List<InvestmentFundDetail> investmentFundDetails;
	
	@JsonProperty("investment_transaction_details")
	private List<InvestmentTransactionDetail> investmentTransactionDetails;

	

	/**
	 * Both lists are created here so the getters return a usable list when the payload has no
	 * array for them; an explicit JSON null, or a null passed to a setter, still replaces the list
	 * with null.
	 */
	public InvestmentAccountLine()
	{
		super();
		this.investmentFundDetails = new ArrayList<InvestmentFundDetail>();
		this.investmentTransactionDetails = new ArrayList<InvestmentTransactionDetail>();
	}
	
	public BigDecimal getBeginningBalance() {
		return beginningBalance;
	}
	public BigDecimal getBuysTotal() {
		return buysTotal;
	}
	public BigDecimal getBuysTotalYtd() {
		return buysTotalYtd;
	}
	public BigDecimal getEarningsTotal() {
		return earningsTotal;
	}
	public BigDecimal getEndingBalance() {
		return endingBalance;
	}
	
	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this line's
	 * contents.
	 */
	public List<InvestmentFundDetail> getInvestmentFundDetails() {
		return investmentFundDetails;
	}
	public List<InvestmentTransactionDetail> getInvestmentTransactionDetails() {
		return investmentTransactionDetails;
	}

	public BigDecimal getOthersTotal() {
		return othersTotal;
	}
	public BigDecimal getPlanId() {
		return planId;
	}
	public BigDecimal getSellsTotal() {
		return sellsTotal;
	}
	public BigDecimal getSellsTotalYtd() {
		return sellsTotalYtd;
	}
	public void setBeginningBalance(BigDecimal beginningBalance) {
		this.beginningBalance = beginningBalance;
	}
	public void setBuysTotal(BigDecimal buysTotal) {
		this.buysTotal = buysTotal;
	}
	public void setBuysTotalYtd(BigDecimal buysTotalYtd) {
		this.buysTotalYtd = buysTotalYtd;
	}
	public void setEarningsTotal(BigDecimal earningsTotal) {
		this.earningsTotal = earningsTotal;
	}
	public void setEndingBalance(BigDecimal endingBalance) {
		this.endingBalance = endingBalance;
	}
	
	/**
	 * Stores the given reference without copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setInvestmentFundDetails(List<InvestmentFundDetail> investmentFundDetails) {
		this.investmentFundDetails = investmentFundDetails;
	}
	
	public void setInvestmentTransactionDetails(List<InvestmentTransactionDetail> investmentTransactionDetails) {
		this.investmentTransactionDetails = investmentTransactionDetails;
	}
	
	public void setOthersTotal(BigDecimal othersTotal) {
		this.othersTotal = othersTotal;
	}
	public void setPlanId(BigDecimal planId) {
		this.planId = planId;
	}
	public void setSellsTotal(BigDecimal sellsTotal) {
		this.sellsTotal = sellsTotal;
	}
	public void setSellsTotalYtd(BigDecimal sellsTotalYtd) {
		this.sellsTotalYtd = sellsTotalYtd;
	}

	
	
}
