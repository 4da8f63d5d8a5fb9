/*
 * Carries the reply to the initiate step back to the phone: the response code and error text, the
 * echoed ip and product_id, the remote_deposit_id for the new deposit, and terms markup. The same
 * remote_deposit_id key appears in the upload and evaluate classes, so the phone sends this value
 * back on those later steps.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureInitiateReturn {

    //Fields returned to user phone
    @ApiModelProperty(value = "Ensenta error message")
    @JsonProperty("error_message")
    private String errMsg;
    @JsonProperty("ip")
    private String ip;
    @JsonProperty("product_id")
    private Long productId;

    /**
     * Null when initiation did not create a deposit, in which case NON_NULL drops the key from the
     * reply.
     */
    @ApiModelProperty(value = "ID for object RemoteDeposit that stores the state of a deposit process. RemoteDeposit is created at initiation step")
    @JsonProperty("remote_deposit_id")
    private Long remoteDepositId;
    @ApiModelProperty(value = "Ensenta response code")
    @JsonProperty("response_code")
    private String responseCode;
    /**
     * The JSON key is termxhtml, not the field name; the field is protected, so subclasses can set
     * it directly without the setter.
     */
    @JsonProperty("termxhtml")
    protected String termsXhtml;

    public MobileRemoteDepositCaptureInitiateReturn() {

    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getIp() {
        return ip;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getRemoteDepositId() {
        return remoteDepositId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getTermsXhtml() {
        return termsXhtml;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setRemoteDepositId(Long remoteDepositId) {
        this.remoteDepositId = remoteDepositId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setTermsXhtml(String termsXhtml) {
        this.termsXhtml = termsXhtml;
    }

}
