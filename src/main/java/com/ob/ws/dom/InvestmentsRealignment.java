/*
 * Carries a realignment record for one cycle and portfolio as a plain Jackson bean, holding an
 * Integer cycle id and portfolio id, six Boolean flags and a text description, each bound to a
 * snake_case JSON key. Every field is a wrapper type, so any of them can be absent, and with
 * NON_NULL such fields are left out of the output rather than written as null.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Because every field is an object type, a bean on which no setter has been called serializes to
 * an empty JSON object {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsRealignment {

	@JsonProperty("cycle_id")
	private Integer cycleId;
	
	@JsonProperty("portfolio_id")
	private Integer portfolioId;
	
	@JsonProperty("cycle_id_flg")
	private Boolean cycleIdFlag;
	
	@JsonProperty("pending_realign_flg")
	private Boolean pendingRealignFlag;
	
	/**
	 * The JSON key ends in _flg like its siblings, but the Java field and its accessors keep the
	 * Flg spelling, so the accessor pair getPendingAutoRebalFlg and setPendingAutoRebalFlg is what
	 * lines up with this field.
	 */
	@JsonProperty("pending_auto_rebal_flg")
	private Boolean pendingAutoRebalFlg;
	
	@JsonProperty("pending_sale_flg")
	private Boolean pendingSaleFlag;
	
	@JsonProperty("multiple_portfolio_flg")
	private Boolean multiplePortfolioFlag;
	
	/**
	 * The key bal_flg binds to a field named investmentBalFlag, so the JSON name and the Java name
	 * differ here.
	 */
	@JsonProperty("bal_flg")
	private Boolean investmentBalFlag;
	
	@JsonProperty("cycle_desc")
	private String cycleDesc;

	public String getCycleDesc() {
		return cycleDesc;
	}

	public Integer getCycleId() {
		return cycleId;
	}

	public Boolean getCycleIdFlag() {
		return cycleIdFlag;
	}

	public Boolean getInvestmentBalFlag() {
		return investmentBalFlag;
	}

	public Boolean getMultiplePortfolioFlag() {
		return multiplePortfolioFlag;
	}

	public Boolean getPendingAutoRebalFlg() {
		return pendingAutoRebalFlg;
	}

	public Boolean getPendingRealignFlag() {
		return pendingRealignFlag;
	}

	public Boolean getPendingSaleFlag() {
		return pendingSaleFlag;
	}

	public Integer getPortfolioId() {
		return portfolioId;
	}

	public void setCycleDesc(String cycleDesc) {
		this.cycleDesc = cycleDesc;
	}

	public void setCycleId(Integer cycleId) {
		this.cycleId = cycleId;
	}

	public void setCycleIdFlag(Boolean cycleIdFlag) {
		this.cycleIdFlag = cycleIdFlag;
	}

	public void setInvestmentBalFlag(Boolean investmentBalFlag) {
		this.investmentBalFlag = investmentBalFlag;
	}

	public void setMultiplePortfolioFlag(Boolean multiplePortfolioFlag) {
		this.multiplePortfolioFlag = multiplePortfolioFlag;
	}

	public void setPendingAutoRebalFlg(Boolean pendingAutoRebalFlg) {
		this.pendingAutoRebalFlg = pendingAutoRebalFlg;
	}

	public void setPendingRealignFlag(Boolean pendingRealignFlag) {
		this.pendingRealignFlag = pendingRealignFlag;
	}

	public void setPendingSaleFlag(Boolean pendingSaleFlag) {
		this.pendingSaleFlag = pendingSaleFlag;
	}

	public void setPortfolioId(Integer portfolioId) {
		this.portfolioId = portfolioId;
	}
}
