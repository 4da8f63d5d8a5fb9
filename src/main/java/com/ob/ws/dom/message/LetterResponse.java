/*
 * Carries one Letter in the inherited object slot under the JSON key "letter", using the implicit
 * default constructor.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Letter;

public class LetterResponse extends ObjectResponse<Letter> {
	
	private final static String JSON_PROPERTY_LETTER = "letter";

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_LETTER)
	public Letter getLetter() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_LETTER)
	public void setLetter(Letter l) {
		// Stores through the parent, which owns the payload.
		super.setObject(l);
	}

}
