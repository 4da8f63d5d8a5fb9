/*
 * Exposes the InvestmentsAccountSummary held in ObjectResponse's object slot as the
 * "account_summary" JSON field. The getter and setter only delegate, so whatever the parent stores
 * is exactly what gets serialized.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsAccountSummary;

public class InvestmentsAccountSummaryResponse extends ObjectResponse<InvestmentsAccountSummary> {

	private static final String JSON_PROPERTY_ACCOUNT_SUMMARY = "account_summary";

	public InvestmentsAccountSummaryResponse() {
		super();
	}
	
	// ***** getters & setters *****

	@JsonProperty(JSON_PROPERTY_ACCOUNT_SUMMARY)
	public InvestmentsAccountSummary getInvestmentsAccountSummary() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_ACCOUNT_SUMMARY)
	public void setInvestmentsAccountSummary(InvestmentsAccountSummary a) {
		super.setObject(a);
	}	

}
