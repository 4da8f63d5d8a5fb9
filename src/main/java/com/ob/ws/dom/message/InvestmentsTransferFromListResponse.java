/*
 * Exposes an InvestmentsTransferFromList value, stored in ObjectResponse's object slot, as the
 * "transfer_from_list" JSON field.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsTransferFromList;

public class InvestmentsTransferFromListResponse extends ObjectResponse<InvestmentsTransferFromList> {

	private static final String JSON_PROPERTY_INVESTMENTS_TRANSFER_FROM_LIST = "transfer_from_list";

	public InvestmentsTransferFromListResponse() {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_INVESTMENTS_TRANSFER_FROM_LIST)
	public InvestmentsTransferFromList getInvestmentsTransferFromList() {
		return super.getObject();
	}
	
	/**
	 * Shares the getter's key, so a deserialized response fills the same slot the getter reads,
	 * and one constant keeps both annotations in step.
	 */
	@JsonProperty(JSON_PROPERTY_INVESTMENTS_TRANSFER_FROM_LIST)
	public void setInvestmentsTransferFromList(InvestmentsTransferFromList itfl) {
		super.setObject(itfl);
	}	

}
