/*
 * Records a single investment transaction, with its fund, share price, units and amount, as an
 * element of the investment_transaction_details array bound by Jackson. Unknown keys are skipped
 * on read and nulls are dropped on write.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentTransactionDetail
{
	@JsonProperty("fund_description")
	private String fundDescription; //String
	
	/**
	 * Price, units and amount are each stored as received; the class never multiplies price by
	 * units, so the amount need not equal their product.
	 */
	@JsonProperty("share_price")
	private BigDecimal sharePrice; //Decimal
	
	@JsonProperty("share_units")
	private BigDecimal shareUnits; //decimal
	
	@JsonProperty("transaction_amount")
	private BigDecimal transactionAmount; //decimal
	
	/**
	 * Plain string with no date parsing, so ordering transactions by it depends on the format the
	 * source uses.
	 */
	@JsonProperty("transaction_date")
	private String transactionDate; //string
	
	/**
	 * Separate from fundDescription: this describes the transaction, while that one names the fund
	 * it touched.
	 */
	@JsonProperty("transaction_description")
	private String transactionDescription; //string

	public String getFundDescription() {
		return fundDescription;
	}

	public BigDecimal getSharePrice() {
		return sharePrice;
	}

	public BigDecimal getShareUnits() {
		return shareUnits;
	}

	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionDescription() {
		return transactionDescription;
	}

	public void setFundDescription(String fundDescription) {
		this.fundDescription = fundDescription;
	}

	public void setSharePrice(BigDecimal sharePrice) {
		this.sharePrice = sharePrice;
	}

	public void setShareUnits(BigDecimal shareUnits) {
		this.shareUnits = shareUnits;
	}

	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}

}
