/*
 * Jackson-bound person name: first, middle and last have getters and setters under JSON keys of
 * the same names, and null parts are omitted when written.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A person's name.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Name {

	@JsonProperty("first")
	private String first;

	@JsonProperty("middle")
	private String middle;

	@JsonProperty("last")
	private String last;

	/** Constructs a(n) Name */
	public Name() {
	}

	public String getFirst() {
		return first;
	}

	public String getMiddle() {
		return middle;
	}

	public String getLast() {
		return last;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public void setLast(String last) {
		this.last = last;
	}

	/** The name the person prefers to be called by, when given. */
	@JsonProperty("preferred_name")
	private String preferred_name;

	/**
	 * There is no setter, so Jackson fills preferred_name on read through the annotated private
	 * field; Java code can only read it.
	 */
	public String getPreferred_name() {
		return preferred_name;
	}
}
