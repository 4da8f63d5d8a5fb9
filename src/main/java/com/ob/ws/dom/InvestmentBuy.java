/*
 * Describes one fund purchase by ticker symbol and fund position, with the percent to put into
 * that fund. It is exchanged as JSON, and null fields are left out.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentBuy {
	@JsonProperty("fund_position")
	private Integer fundPosition;
	/**
	 * BigDecimal holds a decimal such as 12.5 exactly, with no binary rounding.
	 */
	@JsonProperty("percent")
	private BigDecimal percent;
	@JsonProperty("ticker_symbol")
	private String tickerSymbol;

	public Integer getFundPosition() {
		return fundPosition;
	}

	public BigDecimal getPercent() {
		return percent;
	}

	public String getTickerSymbol() {
		return tickerSymbol;
	}

	public void setFundPosition(Integer fundPosition) {
		this.fundPosition = fundPosition;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}

	public void setTickerSymbol(String tickerSymbol) {
		this.tickerSymbol = tickerSymbol;
	}
}
