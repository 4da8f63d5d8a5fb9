/*
 * Holds one expense record exchanged as JSON: the amount, claim and bulk-payment details, the
 * parties involved and its receipts. Most fields bind through @JsonProperty, but details, source
 * and tag have no annotation and bind through their getter and setter names instead. Unknown JSON
 * keys are skipped on input and null fields are left out on output, so only populated values are
 * sent. The only logic is isImportedExpense, which derives a flag from source.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Expense {
	/**
	 * Starts at BigDecimal.ZERO rather than null, so NON_NULL still writes 0 when no amount was
	 * set; calling setAmount(null) drops it from the output.
	 */
	@JsonProperty("amount")
	private BigDecimal amount = BigDecimal.ZERO;
	@JsonProperty("bulk_payment_correlation_id")
	private String bulkPaymentCorrelationId;
	@JsonProperty("bulk_payment_status_code")
	private String bulkPaymentStatusCode;
	@JsonProperty("bulk_payment_status_message")
	private String bulkPaymentStatusMessage;
	@JsonProperty("claim_id")
	private String claimId;
	@JsonProperty("claim_number")
	private String claimNumber;

	@JsonProperty("date")
	private String date;
	@JsonProperty("dependent")
	private Dependent dependent;
	@JsonProperty("description")
	private String description;
	/**
	 * Has no annotation, so Jackson binds it as details through getDetails and setDetails.
	 */
	private String details;
	@JsonProperty("end_date")
	private String endDate;

	/**
	 * This field and the other two fields marked required = true are required only in the Swagger
	 * model; this class does no check of its own.
	 */
	@JsonProperty("expense_type")
	@ApiModelProperty(value = "Expense", required = true)
	private String expenseType;
	@JsonProperty("id")
	private Long id;

	@JsonProperty("participant_id")
	private Long participantId;

	@JsonProperty("payee")
	private Payee payee;

	@JsonProperty("payee_tax_id")
	private String payeeTaxId;

	/**
	 * The Java name differs from the JSON key: payment_status maps to this field.
	 */
	@JsonProperty("payment_status")
	@ApiModelProperty(value = "PaymentStatus", required = true)
	private String paymentStatusType;
	@JsonProperty("payment_type")
	@ApiModelProperty(value = "Payment", required = true)
	private String paymentType;
	@JsonProperty("provider")
	private Provider provider;
	/**
	 * Starts as an empty ArrayList, so callers can add receipts without a null check and an empty
	 * list is written as []. getReceipts returns this same list, and setReceipts stores the given
	 * list reference.
	 */
	@JsonProperty("receipts")
	private List<Receipt> receipts = new ArrayList<Receipt>();
	@JsonProperty("recipient")
	private Recipient recipient;

	/**
	 * Like details, source and tag bind by accessor name; source also decides the result of
	 * isImportedExpense.
	 */
	private String source;
	private String tag;

	@JsonProperty("tracked_expense_number")
	private String trackedExpenseNumber;

	public BigDecimal getAmount() {
		return amount;
	}

	public String getBulkPaymentCorrelationId() {
		return bulkPaymentCorrelationId;
	}

	public String getBulkPaymentStatusCode() {
		return bulkPaymentStatusCode;
	}

	public String getBulkPaymentStatusMessage() {
		return bulkPaymentStatusMessage;
	}

	public String getClaimId() {
		return claimId;
	}

	public String getClaimNumber() {
		return claimNumber;
	}

	public String getDate() {
		return date;
	}

	public Dependent getDependent() {
		return dependent;
	}

	public String getDescription() {
		return description;
	}

	public String getDetails() {
		return details;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getExpenseType() {
		return expenseType;
	}

	public Long getId() {
		return id;
	}

	public Long getParticipantId() {
		return participantId;
	}

	public Payee getPayee() {
		return payee;
	}

	public String getPayeeTaxId() {
		return payeeTaxId;
	}

	public String getPaymentStatusType() {
		return paymentStatusType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public Provider getProvider() {
		return provider;
	}

	public List<Receipt> getReceipts() {
		return receipts;
	}

	public Recipient getRecipient() {
		return recipient;
	}

	public String getSource() {
		return source;
	}

	public String getTag() {
		return tag;
	}

	public String getTrackedExpenseNumber() {
		return trackedExpenseNumber;
	}

	/**
	 * Returns true only when source equals IMPORT ignoring case. For example, import or Import
	 * give true, while Imported, any other value or a null source give false, because
	 * equalsIgnoreCase returns false for null. Jackson's default is-getter detection also writes
	 * this result as importedExpense.
	 */
	public boolean isImportedExpense() {
		if ("IMPORT".equalsIgnoreCase(source))
			return true;
		return false;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setBulkPaymentCorrelationId(String bulkPaymentCorrelationId) {
		this.bulkPaymentCorrelationId = bulkPaymentCorrelationId;
	}

	public void setBulkPaymentStatusCode(String bulkPaymentStatusCode) {
		this.bulkPaymentStatusCode = bulkPaymentStatusCode;
	}

	public void setBulkPaymentStatusMessage(String bulkPaymentStatusMessage) {
		this.bulkPaymentStatusMessage = bulkPaymentStatusMessage;
	}

	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}

	public void setClaimNumber(String claimNumber) {
		this.claimNumber = claimNumber;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDependent(Dependent dependent) {
		this.dependent = dependent;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setParticipantId(Long participantId) {
		this.participantId = participantId;
	}

	public void setPayee(Payee payee) {
		this.payee = payee;
	}

	public void setPayeeTaxId(String payeeTaxId) {
		this.payeeTaxId = payeeTaxId;
	}

	public void setPaymentStatusType(String paymentStatusType) {
		this.paymentStatusType = paymentStatusType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public void setReceipts(List<Receipt> receipts) {
		this.receipts = receipts;
	}

	public void setRecipient(Recipient recipient) {
		this.recipient = recipient;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTrackedExpenseNumber(String trackedExpenseNumber) {
		this.trackedExpenseNumber = trackedExpenseNumber;
	}
}
