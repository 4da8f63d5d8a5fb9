/*
 * Carries the reply to one image upload: the response code and error text, plus the is_front flag
 * and remote_deposit_id so the phone can match the reply to the side and deposit it sent.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureUploadReturn {

    //Fields returned to user phone
    @ApiModelProperty(value = "Ensenta error message")
    @JsonProperty("error_message")
    private String errMsg;

    /**
     * A primitive, so NON_NULL never omits it; a reply built without calling setIsFront reports
     * false.
     */
    @ApiModelProperty(value = "Is isFront of the check image or not")
    @JsonProperty("is_front")
    private boolean isFront;

    @ApiModelProperty(value = "ID for object RemoteDeposit that stores the state of a deposit process")
    @JsonProperty("remote_deposit_id")
    private Long remoteDepositId;

    @ApiModelProperty(value = "Ensenta response code")
    @JsonProperty("response_code")
    private String responseCode;

    public MobileRemoteDepositCaptureUploadReturn() {

    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Named getIsFront and setIsFront, so Jackson ties both accessors to the isFront field and
     * serializes a single is_front key.
     */
    public boolean getIsFront() {
        return isFront;
    }

    public Long getRemoteDepositId() {
        return remoteDepositId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIsFront(boolean isFront) {
        this.isFront = isFront;
    }

    public void setRemoteDepositId(Long remoteDepositId) {
        this.remoteDepositId = remoteDepositId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

   

}
