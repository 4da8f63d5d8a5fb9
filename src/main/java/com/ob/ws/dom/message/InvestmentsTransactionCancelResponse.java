/*
 * Holds an InvestmentsCancelTransactionReturn in ObjectResponse's object slot and serializes it
 * under "cancel_transaction", a key ordered differently from the class name.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsCancelTransactionReturn;

public class InvestmentsTransactionCancelResponse extends ObjectResponse<InvestmentsCancelTransactionReturn> {

	private static final String JSON_PROPERTY_CANCEL_TRANSACTION = "cancel_transaction";
	
	public InvestmentsTransactionCancelResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_CANCEL_TRANSACTION)
	public InvestmentsCancelTransactionReturn getInvestmentsCancelTransactionReturn() {
		return super.getObject();
	}
	
	/**
	 * Shares the getter's key, so Jackson reads and writes the payload at the same JSON location.
	 */
	@JsonProperty(JSON_PROPERTY_CANCEL_TRANSACTION)
	public void setInvestmentsCancelTransactionReturn(InvestmentsCancelTransactionReturn ictr) {
		super.setObject(ictr);
	}	

}
