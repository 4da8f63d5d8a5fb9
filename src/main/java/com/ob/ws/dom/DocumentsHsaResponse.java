/*
 * Exposes the DocumentsHsa object held by the inherited ObjectResponse under the JSON key
 * documents_hsa. Both accessors carry that same annotation, so the setter binds on input even
 * though its name differs from the getter's.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.message.ObjectResponse;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsHsaResponse extends ObjectResponse<DocumentsHsa> {
	private static final String JSON_PROPERTY_DOCUMENTS_HSA = "documents_hsa";

	@JsonProperty(JSON_PROPERTY_DOCUMENTS_HSA)
	public DocumentsHsa getDocumentsHsa() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_DOCUMENTS_HSA)
	public void setDocumentHsa(DocumentsHsa dhsa) {
		super.setObject(dhsa);
	}
}
