/*
 * Carries an InvestmentsTransactionsReturn in the inherited object slot and maps it to the JSON
 * key "transactions" through a getter and setter that only delegate.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsTransactionsReturn;

public class InvestmentsTransactionsResponse extends ObjectResponse<InvestmentsTransactionsReturn> {

	private static final String JSON_PROPERTY_TRANSACTIONS = "transactions";
	
	public InvestmentsTransactionsResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_TRANSACTIONS)
	public InvestmentsTransactionsReturn getInvestmentsTransactionsReturn() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_TRANSACTIONS)
	public void setInvestmentsTransactionsReturn(InvestmentsTransactionsReturn itr) {
		// Replaces whatever the parent held, so repeated calls keep only the last value.
		super.setObject(itr);
	}	

}
