/*
 * Carries one scheduled or recurring payment as a JSON data object: an amount, a frequency, start
 * and end dates, and running totals of what has been sent. All of these are plain fields with
 * getters and setters and no logic between them. Because of NON_NULL, any field left null is
 * dropped from serialized output, so a client sees only the values that were set. Dates stay as
 * strings, so no format is checked here even where the Swagger notes ask for ISO8601.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Scheduled extends UniqueId {

	/**
	 * Required only in the Swagger model; nothing here enforces it, so a missing amount
	 * deserializes to null and is then omitted on output.
	 */
	@JsonProperty("amount")
	@ApiModelProperty(required = true, value = "Transaction Amount")
	private BigDecimal amount;

	/**
	 * amountSent and amountTotal are stored separately; nothing here derives either one from the
	 * other or from amount times a payment count.
	 */
	@JsonProperty("amount_sent")
	@ApiModelProperty(required = false, value = "Total amount sent in recurring payments")
	private BigDecimal amountSent;

	@JsonProperty("amount_total")
	@ApiModelProperty(required = false, value = "Total amount to send in recurring payments")
	private BigDecimal amountTotal;

	@JsonProperty("confirmation")
	@ApiModelProperty(required = false, value = "Confirmation number, OUT")
	private String confirmation;

	/**
	 * The two service window fields carry no Swagger annotation and no required flag, unlike the
	 * fields around them.
	 */
	@JsonProperty("date_of_service_end")
	private String dateOfServiceEnd;

	@JsonProperty("date_of_service_from")
	private String dateOfServiceFrom;

	@JsonProperty("frequency")
	@ApiModelProperty(required = true, value = "Transaction Frequency, IN/OUT")
	private String frequency;

	@JsonProperty("status")
	private String status;

    /**
     * The Java name differs from the JSON key: transactionCount reads and writes payments_total,
     * and transactionSent below uses payments_sent.
     */
    @JsonProperty("payments_total")
    @ApiModelProperty(required = false, value = "Number of recurring payments")
	private Integer transactionCount;

	/**
	 * Exchanged under the short key date, with end_date below; both are free strings, so a value
	 * not in ISO form passes through unchanged.
	 */
	@JsonProperty("date")
	@ApiModelProperty(required = true, value = "Transaction date, ISO8601 Date, IN/OUT")
	private String transactionDate;

	@JsonProperty("end_date")
	@ApiModelProperty(required = false, value = "Transaction end date, ISO8601 Date, IN/OUT")
	private String transactionEndDate;

	@JsonProperty("payments_sent")
	@ApiModelProperty(required = false, value = " Number of recurring payments sent")
	private Integer transactionSent;


	public BigDecimal getAmount() {
		return this.amount;
	}

	public BigDecimal getAmountSent() {
		return this.amountSent;
	}

	public BigDecimal getAmountTotal() {
		return this.amountTotal;
	}

	public String getConfirmation() {
		return this.confirmation;
	}

	public String getDateOfServiceEnd() {
		return this.dateOfServiceEnd;
	}

	public String getDateOfServiceFrom() {
		return this.dateOfServiceFrom;
	}

	public String getFrequency() {
		return this.frequency;
	}

	public String getStatus() {
		return this.status;
	}

	public Integer getTransactionCount() {
		return this.transactionCount;
	}

	public String getTransactionDate() {
		return this.transactionDate;
	}

	public String getTransactionEndDate() {
		return this.transactionEndDate;
	}

	public Integer getTransactionSent() {
		return this.transactionSent;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setAmountSent(BigDecimal amountSent) {
		this.amountSent = amountSent;
	}

	public void setAmountTotal(BigDecimal amountTotal) {
		this.amountTotal = amountTotal;
	}

	public void setConfirmation(String confirmation) {
		this.confirmation = confirmation;
	}

	public void setDateOfServiceEnd(String dateOfServiceEnd) {
		this.dateOfServiceEnd = dateOfServiceEnd;
	}

	public void setDateOfServiceFrom(String dateOfServiceFrom) {
		this.dateOfServiceFrom = dateOfServiceFrom;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTransactionCount(Integer transactionCount) {
		this.transactionCount = transactionCount;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public void setTransactionEndDate(String transactionEndDate) {
		this.transactionEndDate = transactionEndDate;
	}

	public void setTransactionSent(Integer transactionSent) {
		this.transactionSent = transactionSent;
	}

}
