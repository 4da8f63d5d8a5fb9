/*
 * Carries the evaluation step of a remote deposit: the client ip and phone OS version, the amount,
 * the remote_deposit_id, the external response code and error message, and a list of
 * MobileRemoteDepositCaptureDepositRiskFactor entries. Unknown properties are ignored on input and
 * null fields are left out on output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureEvaluateRequest {
	@JsonProperty("ip")
	private String ip;

	/**
	 * The amount is a String, so any numeric conversion and rounding happen wherever it is read,
	 * not during JSON binding.
	 */
	@JsonProperty("amount")
	@ApiModelProperty(value = "The amount to be deposited ")
	private String amount;

	@JsonProperty("error_message")
	@ApiModelProperty(value = "Ensenta error message")
	private String errMsg;
	
	@JsonProperty("phone_os_version")
	private String phoneOsVersion;
	
	/**
	 * A Long wrapper, so an absent id stays null rather than 0.
	 */
	@JsonProperty("remote_deposit_id")
	@ApiModelProperty(value = "ID for object RemoteDeposit"
			+ " that stores the state of a deposit process. "
			+ "RemoteDeposit is created at initiation step")
	private Long remoteDepositId;

	@JsonProperty("response_code")
	@ApiModelProperty(value = "Ensenta response code")
	private String responseCode;
	
	/**
	 * Each element is bound as a MobileRemoteDepositCaptureDepositRiskFactor, whose primitive id
	 * and flags fall back to 0 and false when a factor leaves them out.
	 */
	@ApiModelProperty(value = "Reject levelr risk Factors returned by Ensenta")
	@JsonProperty("deposit_risk_factors")
	private List<MobileRemoteDepositCaptureDepositRiskFactor> depositRiskFactors;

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
