/*
 * Models one line of an account statement for Jackson JSON mapping: a date, a type, a description,
 * and separate deposit and withdrawal amounts. Unknown keys are ignored on input and null fields
 * are omitted on output. A line that is only a deposit can therefore carry a null withdrawal that
 * does not appear in the written JSON.
 */
package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StatementDetailLine
{
	@JsonProperty("transaction_date")
	private String  transactionDate; // String
	
	/**
	 * Deposits and withdrawals are held in two fields rather than one signed amount, and nothing
	 * here requires exactly one of them to be set.
	 */
	@JsonProperty("transaction_deposit_amount")
	private BigDecimal  transactionDepositAmount; // Decimal
	
	@JsonProperty("transaction_description")
	private String  transactionDescription; // String
	
	/**
	 * Free string; this class checks it against no fixed set of values.
	 */
	@JsonProperty("transaction_type")
	private String  transactionType; // String
	
	@JsonProperty("transaction_withdrawal_amount")
	private BigDecimal  transactionWithdrawalAmount; // Decimal

	public String getTransactionDate() {
		return transactionDate;
	}

	public BigDecimal getTransactionDepositAmount() {
		return transactionDepositAmount;
	}

	public String getTransactionDescription() {
		return transactionDescription;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public BigDecimal getTransactionWithdrawalAmount() {
		return transactionWithdrawalAmount;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public void setTransactionDepositAmount(BigDecimal transactionDepositAmount) {
		this.transactionDepositAmount = transactionDepositAmount;
	}

	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setTransactionWithdrawalAmount(BigDecimal transactionWithdrawalAmount) {
		this.transactionWithdrawalAmount = transactionWithdrawalAmount;
	}
	
	

}
