package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Several reimbursements submitted in one request (POST reimbursements/bulk).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BulkReimbursement {

	/**
	 * There is no getter; Jackson writes the list through the annotated field. A null list is left
	 * out.
	 */
	@JsonProperty("reimbursements")
	private List<Reimbursement> reimbursements;

	/** Constructs a(n) BulkReimbursement */
	public BulkReimbursement() {
	}

	/**
	 * @param reimbursements
	 *          the {@code reimbursements} to set
	 */
	public void setReimbursements(List<Reimbursement> reimbursements) {
		// The caller's list is kept, not copied, so later changes to it show in the request.
		this.reimbursements = reimbursements;
	}
}
