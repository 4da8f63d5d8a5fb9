/*
 * Wraps one DocumentImage under the key document_image through getObject and setObject. Without
 * NON_NULL, a null image is written as null by default.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DocumentImage;

public class DocumentImageResponse extends ObjectResponse<DocumentImage>{

	private static final String JSON_PROPERTY_DOCUMENT_IMAGE = "document_image";
	
	@JsonProperty(JSON_PROPERTY_DOCUMENT_IMAGE)
	public DocumentImage getDocumentImage() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_DOCUMENT_IMAGE)
	public void setDocumentImage(DocumentImage documentimage) {
		super.setObject(documentimage);
	}
}
