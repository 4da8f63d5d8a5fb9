/*
 * Jackson-bound institution record holding a name and a routing number, both strings under the
 * keys name and routing_number; null fields are left out when written.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A financial institution, as found by its routing number.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Institution {

	@JsonProperty("name")
	private String name;

	/**
	 * A string, so leading zeros are kept.
	 */
	@JsonProperty("routing_number")
	private String routingNumber;

	/** Constructs a(n) Institution */
	public Institution() {
	}

	public String getName() {
		return name;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoutingNumber(String routingNumber) {
		this.routingNumber = routingNumber;
	}
}
