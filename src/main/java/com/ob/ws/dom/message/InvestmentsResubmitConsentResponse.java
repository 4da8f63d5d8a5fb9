/*
 * Carries an InvestmentsResubmitConsentReturn in ObjectResponse's single object slot and maps it
 * to the "resubmit_consent" JSON key; the getter and setter only delegate to the parent.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsResubmitConsentReturn;

public class InvestmentsResubmitConsentResponse extends ObjectResponse<InvestmentsResubmitConsentReturn> {

	/**
	 * Used by both annotations so reading and writing agree on one key.
	 */
	private static final String JSON_PROPERTY_RESUBMIT_CONSENT = "resubmit_consent";
	
	public InvestmentsResubmitConsentResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_RESUBMIT_CONSENT)
	public InvestmentsResubmitConsentReturn getInvestmentsResubmitConsentReturn() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_RESUBMIT_CONSENT)
	public void setInvestmentsResubmitConsentReturn(InvestmentsResubmitConsentReturn ircr) {
		super.setObject(ircr);
	}	
}
