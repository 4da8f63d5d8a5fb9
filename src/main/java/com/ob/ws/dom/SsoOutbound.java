/*
 * Holds the parts of a single sign-on hand-off as a JSON response object: the partner target URL,
 * an opaque token, and the URL parameter name the token travels under. Null fields are left out of
 * the output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SsoOutbound {

	@JsonProperty("target_url")
	@ApiModelProperty(value = "SSO Partner's target url")
	private String targetUrl;

	@JsonProperty("token")
	@ApiModelProperty(value = "This consists of partner information which is returned as an encrypted token.")
	private String token;

	/**
	 * The Java field keeps the snake_case name, so its accessors are getToken_param_name and
	 * setToken_param_name.
	 */
	@JsonProperty("token_param_name")
	@ApiModelProperty(value = "The token's url parameter name. The value comes from the agent configuration file.")
	private String token_param_name;

	public String getTargetUrl() {
		return this.targetUrl;
	}

	public String getToken() {
		return this.token;
	}

	public String getToken_param_name() {
		return this.token_param_name;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setToken_param_name(String token_param_name) {
		this.token_param_name = token_param_name;
	}

}
