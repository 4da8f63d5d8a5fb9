/*
 * Wraps one Payment as a response message under the JSON key "payment", stored in ObjectResponse,
 * whose own field Jackson ignores.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Payment;

/**
 * Message class for a(n) PaymentResponse.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentResponse extends ObjectResponse<Payment> {
	/** JSON members */
	private static final String JSON_PROPERTY_PAYMENT		= "payment";

	/** Constructs a(n) PaymentResponse */
	public PaymentResponse() {
		super();
	}

	/**
	 * Same constant as the setter, so output and input use one key; with NON_NULL, a response with
	 * no payment omits it.
	 */
	@JsonProperty(JSON_PROPERTY_PAYMENT)
	public Payment getPayment() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_PAYMENT)
	public void setPayment(Payment payment) {
		super.setObject(payment);
	}
}
