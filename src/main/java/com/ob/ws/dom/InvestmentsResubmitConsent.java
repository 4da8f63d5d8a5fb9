/*
 * Holds two optional Boolean consents, trade_agreement and e_consent, for a resubmission, and
 * drops either one from the JSON output when it is null.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsResubmitConsent {

	@JsonProperty("trade_agreement")
	private Boolean tradeAgreement;
	
	@JsonProperty("e_consent")
	private Boolean eConsent;

	public Boolean getTradeAgreement() {
		return tradeAgreement;
	}

	/**
	 * Named geteConsent so that Jackson derives the property name eConsent, which matches the
	 * annotated field.
	 */
	public Boolean geteConsent() {
		return eConsent;
	}

	public void setTradeAgreement(Boolean tradeAgreement) {
		this.tradeAgreement = tradeAgreement;
	}

	public void seteConsent(Boolean eConsent) {
		this.eConsent = eConsent;
	}
	
}
