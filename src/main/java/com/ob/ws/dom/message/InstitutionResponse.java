/*
 * Wraps a single Institution in the inherited ObjectResponse object slot and has Jackson read and
 * write it under the JSON key "institution" through the annotated getter and setter.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Institution;

public class InstitutionResponse extends ObjectResponse<Institution> {

	private static final String JSON_PROPERTY_INSITUTION = "institution";
	
	public InstitutionResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_INSITUTION)
	public Institution getInstitution() {
		// Returns whatever the parent holds, so an unset response yields the parent's initial
		// value.
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_INSITUTION)
	public void setInstitution(Institution i) {
		super.setObject(i);
	}	

}
