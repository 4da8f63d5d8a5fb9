/*
 * Holds an InvestmentsTransferToListReturn in the inherited object slot and serializes it under
 * "transfer_to_list".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsTransferToListReturn;

public class InvestmentsTransferToListResponse extends ObjectResponse<InvestmentsTransferToListReturn> {

	private static final String JSON_PROPERTY_INVESTMENTS_TRANSFER_TO_LIST = "transfer_to_list";

	public InvestmentsTransferToListResponse() {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_INVESTMENTS_TRANSFER_TO_LIST)
	public InvestmentsTransferToListReturn getInvestmentsTransferFromList() {
		return super.getObject();
	}
	
	/**
	 * Jackson pairs this setter with getInvestmentsTransferFromList through the shared
	 * "transfer_to_list" name; their differing method names alone would not link them.
	 */
	@JsonProperty(JSON_PROPERTY_INVESTMENTS_TRANSFER_TO_LIST)
	public void setInvestmentsTransferToList(InvestmentsTransferToListReturn ittlr) {
		super.setObject(ittlr);
	}	

}
