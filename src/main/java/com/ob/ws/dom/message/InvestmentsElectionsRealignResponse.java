/*
 * Holds an InvestmentsElectionsRealign value in ObjectResponse's object slot and serializes and
 * deserializes it under "elections_realign".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsElectionsRealign;

public class InvestmentsElectionsRealignResponse extends ObjectResponse<InvestmentsElectionsRealign> {

	private static final String JSON_PROPERTY_ELECTIONS_REALIGN = "elections_realign";
	
	public InvestmentsElectionsRealignResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_ELECTIONS_REALIGN)
	public InvestmentsElectionsRealign getInvestmentsElectionsRealign() {
		return super.getObject();
	}
	
	/**
	 * Replaces the parent's stored object, so calling it twice keeps only the last value.
	 */
	@JsonProperty(JSON_PROPERTY_ELECTIONS_REALIGN)
	public void setInvestmentsElectionsRealign(InvestmentsElectionsRealign ier) {
		super.setObject(ier);
	}	

}
