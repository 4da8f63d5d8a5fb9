package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Tax document information.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TaxDocInfo {

	/** Constructs a(n) TaxDocInfo */
	public TaxDocInfo() {
	}
}
