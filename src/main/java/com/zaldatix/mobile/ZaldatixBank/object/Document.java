/*
 * Carries one document record for JSON exchange through Jackson, on top of whatever identifier
 * UniqueId holds. Each field binds to its snake_case key through @JsonProperty. The getters and
 * setters only read and replace fields, with no checks or conversion.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.UniqueId;

/**
 * Of the fields declared here, those left null are dropped from the JSON instead of being written
 * as null, so a fresh object serializes only media_type until other fields are set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Document extends UniqueId {

    private static final String JSON_PROPERTY_DOCUMENT_IMAGE = "document_image";
    /** The JSON key is "document_image"; the bytes are carried as Base64 text. */
    @JsonProperty(JSON_PROPERTY_DOCUMENT_IMAGE)
    private byte[] documentImage;

    private static final String JSON_PROPERTY_DOCUMENT_TYPE = "document_type";
    @JsonProperty(JSON_PROPERTY_DOCUMENT_TYPE)
    private String documentType;

    private static final String JSON_PROPERTY_END_DATE = "end_date";
    /**
     * Stored exactly as received: nothing here parses or compares the start and end dates, so
     * their format is whatever the sender uses.
     */
    @JsonProperty(JSON_PROPERTY_END_DATE)
    private String endDate;

    private static final String JSON_PROPERTY_IMAGE_SIDE = "image_side";
    @JsonProperty(JSON_PROPERTY_IMAGE_SIDE)
    private String imageSide;

    private static final String JSON_PROPERTY_START_DATE = "start_date";
    @JsonProperty(JSON_PROPERTY_START_DATE)
    private String startDate;

    private static final String JSON_PROPERTY_DOCUMENT_TITLE = "title";
    @JsonProperty(JSON_PROPERTY_DOCUMENT_TITLE)
    private String title;

    /**
     * No getter or setter exists, so only Jackson reads or fills this field through the
     * annotation. The initial value means output carries application/pdf unless incoming JSON
     * replaced it.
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

    public void setDocumentImage(byte[] documentImage) {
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
