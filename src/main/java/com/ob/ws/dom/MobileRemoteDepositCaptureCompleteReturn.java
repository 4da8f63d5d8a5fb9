/*
 * Returns the result of completing a remote deposit: the external response code and error message,
 * along with the ip and the remote_deposit_id. Unknown properties are ignored when reading and
 * null fields are dropped when writing.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureCompleteReturn {

	/**
	 * Maps error_message onto the field errMsg, and the Swagger text describes it as the message
	 * returned by the external deposit provider.
	 */
	@JsonProperty(value = "error_message")
	@ApiModelProperty(value = "Ensenta error message")
	private String errMsg;
	
	@JsonProperty(value = "ip")
	private String ip;
	
	@JsonProperty(value = "remote_deposit_id")
	@ApiModelProperty(value = "ID for object RemoteDeposit"
			+ " that stores the state of a deposit process. "
			+ "RemoteDeposit is created at initiation step")
	private Long remoteDepositId;
	
	/**
	 * Kept as a String, so response codes are compared as text.
	 */
	@JsonProperty(value = "response_code")
	@ApiModelProperty(value = "Ensenta response code")
	private String responseCode;
	
	public String getErrMsg() {
		return errMsg;
	}
	
	public String getIp() {
		return ip;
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

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setRemoteDepositId(Long remoteDepositId) {
		this.remoteDepositId = remoteDepositId;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
}
