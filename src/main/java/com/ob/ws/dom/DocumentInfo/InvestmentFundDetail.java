/*
 * Describes one fund's movement within an investment account over a statement period: opening and
 * closing balances and share counts, alongside buy, sell, earnings and other amounts. Instances
 * appear as elements of the investment_fund_details array and are mapped by Jackson, with unknown
 * keys ignored and null fields omitted. No amount is computed from the others here, so the ending
 * balance is not checked against the beginning balance plus movements.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentFundDetail
{
	@JsonProperty("beginning_balance")
	private BigDecimal beginningBalance; //Decimal
	
	/**
	 * Share counts are BigDecimal, so fractional units keep their exact scale as received; 12.3456
	 * stays 12.3456 rather than becoming a rounded double.
	 */
	@JsonProperty("beginning_shares")
	private BigDecimal beginningShares; //Decimal
	
	@JsonProperty("buys_amount")
	private BigDecimal buysAmount; //Decimal
	
	@JsonProperty("earnings_amount")
	private BigDecimal earningsAmount; //Decimal
	
	@JsonProperty("ending_balance")
	private BigDecimal endingBalance; //Decimal
	
	@JsonProperty("ending_shares")
	private BigDecimal endingShares; //Decimal
	
	@JsonProperty("fund_name")
	private String fundName; //String
	
	@JsonProperty("others_amount")
	private BigDecimal othersAmount; //Decimal
	
	/**
	 * As with the other amounts, a missing key leaves null rather than zero, so summing these
	 * needs a null check before BigDecimal.add.
	 */
	@JsonProperty("sells_amount")
	private BigDecimal sellsAmount; //Decimal

	public BigDecimal getBeginningBalance() {
		return beginningBalance;
	}

	public BigDecimal getBeginningShares() {
		return beginningShares;
	}

	public BigDecimal getBuysAmount() {
		return buysAmount;
	}

	public BigDecimal getEarningsAmount() {
		return earningsAmount;
	}

	public BigDecimal getEndingBalance() {
		return endingBalance;
	}

	public BigDecimal getEndingShares() {
		return endingShares;
	}

	public String getFundName() {
		return fundName;
	}

	public BigDecimal getOthersAmount() {
		return othersAmount;
	}

	public BigDecimal getSellsAmount() {
		return sellsAmount;
	}

	public void setBeginningBalance(BigDecimal beginningBalance) {
		this.beginningBalance = beginningBalance;
	}

	public void setBeginningShares(BigDecimal beginningShares) {
		this.beginningShares = beginningShares;
	}

	public void setBuysAmount(BigDecimal buysAmount) {
		this.buysAmount = buysAmount;
	}

	public void setEarningsAmount(BigDecimal earningsAmount) {
		this.earningsAmount = earningsAmount;
	}

	public void setEndingBalance(BigDecimal endingBalance) {
		this.endingBalance = endingBalance;
	}

	public void setEndingShares(BigDecimal endingShares) {
		this.endingShares = endingShares;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setOthersAmount(BigDecimal othersAmount) {
		this.othersAmount = othersAmount;
	}

	public void setSellsAmount(BigDecimal sellsAmount) {
		this.sellsAmount = sellsAmount;
	}
	
}
