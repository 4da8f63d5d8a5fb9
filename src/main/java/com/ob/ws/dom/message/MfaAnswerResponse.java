/*
 * Wraps one MfaAnswer in ObjectResponse's object slot under the JSON key "mfaanswer". With
 * NON_NULL, Jackson omits that key when no answer has been set.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MfaAnswer;

@JsonInclude(JsonInclude.Include.NON_NULL) 
public class MfaAnswerResponse extends ObjectResponse<MfaAnswer> {

	private static final String JSON_PROPERTY_MFAANSWER = "mfaanswer";
	
	public MfaAnswerResponse() {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_MFAANSWER)
	public MfaAnswer getMfaAnswer() {
		return super.getObject();
	}
	
	/**
	 * Shares the getter's key, so reading and writing use the same JSON field.
	 */
	@JsonProperty(JSON_PROPERTY_MFAANSWER)
	public void setMfaAnswer(MfaAnswer a) {
		super.setObject(a);
	}	

}
