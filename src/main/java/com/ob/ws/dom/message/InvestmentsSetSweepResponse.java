/*
 * Wraps an InvestmentsSetSweepReturn in the inherited object slot and exposes it to Jackson as
 * "set_sweep" in both directions.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsSetSweepReturn;

public class InvestmentsSetSweepResponse extends ObjectResponse<InvestmentsSetSweepReturn> {

	private static final String JSON_PROPERTY_SET_SWEEP = "set_sweep";
	
	public InvestmentsSetSweepResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_SET_SWEEP)
	public InvestmentsSetSweepReturn getInvestmentsSetSweepReturn() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_SET_SWEEP)
	public void setInvestmentsSetSweepReturn(InvestmentsSetSweepReturn issr) {
		// Delegates storage to ObjectResponse; this class holds no state beyond the key constant.
		super.setObject(issr);
	}	

}
