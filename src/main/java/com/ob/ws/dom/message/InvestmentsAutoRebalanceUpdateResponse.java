/*
 * Wraps an InvestmentsAutoRebalanceUpdateReturn in the inherited object slot and names it
 * "auto_rebalance_update" in JSON, with the getter and setter delegating straight to
 * ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsAutoRebalanceUpdateReturn;

public class InvestmentsAutoRebalanceUpdateResponse extends ObjectResponse<InvestmentsAutoRebalanceUpdateReturn> {

	/**
	 * Shared by the getter and setter annotations so incoming and outgoing JSON use the same key.
	 */
	private static final String JSON_PROPERTY_AUTO_REBALANCE_UPDATE = "auto_rebalance_update";
	
	public InvestmentsAutoRebalanceUpdateResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_AUTO_REBALANCE_UPDATE)
	public InvestmentsAutoRebalanceUpdateReturn getInvestmentsAutoRebalanceUpdate() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_AUTO_REBALANCE_UPDATE)
	public void setInvestmentsAutoRebalanceUpdate(InvestmentsAutoRebalanceUpdateReturn iaru) {
		super.setObject(iaru);
	}	

}
