package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Carries the auth token string under the "token" key, together with a local receipt time in
 * milliseconds for checking expiry.
 */
public class MobileAuthTokenResponse extends ObjectResponse<String> {

	/**
	 * The period is 1000 * 60 * 15 = 900000 ms, which is fifteen minutes.
	 */
	private static final long TOKEN_REFRESH_PERIOD = 1000 * 60 * 15;
	
	// long						time stamp representing the time at which the auth token was received
	private long 				tokenRecievedTimeStamp;
	
	
	public MobileAuthTokenResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty("token")
	public String getToken() {
		return super.getObject();
	}

	/**
	 * @return the tokenRecievedTimeStamp
	 */
	public long getTokenRecievedTimeStamp() {
		return tokenRecievedTimeStamp;
	}
	
	/**
	 * Compares the current time with the receipt time. For example, a token received 900000 ms ago
	 * counts as expired. While the timestamp is still 0, the token always counts as expired.
	 */
	public boolean isTokenExpired () {
		// has the token expired?
		return (new Date().getTime() - tokenRecievedTimeStamp) >= TOKEN_REFRESH_PERIOD;		
	}

	@JsonProperty("token")
	public void setToken(String t) {
		super.setObject(t);
	}

	/**
	 * @param tokenRecievedTimeStamp the tokenRecievedTimeStamp to set
	 */
	public void setTokenRecievedTimeStamp(long tokenRecievedTimeStamp) {
		// Callers should set this when the token arrives. Otherwise isTokenExpired measures from
		// epoch 0.
		this.tokenRecievedTimeStamp = tokenRecievedTimeStamp;
	}	


	
}
