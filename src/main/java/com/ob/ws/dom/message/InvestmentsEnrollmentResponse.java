/*
 * Carries an InvestmentsEnrollmentReturn in the inherited object slot and exposes it to Jackson as
 * the "enrollment" JSON field through a delegating getter and setter pair.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsEnrollmentReturn;

public class InvestmentsEnrollmentResponse extends ObjectResponse<InvestmentsEnrollmentReturn> {

	private static final String JSON_PROPERTY_ENROLLMENT = "enrollment";
	
	public InvestmentsEnrollmentResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_ENROLLMENT)
	public InvestmentsEnrollmentReturn getInvestmentsSrtEnrollment() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_ENROLLMENT)
	public void setInvestmentsSrtEnrollment(InvestmentsEnrollmentReturn ier) {
		// Stores into the parent's slot; this class keeps no field of its own.
		super.setObject(ier);
	}	

}
