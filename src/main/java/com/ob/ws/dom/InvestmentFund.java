/*
 * Carries one investment fund's holdings, pricing, election settings and trading-block state as
 * JSON; unknown keys are skipped and null fields are omitted. It holds no logic: each accessor
 * reads or writes one field, and Jackson maps them through @JsonProperty names that often differ
 * from the Java names. Flags and counts use wrapper types, so a value never supplied stays null
 * and is left out of the output instead of appearing as false or 0. Only xsBlockedDate has custom
 * conversion, through the LocalDate serializer and deserializer pair.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentFund {
	@JsonProperty("asset_class")
	private String assetClass;
	/**
	 * balance, pendingAmt, percOfTotal and redemptionFees are held exactly as BigDecimal. cost,
	 * price, units and electionPercentage are plain strings, passed through without parsing.
	 */
	@JsonProperty("balance")
	private BigDecimal balance;
	@JsonProperty("cost")
	private String cost;
	@JsonProperty("description")
	private String description;
	/**
	 * The JSON key election_investment_cap maps to electInvestCap. The shortened Java names below,
	 * such as percOfTotal and portfolioElectPct, likewise bind to their full JSON keys through the
	 * annotation.
	 */
	@JsonProperty("election_investment_cap")
	private Integer electInvestCap;
	/**
	 * Held as a string, unlike the Integer portfolioElectPct; the two are separate keys and
	 * neither is converted into the other.
	 */
	@JsonProperty("election_percentage")
	private String electionPercentage;
	/**
	 * The JSON key id maps to fundId, a string, while the key number fills the Integer fundNumber.
	 */
	@JsonProperty("id")
	private String fundId;
	@JsonProperty("number")
	private Integer fundNumber;
	@JsonProperty("trading_block_policy")
	private String fundTradingBlockPolicy;
	@JsonProperty("pending")
	private Boolean pending;
	@JsonProperty("pending_amt")
	private BigDecimal pendingAmt;
	@JsonProperty("pending_election")
	private Integer pendingElection;
	@JsonProperty("percentage_of_total")
	private BigDecimal percOfTotal;
	@JsonProperty("portfolio_election_percentage")
	private Integer portfolioElectPct;
	@JsonProperty("position_number")
	private Integer positionNumber;
	@JsonProperty("price")
	private String price;
	@JsonProperty("redemption_fees")
	private BigDecimal redemptionFees;
	@JsonProperty("rf_msg")
	private String rfMsg;
	/**
	 * An Integer here, while InvestmentPlan holds its status as a string.
	 */
	@JsonProperty("status")
	private Integer status;
	@JsonProperty("ticker_symbol")
	private String tickerSymbol;
	@JsonProperty("trading_block_flag")
	private Boolean tradingBlockFlag;
	/**
	 * A Java identifier cannot begin with a digit, so the annotation supplies the 22c2_message key
	 * for this field; 22c2_blocked below works the same way.
	 */
	@JsonProperty("22c2_message")
	private String twentyTwo_c2Msg;
	@JsonProperty("22c2_blocked")
	private Boolean twentyTwo_c2blocked;
	@JsonProperty("units")
	private String units;
	@JsonProperty("url")
	private String url;
	@JsonProperty("xs_blocked")
	private Boolean xsBlocked;
	/**
	 * Converted in both directions by the LocalDateSerializer and LocalDateDeserializer pair, so
	 * the date text format in the JSON is whatever those classes define, not Jackson's default for
	 * LocalDate.
	 */
	@JsonProperty("xs_blocked_date")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	private LocalDate xsBlockedDate;
	@JsonProperty("xs_msg")
	private String xsMsg;

	public String getAssetClass() {
		return assetClass;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public String getCost() {
		return cost;
	}

	public String getDescription() {
		return description;
	}

	public Integer getElectInvestCap() {
		return electInvestCap;
	}

	public String getElectionPercentage() {
		return electionPercentage;
	}

	public String getFundId() {
		return fundId;
	}

	public Integer getFundNumber() {
		return fundNumber;
	}

	public String getFundTradingBlockPolicy() {
		return fundTradingBlockPolicy;
	}

	public Boolean getPending() {
		return pending;
	}

	public BigDecimal getPendingAmt() {
		return pendingAmt;
	}

	public Integer getPendingElection() {
		return pendingElection;
	}

	public BigDecimal getPercOfTotal() {
		return percOfTotal;
	}

	public Integer getPortfolioElectPct() {
		return portfolioElectPct;
	}

	public Integer getPositionNumber() {
		return positionNumber;
	}

	public String getPrice() {
		return price;
	}

	public BigDecimal getRedemptionFees() {
		return redemptionFees;
	}

	public String getRfMsg() {
		return rfMsg;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTickerSymbol() {
		return tickerSymbol;
	}

	public Boolean getTradingBlockFlag() {
		return tradingBlockFlag;
	}

	public String getTwentyTwo_c2Msg() {
		return twentyTwo_c2Msg;
	}

	public Boolean getTwentyTwo_c2blocked() {
		return twentyTwo_c2blocked;
	}

	public String getUnits() {
		return units;
	}

	public String getUrl() {
		return url;
	}

	public Boolean getXsBlocked() {
		return xsBlocked;
	}

	public LocalDate getXsBlockedDate() {
		return xsBlockedDate;
	}

	public String getXsMsg() {
		return xsMsg;
	}

	public void setAssetClass(String assetClass) {
		this.assetClass = assetClass;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setElectInvestCap(Integer electInvestCap) {
		this.electInvestCap = electInvestCap;
	}

	public void setElectionPercentage(String electionPercentage) {
		this.electionPercentage = electionPercentage;
	}

	public void setFundId(String fundId) {
		this.fundId = fundId;
	}

	public void setFundNumber(Integer fundNumber) {
		this.fundNumber = fundNumber;
	}

	public void setFundTradingBlockPolicy(String fundTradingBlockPolicy) {
		this.fundTradingBlockPolicy = fundTradingBlockPolicy;
	}

	public void setPending(Boolean pending) {
		this.pending = pending;
	}

	public void setPendingAmt(BigDecimal pendingAmt) {
		this.pendingAmt = pendingAmt;
	}

	public void setPendingElection(Integer pendingElection) {
		this.pendingElection = pendingElection;
	}

	public void setPercOfTotal(BigDecimal percOfTotal) {
		this.percOfTotal = percOfTotal;
	}

	public void setPortfolioElectPct(Integer portfolioElectPct) {
		this.portfolioElectPct = portfolioElectPct;
	}

	public void setPositionNumber(Integer positionNumber) {
		this.positionNumber = positionNumber;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRedemptionFees(BigDecimal redemptionFees) {
		this.redemptionFees = redemptionFees;
	}

	public void setRfMsg(String rfMsg) {
		this.rfMsg = rfMsg;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTickerSymbol(String tickerSymbol) {
		this.tickerSymbol = tickerSymbol;
	}

	public void setTradingBlockFlag(Boolean tradingBlockFlag) {
		this.tradingBlockFlag = tradingBlockFlag;
	}

	public void setTwentyTwo_c2Msg(String twentyTwo_c2Msg) {
		this.twentyTwo_c2Msg = twentyTwo_c2Msg;
	}

	public void setTwentyTwo_c2blocked(Boolean twentyTwo_c2blocked) {
		this.twentyTwo_c2blocked = twentyTwo_c2blocked;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setXsBlocked(Boolean xsBlocked) {
		this.xsBlocked = xsBlocked;
	}

	/**
	 * Stores the LocalDate as given; conversion to and from text happens only during JSON binding.
	 */
	public void setXsBlockedDate(LocalDate xsBlockedDate) {
		this.xsBlockedDate = xsBlockedDate;
	}

	public void setXsMsg(String xsMsg) {
		this.xsMsg = xsMsg;
	}
}
