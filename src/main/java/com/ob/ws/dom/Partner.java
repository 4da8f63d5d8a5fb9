package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A partner of the participant's plan.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Partner extends UniqueId {

	/** Constructs a(n) Partner */
	public Partner() {
	}
}
