/*
 * Wraps one Payee as a response message under the JSON key "payee", held in the single value slot
 * of ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Payee;

/**
 * A null payee drops the "payee" key from the output instead of writing it as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayeeResponse extends ObjectResponse<Payee> {
	/** JSON members */
	private static final String JSON_PROPERTY_PAYEE		= "payee";

	/** Constructs a(n) PayeeResponse */
	public PayeeResponse() {
		super();
	}

	/**
	 * Shares its key with setPayee so a written response reads back into the same slot.
	 */
	@JsonProperty(JSON_PROPERTY_PAYEE)
	public Payee getPayee() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_PAYEE)
	public void setPayee(Payee payee) {
		super.setObject(payee);
	}
	
	
}
