/*
 * Carries the list held by ListResponse as the JSON array "mfaquestions", and because of NON_NULL
 * a null list produces no key.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MfaQuestion;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL) 
public class MfaQuestionsResponse extends ListResponse<MfaQuestion> {

	private static final String JSON_PROPERTY_MFAQUESTIONS = "mfaquestions";
	
	public MfaQuestionsResponse () {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_MFAQUESTIONS)
	public List<MfaQuestion> getMfaQuestions() {
		return super.getList();
	}
	
	@JsonProperty(JSON_PROPERTY_MFAQUESTIONS)
	public void setMfaQuestions(List<MfaQuestion> mq) {
		// Hands the list straight to the parent, which then returns it from the getter.
		super.setList(mq);
	}	

}
