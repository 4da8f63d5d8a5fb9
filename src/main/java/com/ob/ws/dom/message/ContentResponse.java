/*
 * Wraps one Content under the key content, using the inherited getObject and setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Content;

/**
 * A null content is omitted from the output rather than written as an explicit null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContentResponse extends ObjectResponse<Content>{
	
	private static final String JSON_PROPERTY_CONTENT = "content";
	
	@JsonProperty(JSON_PROPERTY_CONTENT)
	public Content getContent() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_CONTENT)
	public void setContent(Content content) {
		super.setObject(content);
	}

}
