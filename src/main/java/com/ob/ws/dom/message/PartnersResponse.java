/*
 * Wraps a list of Partner objects as a response message under the JSON key "partners", with
 * storage delegated to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Partner;

import java.util.List;

/**
 * Response message for List(Partner).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PartnersResponse extends ListResponse<Partner> {
	/** JSON members */
	private static final String JSON_PROPERTY_PARTNER	= "partners";
	
	/** Constructs a(n) PartnersResponse */
	public PartnersResponse() {
		super();
	}
	
	/**
	 * The constant holds the plural "partners" although it is named in the singular; both
	 * accessors use it, so the list is written and read under the one plural key.
	 */
	@JsonProperty(JSON_PROPERTY_PARTNER)
	public List<Partner> getPartners() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_PARTNER)
	public void setPartners(List<Partner> partners) {
		super.setList(partners);
	}
}
