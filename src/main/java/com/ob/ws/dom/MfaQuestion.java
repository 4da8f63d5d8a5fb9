package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A security question.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MfaQuestion extends UniqueId {

	/** Constructs a(n) MfaQuestion */
	public MfaQuestion() {
	}
}
