/*
 * Extends the common Response with passcode details read from the JSON key "mfa" into an OTPData.
 */
package com.zaldatix.mobile.ZaldatixBank.object.loki;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.message.Response;

public class OTPResponse extends Response {
	@JsonProperty("mfa") private OTPData otpData;

	//Getter
	public OTPData getOtpData() { return otpData; }

	//Setter
	public void setOtpData(OTPData data) { otpData = data; }
}
