/*
 * Describes one stored image: its id, the id of its receipt, media and image type, name, raw
 * bytes, tag, sequence and the id of a related image. Instances are built either with the full
 * constructor or by Jackson through the no-argument constructor and the field annotations. Unknown
 * keys are skipped on input and null fields are omitted on output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image {
	@JsonProperty("image_name")
	private String imageName;
	@JsonProperty("image_type")
	private String imageType;
	@JsonProperty("media_type")
	private String mediaType;
	@JsonProperty("id")
	private Long id;
	@JsonProperty("receipt_id")
	private Long receiptId;
	@JsonProperty("content")
	private byte[] content;
	@JsonProperty("related_id")
	private Long relatedImageId;
	@JsonProperty("sequence")
	private Long sequence;
	/**
	 * Not derived from content. Neither constructor sets it, so it stays null, and is left out of
	 * the JSON, until setContentLength is called.
	 */
	@JsonProperty("content_length")
	@ApiModelProperty(value = "Image size in bytes")
	private Integer contentLength;
	@JsonProperty("tag")
	private String tag;

	/**
	 * Gives the single-letter codes readable names, so code can write Image.Type.THUMBNAIL instead
	 * of the bare letter.
	 */
	public static final class Type {
		public static final String IMAGE = "i";
		public static final String THUMBNAIL = "t";
	}

	public Image(Long id, Long receiptId, String mediaType, String imageType, String imageName, byte[] content,
			Long relatedImageId, String tag, Long sequence) {
		super();
		this.id = id;
		this.receiptId = receiptId;
		this.mediaType = mediaType;
		this.imageType = imageType;
		this.imageName = imageName;
		this.content = content;
		this.relatedImageId = relatedImageId;
		this.tag = tag;
		this.sequence = sequence;
	}

	public byte[] getContent() {
		return content;
	}

	public Integer getContentLength() {
		return contentLength;
	}

	public Long getId() {
		return id;
	}

	public String getImageName() {
		return imageName;
	}

	public String getImageType() {
		return imageType;
	}

	public String getMediaType() {
		return mediaType;
	}

	public Long getReceiptId() {
		return receiptId;
	}

	public Long getRelatedImageId() {
		return relatedImageId;
	}

	public Long getSequence() {
		return sequence;
	}

	public String getTag() {
		return tag;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public void setContentLength(Integer contentLength) {
		this.contentLength = contentLength;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Named setImage but writes imageName; Jackson still fills imageName from image_name through
	 * the field annotation.
	 */
	public void setImage(String imageName) {
		this.imageName = imageName;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}

	public void setRelatedImageId(Long relatedImageId) {
		this.relatedImageId = relatedImageId;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Jackson needs this no-argument constructor to create instances when reading JSON, because
	 * the full constructor has no creator annotation.
	 */
	public Image() {
	}
}
