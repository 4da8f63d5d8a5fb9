/*
 * Holds the account fields shared with Prevalidation plus the outcome of a one-time-password
 * check, each mapped to a snake_case JSON key. Unlike Prevalidation, it has no email or
 * per-channel OTP flags and is not Serializable. The OTP outcome is a Boolean for otp_used and a
 * free String for otp_pass_fail, whose text is not checked here.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PrevalidationPOST {

    @JsonProperty("account_code")
    private String account_code;
    @JsonProperty("account_number")
    private String account_number;
    @JsonProperty("account_status")
    private String account_status;
    @JsonProperty("card_digits")
    private String card_digits;
    @JsonProperty("faro_id")
    private String faro_id;
    /**
     * Jackson links isOtpUsed with getIsOtpUsed and setIsOtpUsed as one property, so all three use
     * the key otp_used, and the value is null if never set.
     */
    @JsonProperty("otp_used")
    private Boolean isOtpUsed;
    @JsonProperty("otp_pass_fail")
    private String otpStatus;
    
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
    
    public String getFaro_id() {
        return this.faro_id;
    }
    
    public Boolean getIsOtpUsed() {
        return this.isOtpUsed;
    }

    public String getOtpStatus() {
        return this.otpStatus;
    }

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
    
    public void setFaro_id(String val) {
        this.faro_id = val;
    }
                
    public void setIsOtpUsed(Boolean val) {
        this.isOtpUsed = val;
    }

    public void setOtpStatus(String val) {
        this.otpStatus = val;
    }

}
