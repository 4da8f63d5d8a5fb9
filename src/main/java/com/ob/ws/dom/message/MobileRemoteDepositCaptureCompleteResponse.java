/*
 * Wraps a single MobileRemoteDepositCaptureCompleteReturn as a response message and exposes it in
 * JSON under the key "complete". Both accessors pass straight through to the one value held by
 * ObjectResponse, whose own field is ignored by Jackson, so this key is the only place the value
 * shows up.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MobileRemoteDepositCaptureCompleteReturn;

/**
 * Message class for a mobile remote deposit capture complete response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureCompleteResponse extends ObjectResponse<MobileRemoteDepositCaptureCompleteReturn> {
	/** JSON members */
	private static final String JSON_PROPERTY_COMPLETE			= "complete";

	/** Constructs a(n) MobileRemoteDepositCaptureCompleteResponse */
	public MobileRemoteDepositCaptureCompleteResponse() {
		super();
	}

	/**
	 * Uses the same constant as the setter, so a response written out and read back fills the same
	 * ObjectResponse slot; with NON_NULL, an unset result drops the key entirely.
	 */
	@JsonProperty(JSON_PROPERTY_COMPLETE)
	public MobileRemoteDepositCaptureCompleteReturn getComplete() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_COMPLETE)
	public void setComplete(MobileRemoteDepositCaptureCompleteReturn complete) {
		super.setObject(complete);
	}
}
