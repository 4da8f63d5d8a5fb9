/*
 * Jackson-bound holiday entry of two strings; the date is kept as text without parsing, and null
 * fields are dropped from written JSON.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A banking holiday (ISO date).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Holiday {

	/**
	 * Any text is accepted; nothing here parses it.
	 */
	@JsonProperty("date")
	private String date;

	@JsonProperty("description")
	private String description;

	/** Constructs a(n) Holiday */
	public Holiday() {
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
