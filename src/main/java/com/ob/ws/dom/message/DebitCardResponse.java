/*
 * Wraps one DebitCard under debit_card through the inherited getObject and setObject. Without
 * NON_NULL, a null card is written as null under default settings.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DebitCard;

public class DebitCardResponse extends ObjectResponse<DebitCard> {
	
	private static final String JSON_PROPERTY_DEBIT_CARD = "debit_card";

	@JsonProperty(JSON_PROPERTY_DEBIT_CARD)
	public DebitCard getDebitCard() {
		return super.getObject();
	}
	
	@JsonProperty(JSON_PROPERTY_DEBIT_CARD)
	public void setDebitCard(DebitCard debitCard) {
		super.setObject(debitCard);
	}

}
