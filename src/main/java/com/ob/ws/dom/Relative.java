package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A person related to the participant (dependent, recipient); name and audit come from Person.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Relative extends Person {

	/** Constructs a(n) Relative */
	public Relative() {
	}
}
