/*
 * Wraps one Image under the key image, using the inherited getObject and setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Image;

/**
 * A null image is omitted from the written JSON rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageResponse extends ObjectResponse<Image>{
	
	private static final String JSON_PROPERTY_IMAGE = "image";
	
	@JsonProperty(JSON_PROPERTY_IMAGE)
	public Image getImage() {
		return super.getObject();
	}
	
	
	@JsonProperty(JSON_PROPERTY_IMAGE)
	public void setImage(Image image) {
		super.setObject(image);
		
	}

}
