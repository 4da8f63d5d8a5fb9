/*
 * Wraps one Expense under the key expense through the inherited getObject and setObject.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Expense;

/**
 * A null expense is left out of the output instead of being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExpenseResponse extends ObjectResponse<Expense>{
	
	private static final String JSON_PROPERTY_EXPENSE = "expense";
	
	@JsonProperty(JSON_PROPERTY_EXPENSE)
	public Expense getExpense() {
		return super.getObject();
	}
	
	
	@JsonProperty(JSON_PROPERTY_EXPENSE)
	public void setExpense(Expense expense) {
		super.setObject(expense);
	}
}
