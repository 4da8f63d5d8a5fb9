/*
 * Wraps a list of DebitCard values under debit_cards through the inherited list accessors. There
 * is no NON_NULL rule, so by default a null list appears as null.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.DebitCard;

import java.util.List;

public class DebitCardsResponse extends ListResponse<DebitCard> {
	
	private static final String JSON_PROPERTY_DEBIT_CARDS = "debit_cards";

	@JsonProperty(JSON_PROPERTY_DEBIT_CARDS)
	public List<DebitCard> getDebitCards() {
		return super.getList();
	}
	
	@JsonProperty(JSON_PROPERTY_DEBIT_CARDS)
	public void setDebitCards(List<DebitCard> debitCards) {
		super.setList(debitCards);
	}

}
