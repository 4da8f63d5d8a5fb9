/*
 * Carries a list of ProductBeneficiary objects under the JSON key "beneficiary". Unlike the list
 * responses, it stores the whole list as the single value of ObjectResponse, so it goes through
 * getObject and setObject rather than a list base class.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ProductBeneficiary;

import java.util.List;

/**
 * Message class for a beneficiary list response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBeneficiaryListResponse extends ObjectResponse<List<ProductBeneficiary>> {
	/** JSON members */
	private static final String JSON_PROPERTY_BENEFICIARY		= "beneficiary";

	/** Constructs a(n) ProductBeneficiaryListResponse */
	public ProductBeneficiaryListResponse() {
		super();
	}

	/**
	 * The key is the same "beneficiary" used by ProductBeneficiaryResponse, but here it holds a
	 * JSON array; a client must choose the response class that matches the endpoint to parse it.
	 */
	@JsonProperty(JSON_PROPERTY_BENEFICIARY)
	public List<ProductBeneficiary> getProductBeneficiary() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_BENEFICIARY)
	public void setProductBeneficiary(List<ProductBeneficiary> beneficiary) {
		super.setObject(beneficiary);
	}
}
