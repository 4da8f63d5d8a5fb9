/*
 * Wraps a single MobileRemoteDepositCaptureUploadReturn as a response message under the JSON key
 * "upload". Both accessors delegate to the value held by ObjectResponse; that base field is
 * ignored by Jackson, so this key is the only way the value reaches the JSON.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MobileRemoteDepositCaptureUploadReturn;

/**
 * Message class for a mobile remote deposit capture upload response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureUploadResponse extends ObjectResponse<MobileRemoteDepositCaptureUploadReturn> {
	/** JSON members */
	private static final String JSON_PROPERTY_UPLOAD			= "upload";

	/** Constructs a(n) MobileRemoteDepositCaptureUploadResponse */
	public MobileRemoteDepositCaptureUploadResponse() {
		super();
	}

	/**
	 * Shares the constant with setUpload so writing and reading use one key; a null upload result
	 * is left out because of NON_NULL.
	 */
	@JsonProperty(JSON_PROPERTY_UPLOAD)
	public MobileRemoteDepositCaptureUploadReturn getUpload() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_UPLOAD)
	public void setUpload(MobileRemoteDepositCaptureUploadReturn upload) {
		super.setObject(upload);
	}
}
