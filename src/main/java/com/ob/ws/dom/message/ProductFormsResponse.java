package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response for a list of form names.
 */
public class ProductFormsResponse extends ListResponse<String> {
	/** JSON added properties */
	private static final String JSON_PROPERTY_PRODUCT_FORMS		= "forms";
	
	/** Constructs a(n) ProductFormsResponse */
	public ProductFormsResponse() {
		super();
	}

	/**
	 * The inherited list of strings is exposed as "forms", although the methods are named for form
	 * names.
	 */
	@JsonProperty(JSON_PROPERTY_PRODUCT_FORMS)
	public List<String> getFormNames() {
		return super.getList();
	}

	/**
	 * Uses the same "forms" key as the getter so the names read back into the list.
	 */
	@JsonProperty(JSON_PROPERTY_PRODUCT_FORMS)
	public void setFormNames(List<String> formNames) {
		super.setList(formNames);
	}
}
