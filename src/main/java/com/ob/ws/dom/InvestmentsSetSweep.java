/*
 * Carries a sweep setting made of an active switch and a threshold_amount, both nullable and both
 * omitted from the JSON when null.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsSetSweep {

	@JsonProperty("active")
	Boolean active;
	
	/**
	 * Declared as an Integer, so the threshold holds whole numbers only.
	 */
	@JsonProperty("threshold_amount")
	Integer thresholdAmount;

	public Boolean getActive() {
		return active;
	}

	public Integer getThresholdAmount() {
		return thresholdAmount;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setThresholdAmount(Integer thresholdAmount) {
		this.thresholdAmount = thresholdAmount;
	}
	
}
