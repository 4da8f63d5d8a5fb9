/*
 * Holds a token response as strings under OAuth-style snake_case keys: access, id and refresh
 * tokens, the token type, the expiry and a uuid.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileAuthCredentials {
	/**
	 * The Java field names are shortened, so getAccess returns the access_token value and getId
	 * returns the id_token value.
	 */
	@JsonProperty("access_token")
	private String access;
	
	/**
	 * expires_in is kept as a String, so any numeric lifetime arrives as text and the caller must
	 * parse it.
	 */
	@JsonProperty("expires_in")
	private String expires;
	
	@JsonProperty("id_token")
	private String id;
	
	@JsonProperty("refresh_token")
	private String refresh;
	
	@JsonProperty("token_type")
	private String type;
	
	@JsonProperty("uuid")
	private String uuid;

	public String getAccess() {
		return access;
	}

	public String getExpires() {
		return expires;
	}

	public String getId() {
		return id;
	}

	public String getRefresh() {
		return refresh;
	}

	public String getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRefresh(String refresh) {
		this.refresh = refresh;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
