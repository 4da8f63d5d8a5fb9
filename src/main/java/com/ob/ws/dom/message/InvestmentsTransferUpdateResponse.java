/*
 * Wraps an InvestmentsTransferUpdateReturn in ObjectResponse's object slot and maps it to the JSON
 * key "transfer_update".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsTransferUpdateReturn;

/**
 * With NON_NULL, Jackson leaves out any property whose value is null, so a response with no
 * payload set writes no "transfer_update" key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL) 
public class InvestmentsTransferUpdateResponse extends ObjectResponse<InvestmentsTransferUpdateReturn> {

	private static final String JSON_PROPERTY_INVESTMERNT_TRANSFER_UPDATE_RETURN = "transfer_update";
	
	public InvestmentsTransferUpdateResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_INVESTMERNT_TRANSFER_UPDATE_RETURN)
	public InvestmentsTransferUpdateReturn getInvestmentsTransferUpdateReturn() {
		return super.getObject();
	}
	
	/**
	 * Jackson binds this setter to the "transfer_update" key through the annotation, since its
	 * method name does not match the getter.
	 */
	@JsonProperty(JSON_PROPERTY_INVESTMERNT_TRANSFER_UPDATE_RETURN)
	public void setInvestmentsRealignment(InvestmentsTransferUpdateReturn itur) {
		super.setObject(itur);
	}	
	
}
