package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Message class for the mobile authenticate requests (authenticate, refresh and revoke). The
 * "code" is the authorization code on sign-in and the access token on revoke.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileAuthRequest {
	/** JSON members */
	private static final String JSON_PROPERTY_CODE = "code";

	/**
	 * With NON_NULL on the class, an unset code is left out of the JSON entirely rather than sent
	 * as "code": null.
	 */
	@JsonProperty(JSON_PROPERTY_CODE)
	private String code;

	/** Constructs a(n) MobileAuthRequest */
	public MobileAuthRequest() {
	}

	/**
	 * @param code
	 *          the {@code code} to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the {@code code}
	 */
	public String getCode() {
		return code;
	}
}
