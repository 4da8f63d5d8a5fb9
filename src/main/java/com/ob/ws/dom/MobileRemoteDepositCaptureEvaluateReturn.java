/*
 * Carries the result of evaluating a remote check deposit back to the phone as JSON: the amount,
 * any risk factors, the response code and error text, and the remote_deposit_id that ties it to
 * the same deposit as the initiate and upload classes. Jackson fills and reads it through the
 * no-argument constructor and the plain getters and setters, which hold no logic.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * With ignoreUnknown, extra properties in incoming JSON are dropped instead of failing the read.
 * With NON_NULL, any field still null is left out of the output, so a reply holding only
 * response_code and error_message serializes as just those two keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureEvaluateReturn {
    //Fields returned to user
    @ApiModelProperty(value = "The amount to be deposited ")
    @JsonProperty("amount")
    private String amount;

    /**
     * A null list is omitted from the JSON, but an empty list is still written as [], so callers
     * can tell "no factors returned" from "not set".
     */
    @ApiModelProperty(value = "Reject levelr risk Factors returned by Ensenta")
    @JsonProperty("deposit_risk_factors")
    private List<MobileRemoteDepositCaptureDepositRiskFactor> depositRiskFactors;
    @ApiModelProperty(value = "Ensenta error message")
    @JsonProperty("error_message")
    private String errMsg;
    @JsonProperty("ip")
    private String ip;
    @JsonProperty("phone_os_version")
    private String phoneOsVersion;

    /**
     * A Long, not a long, so an evaluation that has no deposit ID yet leaves the key out of the
     * output rather than sending 0.
     */
    @ApiModelProperty(value = "ID for object RemoteDeposit that stores the state of a deposit process. RemoteDeposit is created at initiation step")
    @JsonProperty("remote_deposit_id")
    private Long remoteDepositId;
    @ApiModelProperty(value = "Ensenta response code")
    @JsonProperty("response_code")
    private String responseCode;

    public MobileRemoteDepositCaptureEvaluateReturn() {

    }

    public String getAmount() {
        return amount;
    }

    public List<MobileRemoteDepositCaptureDepositRiskFactor> getDepositRiskFactors() {
        return depositRiskFactors;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getIp() {
        return ip;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }

    public Long getRemoteDepositId() {
        return remoteDepositId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDepositRiskFactors(List<MobileRemoteDepositCaptureDepositRiskFactor> depositRiskFactors) {
        this.depositRiskFactors = depositRiskFactors;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

    public void setRemoteDepositId(Long remoteDepositId) {
        this.remoteDepositId = remoteDepositId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    

}
