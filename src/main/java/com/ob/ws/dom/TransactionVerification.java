/*
 * Carries a proposed transaction to a verification call and carries back what that call reports
 * about it. Per the Swagger descriptions, fields marked IN are filled in by the caller, those
 * marked OUT by the service, and the transaction date is both. Jackson binds each field to its
 * snake_case key, ignores unknown keys, and writes only non-null values. The class adds no logic
 * to its superclass, only these fields and their accessors.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * Transaction verification item.

This model will be used when a transaction is attempted and the results from this service 
will return information relating to the requested posted transaction

 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionVerification extends UniqueId {

	/**
	 * The accessors come before the fields they use, which Java permits. None of them validates
	 * anything, so a required field that the caller leaves unset simply stays null.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getAvailableBalance() {
		return availableBalance;
	}

	public Long getBankAccountId() {
		return bankAccountId;
	}

	public String getContributionYear() {
		return contributionYear;
	}

	public String getDateMoved() {
		return dateMoved;
	}

	public String getDateMovedReason() {
		return dateMovedReason;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getNsf() {
		return nsf;
	}

	public Integer getNumberOfTransactions() {
		return numberOfTransactions;
	}

	public Long getProductId() {
		return productId;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionEndDate() {
		return transactionEndDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setAvailableBalance(BigDecimal availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setBankAccountId(Long bankAccountId) {
		this.bankAccountId = bankAccountId;
	}

	public void setContributionYear(String contributionYear) {
		this.contributionYear = contributionYear;
	}

	public void setDateMoved(String dateMoved) {
		this.dateMoved = dateMoved;
	}

	public void setDateMovedReason(String dateMovedReason) {
		this.dateMovedReason = dateMovedReason;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}


	public void setNsf(String nsf) {
		this.nsf = nsf;
	}

	public void setNumberOfTransactions(Integer numberOfTransactions) {
		this.numberOfTransactions = numberOfTransactions;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public void setTransactionEndDate(String transactionEndDate) {
		this.transactionEndDate = transactionEndDate;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	private static final String JSON_PROPERTY_AMOUNT = "amount";
	/**
	 * ApiModelProperty only feeds the generated API documentation; required = true is not enforced
	 * when Jackson reads the request, and a missing amount becomes null.
	 */
	@JsonProperty(JSON_PROPERTY_AMOUNT)
	@ApiModelProperty(required = true, value = "Transaction amount, IN")
	private BigDecimal amount;

	private static final String JSON_PROPERTY_AVAILABLE_BALANCE = "available_balance";
	@JsonProperty(JSON_PROPERTY_AVAILABLE_BALANCE)
	@ApiModelProperty(required = false, value = "Available balance, IN")
	private BigDecimal availableBalance;
	
	private static final String JSON_PROPERTY_BANK_ACCOUNT_ID = "bank_account_id";
	@JsonProperty(JSON_PROPERTY_BANK_ACCOUNT_ID)
	@ApiModelProperty(required = false, value = "External bank account id, IN")
	private Long bankAccountId; 
	
	private static final String JSON_PROPERTY_CONTRIBUTION_YEAR = "contribution_year";
	@JsonProperty(JSON_PROPERTY_CONTRIBUTION_YEAR)
	@ApiModelProperty(required = false, value = "Contribution Year, IN")
	private String contributionYear;

	/**
	 * This is an OUT value, so a caller does not need to send it; when the service leaves it null,
	 * NON_NULL drops it from the response.
	 */
	private static final String JSON_PROPERTY_DATE_MOVED = "date_moved";
	/**
	 * It is held as a String rather than a Boolean, so its value passes through unchanged and is
	 * not parsed here.
	 */
	@ApiModelProperty(value = "Whether or not the Date was moved, OUT")
	@JsonProperty(JSON_PROPERTY_DATE_MOVED)
	private String dateMoved;


	private static final String JSON_PROPERTY_DATE_MOVED_REASON = "date_moved_reason";
	@ApiModelProperty(value = "Date moved reason, OUT")
	@JsonProperty(JSON_PROPERTY_DATE_MOVED_REASON)
	private String dateMovedReason;
	
	private static final String JSON_PROPERTY_FREQUENCY = "frequency";
	@JsonProperty(JSON_PROPERTY_FREQUENCY)
	@ApiModelProperty(required = false, value = "Frequency, IN")
	private String frequency;

	/**
	 * Like dateMoved, this OUT flag is a plain String, so any value the service sets is serialized
	 * as given.
	 */
	private static final String JSON_PROPERTY_NSF = "nsf";
	@ApiModelProperty(value = "Whether the transaction will cause the account to NSF, OUT")
	@JsonProperty(JSON_PROPERTY_NSF)
	private String nsf;
	
	private static final String JSON_PROPERTY_NUMBER_OF_TRANSACTIONS = "number_of_transactions";
	@JsonProperty(JSON_PROPERTY_NUMBER_OF_TRANSACTIONS)
	@ApiModelProperty(required = false, value = "Number of transactions, IN")
	private Integer numberOfTransactions;
	
	/**
	 * This is the only key named inline instead of through a constant. It is marked required, like
	 * amount, transaction_date and transaction_type.
	 */
	@JsonProperty("product_id")
	@ApiModelProperty(required = true, value = "Product Id, IN")
	private Long productId;
	
	private static final String JSON_PROPERTY_TOTAL_AMOUNT = "total_amount";
	@JsonProperty(JSON_PROPERTY_TOTAL_AMOUNT)
	@ApiModelProperty(required = false, value = "Total amount, IN")
	private BigDecimal totalAmount;
	
	/**
	 * This is the only field marked IN/OUT, so the same key may carry the caller's date in and a
	 * date from the service back. The text is not parsed or checked for format here.
	 */
	private static final String JSON_PROPERTY_TRANSACTION_DATE = "transaction_date";
	@JsonProperty(JSON_PROPERTY_TRANSACTION_DATE)
	@ApiModelProperty(required = true, value = "Transaction date, IN/OUT")
	private String transactionDate;

	/**
	 * It is optional and, like the other dates, kept as raw text, so no ordering against
	 * transaction_date is checked here.
	 */
	private static final String JSON_PROPERTY_TRANSACTION_END_DATE = "transaction_end_date";
	@JsonProperty(JSON_PROPERTY_TRANSACTION_END_DATE)
	@ApiModelProperty(required = false, value = "Transaction end date, IN")
	private String transactionEndDate;
	
	private static final String JSON_PROPERTY_TRANSACTION_TYPE = "transaction_type";
	@JsonProperty(JSON_PROPERTY_TRANSACTION_TYPE)
	@ApiModelProperty(required = true, value = "Transaction Type, IN")
	private String transactionType;

}
