/*
 * Models a notification exchanged as JSON: simple text or a raw JSON data payload, with type,
 * importance, data type, platform, effective and expiration dates, and the employer and
 * participant it is aimed at. Dates are plain strings, so no format is enforced here; NON_NULL
 * omits any unset field and ignoreUnknown drops extra incoming keys.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Notification {

    @ApiModelProperty(value = "Data object (json) for complex messaging")
    @JsonProperty("data")
    @JsonRawValue
    private String data;

    /**
     * Stored as text, so comparing it with expiration_date or the current date needs parsing by
     * whoever reads it.
     */
    @ApiModelProperty(value = "Effective date")
    @JsonProperty("effective_date")
    private String effectiveDate;

    @JsonProperty("employer_id")
    private String employerId;

    @ApiModelProperty(value = "Expiration date")
    @JsonProperty("expiration_date")
    private String expirationDate;

    /**
     * A Long, so a notification not yet stored can leave it null and have the key omitted.
     */
    @ApiModelProperty(value = "Unique Identifer")
    @JsonProperty("id")
    private Long id;

    @ApiModelProperty(value = "Importance type")
    @JsonProperty("importance")
    private String importanceType;

    @ApiModelProperty(value = "Data type")
    @JsonProperty("data_type")
    private String notificationDataType;

    @ApiModelProperty(value = "Type")
    @JsonProperty("type")
    private String notificationType;

    @JsonProperty("participant_id")
    private Long participantId;

    @ApiModelProperty(value = "Source platform identifier")
    @JsonProperty("platform_type")
    private String platformType;

    @ApiModelProperty(value = "Text for simple messaging")
    @JsonProperty("text")
    private String text;

    public Notification() {
    }

    /**
     * Returns the raw JSON text exactly as held, not a parsed object.
     */
    public String getData() {
        return data;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEmployerId() {
        return employerId;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public Long getId() {
        return id;
    }

    public String getImportanceType() {
        return importanceType;
    }

    public String getNotificationDataType() {
        return notificationDataType;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public Long getParticipantId() {
        return participantId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getText() {
        return text;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImportanceType(String importanceType) {
        this.importanceType = importanceType;
    }

    public void setNotificationDataType(String notificationDataType) {
        this.notificationDataType = notificationDataType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setParticipantId(Long participantId) {
        this.participantId = participantId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setText(String text) {
        this.text = text;
    }

}
