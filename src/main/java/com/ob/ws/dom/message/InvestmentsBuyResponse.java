/*
 * Carries an InvestmentsBuyReturn in ObjectResponse's object slot and exposes it to Jackson under
 * the short JSON key "buy" through a delegating getter and setter.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.InvestmentsBuyReturn;

public class InvestmentsBuyResponse extends ObjectResponse<InvestmentsBuyReturn> {

	private static final String JSON_PROPERTY_BUY = "buy";
	
	public InvestmentsBuyResponse () {
		super();
	}

	// ***** getters & setters *****
	
	@JsonProperty(JSON_PROPERTY_BUY)
	public InvestmentsBuyReturn getInvestmentsBuyReturn() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_BUY)
	public void setInvestmentsBuyReturn(InvestmentsBuyReturn ibr) {
		super.setObject(ibr);
	}	

}
