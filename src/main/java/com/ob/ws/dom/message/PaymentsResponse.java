/*
 * Wraps a list of Payment objects as a response message under the JSON key "payments", delegating
 * storage to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Payment;

import java.util.List;

/**
 * Message class for a payments response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentsResponse extends ListResponse<Payment> {
	/** JSON members */
	private static final String JSON_PROPERTY_PAYMENTS		= "payments";
	
	/** Constructs a(n) PaymentsResponse */
	public PaymentsResponse() {
		super();
	}

	/**
	 * Shares its key with setPayments so a serialized response reads back into the same list; a
	 * null list is left out under NON_NULL, while an empty list is still written.
	 */
	@JsonProperty(JSON_PROPERTY_PAYMENTS)
	public List<Payment> getPayments() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_PAYMENTS)
	public void setPayments(List<Payment> payments) {
		super.setList(payments);
	}
}
