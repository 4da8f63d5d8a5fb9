/*
 * Wraps a list of Payee objects as a response message under the JSON key "payees", passing storage
 * through to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Payee;

import java.util.List;

/**
 * Message class for a(n) PayeesResponse.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayeesResponse extends ListResponse<Payee> {
	/** JSON members */
	private static final String JSON_PROPERTY_PAYEES		= "payees";

	/** Constructs a(n) PayeesResponse */
	public PayeesResponse() {
		super();
	}

	/**
	 * Paired with setPayees on one key; with NON_NULL a null list is omitted, while an empty list
	 * is still written as an empty array.
	 */
	@JsonProperty(JSON_PROPERTY_PAYEES)
	public List<Payee> getPayees() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_PAYEES)
	public void setPayees(List<Payee> payees) {
		super.setList(payees);
	}
}
