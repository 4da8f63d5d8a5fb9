/*
 * Returns transaction results as two lists, a summary list under the key summary and a detail list
 * under summary_details.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A null list is left out of the JSON, while an empty list is still written out as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsTransactionsReturn {

	@JsonProperty("summary")
	private List<TransactionSummary> transactionSummary;
	
	@JsonProperty("summary_details")
	private List<TransactionSummaryDetails> transactionSummaryDetails;

	public List<TransactionSummary> getTransactionSummary() {
		return transactionSummary;
	}

	public List<TransactionSummaryDetails> getTransactionSummaryDetails() {
		return transactionSummaryDetails;
	}

	public void setTransactionSummary(List<TransactionSummary> transactionSummary) {
		this.transactionSummary = transactionSummary;
	}

	public void setTransactionSummaryDetails(List<TransactionSummaryDetails> transactionSummaryDetails) {
		this.transactionSummaryDetails = transactionSummaryDetails;
	}
	
}
