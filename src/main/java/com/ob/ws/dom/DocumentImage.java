package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The image of a document.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentImage {

	/** Constructs a(n) DocumentImage */
	public DocumentImage() {
	}
}
