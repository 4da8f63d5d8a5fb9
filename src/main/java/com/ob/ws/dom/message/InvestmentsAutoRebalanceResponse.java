/*
 * Puts an InvestmentsAutoRebalance value into ObjectResponse's object slot and publishes it under
 * the JSON key "auto_rebalance_details".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsAutoRebalance;

public class InvestmentsAutoRebalanceResponse extends ObjectResponse<InvestmentsAutoRebalance> {

	private static final String JSON_PROPERTY_AUTO_REBALANCE_DETAILS = "auto_rebalance_details";
	
	public InvestmentsAutoRebalanceResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_AUTO_REBALANCE_DETAILS)
	public InvestmentsAutoRebalance getInvestmentsAutoRebalance() {
		return super.getObject();
	}
	
	/**
	 * Jackson pairs this setter with getInvestmentsAutoRebalance through the shared JsonProperty
	 * name, not through the method names, which differ.
	 */
	@JsonProperty(JSON_PROPERTY_AUTO_REBALANCE_DETAILS)
	public void setInvestmentsSrtAutoRebalance(InvestmentsAutoRebalance iar) {
		super.setObject(iar);
	}	

}
