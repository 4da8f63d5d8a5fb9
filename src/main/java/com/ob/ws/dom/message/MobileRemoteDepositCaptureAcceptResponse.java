/*
 * Wraps a MobileRemoteDepositCaptureAcceptReturn in the inherited object slot under the JSON key
 * "accept". With NON_NULL, that key is omitted whenever the payload is null.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MobileRemoteDepositCaptureAcceptReturn;

@JsonInclude(JsonInclude.Include.NON_NULL) 
public class MobileRemoteDepositCaptureAcceptResponse extends ObjectResponse<MobileRemoteDepositCaptureAcceptReturn> {

	private static final String JSON_PROPERTY_ACCEPT = "accept";
	
	public MobileRemoteDepositCaptureAcceptResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_ACCEPT)
	public MobileRemoteDepositCaptureAcceptReturn getAccept() {
		return super.getObject();
	}
	
	/**
	 * Shares the getter's key so Jackson fills the same slot the getter reads.
	 */
	@JsonProperty(JSON_PROPERTY_ACCEPT)
	public void setAccept(MobileRemoteDepositCaptureAcceptReturn a) {
		super.setObject(a);
	}	

}
