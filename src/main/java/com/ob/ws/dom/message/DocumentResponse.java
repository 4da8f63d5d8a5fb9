/*
 * Wraps a list of Document values under the key documents.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Document;

import java.util.List;

/**
 * getDocument returns the whole list, not one item, through the inherited getList. A null list
 * omits documents from the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentResponse extends ListResponse <Document>{
	
	private static final String JSON_PROPERTY_DOCUMENTS = "documents";
	
	@JsonProperty(JSON_PROPERTY_DOCUMENTS)
	public List<Document> getDocument() {
		return super.getList();
	}
	
	@JsonProperty(JSON_PROPERTY_DOCUMENTS)
	public void setDocument(List<Document> documents) {
		super.setList(documents);
	}
}
