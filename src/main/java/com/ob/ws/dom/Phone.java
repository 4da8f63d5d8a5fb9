/*
 * Jackson-bound phone entry: number and type are plain strings under keys of the same names, with
 * no check on either, and nulls are left out when written.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A phone number and its type (PhoneType name).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Phone {

	@JsonProperty("number")
	private String number;

	@JsonProperty("type")
	private String type;

	/** Constructs a(n) Phone */
	public Phone() {
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setType(String type) {
		this.type = type;
	}
}
