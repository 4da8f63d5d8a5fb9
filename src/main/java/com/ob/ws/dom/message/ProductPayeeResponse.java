/*
 * Wraps one ProductPayee as a response message under the JSON key "payee", stored in the
 * ObjectResponse value slot.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.ProductPayee;

/**
 * Response for a product payee query.
 */
public class ProductPayeeResponse extends ObjectResponse<ProductPayee> {
	/** JSON added properties */
	private static final String JSON_PROPERTY_PRODUCT_PAYEE		= "payee";
	
	/** Constructs a(n) ProductPayeeResponse */
	public ProductPayeeResponse() {
		super();
	}
	
	/**
	 * The key "payee" is the same one PayeeResponse uses for a Payee, so the JSON alone does not
	 * say which type is inside; getter and setter share it to round-trip.
	 */
	@JsonProperty(JSON_PROPERTY_PRODUCT_PAYEE)
	public ProductPayee getProductPayee() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_PRODUCT_PAYEE)
	public void setProductPayee(ProductPayee payee) {
		super.setObject(payee);
	}
}
