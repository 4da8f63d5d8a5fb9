/*
 * Wraps a list of Expense values under expenses, read and written through the inherited getList
 * and setList.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Expense;

import java.util.List;

/**
 * NON_NULL omits expenses only when the list is null; an empty list still appears as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExpensesResponse  extends ListResponse <Expense>{

	private static final String JSON_PROPERTY_EXPENSES = "expenses";
	
	
	@JsonProperty(JSON_PROPERTY_EXPENSES)
	public List<Expense> getExpenses() {
		return super.getList();
	}
	
	@JsonProperty(JSON_PROPERTY_EXPENSES)
	public void setExpenses(List<Expense> expense) {
		super.setList(expense);
	}
	
}
