/*
 * Wraps a list of Image values under images through the inherited getList and setList.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Image;

import java.util.List;

/**
 * NON_NULL drops images when the list is null; an empty list is still written as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImagesResponse extends ListResponse<Image>{
	
	private static final String JSON_PROPERTY_IMAGES = "images";
	
	@JsonProperty(JSON_PROPERTY_IMAGES)
	public List<Image> getImages() {
		return super.getList();
	}
	
	
	@JsonProperty(JSON_PROPERTY_IMAGES)
	public void setImages(List<Image> image) {
		super.setList(image);
		
	}

}
