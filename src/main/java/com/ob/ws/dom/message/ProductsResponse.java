/*
 * Wraps a list of Product objects as a response message under the JSON key "products", delegating
 * storage to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Product;

import java.util.List;

/**
 * Message class for a products response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductsResponse extends ListResponse<Product> {
	/** Constructs a(n) ProductsResponse */
	public ProductsResponse() {
		super();
	}

	/**
	 * The key is written as a literal here and again on the setter, so both strings must stay
	 * equal or a written response will not read back.
	 */
	@JsonProperty("products")
	public List<Product> getProducts() {
		return super.getList();
	}

	@JsonProperty("products")
	public void setProducts(List<Product> products) {
		super.setList(products);
	}
}
