/*
 * Wraps one DocumentInfo under the key document_info through the inherited object accessors. The
 * type used is the one imported as com.ob.ws.dom.DocumentInfo.DocumentInfo.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DocumentInfo.DocumentInfo;

public class DocumentInfoResponse extends ObjectResponse<DocumentInfo>{
	
	private static final String JSON_PROPERTY_DOCUMENT_INFO = "document_info";
	
	@JsonProperty(JSON_PROPERTY_DOCUMENT_INFO)
	public DocumentInfo getDocumentInfo() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_DOCUMENT_INFO)
	public void setDocumentInfo(DocumentInfo documentinfo) {
		super.setObject(documentinfo);
	}

}
