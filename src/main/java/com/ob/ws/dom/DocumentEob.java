/*
 * Pairs an eob byte payload with a content type string describing it. Jackson serializes them as
 * content_type and eob, writes the bytes as Base64 and leaves out null fields.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentEob extends UniqueId {
	private static final String JSON_PROPERTY_CONTENT_TYPE = "content_type";
	private static final String JSON_PROPERTY_EOB = "eob";

	@JsonProperty(JSON_PROPERTY_CONTENT_TYPE)
	private String contentType;
	@JsonProperty(JSON_PROPERTY_EOB)
	private byte[] eob;

	public String getContentType() {
		return contentType;
	}

	public byte[] getEob() {
		return eob;
	}

	public void setContentType(final String type) {
		this.contentType = type;
	}

	public void setEob(byte[] eob) {
		this.eob = eob;
	}
}
