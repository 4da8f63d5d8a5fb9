/*
 * Response whose JSON documents array is stored in the inherited ListResponse list, so getDocument
 * and getList return the same list. Null properties are left out when the object is written.
 */
package com.zaldatix.mobile.ZaldatixBank.rest.models.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.message.ListResponse;
import com.zaldatix.mobile.ZaldatixBank.object.Document;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsResponse extends ListResponse<Document> {

    /**
     * The getter and the setter share this name, so reading and writing use the same JSON key.
     */
    private static final String JSON_PROPERTY_DOCUMENTS = "documents";

    @JsonProperty(DocumentsResponse.JSON_PROPERTY_DOCUMENTS)
    public List<Document> getDocument() {
        return super.getList();
    }

    @JsonProperty(DocumentsResponse.JSON_PROPERTY_DOCUMENTS)
    public void setDocument(List<Document> list) {
        super.setList(list);
    }
}
