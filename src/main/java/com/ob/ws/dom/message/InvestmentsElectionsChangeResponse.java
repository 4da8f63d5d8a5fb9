/*
 * Wraps an InvestmentsElectionsChangeReturn in ObjectResponse's single object slot and maps it to
 * the JSON key "elections_change"; the getter and setter do nothing beyond delegating to the
 * parent.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsElectionsChangeReturn;

public class InvestmentsElectionsChangeResponse extends ObjectResponse<InvestmentsElectionsChangeReturn> {

	/**
	 * One constant drives both annotations so the read and write key cannot diverge.
	 */
	private static final String JSON_PROPERTY_ELECTIONS_CHANGE = "elections_change";
	
	public InvestmentsElectionsChangeResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_ELECTIONS_CHANGE)
	public InvestmentsElectionsChangeReturn getInvestmentsElectionsChange() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_ELECTIONS_CHANGE)
	public void setInvestmentsElectionsChange(InvestmentsElectionsChangeReturn iecr) {
		super.setObject(iecr);
	}	

}
