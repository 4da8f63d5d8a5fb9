/*
 * Carries a list of transactions by exposing the ListResponse base's list under the JSON key
 * transactions.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Transaction;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionsResponse extends ListResponse<Transaction> {

	private static final String JSON_PROPERTY_TRANSACTIONS = "transactions";

	public TransactionsResponse() {
	}

	/**
	 * The Swagger annotation marks the list as required and allows it to be empty; under NON_NULL
	 * the key is omitted only when the list itself is null.
	 */
	@JsonProperty(JSON_PROPERTY_TRANSACTIONS)
	@ApiModelProperty(value = "List of transactions, possibly empty, include notiona, and non-notional transactions", required = true)
	public List<Transaction> getTransactions() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_TRANSACTIONS)
	public void setTransactions(List<Transaction> transactions) {
		super.setList(transactions);
	}
}
