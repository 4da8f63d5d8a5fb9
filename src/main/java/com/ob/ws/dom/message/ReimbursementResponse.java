package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Reimbursement;

/**
 * Response object wrapping a reimbursement.
 */
public class ReimbursementResponse extends ObjectResponse<Reimbursement> {
	/** JSON property name for a reimbursement. */
	private static final String JSON_PROPERTY_REIMBURSEMENT                  = "reimbursement";

	/** Constructs a(n) ReimbursementResponse */
	public ReimbursementResponse() {
		super();
	}
	
	/**
	 * Exposes the wrapped Reimbursement as "reimbursement"; this class has no NON_NULL annotation
	 * of its own.
	 */
	@JsonProperty(JSON_PROPERTY_REIMBURSEMENT)
	public Reimbursement getReimbursement() {
		return super.getObject();
	}

	/**
	 * Stores into the inherited object, which is the only payload this response carries.
	 */
	@JsonProperty(JSON_PROPERTY_REIMBURSEMENT)
	public void setReimbursement(Reimbursement reimbursement) {
		super.setObject(reimbursement);
	}

}
