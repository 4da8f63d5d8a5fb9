/*
 * Wraps one ProductBeneficiary as a response message under the JSON key "beneficiary", kept in the
 * single value slot of ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ProductBeneficiary;

/**
 * Message class for a beneficiary response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBeneficiaryResponse extends ObjectResponse<ProductBeneficiary> {
	/** JSON members */
	private static final String JSON_PROPERTY_BENEFICIARY		= "beneficiary";

	/** Constructs a(n) ProductBeneficiaryResponse */
	public ProductBeneficiaryResponse() {
		super();
	}

	/**
	 * Shares "beneficiary" with ProductBeneficiaryListResponse, where the same key holds an array;
	 * here it is one object, and with NON_NULL a null beneficiary omits the key.
	 */
	@JsonProperty(JSON_PROPERTY_BENEFICIARY)
	public ProductBeneficiary getProductBeneficiary() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_BENEFICIARY)
	public void setProductBeneficiary(ProductBeneficiary beneficiary) {
		super.setObject(beneficiary);
	}
}
