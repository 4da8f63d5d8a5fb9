/*
 * Wraps a single MobileRemoteDepositCaptureEvaluateReturn as a response message and exposes it in
 * JSON under the key "evaluate". The getter and setter delegate to the value stored by
 * ObjectResponse, whose field Jackson ignores, so "evaluate" is the only JSON name for it.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateReturn;

/**
 * Message class for a mobile remote deposit capture evaluate response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureEvaluateResponse extends ObjectResponse<MobileRemoteDepositCaptureEvaluateReturn> {
	/** JSON members */
	private static final String JSON_PROPERTY_EVALUATE			= "evaluate";

	/** Constructs a(n) MobileRemoteDepositCaptureEvaluateResponse */
	public MobileRemoteDepositCaptureEvaluateResponse() {
		super();
	}

	/**
	 * Shares its key with setEvaluate; if the two constants ever diverged, a serialized response
	 * would no longer read back into the same field.
	 */
	@JsonProperty(JSON_PROPERTY_EVALUATE)
	public MobileRemoteDepositCaptureEvaluateReturn getEvaluate() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_EVALUATE)
	public void setEvaluate(MobileRemoteDepositCaptureEvaluateReturn evaluate) {
		super.setObject(evaluate);
	}
}
