package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A person related to the participant (dependent, recipient); name and audit come from Person.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Relative extends Person {

	/** Constructs a(n) Relative */
	public Relative() {
	}

	/** How the person is related to the participant (SELF, SPOUSE, CHILD, OTHER ...). */
	@JsonProperty("relationship_type")
	private String relationshipType;

	/**
	 * Free text. Values other than the listed ones are kept as received, not checked.
	 */
	public String getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}
}
