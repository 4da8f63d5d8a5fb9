/*
 * Wraps one SsoOutbound as a response message under the snake-case JSON key "sso_outbound", kept
 * in the single value slot of ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.SsoOutbound;

/**
 * Message class for a sso_outbound response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SsoOutboundResponse extends ObjectResponse<SsoOutbound> {
	/** JSON members */
	private static final String JSON_PROPERTY_SSO_OUTBOUND		= "sso_outbound";
	
	/** Constructs a(n) SsoOutboundResponse */
	public SsoOutboundResponse() {
		super();
	}

	/**
	 * Paired with setSsoOutbound on one constant so the value round-trips; ObjectResponse ignores
	 * its own field, so this key is the only JSON name, and a null value omits it.
	 */
	@JsonProperty(JSON_PROPERTY_SSO_OUTBOUND)
	public SsoOutbound getSsoOutbound() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_SSO_OUTBOUND)
	public void setSsoOutbound(SsoOutbound ssoOutbound) {
		super.setObject(ssoOutbound);
	}
}
