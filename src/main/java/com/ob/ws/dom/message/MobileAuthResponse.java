/*
 * Stores the credentials in ObjectResponse's single object slot and exposes them to Jackson under
 * the JSON key "credentials".
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.MobileAuthCredentials;

/**
 * Response object carrying the mobile authentication credentials.
 */
public class MobileAuthResponse extends ObjectResponse<MobileAuthCredentials> {

	private static final String JSON_PROPERTY_CREDENTIALS = "credentials";
	
	public MobileAuthResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_CREDENTIALS)
	public MobileAuthCredentials getCredential() {
		return super.getObject();
	}
	
	/**
	 * Jackson pairs this setter with getCredential through the shared "credentials" name, even
	 * though the two method names differ.
	 */
	@JsonProperty(JSON_PROPERTY_CREDENTIALS)
	public void setCredentials(MobileAuthCredentials c) {
		super.setObject(c);
	}	

}
