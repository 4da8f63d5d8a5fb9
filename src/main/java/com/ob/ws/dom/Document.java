/*
 * Carries one document for JSON exchange: an image as raw bytes plus title, type, side and start
 * and end dates held as plain strings, with no parsing or validation. Jackson binds each field
 * through its @JsonProperty name, and the class-level NON_NULL setting leaves unset fields out of
 * the output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Document extends UniqueId {
	/**
	 * The JSON key names are kept in constants so that each annotation below uses a single
	 * spelling.
	 */
	private static final String JSON_PROPERTY_DOCUMENT_IMAGE = "document_image";
	private static final String JSON_PROPERTY_DOCUMENT_TITLE = "title";
	private static final String JSON_PROPERTY_DOCUMENT_TYPE = "document_type";
	private static final String JSON_PROPERTY_END_DATE = "end_date";
	private static final String JSON_PROPERTY_IMAGE_SIDE = "image_side";
	private static final String JSON_PROPERTY_START_DATE = "start_date";

	/**
	 * Jackson writes a byte array as Base64 text and decodes that text back into bytes on input.
	 */
	@JsonProperty(JSON_PROPERTY_DOCUMENT_IMAGE)
	private byte[] documentImage;
	@JsonProperty(JSON_PROPERTY_DOCUMENT_TYPE)
	private String documentType;
	@JsonProperty(JSON_PROPERTY_END_DATE)
	private String endDate;
	@JsonProperty(JSON_PROPERTY_IMAGE_SIDE)
	private String imageSide;
	@JsonProperty(JSON_PROPERTY_START_DATE)
	private String startDate;
	@JsonProperty(JSON_PROPERTY_DOCUMENT_TITLE)
	private String title;
	/**
	 * Defaults to application/pdf, so it is written even when never set. This class has no
	 * accessor for it, so Jackson fills and reads it only through this field annotation, and JSON
	 * input can replace the default.
	 */
	@JsonProperty("media_type")
	private String mediaType = "application/pdf";

	public byte[] getDocumentImage() {
		return documentImage;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getImageSide() {
		return imageSide;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTitle() {
		return title;
	}

	public void setDocumentImage(final byte[] documentImage) {
		this.documentImage = documentImage;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setImageSide(String imageSide) {
		this.imageSide = imageSide;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
