/*
 * Carries one flat JSON record between Jackson and Java code: each snake_case key maps to one
 * private field through a getter and setter pair, and the record also nests a list of DenialDetail
 * objects. Reading JSON fills the fields through the setters, and a key that matches no declared
 * property goes through setAdditionalProperty into the shared additionalProperties map instead of
 * failing. Writing JSON reads the fields back through the getters, skips nulls, orders keys by the
 * class-level list and then adds each map entry as a top-level key. No method validates, converts
 * or computes anything, so every value, including dates and money amounts, comes out exactly as it
 * went in.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With NON_NULL, a field that is still null is left out of the written JSON rather than written as
 * null, so an unset property and an absent key look the same to a reader. The order list that
 * follows sets the key order on output only and has no effect on reading. Properties missing from
 * the list, such as participant_addr2, the debit_* group, report_file_name, the repayment_* pair,
 * hra_image, hra_appeal_text and provider, are written after the listed ones. A new field
 * therefore needs no change to the list, but its position is then not set by the list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "record_id",
    "platform_plan_id",
    "platform_record_id",
    "process_run_id",
    "platform_admin_id",
    "run_date",
    "email_flag",
    "dl_create_date",
    "admin_alias",
    "admin_name",
    "admin_addr1",
    "admin_city",
    "admin_state",
    "admin_zip",
    "admin_custom_text",
    "platform_employer_id",
    "employer_alias",
    "employer_name",
    "participant_ind_id",
    "participant_first_name",
    "participant_last_name",
    "participant_addr1",
    "participant_city",
    "participant_state",
    "participant_zip",
    "participant_email_addr",
    "participant_email_url",
    "participant_employee_number",
    "participant_communication_id",
    "plan_year_display_name",
    "plan_display_name",
    "full_claim_number",
    "participant_claim_number",
    "claim_source",
    "service_start_date",
    "service_end_date",
    "claim_submission_date",
    "expense_category",
    "expense_type",
    "recipient",
    "split_claim_flag",
    "expense_amount",
    "claim_amount",
    "total_paid_amount",
    "total_payable_amount",
    "total_denied_amount",
    "applied_deductible_amount",
    "applied_copay_amount",
    "applied_coins_amount",
    "pending_deductible_amount",
    "pending_copay_amount",
    "pending_coins_amount",
    "action_id",
    "contact_id",
    "contact_display_name",
    "contact_addr1",
    "contact_city",
    "contact_state",
    "contact_zip",
    "contact_phone_number",
    "contact_fax_number",
    "contact_toll_free_number",
    "contact_email_addr",
    "status",
    "appeal_text",
    "denial_detail"
})
public class Letter {

    // Identifiers here and in platformRecordId are boxed Integer, so a missing key leaves null
    // instead of 0 and NON_NULL then drops the key on output; unboxing a null into an int throws
    // NullPointerException.
    @JsonProperty("record_id")
    private Integer recordId;
    @JsonProperty("platform_plan_id")
    private String platformPlanId;
    @JsonProperty("platform_record_id")
    private Integer platformRecordId;
    @JsonProperty("process_run_id")
    private String processRunId;
    @JsonProperty("platform_admin_id")
    private String platformAdminId;
    // Dates such as run_date, dl_create_date and the service and submission dates are kept as raw
    // strings. Nothing here parses them or checks their format, so whatever text arrives is
    // written back unchanged, and callers must parse them before comparing.
    @JsonProperty("run_date")
    private String runDate;
    // A boxed Boolean gives three states: true, false, and null when the key is absent; only the
    // null case is dropped on output.
    @JsonProperty("email_flag")
    private Boolean emailFlag;
    @JsonProperty("dl_create_date")
    private String dlCreateDate;
    @JsonProperty("admin_alias")
    private String adminAlias;
    @JsonProperty("admin_name")
    private String adminName;
    @JsonProperty("admin_addr1")
    private String adminAddr1;
    @JsonProperty("admin_city")
    private String adminCity;
    @JsonProperty("admin_state")
    private String adminState;
    @JsonProperty("admin_zip")
    private String adminZip;
    // Free text passed through as is; nothing here escapes or trims it, so markup or line breaks
    // in the incoming value reach the output unchanged.
    @JsonProperty("admin_custom_text")
    private String adminCustomText;
    @JsonProperty("platform_employer_id")
    private String platformEmployerId;
    @JsonProperty("employer_alias")
    private String employerAlias;
    @JsonProperty("employer_name")
    private String employerName;

    // The participant block is a flat set of strings; participantIndId is text, not a number, so
    // an identifier sent as a quoted string keeps any leading zeros.
    @JsonProperty("participant_ind_id")
    private String participantIndId;
    @JsonProperty("participant_first_name")
    private String participantFirstName;
    @JsonProperty("participant_last_name")
    private String participantLastName;
    @JsonProperty("participant_addr1")
    private String participantAddr1;
    // participant_addr2 is declared and mapped but missing from the class-level order list, so on
    // output it is written after all listed keys instead of next to participant_addr1.
    @JsonProperty("participant_addr2")
    private String participantAddr2;
    @JsonProperty("participant_city")
    private String participantCity;
    @JsonProperty("participant_state")
    private String participantState;
    @JsonProperty("participant_zip")
    private String participantZip;
    @JsonProperty("participant_email_addr")
    private String participantEmailAddr;
    @JsonProperty("participant_email_url")
    private String participantEmailUrl;
    @JsonProperty("participant_employee_number")
    private String participantEmployeeNumber;
    @JsonProperty("participant_communication_id")
    private String participantCommunicationId;
    @JsonProperty("plan_year_display_name")
    private String planYearDisplayName;
    @JsonProperty("plan_display_name")
    private String planDisplayName;
    // Both claim numbers are strings, so no numeric range or overflow applies and their digits are
    // kept exactly as received.
    @JsonProperty("full_claim_number")
    private String fullClaimNumber;
    @JsonProperty("participant_claim_number")
    private String participantClaimNumber;
    @JsonProperty("claim_source")
    private String claimSource;
    @JsonProperty("service_start_date")
    private String serviceStartDate;
    @JsonProperty("service_end_date")
    private String serviceEndDate;
    @JsonProperty("claim_submission_date")
    private String claimSubmissionDate;
    @JsonProperty("expense_category")
    private String expenseCategory;
    @JsonProperty("expense_type")
    private String expenseType;
    @JsonProperty("recipient")
    private String recipient;
    // split_claim_flag follows the same three-state Boolean rule as email_flag.
    @JsonProperty("split_claim_flag")
    private Boolean splitClaimFlag;
    // Money values from here through pending_coins_amount are stored as String, so no rounding or
    // arithmetic happens in this class. Jackson's default coercion also accepts a JSON number for
    // a String field, turning 12.5 into the text 12.5, while a quoted value keeps its exact digits
    // such as 12.50. Callers that sum or compare amounts must parse them themselves.
    @JsonProperty("expense_amount")
    private String expenseAmount;
    @JsonProperty("claim_amount")
    private String claimAmount;
    @JsonProperty("total_paid_amount")
    private String totalPaidAmount;
    @JsonProperty("total_payable_amount")
    private String totalPayableAmount;
    // No relation between the claim, paid, payable and denied totals is enforced: a claim of 100
    // with 60 paid and 30 denied is stored as given, even though the parts add to 90.
    @JsonProperty("total_denied_amount")
    private String totalDeniedAmount;
    @JsonProperty("applied_deductible_amount")
    private String appliedDeductibleAmount;
    @JsonProperty("applied_copay_amount")
    private String appliedCopayAmount;
    @JsonProperty("applied_coins_amount")
    private String appliedCoinsAmount;
    @JsonProperty("pending_deductible_amount")
    private String pendingDeductibleAmount;
    @JsonProperty("pending_copay_amount")
    private String pendingCopayAmount;
    @JsonProperty("pending_coins_amount")
    private String pendingCoinsAmount;
    // action_id and contact_id are boxed Integer like record_id; a JSON number outside the int
    // range makes deserialization fail rather than wrap around.
    @JsonProperty("action_id")
    private Integer actionId;
    @JsonProperty("contact_id")
    private Integer contactId;
    // Contact fields are independent strings; nothing requires an address block to be complete, so
    // any subset may be present and the rest is omitted on output.
    @JsonProperty("contact_display_name")
    private String contactDisplayName;
    @JsonProperty("contact_addr1")
    private String contactAddr1;
    @JsonProperty("contact_city")
    private String contactCity;
    @JsonProperty("contact_state")
    private String contactState;
    @JsonProperty("contact_zip")
    private String contactZip;
    @JsonProperty("contact_phone_number")
    private String contactPhoneNumber;
    @JsonProperty("contact_fax_number")
    private String contactFaxNumber;
    @JsonProperty("contact_toll_free_number")
    private String contactTollFreeNumber;
    @JsonProperty("contact_email_addr")
    private String contactEmailAddr;
    // The debit_* group, like repayment_amount, has its JSON name only on the field; the plain
    // accessors further down carry no annotation. Jackson joins a field with the getter and setter
    // that share its implicit name, so the rename applies to both reading and writing. Renaming
    // only the field or only an accessor would split the property and change the key. None of
    // these keys is in the order list, so they are written after the listed ones.
    @JsonProperty("debit_request_type")
    private String debitRequestType;
    @JsonProperty("debit_rmi_document_req_amt")
    private String debitRmiDocumentReqAmt;
    @JsonProperty("debit_rmi_eligible_amt")
    private String debitRmiEligibleAmt;
    @JsonProperty("debit_contact_to")
    private String debitContactTo;
    @JsonProperty("debit_delivery_method")
    private String debitDeliveryMethod;
    @JsonProperty("debit_txn_new_page")
    private String debitTxnNewPage;
    @JsonProperty("debit_admin_name")
    private String debitAdminName;
    @JsonProperty("debit_header_filename")
    private String debitHeaderFilename;
    @JsonProperty("debit_letter_title")
    private String debitLetterTitle;
    @JsonProperty("debit_letter_greeting")
    private String debitLetterGreeting;
    @JsonProperty("debit_letter_body")
    private String debitLetterBody;
    @JsonProperty("debit_response_instr")
    private String debitResponseInstr;
    @JsonProperty("debit_contact_web_url")
    private String debitContactWebUrl;
    @JsonProperty("debit_denial_additional_text")
    private String debitDenialAdditionalText;
    @JsonProperty("debit_closing_text")
    private String debitClosingText;
    @JsonProperty("debit_signature_filename")
    private String debitSignatureFilename;
    // Field and accessors spell the name debitSignaturename with a lower-case n, while the JSON
    // key is debit_signature_name. The link holds because field and accessors use the same
    // spelling, so changing the case on one side only changes the key.
    @JsonProperty("debit_signature_name")
    private String debitSignaturename;
    @JsonProperty("debit_title_below_signature")
    private String debitTitleBelowSignature;
    // status is a boxed Integer whose values are neither checked nor interpreted here.
    @JsonProperty("status")
    private Integer status;
    // report_file_name is mapped through annotated accessors but lies outside the order list, so
    // it is written after the listed keys.
    @JsonProperty("report_file_name")
    private String reportFileName;
    @JsonProperty("appeal_text")
    private String appealText;
    // Starts as null rather than an empty list, so a record read without denial_detail keeps null
    // and, under NON_NULL, writes no key at all. An explicit empty array in the input becomes an
    // empty list and is written back as [].
    @JsonProperty("denial_detail")
    private List<DenialDetail> denialDetail = null;
    // repayment_amount, like the debit_* group, relies on this field annotation because its
    // accessors are unannotated; repayment_notification_text has annotated accessors as well.
    @JsonProperty("repayment_amount")
    private String repaymentAmount;
    @JsonProperty("repayment_notification_text")
    private String repaymentNotificationText;
    // hra_image is a plain string; nothing here loads, resolves or checks whatever it names.
    @JsonProperty("hra_image")
    private String hraImage;
    @JsonProperty("hra_appeal_text")
    private String hraAppealText;
    // Last declared property; it is outside the order list, so it is written after the listed
    // keys.
    @JsonProperty("provider")
    private String provider;
    // Catch-all for JSON keys with no declared property. The field itself is ignored, so the map
    // never appears as a nested additionalProperties object; the any-getter and any-setter below
    // flatten it into top-level keys instead. It starts as an empty HashMap so the any-setter can
    // put into it without a null check. Its iteration order, and so the order of extra keys on
    // output, is not fixed.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Each annotated property repeats its JSON name on the field, getter and setter. Keep the
    // three names identical, because a different name on one accessor could make reading and
    // writing use different keys.
    @JsonProperty("record_id")
    public Integer getRecordId() {
        return recordId;
    }

    // Setters only assign: a null argument stores null, which drops the key on output, and nothing
    // checks format or range.
    @JsonProperty("record_id")
    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    @JsonProperty("platform_plan_id")
    public String getPlatformPlanId() {
        return platformPlanId;
    }

    @JsonProperty("platform_plan_id")
    public void setPlatformPlanId(String platformPlanId) {
        this.platformPlanId = platformPlanId;
    }

    @JsonProperty("platform_record_id")
    public Integer getPlatformRecordId() {
        return platformRecordId;
    }

    @JsonProperty("platform_record_id")
    public void setPlatformRecordId(Integer platformRecordId) {
        this.platformRecordId = platformRecordId;
    }

    @JsonProperty("process_run_id")
    public String getProcessRunId() {
        return processRunId;
    }

    @JsonProperty("process_run_id")
    public void setProcessRunId(String processRunId) {
        this.processRunId = processRunId;
    }

    @JsonProperty("platform_admin_id")
    public String getPlatformAdminId() {
        return platformAdminId;
    }

    @JsonProperty("platform_admin_id")
    public void setPlatformAdminId(String platformAdminId) {
        this.platformAdminId = platformAdminId;
    }

    @JsonProperty("run_date")
    public String getRunDate() {
        return runDate;
    }

    @JsonProperty("run_date")
    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    // Returns the boxed value; assigning it to a primitive boolean throws NullPointerException
    // when email_flag was absent.
    @JsonProperty("email_flag")
    public Boolean getEmailFlag() {
        return emailFlag;
    }

    @JsonProperty("email_flag")
    public void setEmailFlag(Boolean emailFlag) {
        this.emailFlag = emailFlag;
    }

    @JsonProperty("dl_create_date")
    public String getDlCreateDate() {
        return dlCreateDate;
    }

    @JsonProperty("dl_create_date")
    public void setDlCreateDate(String dlCreateDate) {
        this.dlCreateDate = dlCreateDate;
    }

    @JsonProperty("admin_alias")
    public String getAdminAlias() {
        return adminAlias;
    }

    @JsonProperty("admin_alias")
    public void setAdminAlias(String adminAlias) {
        this.adminAlias = adminAlias;
    }

    @JsonProperty("admin_name")
    public String getAdminName() {
        return adminName;
    }

    @JsonProperty("admin_name")
    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    @JsonProperty("admin_addr1")
    public String getAdminAddr1() {
        return adminAddr1;
    }

    @JsonProperty("admin_addr1")
    public void setAdminAddr1(String adminAddr1) {
        this.adminAddr1 = adminAddr1;
    }

    @JsonProperty("admin_city")
    public String getAdminCity() {
        return adminCity;
    }

    @JsonProperty("admin_city")
    public void setAdminCity(String adminCity) {
        this.adminCity = adminCity;
    }

    @JsonProperty("admin_state")
    public String getAdminState() {
        return adminState;
    }

    @JsonProperty("admin_state")
    public void setAdminState(String adminState) {
        this.adminState = adminState;
    }

    @JsonProperty("admin_zip")
    public String getAdminZip() {
        return adminZip;
    }

    @JsonProperty("admin_zip")
    public void setAdminZip(String adminZip) {
        this.adminZip = adminZip;
    }

    @JsonProperty("admin_custom_text")
    public String getAdminCustomText() {
        return adminCustomText;
    }

    @JsonProperty("admin_custom_text")
    public void setAdminCustomText(String adminCustomText) {
        this.adminCustomText = adminCustomText;
    }

    @JsonProperty("platform_employer_id")
    public String getPlatformEmployerId() {
        return platformEmployerId;
    }

    @JsonProperty("platform_employer_id")
    public void setPlatformEmployerId(String platformEmployerId) {
        this.platformEmployerId = platformEmployerId;
    }

    @JsonProperty("employer_alias")
    public String getEmployerAlias() {
        return employerAlias;
    }

    @JsonProperty("employer_alias")
    public void setEmployerAlias(String employerAlias) {
        this.employerAlias = employerAlias;
    }

    @JsonProperty("employer_name")
    public String getEmployerName() {
        return employerName;
    }

    @JsonProperty("employer_name")
    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    @JsonProperty("participant_ind_id")
    public String getParticipantIndId() {
        return participantIndId;
    }

    @JsonProperty("participant_ind_id")
    public void setParticipantIndId(String participantIndId) {
        this.participantIndId = participantIndId;
    }

    @JsonProperty("participant_first_name")
    public String getParticipantFirstName() {
        return participantFirstName;
    }

    @JsonProperty("participant_first_name")
    public void setParticipantFirstName(String participantFirstName) {
        this.participantFirstName = participantFirstName;
    }

    @JsonProperty("participant_last_name")
    public String getParticipantLastName() {
        return participantLastName;
    }

    @JsonProperty("participant_last_name")
    public void setParticipantLastName(String participantLastName) {
        this.participantLastName = participantLastName;
    }

    @JsonProperty("participant_addr1")
    public String getParticipantAddr1() {
        return participantAddr1;
    }

    @JsonProperty("participant_addr1")
    public void setParticipantAddr1(String participantAddr1) {
        this.participantAddr1 = participantAddr1;
    }

    @JsonProperty("participant_addr2")
    public String getParticipantAddr2() {
        return participantAddr2;
    }

    @JsonProperty("participant_addr2")
    public void setParticipantAddr2(String participantAddr2) {
        this.participantAddr2 = participantAddr2;
    }

    @JsonProperty("participant_city")
    public String getParticipantCity() {
        return participantCity;
    }

    @JsonProperty("participant_city")
    public void setParticipantCity(String participantCity) {
        this.participantCity = participantCity;
    }

    @JsonProperty("participant_state")
    public String getParticipantState() {
        return participantState;
    }

    @JsonProperty("participant_state")
    public void setParticipantState(String participantState) {
        this.participantState = participantState;
    }

    @JsonProperty("participant_zip")
    public String getParticipantZip() {
        return participantZip;
    }

    @JsonProperty("participant_zip")
    public void setParticipantZip(String participantZip) {
        this.participantZip = participantZip;
    }

    @JsonProperty("participant_email_addr")
    public String getParticipantEmailAddr() {
        return participantEmailAddr;
    }

    @JsonProperty("participant_email_addr")
    public void setParticipantEmailAddr(String participantEmailAddr) {
        this.participantEmailAddr = participantEmailAddr;
    }

    @JsonProperty("participant_email_url")
    public String getParticipantEmailUrl() {
        return participantEmailUrl;
    }

    @JsonProperty("participant_email_url")
    public void setParticipantEmailUrl(String participantEmailUrl) {
        this.participantEmailUrl = participantEmailUrl;
    }

    @JsonProperty("participant_employee_number")
    public String getParticipantEmployeeNumber() {
        return participantEmployeeNumber;
    }

    @JsonProperty("participant_employee_number")
    public void setParticipantEmployeeNumber(String participantEmployeeNumber) {
        this.participantEmployeeNumber = participantEmployeeNumber;
    }

    @JsonProperty("participant_communication_id")
    public String getParticipantCommunicationId() {
        return participantCommunicationId;
    }

    @JsonProperty("participant_communication_id")
    public void setParticipantCommunicationId(String participantCommunicationId) {
        this.participantCommunicationId = participantCommunicationId;
    }

    @JsonProperty("plan_year_display_name")
    public String getPlanYearDisplayName() {
        return planYearDisplayName;
    }

    @JsonProperty("plan_year_display_name")
    public void setPlanYearDisplayName(String planYearDisplayName) {
        this.planYearDisplayName = planYearDisplayName;
    }

    @JsonProperty("plan_display_name")
    public String getPlanDisplayName() {
        return planDisplayName;
    }

    @JsonProperty("plan_display_name")
    public void setPlanDisplayName(String planDisplayName) {
        this.planDisplayName = planDisplayName;
    }

    @JsonProperty("full_claim_number")
    public String getFullClaimNumber() {
        return fullClaimNumber;
    }

    @JsonProperty("full_claim_number")
    public void setFullClaimNumber(String fullClaimNumber) {
        this.fullClaimNumber = fullClaimNumber;
    }

    @JsonProperty("participant_claim_number")
    public String getParticipantClaimNumber() {
        return participantClaimNumber;
    }

    @JsonProperty("participant_claim_number")
    public void setParticipantClaimNumber(String participantClaimNumber) {
        this.participantClaimNumber = participantClaimNumber;
    }

    @JsonProperty("claim_source")
    public String getClaimSource() {
        return claimSource;
    }

    @JsonProperty("claim_source")
    public void setClaimSource(String claimSource) {
        this.claimSource = claimSource;
    }

    @JsonProperty("service_start_date")
    public String getServiceStartDate() {
        return serviceStartDate;
    }

    @JsonProperty("service_start_date")
    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    @JsonProperty("service_end_date")
    public String getServiceEndDate() {
        return serviceEndDate;
    }

    @JsonProperty("service_end_date")
    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    @JsonProperty("claim_submission_date")
    public String getClaimSubmissionDate() {
        return claimSubmissionDate;
    }

    @JsonProperty("claim_submission_date")
    public void setClaimSubmissionDate(String claimSubmissionDate) {
        this.claimSubmissionDate = claimSubmissionDate;
    }

    @JsonProperty("expense_category")
    public String getExpenseCategory() {
        return expenseCategory;
    }

    @JsonProperty("expense_category")
    public void setExpenseCategory(String expenseCategory) {
        this.expenseCategory = expenseCategory;
    }

    @JsonProperty("expense_type")
    public String getExpenseType() {
        return expenseType;
    }

    @JsonProperty("expense_type")
    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    @JsonProperty("recipient")
    public String getRecipient() {
        return recipient;
    }

    @JsonProperty("recipient")
    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    // Same null rule as getEmailFlag: unboxing an absent split_claim_flag throws
    // NullPointerException.
    @JsonProperty("split_claim_flag")
    public Boolean getSplitClaimFlag() {
        return splitClaimFlag;
    }

    @JsonProperty("split_claim_flag")
    public void setSplitClaimFlag(Boolean splitClaimFlag) {
        this.splitClaimFlag = splitClaimFlag;
    }

    // Returns the stored text unchanged; parse it, for example with BigDecimal, before any
    // arithmetic, because the value may be null or not numeric.
    @JsonProperty("expense_amount")
    public String getExpenseAmount() {
        return expenseAmount;
    }

    @JsonProperty("expense_amount")
    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    @JsonProperty("claim_amount")
    public String getClaimAmount() {
        return claimAmount;
    }

    @JsonProperty("claim_amount")
    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    @JsonProperty("total_paid_amount")
    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    @JsonProperty("total_paid_amount")
    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    @JsonProperty("total_payable_amount")
    public String getTotalPayableAmount() {
        return totalPayableAmount;
    }

    @JsonProperty("total_payable_amount")
    public void setTotalPayableAmount(String totalPayableAmount) {
        this.totalPayableAmount = totalPayableAmount;
    }

    @JsonProperty("total_denied_amount")
    public String getTotalDeniedAmount() {
        return totalDeniedAmount;
    }

    @JsonProperty("total_denied_amount")
    public void setTotalDeniedAmount(String totalDeniedAmount) {
        this.totalDeniedAmount = totalDeniedAmount;
    }

    @JsonProperty("applied_deductible_amount")
    public String getAppliedDeductibleAmount() {
        return appliedDeductibleAmount;
    }

    @JsonProperty("applied_deductible_amount")
    public void setAppliedDeductibleAmount(String appliedDeductibleAmount) {
        this.appliedDeductibleAmount = appliedDeductibleAmount;
    }

    @JsonProperty("applied_copay_amount")
    public String getAppliedCopayAmount() {
        return appliedCopayAmount;
    }

    @JsonProperty("applied_copay_amount")
    public void setAppliedCopayAmount(String appliedCopayAmount) {
        this.appliedCopayAmount = appliedCopayAmount;
    }

    @JsonProperty("applied_coins_amount")
    public String getAppliedCoinsAmount() {
        return appliedCoinsAmount;
    }

    @JsonProperty("applied_coins_amount")
    public void setAppliedCoinsAmount(String appliedCoinsAmount) {
        this.appliedCoinsAmount = appliedCoinsAmount;
    }

    @JsonProperty("pending_deductible_amount")
    public String getPendingDeductibleAmount() {
        return pendingDeductibleAmount;
    }

    @JsonProperty("pending_deductible_amount")
    public void setPendingDeductibleAmount(String pendingDeductibleAmount) {
        this.pendingDeductibleAmount = pendingDeductibleAmount;
    }

    @JsonProperty("pending_copay_amount")
    public String getPendingCopayAmount() {
        return pendingCopayAmount;
    }

    @JsonProperty("pending_copay_amount")
    public void setPendingCopayAmount(String pendingCopayAmount) {
        this.pendingCopayAmount = pendingCopayAmount;
    }

    @JsonProperty("pending_coins_amount")
    public String getPendingCoinsAmount() {
        return pendingCoinsAmount;
    }

    @JsonProperty("pending_coins_amount")
    public void setPendingCoinsAmount(String pendingCoinsAmount) {
        this.pendingCoinsAmount = pendingCoinsAmount;
    }

    @JsonProperty("action_id")
    public Integer getActionId() {
        return actionId;
    }

    @JsonProperty("action_id")
    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    @JsonProperty("contact_id")
    public Integer getContactId() {
        return contactId;
    }

    @JsonProperty("contact_id")
    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    @JsonProperty("contact_display_name")
    public String getContactDisplayName() {
        return contactDisplayName;
    }

    @JsonProperty("contact_display_name")
    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    @JsonProperty("contact_addr1")
    public String getContactAddr1() {
        return contactAddr1;
    }

    @JsonProperty("contact_addr1")
    public void setContactAddr1(String contactAddr1) {
        this.contactAddr1 = contactAddr1;
    }

    @JsonProperty("contact_city")
    public String getContactCity() {
        return contactCity;
    }

    @JsonProperty("contact_city")
    public void setContactCity(String contactCity) {
        this.contactCity = contactCity;
    }

    @JsonProperty("contact_state")
    public String getContactState() {
        return contactState;
    }

    @JsonProperty("contact_state")
    public void setContactState(String contactState) {
        this.contactState = contactState;
    }

    @JsonProperty("contact_zip")
    public String getContactZip() {
        return contactZip;
    }

    @JsonProperty("contact_zip")
    public void setContactZip(String contactZip) {
        this.contactZip = contactZip;
    }

    @JsonProperty("contact_phone_number")
    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    @JsonProperty("contact_phone_number")
    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    @JsonProperty("contact_fax_number")
    public String getContactFaxNumber() {
        return contactFaxNumber;
    }

    @JsonProperty("contact_fax_number")
    public void setContactFaxNumber(String contactFaxNumber) {
        this.contactFaxNumber = contactFaxNumber;
    }

    @JsonProperty("contact_toll_free_number")
    public String getContactTollFreeNumber() {
        return contactTollFreeNumber;
    }

    @JsonProperty("contact_toll_free_number")
    public void setContactTollFreeNumber(String contactTollFreeNumber) {
        this.contactTollFreeNumber = contactTollFreeNumber;
    }

    @JsonProperty("contact_email_addr")
    public String getContactEmailAddr() {
        return contactEmailAddr;
    }

    @JsonProperty("contact_email_addr")
    public void setContactEmailAddr(String contactEmailAddr) {
        this.contactEmailAddr = contactEmailAddr;
    }


    // Unannotated, yet still bound to debit_request_type through the field annotation; each debit
    // accessor below follows the same rule.
    public String getDebitRequestType() {
        return debitRequestType;
    }

    public void setDebitRequestType(String debitRequestType) {
        this.debitRequestType = debitRequestType;
    }


    public String getDebitRmiDocumentReqAmt() {
        return debitRmiDocumentReqAmt;
    }

    public void setDebitRmiDocumentReqAmt(String debitRmiDocumentReqAmt) {
        this.debitRmiDocumentReqAmt = debitRmiDocumentReqAmt;
    }


    public String getDebitRmiEligibleAmt() {
        return debitRmiEligibleAmt;
    }

    public void setDebitRmiEligibleAmt(String debitRmiEligibleAmt) {
        this.debitRmiEligibleAmt = debitRmiEligibleAmt;
    }


    public String getDebitContactTo() {
        return debitContactTo;
    }

    public void setDebitContactTo(String debitContactTo) {
        this.debitContactTo = debitContactTo;
    }


    public String getDebitDeliveryMethod() {
        return debitDeliveryMethod;
    }

    public void setDebitDeliveryMethod(String debitDeliveryMethod) {
        this.debitDeliveryMethod = debitDeliveryMethod;
    }


    public String getDebitTxnNewPage() {
        return debitTxnNewPage;
    }

    public void setDebitTxnNewPage(String debitTxnNewPage) {
        this.debitTxnNewPage = debitTxnNewPage;
    }


    public String getDebitAdminName() {
        return debitAdminName;
    }

    public void setDebitAdminName(String debitAdminName) {
        this.debitAdminName = debitAdminName;
    }


    public String getDebitHeaderFilename() {
        return debitHeaderFilename;
    }

    public void setDebitHeaderFilename(String debitHeaderFilename) {
        this.debitHeaderFilename = debitHeaderFilename;
    }


    public String getDebitLetterTitle() {
        return debitLetterTitle;
    }

    public void setDebitLetterTitle(String debitLetterTitle) {
        this.debitLetterTitle = debitLetterTitle;
    }


    public String getDebitLetterGreeting() {
        return debitLetterGreeting;
    }

    public void setDebitLetterGreeting(String debitLetterGreeting) {
        this.debitLetterGreeting = debitLetterGreeting;
    }


    public String getDebitLetterBody() {
        return debitLetterBody;
    }

    public void setDebitLetterBody(String debitLetterBody) {
        this.debitLetterBody = debitLetterBody;
    }


    public String getDebitResponseInstr() {
        return debitResponseInstr;
    }

    public void setDebitResponseInstr(String debitResponseInstr) {
        this.debitResponseInstr = debitResponseInstr;
    }


    public String getDebitContactWebUrl() {
        return debitContactWebUrl;
    }

    public void setDebitContactWebUrl(String debitContactWebUrl) {
        this.debitContactWebUrl = debitContactWebUrl;
    }


    public String getDebitDenialAdditionalText() {
        return debitDenialAdditionalText;
    }

    public void setDebitDenialAdditionalText(String debitDenialAdditionalText) {
        this.debitDenialAdditionalText = debitDenialAdditionalText;
    }


    public String getDebitClosingText() {
        return debitClosingText;
    }

    public void setDebitClosingText(String debitClosingText) {
        this.debitClosingText = debitClosingText;
    }


    public String getDebitSignatureFilename() {
        return debitSignatureFilename;
    }

    public void setDebitSignatureFilename(String debitSignatureFilename) {
        this.debitSignatureFilename = debitSignatureFilename;
    }


    // The accessor names mirror the field's lower-case n, which is what keeps them tied to
    // debit_signature_name.
    public String getDebitSignaturename() {
        return debitSignaturename;
    }

    public void setDebitSignaturename(String debitSignaturename) {
        this.debitSignaturename = debitSignaturename;
    }


    public String getDebitTitleBelowSignature() {
        return debitTitleBelowSignature;
    }

    public void setDebitTitleBelowSignature(String debitTitleBelowSignature) {
        this.debitTitleBelowSignature = debitTitleBelowSignature;
    }

    // Returns null when status was absent; no code here maps the number to a meaning.
    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

    @JsonProperty("report_file_name")
    public String getReportFileName() {
        return reportFileName;
    }

    @JsonProperty("report_file_name")
    public void setReportFileName(String reportFileName) {
        this.reportFileName = reportFileName;
    }

    @JsonProperty("appeal_text")
    public String getAppealText() {
        return appealText;
    }

    @JsonProperty("appeal_text")
    public void setAppealText(String appealText) {
        this.appealText = appealText;
    }

    // Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
    // record and in later output; it is null when denial_detail was never set.
    @JsonProperty("denial_detail")
    public List<DenialDetail> getDenialDetail() {
        return denialDetail;
    }

    // Stores the caller's list by reference; passing null removes the key from output.
    @JsonProperty("denial_detail")
    public void setDenialDetail(List<DenialDetail> denialDetail) {
        this.denialDetail = denialDetail;
    }


    // Unannotated accessors bound to repayment_amount through the field annotation.
    public String getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(String repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    // Annotated accessors, unlike those for repayment_amount; both styles produce the same kind of
    // binding to a snake_case key.
    @JsonProperty("repayment_notification_text")
    public String getRepaymentNotificationText() {
        return repaymentNotificationText;
    }


    @JsonProperty("repayment_notification_text")
    public void setRepaymentNotificationText(String repaymentNotificationText) {
        this.repaymentNotificationText = repaymentNotificationText;
    }


    // hra_image and hra_appeal_text use annotated accessors and, being outside the order list, are
    // written after the listed keys.
    @JsonProperty("hra_image")
    public String getHraImage() {
        return hraImage;
    }

    @JsonProperty("hra_image")
    public void setHraImage(String hraImage) {
        this.hraImage = hraImage;
    }


    @JsonProperty("hra_appeal_text")
    public String getHraAppealText() {
        return hraAppealText;
    }


    @JsonProperty("hra_appeal_text")
    public void setHraAppealText(String hraAppealText) {
        this.hraAppealText = hraAppealText;
    }

    @JsonProperty("provider")
    public String getProvider() {
        return provider;
    }

    @JsonProperty("provider")
    public void setProvider(String provider) {
        this.provider = provider;
    }

    // Hands back the live map. Jackson writes each entry as a top-level key after the declared
    // properties, so a record read with an unknown key such as extra_note writes extra_note back
    // out. An entry whose key equals a declared property name is written in addition to that
    // property.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Replaces the map by reference with no copy, so later unknown keys are put into the caller's
    // map; a null map makes setAdditionalProperty throw NullPointerException.
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    // Jackson calls this for each key that matches no declared property. A repeated key overwrites
    // the earlier value, since HashMap.put keeps the last one. Values arrive as whatever Jackson
    // builds for untyped content, such as a Map for a nested object or a List for an array.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
