/*
 * Wraps an InvestmentsRealignUpdateReturn in ObjectResponse's object slot and maps it to the JSON
 * key "realign_update".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsRealignUpdateReturn;

public class InvestmentsRealignUpdateResponse extends ObjectResponse<InvestmentsRealignUpdateReturn> {
	
	private static final String JSON_PROPERTY_REALIGN_UPDATE = "realign_update";
	
	public InvestmentsRealignUpdateResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_REALIGN_UPDATE)
	public InvestmentsRealignUpdateReturn getInvestmentsRealignUpdateReturn() {
		return super.getObject();
	}
	
	/**
	 * Jackson binds incoming "realign_update" JSON here and hands the result to the parent, where
	 * the getter reads it back.
	 */
	@JsonProperty(JSON_PROPERTY_REALIGN_UPDATE)
	public void setInvestmentsRealignUpdateReturn(InvestmentsRealignUpdateReturn iru) {
		super.setObject(iru);
	}	
}
