/*
 * Links one expense to one receipt by their numeric ids, read from expense_id and receipt_id.
 * Either id may be null, and a null id is left out of the JSON output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExpenseReceipt {
	@JsonProperty("expense_id")
	private Long expenseId;
	@JsonProperty("receipt_id")
	private Long receiptId;

	public Long getExpenseId() {
		return expenseId;
	}

	public Long getReceiptId() {
		return receiptId;
	}

	public void setExpenseId(Long expenseId) {
		this.expenseId = expenseId;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}
}
