/*
 * Receives one check image from the phone as a Base64 string, with a flag for which side it shows
 * and the remote_deposit_id from the initiate step that ties the image to its deposit.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Unlike its sibling classes this one carries no ignoreUnknown, so whether extra incoming keys
 * fail the read depends on how the mapper is configured.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureUploadRequest {

    //Fields received from user phone
    @ApiModelProperty(value = "Base64 encoded String for check image file ")
    @JsonProperty("file")
    private String file;

    /**
     * A primitive boolean, so an absent is_front reads as false (the back) and the value is never
     * dropped by NON_NULL on output.
     */
    @ApiModelProperty(value = "Is isFront of the check image or not")
    @JsonProperty("is_front")
    private boolean isFront;

    @ApiModelProperty(value = "ID for object RemoteDeposit that stores the state of a deposit process")
    @JsonProperty("remote_deposit_id")
    private Long remoteDepositId;

    public MobileRemoteDepositCaptureUploadRequest() {

    }

    public String getFile() {
        return file;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setIsFront(boolean isFront) {
        this.isFront = isFront;
    }

    public Long getRemoteDepositId() {
        return remoteDepositId;
    }

    public void setRemoteDepositId(Long remoteDepositId) {
        this.remoteDepositId = remoteDepositId;
    }


}
