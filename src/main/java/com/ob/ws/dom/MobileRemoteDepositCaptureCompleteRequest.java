/*
 * Carries the completion step of a remote deposit made of the client ip, the phone OS version and
 * the id of the deposit record. It has the same fields and keys as
 * MobileRemoteDepositCaptureAcceptRequest but is a separate type that adds only Swagger
 * documentation for the id.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureCompleteRequest {
	@JsonProperty(value = "ip")
	private String ip;
	
	@JsonProperty(value = "phone_os_version")
	private String phoneOsVersion;
	
	/**
	 * A Long wrapper, so an absent id stays null, not 0.
	 */
	@JsonProperty(value = "remote_deposit_id")
	@ApiModelProperty(value = "ID for object RemoteDeposit"
			+ " that stores the state of a deposit process. "
			+ "RemoteDeposit is created at initiation step")
	private Long remoteDepositId;

	public String getIp() {
		return ip;
	}

	public String getPhoneOsVersion() {
		return phoneOsVersion;
	}

	public Long getRemoteDepositId() {
		return remoteDepositId;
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
}
