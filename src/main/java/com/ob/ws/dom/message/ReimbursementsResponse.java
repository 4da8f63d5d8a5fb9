/*
 * Wraps a list of Reimbursement objects as a response message under the JSON key "reimbursements",
 * delegating storage to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Reimbursement;

import java.util.List;

/**
 * Response message for List(Reimbursement).
 */
public class ReimbursementsResponse extends ListResponse<Reimbursement> {
	/** JSON members */
	private static final String JSON_PROPERTY_REIMBURSEMENTS	= "reimbursements";
	
	/** Constructs a(n) ReimbursementsResponse */
	public ReimbursementsResponse() {
		super();
	}
	
	/**
	 * The getter is named in the singular and the setter in the plural, but both carry the same
	 * explicit key, so Jackson binds them to the one "reimbursements" property.
	 */
	@JsonProperty(JSON_PROPERTY_REIMBURSEMENTS)
	public List<Reimbursement> getReimbursement() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_REIMBURSEMENTS)
	public void setReimbursements(List<Reimbursement> reimbursements) {
		super.setList(reimbursements);
	}
}
