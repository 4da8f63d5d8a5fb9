/*
 * Returns the outcome of an accept call as a response code and an error message, both strings.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureAcceptReturn {
	@JsonProperty(value = "response_code")
	private String responseCode;
	
	/**
	 * The JSON key error_message binds to the shorter field name errMsg, and a null message is
	 * left out of the output.
	 */
	@JsonProperty(value = "error_message")
	private String errMsg;
	
	public String getErrMsg() {
		return errMsg;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

}
