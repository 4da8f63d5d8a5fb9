/*
 * Carries one flat record of claim, denial, payment, repayment, participant, contact and
 * administrator values between JSON text and Java code, with no logic of its own beyond storage.
 * Jackson creates an instance through the implicit no-argument constructor and fills each field
 * whose snake_case key appears in the input. It reads the values back through the getters when
 * writing JSON. Every field is a wrapper or reference type, so "not supplied" is always null
 * rather than 0 or false, and null is what the serialization rule on the class keys on. Getters
 * and setters only read and assign their one field, so no field depends on another and no call
 * order is required.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Keys in the input that match no annotated property are skipped instead of failing the whole
 * read. A misspelled key such as "claim_numbr" therefore raises no error and simply leaves
 * claimNumber at null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Letter {

    /**
     * The JSON key comes from the annotation, not the Java name, so renaming the field does not
     * change the wire format. As an Integer, an absent key leaves null, and {"action_id": 7}
     * stores 7.
     */
    @JsonProperty("action_id")
    private Integer actionId;

    /**
     * The administrator address is held as three separate lines plus city, state and zip. Nothing
     * here joins, trims or orders them; each is copied to and from JSON as its own string.
     */
    @JsonProperty("admin_addr1")
    private String adminAddr1;

    @JsonProperty("admin_addr2")
    private String adminAddr2;

    @JsonProperty("admin_addr3")
    private String adminAddr3;

    /**
     * The alias is stored apart from adminName, and neither is derived from the other.
     */
    @JsonProperty("admin_alias")
    private String adminAlias;

    @JsonProperty("admin_city")
    private String adminCity;

    /**
     * Free text is held verbatim: line breaks, markup or leading spaces in the JSON string arrive
     * here unchanged.
     */
    @JsonProperty("admin_custom_text")
    private String adminCustomText;

    @JsonProperty("admin_name")
    private String adminName;

    @JsonProperty("admin_state")
    private String adminState;

    /**
     * Zip codes are strings, so values such as "02134" keep their leading zero, which an Integer
     * would lose.
     */
    @JsonProperty("admin_zip")
    private String adminZip;

    /**
     * Money fields use BigDecimal, so a JSON value like 0.10 is held as an exact decimal rather
     * than a binary double. Summing three such values therefore gives exactly 0.30.
     */
    @JsonProperty("amt_already_paid")
    private java.math.BigDecimal amtAlreadyPaid;

    /**
     * The class treats appeal text as opaque; hraAppealText is a separate field that is never
     * filled from this one.
     */
    @JsonProperty("appeal_text")
    private String appealText;

    /**
     * The applied coinsurance, copay and deductible amounts are three independent values. No total
     * is computed from them here, and they are not tied to the pending amounts stored further
     * down.
     */
    @JsonProperty("applied_coins_amount")
    private java.math.BigDecimal appliedCoinsAmount;

    @JsonProperty("applied_copay_amount")
    private java.math.BigDecimal appliedCopayAmount;

    @JsonProperty("applied_deductible_amount")
    private java.math.BigDecimal appliedDeductibleAmount;

    /**
     * Status-like fields are bare Integers. Their allowed values are not checked in this class, so
     * any integer, or null, is accepted.
     */
    @JsonProperty("card_status")
    private Integer cardStatus;

    /**
     * The claim amount is stored as received; nothing checks it against deniedAmount,
     * totalPaidAmount or the other totals.
     */
    @JsonProperty("claim_amount")
    private java.math.BigDecimal claimAmount;

    /**
     * Claim numbers are strings, so values like "000123" and mixed letters survive round trips
     * untouched.
     */
    @JsonProperty("claim_number")
    private String claimNumber;

    /**
     * The source of a claim is plain text with no enumeration enforced.
     */
    @JsonProperty("claim_source")
    private String claimSource;

    /**
     * Dates throughout the class are strings, so no date format is parsed or checked. A value like
     * "2-30" would be accepted and passed back out as written.
     */
    @JsonProperty("claim_submission_date")
    private String claimSubmissionDate;

    /**
     * Separate from claimSubmissionDate under its own key; setting one never updates the other, so
     * both must be filled if a consumer reads both.
     */
    @JsonProperty("claim_submit_date")
    private String claimSubmitDate;

    /**
     * The contact address mirrors the admin and participant address blocks: three raw lines, city,
     * state and zip, all independent strings.
     */
    @JsonProperty("contact_addr1")
    private String contactAddr1;

    @JsonProperty("contact_addr2")
    private String contactAddr2;

    @JsonProperty("contact_addr3")
    private String contactAddr3;

    @JsonProperty("contact_city")
    private String contactCity;

    /**
     * The display name is stored directly and is not assembled from any other contact field.
     */
    @JsonProperty("contact_display_name")
    private String contactDisplayName;

    /**
     * The email address is not validated; any string, including an empty one, is kept and written
     * back.
     */
    @JsonProperty("contact_email_addr")
    private String contactEmailAddr;

    @JsonProperty("contact_fax_number")
    private String contactFaxNumber;

    /**
     * Unlike the other contact fields, the contact id is numeric, so a JSON number such as 42
     * fills it. Without a value it stays null and is dropped on output.
     */
    @JsonProperty("contact_id")
    private Integer contactId;

    /**
     * Phone, fax and toll-free numbers are strings, which preserves punctuation, spaces and
     * leading zeros exactly as supplied.
     */
    @JsonProperty("contact_phone_number")
    private String contactPhoneNumber;

    @JsonProperty("contact_state")
    private String contactState;

    @JsonProperty("contact_toll_free_number")
    private String contactTollFreeNumber;

    @JsonProperty("contact_zip")
    private String contactZip;

    /**
     * Held apart from serviceStartDate under a different key; the two are never reconciled, and
     * either may be null while the other is set.
     */
    @JsonProperty("date_of_service_start_date")
    private String dateOfServiceStartDate;

    /**
     * The fields prefixed with debit hold the text pieces of a debit-type letter: name, greeting,
     * title, body, closing and signature details. Each is an independent string with no templating
     * applied here.
     */
    @JsonProperty("debit_admin_name")
    private String debitAdminName;

    @JsonProperty("debit_closing_text")
    private String debitClosingText;

    @JsonProperty("debit_contact_to")
    private String debitContactTo;

    /**
     * The Java name ends in capital URL, while the key is lowercase with underscores. The
     * annotation on the field is what fixes the key, so the getter and setter names need no change
     * if the key changes.
     */
    @JsonProperty("debit_contact_web_url")
    private String debitContactWebURL;

    @JsonProperty("debit_delivery_method")
    private String debitDeliveryMethod;

    @JsonProperty("debit_denial_additional_text")
    private String debitDenialAdditionalText;

    /**
     * Header and signature file names are only strings here; this class never opens or checks the
     * files they name.
     */
    @JsonProperty("debit_header_filename")
    private String debitHeaderFilename;

    @JsonProperty("debit_letter_body")
    private String debitLetterBody;

    @JsonProperty("debit_letter_greeting")
    private String debitLetterGreeting;

    @JsonProperty("debit_letter_title")
    private String debitLetterTitle;

    /**
     * Two decimal amounts with the same exact-decimal handling as the other BigDecimal fields. No
     * relation between them is enforced.
     */
    @JsonProperty("debit_rmi_document_req_amt")
    private java.math.BigDecimal debitRMIDocumentReqAmt;

    @JsonProperty("debit_rmi_eligible_amt")
    private java.math.BigDecimal debitRMIEligibleAmt;

    @JsonProperty("debit_request_type")
    private String debitRequestType;

    /**
     * Response instructions are free text kept verbatim.
     */
    @JsonProperty("debit_response_instr")
    private String debitResponseInstr;

    @JsonProperty("debit_signature_filename")
    private String debitSignatureFilename;

    @JsonProperty("debit_signature_name")
    private String debitSignatureName;

    @JsonProperty("debit_title_below_signature")
    private String debitTitleBelowSignature;

    /**
     * A Boolean with three states. true and false are both written out, and null, meaning not
     * supplied, is omitted from the JSON.
     */
    @JsonProperty("debit_txn_new_page")
    private Boolean debitTxnNewPage;

    /**
     * The denial fields carry the action, amount, code, extension, custom text, date, name and
     * reason as separate values. None is derived from another.
     */
    @JsonProperty("denial_action")
    private String denialAction;

    @JsonProperty("denial_action_amount")
    private java.math.BigDecimal denialActionAmount;

    @JsonProperty("denial_code")
    private String denialCode;

    /**
     * The code extension is a distinct string and is not appended to denialCode by this class.
     */
    @JsonProperty("denial_code_ext")
    private String denialCodeExt;

    @JsonProperty("denial_custom_text")
    private String denialCustomText;

    @JsonProperty("denial_date")
    private String denialDate;

    @JsonProperty("denial_name")
    private String denialName;

    @JsonProperty("denial_reason")
    private String denialReason;

    /**
     * The per-item denied amount and totalDeniedAmount are independent. The class does not add
     * item amounts into the total.
     */
    @JsonProperty("denied_amount")
    private java.math.BigDecimal deniedAmount;

    /**
     * A date kept as text like the other date fields, with no parsing or time zone applied.
     */
    @JsonProperty("dl_create_date")
    private String dlCreateDate;

    /**
     * The document type is an unconstrained string.
     */
    @JsonProperty("doc_type")
    private String docType;

    /**
     * The account number is a string, so leading zeros and any masking characters in the input are
     * kept as they are.
     */
    @JsonProperty("eft_account_nbr")
    private String eftAccountNbr;

    /**
     * The email flag is a Boolean and emailStatus is an Integer; the two are separate values that
     * this class never cross-checks.
     */
    @JsonProperty("email_flag")
    private Boolean emailFlag;

    @JsonProperty("email_status")
    private Integer emailStatus;

    @JsonProperty("employer_alias")
    private String employerAlias;

    @JsonProperty("employer_name")
    private String employerName;

    /**
     * A numeric code with no range check; 0, negative numbers and null are all stored as given.
     */
    @JsonProperty("expected_remit_method")
    private Integer expectedRemitMethod;

    /**
     * The expense amount, category and type are independent fields with no link to claimAmount.
     */
    @JsonProperty("expense_amount")
    private java.math.BigDecimal expenseAmount;

    @JsonProperty("expense_category")
    private String expenseCategory;

    @JsonProperty("expense_type")
    private String expenseType;

    /**
     * fullClaimNumber, claimNumber and participantClaimNumber are three separate keys. None is
     * computed from the others, so each must be set on its own.
     */
    @JsonProperty("full_claim_number")
    private String fullClaimNumber;

    /**
     * The generation and run dates are text, and neither is filled with the current time by this
     * class.
     */
    @JsonProperty("generation_date")
    private String generationDate;

    @JsonProperty("hra_appeal_text")
    private String hraAppealText;

    /**
     * Image content or a reference to it is carried as an opaque string and passed through
     * unchanged.
     */
    @JsonProperty("hra_image")
    private String hraImage;

    /**
     * The id is a String while recordId and platformRecordId are Integers, so a JSON string like
     * "abc" fits here but not in those fields.
     */
    @JsonProperty("id")
    private String id;

    /**
     * Numeric identifier, null when the key is missing.
     */
    @JsonProperty("invoice_id")
    private Integer invoiceId;

    @JsonProperty("note")
    private String note;

    /**
     * The participant address block follows the same shape as the admin and contact blocks, with
     * country added.
     */
    @JsonProperty("participant_addr1")
    private String participantAddr1;

    @JsonProperty("participant_addr2")
    private String participantAddr2;

    @JsonProperty("participant_addr3")
    private String participantAddr3;

    @JsonProperty("participant_city")
    private String participantCity;

    @JsonProperty("participant_claim_number")
    private String participantClaimNumber;

    /**
     * The communication id is text, so identifiers that are not numbers fit without conversion.
     */
    @JsonProperty("participant_communication_id")
    private String participantCommunicationId;

    @JsonProperty("participant_country")
    private String participantCountry;

    @JsonProperty("participant_division")
    private String participantDivision;

    /**
     * The participant email address and email URL are separate strings, and neither is validated.
     */
    @JsonProperty("participant_email_addr")
    private String participantEmailAddr;

    @JsonProperty("participant_email_url")
    private String participantEmailUrl;

    @JsonProperty("participant_employee_number")
    private String participantEmployeeNumber;

    @JsonProperty("participant_employer_employee_id")
    private String participantEmployerEmployeeId;

    /**
     * First and last names are stored separately and never combined here.
     */
    @JsonProperty("participant_first_name")
    private String participantFirstName;

    /**
     * A three-state Boolean: null means the key was absent and is left out on output, which
     * differs from an explicit false.
     */
    @JsonProperty("participant_foreign_mail_flag")
    private Boolean participantForeignMailFlag;

    @JsonProperty("participant_identifier_name")
    private String participantIdentifierName;

    @JsonProperty("participant_ind_id")
    private String participantIndId;

    @JsonProperty("participant_last_name")
    private String participantLastName;

    @JsonProperty("participant_state")
    private String participantState;

    /**
     * Like the foreign-mail flag, it stays null unless the input or a setter supplies true or
     * false.
     */
    @JsonProperty("participant_undeliverable_mail_flag")
    private Boolean participantUndeliverableMailFlag;

    @JsonProperty("participant_zip")
    private String participantZip;

    /**
     * The payment date and effective date are independent strings with no ordering check between
     * them.
     */
    @JsonProperty("payment_date")
    private String paymentDate;

    @JsonProperty("payment_effective_date")
    private String paymentEffectiveDate;

    /**
     * The pending coinsurance, copay and deductible amounts match the applied trio in type but are
     * stored separately; nothing moves amounts between them.
     */
    @JsonProperty("pending_coins_amount")
    private java.math.BigDecimal pendingCoinsAmount;

    @JsonProperty("pending_copay_amount")
    private java.math.BigDecimal pendingCopayAmount;

    @JsonProperty("pending_deductible_amount")
    private java.math.BigDecimal pendingDeductibleAmount;

    @JsonProperty("plan_display_name")
    private String planDisplayName;

    /**
     * The plan year is a string, so values like "2023-2024" fit, and planYearDisplayName is a
     * separate field.
     */
    @JsonProperty("plan_year")
    private String planYear;

    @JsonProperty("plan_year_display_name")
    private String planYearDisplayName;

    /**
     * The platform admin, employer and plan ids are strings, while platformRecordId below is an
     * Integer.
     */
    @JsonProperty("platform_admin_id")
    private String platformAdminId;

    @JsonProperty("platform_employer_id")
    private String platformEmployerId;

    @JsonProperty("platform_plan_id")
    private String platformPlanId;

    /**
     * Numeric, so the input must be a JSON number or absent to fill it.
     */
    @JsonProperty("platform_record_id")
    private Integer platformRecordId;

    /**
     * The run id is an opaque string.
     */
    @JsonProperty("process_run_id")
    private String processRunId;

    @JsonProperty("provider")
    private String provider;

    /**
     * The recipient is a single string with no structure imposed by this class.
     */
    @JsonProperty("recipient")
    private String recipient;

    /**
     * Distinct from id and platformRecordId; all three may hold different values at once.
     */
    @JsonProperty("record_id")
    private Integer recordId;

    /**
     * The repayment amount, dates, id and notification text form their own group, independent of
     * the claim and payment fields.
     */
    @JsonProperty("repayment_amount")
    private java.math.BigDecimal repaymentAmount;

    @JsonProperty("repayment_create_date")
    private String repaymentCreateDate;

    @JsonProperty("repayment_id")
    private Integer repaymentId;

    @JsonProperty("repayment_notification_text")
    private String repaymentNotificationText;

    @JsonProperty("repayment_update_date")
    private String repaymentUpdateDate;

    /**
     * Holds only a file name string; no file is read or written here.
     */
    @JsonProperty("report_file_name")
    private String reportFileName;

    @JsonProperty("run_date")
    private String runDate;

    @JsonProperty("service_end_date")
    private String serviceEndDate;

    @JsonProperty("service_start_date")
    private String serviceStartDate;

    /**
     * A three-state Boolean like the other flags.
     */
    @JsonProperty("split_claim_flag")
    private Boolean splitClaimFlag;

    /**
     * A numeric status with no allowed-value list enforced.
     */
    @JsonProperty("status")
    private Integer status;

    @JsonProperty("title")
    private String title;

    /**
     * The three totals are stored as supplied. The class never checks that paid plus denied equals
     * claimAmount, so consistency rests on whoever fills them.
     */
    @JsonProperty("total_denied_amount")
    private java.math.BigDecimal totalDeniedAmount;

    @JsonProperty("total_paid_amount")
    private java.math.BigDecimal totalPaidAmount;

    @JsonProperty("total_payable_amount")
    private java.math.BigDecimal totalPayableAmount;

    /**
     * Each getter returns its field as stored, with no defaulting. Callers must expect null for
     * any key that was absent from the input or never set.
     */
    public Integer getActionId() {
        return actionId;
    }

    public String getAdminAddr1() {
        return adminAddr1;
    }

    public String getAdminAddr2() {
        return adminAddr2;
    }

    public String getAdminAddr3() {
        return adminAddr3;
    }

    public String getAdminAlias() {
        return adminAlias;
    }

    public String getAdminCity() {
        return adminCity;
    }

    public String getAdminCustomText() {
        return adminCustomText;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAdminState() {
        return adminState;
    }

    public String getAdminZip() {
        return adminZip;
    }

    /**
     * BigDecimal is immutable, so arithmetic on the returned value yields new objects and leaves
     * this field unchanged.
     */
    public BigDecimal getAmtAlreadyPaid() {
        return amtAlreadyPaid;
    }

    public String getAppealText() {
        return appealText;
    }

    public BigDecimal getAppliedCoinsAmount() {
        return appliedCoinsAmount;
    }

    public BigDecimal getAppliedCopayAmount() {
        return appliedCopayAmount;
    }

    public BigDecimal getAppliedDeductibleAmount() {
        return appliedDeductibleAmount;
    }

    public Integer getCardStatus() {
        return cardStatus;
    }

    public BigDecimal getClaimAmount() {
        return claimAmount;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getClaimSource() {
        return claimSource;
    }

    public String getClaimSubmissionDate() {
        return claimSubmissionDate;
    }

    public String getClaimSubmitDate() {
        return claimSubmitDate;
    }

    public String getContactAddr1() {
        return contactAddr1;
    }

    public String getContactAddr2() {
        return contactAddr2;
    }

    public String getContactAddr3() {
        return contactAddr3;
    }

    public String getContactCity() {
        return contactCity;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public String getContactEmailAddr() {
        return contactEmailAddr;
    }

    public String getContactFaxNumber() {
        return contactFaxNumber;
    }

    public Integer getContactId() {
        return contactId;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public String getContactState() {
        return contactState;
    }

    public String getContactTollFreeNumber() {
        return contactTollFreeNumber;
    }

    public String getContactZip() {
        return contactZip;
    }

    public String getDateOfServiceStartDate() {
        return dateOfServiceStartDate;
    }

    public String getDebitAdminName() {
        return debitAdminName;
    }

    public String getDebitClosingText() {
        return debitClosingText;
    }

    public String getDebitContactTo() {
        return debitContactTo;
    }

    /**
     * Jackson links this getter to the annotated field by its implicit name, so it is written
     * under the field's key rather than a name derived from the method.
     */
    public String getDebitContactWebURL() {
        return debitContactWebURL;
    }

    public String getDebitDeliveryMethod() {
        return debitDeliveryMethod;
    }

    public String getDebitDenialAdditionalText() {
        return debitDenialAdditionalText;
    }

    public String getDebitHeaderFilename() {
        return debitHeaderFilename;
    }

    public String getDebitLetterBody() {
        return debitLetterBody;
    }

    public String getDebitLetterGreeting() {
        return debitLetterGreeting;
    }

    public String getDebitLetterTitle() {
        return debitLetterTitle;
    }

    public BigDecimal getDebitRMIDocumentReqAmt() {
        return debitRMIDocumentReqAmt;
    }

    public BigDecimal getDebitRMIEligibleAmt() {
        return debitRMIEligibleAmt;
    }

    public String getDebitRequestType() {
        return debitRequestType;
    }

    public String getDebitResponseInstr() {
        return debitResponseInstr;
    }

    public String getDebitSignatureFilename() {
        return debitSignatureFilename;
    }

    public String getDebitSignatureName() {
        return debitSignatureName;
    }

    public String getDebitTitleBelowSignature() {
        return debitTitleBelowSignature;
    }

    /**
     * Returns a Boolean that may be null. Assigning it to a primitive boolean unboxes it and
     * throws NullPointerException when unset, so test for null first.
     */
    public Boolean getDebitTxnNewPage() {
        return debitTxnNewPage;
    }

    public String getDenialAction() {
        return denialAction;
    }

    public BigDecimal getDenialActionAmount() {
        return denialActionAmount;
    }

    public String getDenialCode() {
        return denialCode;
    }

    public String getDenialCodeExt() {
        return denialCodeExt;
    }

    public String getDenialCustomText() {
        return denialCustomText;
    }

    public String getDenialDate() {
        return denialDate;
    }

    public String getDenialName() {
        return denialName;
    }

    public String getDenialReason() {
        return denialReason;
    }

    public BigDecimal getDeniedAmount() {
        return deniedAmount;
    }

    public String getDlCreateDate() {
        return dlCreateDate;
    }

    public String getDocType() {
        return docType;
    }

    public String getEftAccountNbr() {
        return eftAccountNbr;
    }

    /**
     * The same null caution applies here. Boolean.TRUE.equals(getEmailFlag()) yields false for
     * both false and null without throwing.
     */
    public Boolean getEmailFlag() {
        return emailFlag;
    }

    public Integer getEmailStatus() {
        return emailStatus;
    }

    public String getEmployerAlias() {
        return employerAlias;
    }

    public String getEmployerName() {
        return employerName;
    }

    public Integer getExpectedRemitMethod() {
        return expectedRemitMethod;
    }

    public BigDecimal getExpenseAmount() {
        return expenseAmount;
    }

    public String getExpenseCategory() {
        return expenseCategory;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getFullClaimNumber() {
        return fullClaimNumber;
    }

    public String getGenerationDate() {
        return generationDate;
    }

    public String getHraAppealText() {
        return hraAppealText;
    }

    public String getHraImage() {
        return hraImage;
    }

    /**
     * Returns the string id as stored, null if never set.
     */
    public String getId() {
        return id;
    }

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public String getNote() {
        return note;
    }

    public String getParticipantAddr1() {
        return participantAddr1;
    }

    public String getParticipantAddr2() {
        return participantAddr2;
    }

    public String getParticipantAddr3() {
        return participantAddr3;
    }

    public String getParticipantCity() {
        return participantCity;
    }

    public String getParticipantClaimNumber() {
        return participantClaimNumber;
    }

    public String getParticipantCommunicationId() {
        return participantCommunicationId;
    }

    public String getParticipantCountry() {
        return participantCountry;
    }

    public String getParticipantDivision() {
        return participantDivision;
    }

    public String getParticipantEmailAddr() {
        return participantEmailAddr;
    }

    public String getParticipantEmailUrl() {
        return participantEmailUrl;
    }

    public String getParticipantEmployeeNumber() {
        return participantEmployeeNumber;
    }

    public String getParticipantEmployerEmployeeId() {
        return participantEmployerEmployeeId;
    }

    public String getParticipantFirstName() {
        return participantFirstName;
    }

    /**
     * May be null. Callers that treat null as false should do so explicitly, since this getter
     * supplies no default.
     */
    public Boolean getParticipantForeignMailFlag() {
        return participantForeignMailFlag;
    }

    public String getParticipantIdentifierName() {
        return participantIdentifierName;
    }

    public String getParticipantIndId() {
        return participantIndId;
    }

    public String getParticipantLastName() {
        return participantLastName;
    }

    public String getParticipantState() {
        return participantState;
    }

    public Boolean getParticipantUndeliverableMailFlag() {
        return participantUndeliverableMailFlag;
    }

    public String getParticipantZip() {
        return participantZip;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentEffectiveDate() {
        return paymentEffectiveDate;
    }

    public BigDecimal getPendingCoinsAmount() {
        return pendingCoinsAmount;
    }

    public BigDecimal getPendingCopayAmount() {
        return pendingCopayAmount;
    }

    public BigDecimal getPendingDeductibleAmount() {
        return pendingDeductibleAmount;
    }

    public String getPlanDisplayName() {
        return planDisplayName;
    }

    public String getPlanYear() {
        return planYear;
    }

    public String getPlanYearDisplayName() {
        return planYearDisplayName;
    }

    public String getPlatformAdminId() {
        return platformAdminId;
    }

    public String getPlatformEmployerId() {
        return platformEmployerId;
    }

    public String getPlatformPlanId() {
        return platformPlanId;
    }

    public Integer getPlatformRecordId() {
        return platformRecordId;
    }

    public String getProcessRunId() {
        return processRunId;
    }

    public String getProvider() {
        return provider;
    }

    public String getRecipient() {
        return recipient;
    }

    public Integer getRecordId() {
        return recordId;
    }

    /**
     * BigDecimal.equals compares scale as well as value, so 1.0 and 1.00 are not equal. Use
     * compareTo, which returns 0 for them, when checking amounts.
     */
    public BigDecimal getRepaymentAmount() {
        return repaymentAmount;
    }

    public String getRepaymentCreateDate() {
        return repaymentCreateDate;
    }

    public Integer getRepaymentId() {
        return repaymentId;
    }

    public String getRepaymentNotificationText() {
        return repaymentNotificationText;
    }

    public String getRepaymentUpdateDate() {
        return repaymentUpdateDate;
    }

    public String getReportFileName() {
        return reportFileName;
    }

    public String getRunDate() {
        return runDate;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public Boolean getSplitClaimFlag() {
        return splitClaimFlag;
    }

    /**
     * Unboxing to int throws NullPointerException if status was never set.
     */
    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getTotalDeniedAmount() {
        return totalDeniedAmount;
    }

    public BigDecimal getTotalPaidAmount() {
        return totalPaidAmount;
    }

    /**
     * Returns only what was stored; no value is computed from the individual amounts.
     */
    public BigDecimal getTotalPayableAmount() {
        return totalPayableAmount;
    }

    /**
     * Setters assign the argument directly with no validation. Passing null clears a field, and
     * that field then disappears from serialized output.
     */
    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setAdminAddr1(String adminAddr1) {
        this.adminAddr1 = adminAddr1;
    }

    public void setAdminAddr2(String adminAddr2) {
        this.adminAddr2 = adminAddr2;
    }

    public void setAdminAddr3(String adminAddr3) {
        this.adminAddr3 = adminAddr3;
    }

    public void setAdminAlias(String adminAlias) {
        this.adminAlias = adminAlias;
    }

    public void setAdminCity(String adminCity) {
        this.adminCity = adminCity;
    }

    public void setAdminCustomText(String adminCustomText) {
        this.adminCustomText = adminCustomText;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminState(String adminState) {
        this.adminState = adminState;
    }

    public void setAdminZip(String adminZip) {
        this.adminZip = adminZip;
    }

    /**
     * The amount is stored exactly as passed, with no rounding or scale change. A value of 10.005
     * stays 10.005.
     */
    public void setAmtAlreadyPaid(BigDecimal amtAlreadyPaid) {
        this.amtAlreadyPaid = amtAlreadyPaid;
    }

    public void setAppealText(String appealText) {
        this.appealText = appealText;
    }

    public void setAppliedCoinsAmount(BigDecimal appliedCoinsAmount) {
        this.appliedCoinsAmount = appliedCoinsAmount;
    }

    public void setAppliedCopayAmount(BigDecimal appliedCopayAmount) {
        this.appliedCopayAmount = appliedCopayAmount;
    }

    public void setAppliedDeductibleAmount(BigDecimal appliedDeductibleAmount) {
        this.appliedDeductibleAmount = appliedDeductibleAmount;
    }

    public void setCardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setClaimAmount(BigDecimal claimAmount) {
        this.claimAmount = claimAmount;
    }

    /**
     * An empty string is kept, not turned into null, so it is still written as "" on output.
     */
    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimSource(String claimSource) {
        this.claimSource = claimSource;
    }

    public void setClaimSubmissionDate(String claimSubmissionDate) {
        this.claimSubmissionDate = claimSubmissionDate;
    }

    public void setClaimSubmitDate(String claimSubmitDate) {
        this.claimSubmitDate = claimSubmitDate;
    }

    public void setContactAddr1(String contactAddr1) {
        this.contactAddr1 = contactAddr1;
    }

    public void setContactAddr2(String contactAddr2) {
        this.contactAddr2 = contactAddr2;
    }

    public void setContactAddr3(String contactAddr3) {
        this.contactAddr3 = contactAddr3;
    }

    public void setContactCity(String contactCity) {
        this.contactCity = contactCity;
    }

    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    public void setContactEmailAddr(String contactEmailAddr) {
        this.contactEmailAddr = contactEmailAddr;
    }

    public void setContactFaxNumber(String contactFaxNumber) {
        this.contactFaxNumber = contactFaxNumber;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public void setContactState(String contactState) {
        this.contactState = contactState;
    }

    public void setContactTollFreeNumber(String contactTollFreeNumber) {
        this.contactTollFreeNumber = contactTollFreeNumber;
    }

    public void setContactZip(String contactZip) {
        this.contactZip = contactZip;
    }

    public void setDateOfServiceStartDate(String dateOfServiceStartDate) {
        this.dateOfServiceStartDate = dateOfServiceStartDate;
    }

    public void setDebitAdminName(String debitAdminName) {
        this.debitAdminName = debitAdminName;
    }

    public void setDebitClosingText(String debitClosingText) {
        this.debitClosingText = debitClosingText;
    }

    public void setDebitContactTo(String debitContactTo) {
        this.debitContactTo = debitContactTo;
    }

    /**
     * Jackson pairs this setter with the annotated field by implicit name, so the input value
     * arrives under the field's key.
     */
    public void setDebitContactWebURL(String debitContactWebURL) {
        this.debitContactWebURL = debitContactWebURL;
    }

    public void setDebitDeliveryMethod(String debitDeliveryMethod) {
        this.debitDeliveryMethod = debitDeliveryMethod;
    }

    public void setDebitDenialAdditionalText(String debitDenialAdditionalText) {
        this.debitDenialAdditionalText = debitDenialAdditionalText;
    }

    public void setDebitHeaderFilename(String debitHeaderFilename) {
        this.debitHeaderFilename = debitHeaderFilename;
    }

    public void setDebitLetterBody(String debitLetterBody) {
        this.debitLetterBody = debitLetterBody;
    }

    public void setDebitLetterGreeting(String debitLetterGreeting) {
        this.debitLetterGreeting = debitLetterGreeting;
    }

    public void setDebitLetterTitle(String debitLetterTitle) {
        this.debitLetterTitle = debitLetterTitle;
    }

    public void setDebitRMIDocumentReqAmt(BigDecimal debitRMIDocumentReqAmt) {
        this.debitRMIDocumentReqAmt = debitRMIDocumentReqAmt;
    }

    public void setDebitRMIEligibleAmt(BigDecimal debitRMIEligibleAmt) {
        this.debitRMIEligibleAmt = debitRMIEligibleAmt;
    }

    public void setDebitRequestType(String debitRequestType) {
        this.debitRequestType = debitRequestType;
    }

    public void setDebitResponseInstr(String debitResponseInstr) {
        this.debitResponseInstr = debitResponseInstr;
    }

    public void setDebitSignatureFilename(String debitSignatureFilename) {
        this.debitSignatureFilename = debitSignatureFilename;
    }

    public void setDebitSignatureName(String debitSignatureName) {
        this.debitSignatureName = debitSignatureName;
    }

    public void setDebitTitleBelowSignature(String debitTitleBelowSignature) {
        this.debitTitleBelowSignature = debitTitleBelowSignature;
    }

    /**
     * Passing null removes the key from the next serialized form, while false keeps it with value
     * false.
     */
    public void setDebitTxnNewPage(Boolean debitTxnNewPage) {
        this.debitTxnNewPage = debitTxnNewPage;
    }

    public void setDenialAction(String denialAction) {
        this.denialAction = denialAction;
    }

    public void setDenialActionAmount(BigDecimal denialActionAmount) {
        this.denialActionAmount = denialActionAmount;
    }

    public void setDenialCode(String denialCode) {
        this.denialCode = denialCode;
    }

    public void setDenialCodeExt(String denialCodeExt) {
        this.denialCodeExt = denialCodeExt;
    }

    public void setDenialCustomText(String denialCustomText) {
        this.denialCustomText = denialCustomText;
    }

    public void setDenialDate(String denialDate) {
        this.denialDate = denialDate;
    }

    public void setDenialName(String denialName) {
        this.denialName = denialName;
    }

    public void setDenialReason(String denialReason) {
        this.denialReason = denialReason;
    }

    public void setDeniedAmount(BigDecimal deniedAmount) {
        this.deniedAmount = deniedAmount;
    }

    public void setDlCreateDate(String dlCreateDate) {
        this.dlCreateDate = dlCreateDate;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * The value is stored as given, so any formatting or masking must be done by the caller.
     */
    public void setEftAccountNbr(String eftAccountNbr) {
        this.eftAccountNbr = eftAccountNbr;
    }

    public void setEmailFlag(Boolean emailFlag) {
        this.emailFlag = emailFlag;
    }

    public void setEmailStatus(Integer emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setEmployerAlias(String employerAlias) {
        this.employerAlias = employerAlias;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public void setExpectedRemitMethod(Integer expectedRemitMethod) {
        this.expectedRemitMethod = expectedRemitMethod;
    }

    public void setExpenseAmount(BigDecimal expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public void setExpenseCategory(String expenseCategory) {
        this.expenseCategory = expenseCategory;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public void setFullClaimNumber(String fullClaimNumber) {
        this.fullClaimNumber = fullClaimNumber;
    }

    public void setGenerationDate(String generationDate) {
        this.generationDate = generationDate;
    }

    public void setHraAppealText(String hraAppealText) {
        this.hraAppealText = hraAppealText;
    }

    public void setHraImage(String hraImage) {
        this.hraImage = hraImage;
    }

    /**
     * There is no uniqueness or format check; duplicate ids across instances are accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceId(Integer invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParticipantAddr1(String participantAddr1) {
        this.participantAddr1 = participantAddr1;
    }

    public void setParticipantAddr2(String participantAddr2) {
        this.participantAddr2 = participantAddr2;
    }

    public void setParticipantAddr3(String participantAddr3) {
        this.participantAddr3 = participantAddr3;
    }

    public void setParticipantCity(String participantCity) {
        this.participantCity = participantCity;
    }

    public void setParticipantClaimNumber(String participantClaimNumber) {
        this.participantClaimNumber = participantClaimNumber;
    }

    public void setParticipantCommunicationId(String participantCommunicationId) {
        this.participantCommunicationId = participantCommunicationId;
    }

    public void setParticipantCountry(String participantCountry) {
        this.participantCountry = participantCountry;
    }

    public void setParticipantDivision(String participantDivision) {
        this.participantDivision = participantDivision;
    }

    public void setParticipantEmailAddr(String participantEmailAddr) {
        this.participantEmailAddr = participantEmailAddr;
    }

    public void setParticipantEmailUrl(String participantEmailUrl) {
        this.participantEmailUrl = participantEmailUrl;
    }

    public void setParticipantEmployeeNumber(String participantEmployeeNumber) {
        this.participantEmployeeNumber = participantEmployeeNumber;
    }

    public void setParticipantEmployerEmployeeId(String participantEmployerEmployeeId) {
        this.participantEmployerEmployeeId = participantEmployerEmployeeId;
    }

    public void setParticipantFirstName(String participantFirstName) {
        this.participantFirstName = participantFirstName;
    }

    /**
     * Passing null resets the flag to its unset state.
     */
    public void setParticipantForeignMailFlag(Boolean participantForeignMailFlag) {
        this.participantForeignMailFlag = participantForeignMailFlag;
    }

    public void setParticipantIdentifierName(String participantIdentifierName) {
        this.participantIdentifierName = participantIdentifierName;
    }

    public void setParticipantIndId(String participantIndId) {
        this.participantIndId = participantIndId;
    }

    public void setParticipantLastName(String participantLastName) {
        this.participantLastName = participantLastName;
    }

    public void setParticipantState(String participantState) {
        this.participantState = participantState;
    }

    public void setParticipantUndeliverableMailFlag(Boolean participantUndeliverableMailFlag) {
        this.participantUndeliverableMailFlag = participantUndeliverableMailFlag;
    }

    public void setParticipantZip(String participantZip) {
        this.participantZip = participantZip;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentEffectiveDate(String paymentEffectiveDate) {
        this.paymentEffectiveDate = paymentEffectiveDate;
    }

    public void setPendingCoinsAmount(BigDecimal pendingCoinsAmount) {
        this.pendingCoinsAmount = pendingCoinsAmount;
    }

    public void setPendingCopayAmount(BigDecimal pendingCopayAmount) {
        this.pendingCopayAmount = pendingCopayAmount;
    }

    public void setPendingDeductibleAmount(BigDecimal pendingDeductibleAmount) {
        this.pendingDeductibleAmount = pendingDeductibleAmount;
    }

    public void setPlanDisplayName(String planDisplayName) {
        this.planDisplayName = planDisplayName;
    }

    public void setPlanYear(String planYear) {
        this.planYear = planYear;
    }

    public void setPlanYearDisplayName(String planYearDisplayName) {
        this.planYearDisplayName = planYearDisplayName;
    }

    public void setPlatformAdminId(String platformAdminId) {
        this.platformAdminId = platformAdminId;
    }

    public void setPlatformEmployerId(String platformEmployerId) {
        this.platformEmployerId = platformEmployerId;
    }

    public void setPlatformPlanId(String platformPlanId) {
        this.platformPlanId = platformPlanId;
    }

    public void setPlatformRecordId(Integer platformRecordId) {
        this.platformRecordId = platformRecordId;
    }

    public void setProcessRunId(String processRunId) {
        this.processRunId = processRunId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    /**
     * There is no sign check, so negative amounts and zero are stored and written as is.
     */
    public void setRepaymentAmount(BigDecimal repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public void setRepaymentCreateDate(String repaymentCreateDate) {
        this.repaymentCreateDate = repaymentCreateDate;
    }

    public void setRepaymentId(Integer repaymentId) {
        this.repaymentId = repaymentId;
    }

    public void setRepaymentNotificationText(String repaymentNotificationText) {
        this.repaymentNotificationText = repaymentNotificationText;
    }

    public void setRepaymentUpdateDate(String repaymentUpdateDate) {
        this.repaymentUpdateDate = repaymentUpdateDate;
    }

    public void setReportFileName(String reportFileName) {
        this.reportFileName = reportFileName;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public void setSplitClaimFlag(Boolean splitClaimFlag) {
        this.splitClaimFlag = splitClaimFlag;
    }

    /**
     * Any Integer, including null or negative values, is accepted.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDeniedAmount(BigDecimal totalDeniedAmount) {
        this.totalDeniedAmount = totalDeniedAmount;
    }

    public void setTotalPaidAmount(BigDecimal totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    /**
     * The total is stored as passed and not reconciled with the paid or denied totals.
     */
    public void setTotalPayableAmount(BigDecimal totalPayableAmount) {
        this.totalPayableAmount = totalPayableAmount;
    }
}
