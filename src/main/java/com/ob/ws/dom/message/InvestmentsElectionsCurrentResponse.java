/*
 * Exposes an InvestmentsElectionsCurrent value, stored in the inherited object slot, as the
 * "elections_current" JSON field.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsElectionsCurrent;

public class InvestmentsElectionsCurrentResponse extends ObjectResponse<InvestmentsElectionsCurrent> {

	private static final String JSON_PROPERTY_ELECTIONS_CURRENT = "elections_current";
	
	public InvestmentsElectionsCurrentResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_ELECTIONS_CURRENT)
	public InvestmentsElectionsCurrent getInvestmentElectionsCurrent() {
		return super.getObject();
	}
	
	/**
	 * The setter uses the same key as the getter, so a response Jackson reads back fills the same
	 * slot the getter returns.
	 */
	@JsonProperty(JSON_PROPERTY_ELECTIONS_CURRENT)
	public void setInvestmentElectionsCurrent(InvestmentsElectionsCurrent iec) {
		super.setObject(iec);
	}	

}
