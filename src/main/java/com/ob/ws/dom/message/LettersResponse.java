/*
 * Exposes the list held by ListResponse as the JSON array "letters", and the getter and setter
 * only delegate to the parent's list slot.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Letter;

import java.util.List;

public class LettersResponse extends ListResponse<Letter> {

	private final static String JSON_PROPERTY_LETTERS = "letters";

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_LETTERS)
	public List<Letter> getLetters() {
		return super.getList();
	}
	
	@JsonProperty(JSON_PROPERTY_LETTERS)
	public void setLetters(List<Letter> l) {
		super.setList(l);
	}
	
}
