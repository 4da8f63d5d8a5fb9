package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * HSA documents of a product.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsHsa {

	/** Constructs a(n) DocumentsHsa */
	public DocumentsHsa() {
	}
}
