package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Partner;

/**
 * Response object wrapping a Partner.
 */
public class PartnerResponse extends ObjectResponse<Partner> {
	/** JSON property name for a partner. */
	private static final String JSON_PROPERTY_PARTNER                  = "partner";

	/** Constructs a(n) PartnerResponse */
	public PartnerResponse() {
		super();
	}
	
	/**
	 * Exposes the wrapped Partner as "partner"; with no NON_NULL here, any null handling comes
	 * from the superclass.
	 */
	@JsonProperty(JSON_PROPERTY_PARTNER)
	public Partner getPartner() {
		return super.getObject();
	}

	/**
	 * Shares the "partner" key with the getter so deserialization fills the same field.
	 */
	@JsonProperty(JSON_PROPERTY_PARTNER)
	public void setPartner(Partner partner) {
		super.setObject(partner);
	}

}
