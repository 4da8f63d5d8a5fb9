/*
 * Wraps one Product as a response message under the JSON key "product", kept in the single value
 * slot of ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Product;

/**
 * Message class for a product response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductResponse extends ObjectResponse<Product> {
	/** JSON members */
	private static final String JSON_PROPERTY_PRODUCT		= "product";
	
	/** Constructs a(n) ProductResponse */
	public ProductResponse() {
		super();
	}

	/**
	 * Same constant as the setter so a written response reads back into the same slot; with
	 * NON_NULL a missing product omits the key.
	 */
	@JsonProperty(JSON_PROPERTY_PRODUCT)
	public Product getProduct() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_PRODUCT)
	public void setProduct(Product product) {
		super.setObject(product);
	}
}
