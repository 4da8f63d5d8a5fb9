/*
 * Wraps one DocumentEob under eob_document, read and written through the inherited getObject and
 * setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DocumentEob;

/**
 * When the wrapped document is null, eob_document is left out of the written JSON entirely.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentEobResponse extends ObjectResponse<DocumentEob>{

	private static final String JSON_PROPERTY_EOB_DOCUMENT = "eob_document";
	
	@JsonProperty(JSON_PROPERTY_EOB_DOCUMENT)
	public DocumentEob getEobDocument() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_EOB_DOCUMENT)
	public void setEobDocument(DocumentEob eobDocument) {
		super.setObject(eobDocument);
	}
}
