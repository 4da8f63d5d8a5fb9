/*
 * Models one denial entry as eight string properties bound to snake_case JSON keys. On output
 * Jackson writes only non-null properties and puts the listed keys in a fixed order. Any key with
 * no matching property goes through the any-setter into a side map. The any-getter writes those
 * entries back out, so unknown fields survive a read-then-write round trip instead of failing or
 * being dropped.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves null fields out of the output. The order list names seven keys, so
 * denial_custom_text, which is not listed, comes after the ordered ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"denial_action_amount", "denial_date", "denial_name", "denial_code", "denial_code_ext", "denial_reason", "denial_action"})

public class DenialDetail {
    @JsonProperty("denial_action")
    private String denialAction;
    @JsonProperty("denial_action_amount")
    private String denialActionAmount;
    @JsonProperty("denial_code")
    private String denialCode;
    @JsonProperty("denial_code_ext")
    private String denialCodeExt;
    @JsonProperty("denial_custom_text")
    private String denialCustomText;
    @JsonProperty("denial_date")
    private String denialDate;
    @JsonProperty("denial_name")
    private String denialName;
    @JsonProperty("denial_reason")
    private String denialReason;
    // Catch-all for keys with no matching property. @JsonIgnore stops the map from appearing as
    // its own "additionalProperties" key, because the any-getter writes its contents as flat keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Returns the live map rather than a copy, so any change a caller makes shows up in the next
    // serialization. Its entries are written as top-level keys after the named properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    
    @JsonProperty("denial_action")
    public String getDenialAction() {
        return denialAction;
    }

    
    @JsonProperty("denial_action")
    public void setDenialAction(String denialAction) {
        this.denialAction = denialAction;
    }

    
    @JsonProperty("denial_action_amount")
    public String getDenialActionAmount() {
        return denialActionAmount;
    }

    
    @JsonProperty("denial_action_amount")
    public void setDenialActionAmount(String denialActionAmount) {
        this.denialActionAmount = denialActionAmount;
    }

    
    @JsonProperty("denial_code")
    public String getDenialCode() {
        return denialCode;
    }

    
    @JsonProperty("denial_code")
    public void setDenialCode(String denialCode) {
        this.denialCode = denialCode;
    }

    
    @JsonProperty("denial_code_ext")
    public String getDenialCodeExt() {
        return denialCodeExt;
    }

    
    @JsonProperty("denial_code_ext")
    public void setDenialCodeExt(String denialCodeExt) {
        this.denialCodeExt = denialCodeExt;
    }

    
    @JsonProperty("denial_custom_text")
    public String getDenialCustomText() {
        return denialCustomText;
    }

    
    @JsonProperty("denial_custom_text")
    public void setDenialCustomText(String denialCustomText) {
        this.denialCustomText = denialCustomText;
    }

    
    @JsonProperty("denial_date")
    public String getDenialDate() {
        return denialDate;
    }

    
    @JsonProperty("denial_date")
    public void setDenialDate(String denialDate) {
        this.denialDate = denialDate;
    }

    
    @JsonProperty("denial_name")
    public String getDenialName() {
        return denialName;
    }

    
    @JsonProperty("denial_name")
    public void setDenialName(String denialName) {
        this.denialName = denialName;
    }

    
    @JsonProperty("denial_reason")
    public String getDenialReason() {
        return denialReason;
    }

    
    @JsonProperty("denial_reason")
    public void setDenialReason(String denialReason) {
        this.denialReason = denialReason;
    }

    // Jackson calls this for each unknown key; a repeated key overwrites the earlier value, as
    // HashMap.put does.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
