/*
 * Exposes the list held by ListResponse as the JSON array "mfaanswers". With NON_NULL, Jackson
 * leaves the key out when the list is null.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MfaAnswer;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL) 
public class MfaAnswersResponse extends ListResponse<MfaAnswer> {

	private static final String JSON_PROPERTY_MFAANSWERS = "mfaanswers";
	
	public MfaAnswersResponse () {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_MFAANSWERS)
	public List<MfaAnswer> getMfaAnswers() {
		return super.getList();
	}
	
	/**
	 * Replaces the parent's list reference rather than adding to it.
	 */
	@JsonProperty(JSON_PROPERTY_MFAANSWERS)
	public void setMfaAnswers(List<MfaAnswer> ma) {
		super.setList(ma);
	}	

}
