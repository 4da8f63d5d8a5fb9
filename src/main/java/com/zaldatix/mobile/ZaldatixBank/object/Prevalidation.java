/*
 * Carries account details and one-time-password settings mapped from snake_case JSON keys, which
 * Jackson reads and writes through the getters and setters. The String fields have accessors whose
 * derived names already match their keys. The OTP flags have camelCase accessors that Jackson ties
 * to the snake_case key through the field annotation. The class is Serializable and every field
 * type is too, so an instance can also be written by Java serialization.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Prevalidation implements Serializable {

    @JsonProperty("account_code")
    private String account_code;
    @JsonProperty("account_number")
    private String account_number;
    @JsonProperty("account_status")
    private String account_status;
    @JsonProperty("card_digits")
    private String card_digits;
    @JsonProperty("email")
    private String email;
    @JsonProperty("faro_id")
    private String faro_id;
    /**
     * Boxed Boolean, so an OTP option missing from the input stays null rather than false. The
     * field's JsonProperty also renames getOtpUseEmail and setOtpUseEmail, because Jackson groups
     * all three under the shared name otpUseEmail.
     */
    @JsonProperty("otp_use_email")
    private Boolean otpUseEmail;
    @JsonProperty("otp_use_home_phone")
    private Boolean otpUseHomePhone;
    @JsonProperty("otp_use_mobile_phone")
    private Boolean otpUseMobilePhone;
    @JsonProperty("otp_use_work_phone")
    private Boolean otpUseWorkPhone;
    @JsonProperty("otp_validation_on")
    private Boolean otpValidationOn;

    /**
     * Getters hand back the stored references unchanged, so an absent key reads as null.
     */
    public String getAccount_code() {
        return this.account_code;
    }
    
    public String getAccount_number() {
        return this.account_number;
    }
    
    public String getAccount_status() {
        return this.account_status;
    }
    
    public String getCard_digits() {
        return this.card_digits;
    }
    
    public String getEmail() {
        return this.email;
    }
    
    public String getFaro_id() {
        return this.faro_id;
    }
    
    public Boolean getOtpUseEmail() {
        return this.otpUseEmail;
    }
    
    public Boolean getOtpUseHomePhone() {
        return this.otpUseHomePhone;
    }
    
    public Boolean getOtpUseMobilePhone() {
        return this.otpUseMobilePhone;
    }
    
    public Boolean getOtpUseWorkPhone() {
        return this.otpUseWorkPhone;
    }
    
    public Boolean getOtpValidationOn() {
        return this.otpValidationOn;
    }
    
    /**
     * Setters accept null and store it without checks.
     */
    public void setAccount_code(String val) {
        this.account_code = val;
    }
    
    public void setAccount_number(String val) {
        this.account_number = val;
    }
    
    public void setAccount_status(String val) {
        this.account_status = val;
    }
    
    public void setCard_digits(String val) {
        this.card_digits = val;
    }
    
    public void setEmail(String val) {
        this.email = val;
    }
    
    public void setFaro_id(String val) {
        this.faro_id = val;
    }
    
    public void setOtpUseEmail(Boolean val) {
        this.otpUseEmail = val;
    }
    
    public void setOtpUseHomePhone(Boolean val) {
        this.otpUseHomePhone = val;
    }
    
    public void setOtpUseMobilePhone(Boolean val) {
        this.otpUseMobilePhone = val;
    }
    
    public void setOtpUseWorkPhone(Boolean val) {
        this.otpUseWorkPhone = val;
    }
    
    public void setOtpValidationOn(Boolean val) {
        this.otpValidationOn = val;
    }

}
