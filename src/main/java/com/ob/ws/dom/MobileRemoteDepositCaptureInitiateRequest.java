/*
 * Holds the device and product details a phone sends to open a remote deposit, deserialized by
 * Jackson from snake_case JSON keys into camelCase fields. Every field is an object type and
 * starts null, so any key the phone omits stays null and is dropped again if the object is written
 * back out.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets older or newer app builds send extra keys without breaking the read; NON_NULL
 * keeps unset fields out of any serialized copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureInitiateRequest {

    //Fields received from user phone
    @JsonProperty("app_device_make")
    private String appDeviceMake;

    @JsonProperty("app_device_model")
    private String appDeviceModel;

    @JsonProperty("contribution_tier")
    private String contributionTier;

    /**
     * Kept as text, so no year format or range is checked here; any parsing happens wherever the
     * value is used.
     */
    @JsonProperty("contribution_year")
    private String contributionYear;

    @JsonProperty("ip")
    private String ip;
    @JsonProperty("phone_os")
    private String phoneOs;
    @JsonProperty("phone_os_version")
    private String phoneOsVersion;
    @JsonProperty("phone_type")
    private String phoneType;
    /**
     * The only numeric field; a non-numeric product_id in the JSON makes Jackson fail the whole
     * read instead of leaving the field null.
     */
    @JsonProperty("product_id")
    private Long productId;

    /**
     * The empty constructor lets Jackson create the object before calling the setters.
     */
    public MobileRemoteDepositCaptureInitiateRequest() {

    }

    public String getAppDeviceMake() {
        return appDeviceMake;
    }

    public String getAppDeviceModel() {
        return appDeviceModel;
    }

    public String getContributionTier() {
        return contributionTier;
    }

    public String getContributionYear() {
        return contributionYear;
    }

    public String getIp() {
        return ip;
    }

    public String getPhoneOs() {
        return phoneOs;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public Long getProductId() {
        return productId;
    }

    public void setAppDeviceMake(String appDeviceMake) {
        this.appDeviceMake = appDeviceMake;
    }

    public void setAppDeviceModel(String appDeviceModel) {
        this.appDeviceModel = appDeviceModel;
    }

    public void setContributionTier(String contributionTier) {
        this.contributionTier = contributionTier;
    }

    public void setContributionYear(String contributionYear) {
        this.contributionYear = contributionYear;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhoneOs(String phoneOs) {
        this.phoneOs = phoneOs;
    }

    public void setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

}
