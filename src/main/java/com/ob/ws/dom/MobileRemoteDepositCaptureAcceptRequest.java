/*
 * Carries a remote deposit accept request made of the client ip, the phone OS version and the
 * remote_deposit_id of the deposit.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra properties sent by a client are ignored instead of failing the binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureAcceptRequest {
	@JsonProperty(value = "ip")
	private String ip;
	
	@JsonProperty(value = "phone_os_version")
	private String phoneOsVersion;
	
	/**
	 * A Long wrapper, so an absent id stays null rather than defaulting to 0.
	 */
	@JsonProperty(value = "remote_deposit_id")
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
