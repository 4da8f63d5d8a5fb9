/*
 * Holds an InvestmentsAutoRebalanceCycles value in the inherited object slot and maps it to the
 * "auto_rebalance_cycles" JSON key for both reading and writing.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsAutoRebalanceCycles;

public class InvestmentsAutoRebalanceCyclesResponse extends ObjectResponse<InvestmentsAutoRebalanceCycles> {

	/**
	 * Both annotations use this one constant, so the serialized and deserialized key names stay
	 * identical.
	 */
	private static final String JSON_PROPERTY_AUTO_REBALANCE_CYCLES = "auto_rebalance_cycles";
	
	public InvestmentsAutoRebalanceCyclesResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_AUTO_REBALANCE_CYCLES)
	public InvestmentsAutoRebalanceCycles getInvestmentsAutoRebalanceCycles() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_AUTO_REBALANCE_CYCLES)
	public void setInvestmentsAutoRebalanceCycles(InvestmentsAutoRebalanceCycles iarc) {
		super.setObject(iarc);
	}	

}
