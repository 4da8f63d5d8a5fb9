package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base of the server objects that carry a numeric id.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UniqueId {

	/**
	 * Boxed: null when the key is absent, and then left out of the written JSON.
	 */
	@JsonProperty("id")
	private Long id;

	/** Constructs a(n) UniqueId */
	public UniqueId() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
