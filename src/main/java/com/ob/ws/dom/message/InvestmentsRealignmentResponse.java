/*
 * Holds an InvestmentsRealignment value in the inherited object slot and publishes it under the
 * JSON key "realignment".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsRealignment;

public class InvestmentsRealignmentResponse extends ObjectResponse<InvestmentsRealignment>{

	private static final String JSON_PROPERTY_REALIGNMENT = "realignment";
	
	public InvestmentsRealignmentResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_REALIGNMENT)
	public InvestmentsRealignment getInvestmentsRealignment() {
		return super.getObject();
	}
	
	/**
	 * Writes through to the parent, so the getter returns exactly this value afterwards.
	 */
	@JsonProperty(JSON_PROPERTY_REALIGNMENT)
	public void setInvestmentsRealignment(InvestmentsRealignment i) {
		super.setObject(i);
	}	
}
