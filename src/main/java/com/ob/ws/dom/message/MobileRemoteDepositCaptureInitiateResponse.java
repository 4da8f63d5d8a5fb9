/*
 * Wraps a single MobileRemoteDepositCaptureInitiateReturn as a response message under the JSON key
 * "initiate". Reads and writes go straight to the value kept by ObjectResponse, whose field
 * carries @JsonIgnore, so the value appears in JSON only through this named property.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MobileRemoteDepositCaptureInitiateReturn;

/**
 * Message class for a mobile remote deposit capture initiate response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureInitiateResponse extends ObjectResponse<MobileRemoteDepositCaptureInitiateReturn> {
	/** JSON members */
	private static final String JSON_PROPERTY_INITIATE			= "initiate";

	/** Constructs a(n) MobileRemoteDepositCaptureInitiateResponse */
	public MobileRemoteDepositCaptureInitiateResponse() {
		super();
	}

	/**
	 * Paired with setInitiate on the same key so serialization and deserialization agree; because
	 * the class is NON_NULL, a response with no result omits "initiate".
	 */
	@JsonProperty(JSON_PROPERTY_INITIATE)
	public MobileRemoteDepositCaptureInitiateReturn getInitiate() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_INITIATE)
	public void setInitiate(MobileRemoteDepositCaptureInitiateReturn initiate) {
		super.setObject(initiate);
	}
}
