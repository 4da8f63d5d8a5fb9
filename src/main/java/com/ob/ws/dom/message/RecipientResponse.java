/*
 * Wraps one Recipient as a response message under the JSON key "recipient", stored in the single
 * value slot of ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Recipient;

/**
 * Message class for a recipient response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecipientResponse extends ObjectResponse<Recipient> {
	/** JSON members */
	private static final String JSON_PROPERTY_RECIPIENT		= "recipient";
	
	/** Constructs a(n) RecipientResponse */
	public RecipientResponse() {
		super();
	}

	/**
	 * Same constant as the setter so serialization and deserialization use one key; a null
	 * recipient omits the key because the class is NON_NULL.
	 */
	@JsonProperty(JSON_PROPERTY_RECIPIENT)
	public Recipient getRecipient() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_RECIPIENT)
	public void setRecipient(Recipient recipient) {
		super.setObject(recipient);
	}
}
