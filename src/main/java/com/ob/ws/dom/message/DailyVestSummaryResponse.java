/*
 * Bean carrying a summary made of four DailyVestInvestmentHistory snapshots, an investment list,
 * an updated string and a valuation. Only valuation is changed on the way in, being rounded to two
 * decimal places; every other setter stores its argument as given.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DailyVestInvestment;
import com.ob.ws.dom.DailyVestInvestmentHistory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DailyVestSummaryResponse extends Response {
	@JsonProperty("full_history")
	private DailyVestInvestmentHistory fullHistory;
	/**
	 * investments, updated and valuation carry no annotation, so their keys come from their
	 * accessor names.
	 */
	private List<DailyVestInvestment> investments;
	@JsonProperty("last_qtr_history")
	private DailyVestInvestmentHistory lastQtrHistory;
	private String updated;
	private BigDecimal valuation;
	@JsonProperty("year_history")
	private DailyVestInvestmentHistory yearHistory;
	@JsonProperty("ytd_history")
	private DailyVestInvestmentHistory ytdHistory;

	public DailyVestInvestmentHistory getFullHistory() {
		return fullHistory;
	}

	public List<DailyVestInvestment> getInvestments() {
		return investments;
	}

	public DailyVestInvestmentHistory getLastQtrHistory() {
		return lastQtrHistory;
	}

	public String getUpdated() {
		return updated;
	}

	public BigDecimal getValuation() {
		return valuation;
	}

	public DailyVestInvestmentHistory getYearHistory() {
		return yearHistory;
	}

	public DailyVestInvestmentHistory getYtdHistory() {
		return ytdHistory;
	}

	public void setFullHistory(DailyVestInvestmentHistory fullHistory) {
		this.fullHistory = fullHistory;
	}

	public void setInvestments(List<DailyVestInvestment> investments) {
		this.investments = investments;
	}

	public void setLastQtrHistory(DailyVestInvestmentHistory lastQtrHistory) {
		this.lastQtrHistory = lastQtrHistory;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}
	
	/**
	 * A null valuation leaves the field unset. Example:
	 * 1234.565 is stored as 1234.57.
	 */
	public void setValuation(BigDecimal valuation) {
		// Jackson reads valuation through this setter, so incoming amounts are rounded as well.
		// For example, 7 becomes 7.00, because setScale also pads.
		this.valuation = valuation == null ? null : valuation.setScale(2, RoundingMode.HALF_UP);
	}

	public void setYearHistory(DailyVestInvestmentHistory yearHistory) {
		this.yearHistory = yearHistory;
	}

	public void setYtdHistory(DailyVestInvestmentHistory ytdHistory) {
		this.ytdHistory = ytdHistory;
	}
}
