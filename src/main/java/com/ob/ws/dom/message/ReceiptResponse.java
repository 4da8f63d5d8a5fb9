/*
 * Wraps one Receipt as a response message under the JSON key "receipt", held in ObjectResponse,
 * whose own field Jackson ignores.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Receipt;

/**
 * Message class for a receipt response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceiptResponse extends ObjectResponse<Receipt> {
	/** JSON members */
	private static final String JSON_PROPERTY_RECEIPT		= "receipt";
	
	/** Constructs a(n) ReceiptResponse */
	public ReceiptResponse() {
		super();
	}

	/**
	 * Paired with setReceipt on one key so output and input agree; under NON_NULL, a null receipt
	 * drops the key.
	 */
	@JsonProperty(JSON_PROPERTY_RECEIPT)
	public Receipt getReceipt() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_RECEIPT)
	public void setReceipt(Receipt receipt) {
		super.setObject(receipt);
	}
}
