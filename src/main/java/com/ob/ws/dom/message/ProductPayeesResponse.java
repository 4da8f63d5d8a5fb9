/*
 * Wraps a list of ProductPayee objects as a response message under the JSON key "payees",
 * delegating storage to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ProductPayee;

import java.util.List;

/**
 * Response for a product payees query.
 */
public class ProductPayeesResponse extends ListResponse<ProductPayee> {
	/** JSON added properties */
	private static final String JSON_PROPERTY_PRODUCT_PAYEES		= "payees";
	
	/** Constructs a(n) ProductPayeesResponse */
	public ProductPayeesResponse() {
		super();
	}
	
	/**
	 * Uses the same "payees" key as PayeesResponse, so the response class, not the JSON, decides
	 * the element type; the setter shares it so output and input match.
	 */
	@JsonProperty(JSON_PROPERTY_PRODUCT_PAYEES)
	public List<ProductPayee> getProductPayees() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_PRODUCT_PAYEES)
	public void setProductPayees(List<ProductPayee> payees) {
		super.setList(payees);
	}
}
