package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The beneficiaries of a product.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Beneficiaries {

	/** Constructs a(n) Beneficiaries */
	public Beneficiaries() {
	}
}
