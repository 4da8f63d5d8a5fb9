/*
 * Models one account transaction or claim as a JSON data object with many optional fields, mostly
 * strings for dates and codes and BigDecimal for money. Beyond getters and setters it has one
 * behaviour: parseTransactionDateInPossibleDateFormats reads the date field as yyyy-MM-dd and
 * fills transactionDateList with that same day rendered in each pattern of transactionDateFormats.
 * The list is state kept on the instance, so date must be set before that method runs, and the
 * list is read afterwards through getTransactionDateList. Unknown JSON keys are skipped on input
 * and null fields are dropped on output.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * ignoreUnknown lets a payload carry keys that have no matching field here without deserialization
 * failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Transaction extends UniqueId {

	@JsonProperty("amount")
	private BigDecimal amount;

	@JsonProperty("bank_account_id")
	private Long bankAccountId;

	/**
	 * checkNumber and documentNumber have separate setters and nothing in this class links them,
	 * so any copying between them happens in the caller.
	 */
	@JsonProperty("check_number")
	@ApiModelProperty(required = false, value = "Check Number. ForPending and Processed, this is copied from Document Number")
	private String checkNumber;

	/**
	 * The JSON key claim_id maps to the Java name claimNumber, so code and payload use different
	 * words for the same value.
	 */
	@JsonProperty("claim_id")
	private String claimNumber;

	@JsonProperty("claim_post_date")
	private String claimPostDate;

	@JsonProperty("claim_status_date")
	private String claimStatusDate;

	/**
	 * The general-purpose date, and the one parseTransactionDateInPossibleDateFormats reads; that
	 * method needs it in yyyy-MM-dd form, whatever the transaction type.
	 */
	@JsonProperty("date")
	@ApiModelProperty(required = true, value = "Transaction date. varies depending on type of transaction")
	private String date;

	@JsonProperty("denied_amount")
	private BigDecimal deniedAmount;

	@JsonProperty("denied_reason")
	private String deniedReason;

	@JsonProperty("description")
	private String description;

	@JsonProperty("document_number")
	@ApiModelProperty(required = false, value = "Document Number, Check Number Only, Pending and Processed")
	private String documentNumber;

	@JsonProperty("effective_date")
	private String effectiveDate;

	@JsonProperty("eob")
	@ApiModelProperty(required = false, value = "Explanation of Benefits location. Used to retrieve document")
	private String eob;

	@JsonProperty("expense_category")
	private String expenseCategory;

	@JsonProperty("expense_id")
	private Long expenseId;

	@JsonProperty("expense_type")
	private String expenseType;

	@JsonProperty("incurred_for_date_of_birth")
	private String incurredForDateOfBirth;

	@JsonProperty("memo")
	private String memo;

	@JsonProperty("participant_id")
	private Long participantId;

	@JsonProperty("plan_year")
	private String planYear;

	/**
	 * Marked required only in the Swagger model; as a plain string with no check here, a null
	 * privacy simply disappears from output.
	 */
	@JsonProperty("privacy")
	@ApiModelProperty(required = true, value = "Privacy flag. Determines availability of other data members")
	private String privacy;

	@JsonProperty("product_id")
	private Long productId;

	@JsonProperty("pending_amount")
	private BigDecimal pendingAmount;

	@JsonProperty("approved_claim_amount")
	private BigDecimal approvedClaimAmount;

	@JsonProperty("provider")
	@ApiModelProperty(required = false, value = "Name of person or organization that provide the service.  (Claim)")
	private String provider;

	@JsonProperty("recipient")
	@ApiModelProperty(required = false, value = "Name of person that recieved the service.  (Claim)")
	private String recipient;

	/**
	 * Stored as relationshipCode but exchanged under the key relationship.
	 */
	@JsonProperty("relationship")
	private String relationshipCode;

	@JsonProperty("repayment_status")
	private String repaymentStatus;

	@JsonProperty("service_effective_date")
	private String serviceEffectiveDate;

	/**
	 * Exchanged as service_expiration_date while the Java accessors use
	 * claimDateofServiceExpirationDate.
	 */
	@JsonProperty("service_expiration_date")
	@ApiModelProperty(required = false, value = "Date service completed")
	private String claimDateofServiceExpirationDate;

	/**
	 * A free string; nothing here checks it against TransactionStatusType, and type below is
	 * likewise unchecked against TransactionType.
	 */
	@JsonProperty("status")
	@ApiModelProperty(required = true, value = "Status of transaction. see TransactionStatusType")
	private String status;

	@JsonProperty("submitted_amount")
	private BigDecimal submittedAmount;

	@JsonProperty("type")
	@ApiModelProperty(required = true, value = "Type of transactions. see TransactionType")
	private String type;

	@JsonProperty("repayment_amount")
	private BigDecimal repaymentAmount;

	/**
	 * The Boolean flags are wrapper types, so null means not set and is omitted from output, which
	 * is distinct from false.
	 */
	@JsonProperty("duplicate_claim_flag")
	private Boolean duplicateClaimFlag;

	@JsonProperty("denial_status_date")
	private String denialStatusDate;

	@JsonProperty("account_opened_date")
	private String accountOpenedDate;

	@JsonProperty("repayment_eft_flag")
	private Boolean repaymentEftFlag;

	@JsonProperty("tracked_expense_number")
	private String trackedExpenseNumber;

	@JsonProperty("receipt_upload_flag")
	private Boolean receiptUploadFlag;

	private String formattedAmount;

	@JsonProperty("payment_date")
	private String paymentDate;

	@JsonProperty("payment_plan_year")
	private String paymentPlanYear;

	@JsonProperty("contribution_deposit_date")
	private String contributionDepositDate;

	/**
	 * Nested Audit object, null until set and then left out of the output.
	 */
	@JsonProperty("audit")
	@ApiModelProperty(required = false, value = "Auditing information")
	private Audit audit;

	/**
	 * Starts amount, approvedClaimAmount and repaymentAmount at zero, so under NON_NULL they are
	 * written even when never set. deniedAmount, pendingAmount and submittedAmount start null and
	 * stay out of the output until given a value. Any setter can still put null back.
	 */
	public Transaction() {
		this.amount = BigDecimal.ZERO;
		this.approvedClaimAmount = BigDecimal.ZERO;
		this.repaymentAmount = BigDecimal.ZERO;
	}

	public String getAccountOpenedDate() {
		return accountOpenedDate;
	}

	public BigDecimal getAmount() {
		return this.amount;
	}

	public BigDecimal getApprovedClaimAmount() {
		return this.approvedClaimAmount;
	}

	public Audit getAudit() {
		return this.audit;
	}

	public Long getBankAccountId() {
		return this.bankAccountId;
	}

	public String getCheckNumber() {
		return this.checkNumber;
	}

	public String getClaimDateofServiceExpirationDate() {
		return claimDateofServiceExpirationDate;
	}

	public String getClaimNumber() {
		return this.claimNumber;
	}

	public String getClaimPostDate() {
		return this.claimPostDate;
	}

	public String getClaimStatusDate() {
		return this.claimStatusDate;
	}

	public String getContributionDepositDate() {
		return contributionDepositDate;
	}

	public String getDate() {
		return this.date;
	}

	public String getDenialStatusDate() {
		return denialStatusDate;
	}

	public BigDecimal getDeniedAmount() {
		return this.deniedAmount;
	}

	public String getDeniedReason() {
		return this.deniedReason;
	}

	public String getDescription() {
		return this.description;
	}

	public String getDocumentNumber() {
		return this.documentNumber;
	}

	public Boolean getDuplicateClaimFlag() {
		return duplicateClaimFlag;
	}

	public String getEffectiveDate() {
		return this.effectiveDate;
	}

	public String getEob() {
		return this.eob;
	}

	public String getExpenseCategory() {
		return this.expenseCategory;
	}

	public Long getExpenseId() {
		return this.expenseId;
	}

	public String getExpenseType() {
		return this.expenseType;
	}

	public String getFormattedAmount() {
		return formattedAmount;
	}

	public String getIncurredForDateOfBirth() {
		return this.incurredForDateOfBirth;
	}

	public String getMemo() {
		return this.memo;
	}

	public Long getParticipantId() {
		return this.participantId;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public String getPaymentPlanYear() {
		return paymentPlanYear;
	}

	public BigDecimal getPendingAmount() {
		return this.pendingAmount;
	}

	public String getPlanYear() {
		return this.planYear;
	}

	public String getPrivacy() {
		return this.privacy;
	}

	public Long getProductId() {
		return this.productId;
	}

	public String getProvider() {
		return this.provider;
	}

	public Boolean getReceiptUploadFlag() {
		return receiptUploadFlag;
	}

	public String getRecipient() {
		return this.recipient;
	}

	public String getRelationshipCode() {
		return this.relationshipCode;
	}

	public BigDecimal getRepaymentAmount() {
		return repaymentAmount;
	}

	public Boolean getRepaymentEftFlag() {
		return repaymentEftFlag;
	}

	public String getRepaymentStatus() {
		return this.repaymentStatus;
	}

	public String getServiceEffectiveDate() {
		return this.serviceEffectiveDate;
	}

	public String getStatus() {
		return this.status;
	}

	public BigDecimal getSubmittedAmount() {
		return this.submittedAmount;
	}

	public String getTrackedExpenseNumber() {
		return trackedExpenseNumber;
	}

	public String getType() {
		return this.type;
	}

	public void setAccountOpenedDate(String accountOpenedDate) {
		this.accountOpenedDate = accountOpenedDate;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setApprovedClaimAmount(BigDecimal approvedClaimAmount) {
		this.approvedClaimAmount = approvedClaimAmount;
	}

	public void setAudit(Audit audit) {
		this.audit = audit;
	}

	public void setBankAccountId(Long bankAccountId) {
		this.bankAccountId = bankAccountId;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public void setClaimDateofServiceExpirationDate(String claimDateofServiceExpirationDate) {
		this.claimDateofServiceExpirationDate = claimDateofServiceExpirationDate;
	}

	public void setClaimNumber(String claimNumber) {
		this.claimNumber = claimNumber;
	}

	public void setClaimPostDate(String claimPostDate) {
		this.claimPostDate = claimPostDate;
	}

	public void setClaimStatusDate(String claimStatusDate) {
		this.claimStatusDate = claimStatusDate;
	}

	public void setContributionDepositDate(String contributionDepositDate) {
		this.contributionDepositDate = contributionDepositDate;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDenialStatusDate(String denialStatusDate) {
		this.denialStatusDate = denialStatusDate;
	}

	public void setDeniedAmount(BigDecimal deniedAmount) {
		this.deniedAmount = deniedAmount;
	}

	public void setDeniedReason(String deniedReason) {
		this.deniedReason = deniedReason;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public void setDuplicateClaimFlag(Boolean duplicateClaimFlag) {
		this.duplicateClaimFlag = duplicateClaimFlag;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setEob(String eob) {
		this.eob = eob;
	}

	public void setExpenseCategory(String expenseCategory) {
		this.expenseCategory = expenseCategory;
	}

	public void setExpenseId(Long expenseId) {
		this.expenseId = expenseId;
	}

	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}

	public void setFormattedAmount(String formattedAmount) {
		this.formattedAmount = formattedAmount;
	}

	public void setIncurredForDateOfBirth(String incurredForDateOfBirth) {
		this.incurredForDateOfBirth = incurredForDateOfBirth;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setParticipantId(Long participantId) {
		this.participantId = participantId;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public void setPaymentPlanYear(String paymentPlanYear) {
		this.paymentPlanYear = paymentPlanYear;
	}

	public void setPendingAmount(BigDecimal pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public void setPlanYear(String planYear) {
		this.planYear = planYear;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setReceiptUploadFlag(Boolean receiptUploadFlag) {
		this.receiptUploadFlag = receiptUploadFlag;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setRelationshipCode(String relationshipCode) {
		this.relationshipCode = relationshipCode;
	}

	public void setRepaymentAmount(BigDecimal repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public void setRepaymentEftFlag(Boolean repaymentEftFlag) {
		this.repaymentEftFlag = repaymentEftFlag;
	}

	public void setRepaymentStatus(String repaymentStatus) {
		this.repaymentStatus = repaymentStatus;
	}

	public void setServiceEffectiveDate(String serviceEffectiveDate) {
		this.serviceEffectiveDate = serviceEffectiveDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubmittedAmount(BigDecimal submittedAmount) {
		this.submittedAmount = submittedAmount;
	}

	public void setTrackedExpenseNumber(String trackedExpenseNumber) {
		this.trackedExpenseNumber = trackedExpenseNumber;
	}

	public void setType(String type) {
		this.type = type;
	}

	//Start - Derive each format for each transaction date
	private List<String> transactionDateList = new ArrayList<>();
	/**
	 * Fourteen valid SimpleDateFormat patterns, used in array order. Patterns without a year, such
	 * as MM-dd, give the same text for a given day in every year. MMMM and MMM spell the month
	 * name, full or abbreviated.
	 */
	public static final String[] transactionDateFormats = {"yyyy-MM-dd", "MM/dd/yy", "dd-MM-yyyy", "MM-dd-yyyy", "MM/dd/yyyy", "dd MMMM yyyy", "dd MMM yyyy", "MM-dd", "dd-MM", "MM/dd", "dd MMMM", "dd MMM", "MMMM, dd yyyy", "MMMM dd yyyy"};

	/**
	 * Returns the field itself, so callers see entries added by later parse calls, and any change
	 * they make lands on this object.
	 */
	public List<String> getTransactionDateList() {
		return transactionDateList;
	}

	/**
	 * Appends to transactionDateList one string per pattern in transactionDateFormats, each being
	 * the date field re-rendered in that pattern. Because the same parse runs in every pass, one
	 * call adds either all fourteen renderings in pattern order or none. Nothing clears the list
	 * first, so a second call appends a second set of fourteen.
	 */
	public void parseTransactionDateInPossibleDateFormats() {
		for (String originalTransactionDateFormat : transactionDateFormats) {
			try {
				// The input parse sits inside the loop, so it is redone for each of the fourteen
				// patterns with the same result. DateUtils.parseDate throws ParseException when
				// date does not match yyyy-MM-dd and IllegalArgumentException when it is null.
				Date originalDate = DateUtils.parseDate(this.date, "yyyy-MM-dd");
				// A new SimpleDateFormat is built in each pass with the JVM default locale and
				// time zone, so month names follow those settings.
				SimpleDateFormat transactionDateFormatter = new SimpleDateFormat(originalTransactionDateFormat);
				String formattedTransactionDate = transactionDateFormatter.format(originalDate);
				// For a stored date in yyyy-MM-dd form, pattern MM/dd/yy yields month, day and the
				// last two year digits joined by slashes. dd MMM yyyy yields day, abbreviated
				// month name and full year.
				transactionDateList.add(formattedTransactionDate);
			} catch (Exception e) {
				// Each failure is caught inside its own pass, printed and skipped, so the method
				// never throws. An unparseable or null date therefore prints fourteen stack traces
				// and leaves the list unchanged.
				e.printStackTrace();
			}
		}
	}

	//--- End - Derive each format for each transaction date

}
