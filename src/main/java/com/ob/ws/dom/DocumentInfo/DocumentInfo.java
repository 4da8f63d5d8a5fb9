package com.ob.ws.dom.DocumentInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Document Info.

Provides Information that populates the fields within a statement or 
any other document generated. This information include: contact, 
employer, participant, and administrator information. Additionally 
it provides the participant's account balance information, fee summary,
debit card refunds, and list of claims.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentInfo {

	/**
	 * Every list starts empty, so a document with no activities serializes as [] rather than being
	 * omitted. The setter can replace it with null, and the field is then dropped from the output.
	 */
	@JsonProperty("account_activities_list")
	private List<DocumentInfoAccountActivity> accountActivitiesList = new ArrayList<>();
	@JsonProperty("admin_addr1")
	private String adminAddr1;
	@JsonProperty("admin_addr2")
	private String adminAddr2;
	@JsonProperty("admin_addr3")
	private String adminAddr3;
	@JsonProperty("admin_alias")
	private String adminAlias;
	@JsonProperty("admin_city")
	private String adminCity;
	@JsonProperty("admin_name")
	private String adminName;
	@JsonProperty("admin_state")
	private String adminState;
	@JsonProperty("admin_zip")
	private String adminZip;
	/**
	 * ignoreUnknown = true means extra keys in the incoming JSON are skipped without an error. A
	 * misspelled key here therefore leaves this list empty instead of failing.
	 */
	@JsonProperty("claims_list")
	private List<DocumentsInfoClaim> claimsList = new ArrayList<>();
	@JsonProperty("contact_addr1")
	private String contactAddr1;
	@JsonProperty("contact_addr2")
	private String contactAddr2;
	@JsonProperty("contact_city")
	private String contactCity;
	@JsonProperty("contact_display_name")
	private String contactDisplayName;
	/**
	 * All contact and address fields are free-form Strings with no validation. Null values are
	 * omitted from the JSON output.
	 */
	@JsonProperty("contact_email_addr")
	private String contactEmailAddr;
	@JsonProperty("contact_fax_number")
	private String contactFaxNumber;
	@JsonProperty("contact_phone_number")
	private String contactPhoneNumber;
	@JsonProperty("contact_state")
	private String contactState;
	@JsonProperty("contact_toll_free_number")
	private String contactTollFreeNumber;
	@JsonProperty("contact_zip")
	private String contactZip;
	@JsonProperty("debit_card_refunds_list")
	private List<DocumentsInfoDebitCardRefund> debitCardRefundsList = new ArrayList<>();
	@JsonProperty("employer_name")
	private String employerName;
	@JsonProperty("fee_summary_list")
	private List<DocumentsInfoFeeSummary> feeSummaryList = new ArrayList<>();
	@JsonProperty("footer_admin_name")
	private String footerAdminName;
	@JsonProperty("participant_addr1")
	private String participantAddr1;
	@JsonProperty("participant_addr2")
	private String participantAddr2;
	@JsonProperty("participant_addr3")
	private String participantAddr3;
	@JsonProperty("participant_city")
	private String participantCity;
	@JsonProperty("participant_country")
	private String participantCountry;
	@JsonProperty("participant_name")
	private String participantName;
	@JsonProperty("participant_state")
	private String participantState;
	@JsonProperty("participant_zip")
	private String participantZip;
	/**
	 * Each list element type has its own sort_order field. This class never sorts, so any ordering
	 * is left to the consumer.
	 */
	@JsonProperty("plan_balances_list")
	private List<DocumentsInfoPlanBalances> planBalancesList = new ArrayList<>();
	@JsonProperty("plan_year")
	private String planYear;
	@JsonProperty("statement_custom_text")
	private String statementCustomText;
	/**
	 * Statement dates are Strings and are not checked against each other. Nothing here guarantees
	 * that the start date comes before the end date.
	 */
	@JsonProperty("statement_end_date")
	private String statementEndDate;
	@JsonProperty("statement_start_date")
	private String statementStartDate;


	/**
	 * @return the accountActivitiesList
	 */
	public List<DocumentInfoAccountActivity> getAccountActivitiesList() {
		// Returns the live list, not a copy. Adding to it changes this document directly.
		return accountActivitiesList;
	}

	/**
	 * @return the adminAddr1
	 */
	public String getAdminAddr1() {
		return adminAddr1;
	}

	/**
	 * @return the adminAddr2
	 */
	public String getAdminAddr2() {
		return adminAddr2;
	}

	/**
	 * @return the adminAddr3
	 */
	public String getAdminAddr3() {
		return adminAddr3;
	}

	/**
	 * @return the adminAlias
	 */
	public String getAdminAlias() {
		return adminAlias;
	}

	/**
	 * @return the adminCity
	 */
	public String getAdminCity() {
		return adminCity;
	}

	/**
	 * @return the adminName
	 */
	public String getAdminName() {
		return adminName;
	}

	/**
	 * @return the adminState
	 */
	public String getAdminState() {
		return adminState;
	}

	/**
	 * @return the adminZip
	 */
	public String getAdminZip() {
		return adminZip;
	}

	/**
	 * @return the claimsList
	 */
	public List<DocumentsInfoClaim> getClaimsList() {
		return claimsList;
	}

	/**
	 * @return the contactAddr1
	 */
	public String getContactAddr1() {
		return contactAddr1;
	}

	/**
	 * @return the contactAddr2
	 */
	public String getContactAddr2() {
		return contactAddr2;
	}

	/**
	 * @return the contactCity
	 */
	public String getContactCity() {
		return contactCity;
	}

	/**
	 * @return the contactDisplayName
	 */
	public String getContactDisplayName() {
		return contactDisplayName;
	}

	/**
	 * @return the contactEmailAddr
	 */
	public String getContactEmailAddr() {
		return contactEmailAddr;
	}

	/**
	 * @return the contactFaxNumber
	 */
	public String getContactFaxNumber() {
		return contactFaxNumber;
	}

	/**
	 * @return the contactPhoneNumber
	 */
	public String getContactPhoneNumber() {
		return contactPhoneNumber;
	}

	/**
	 * @return the contactState
	 */
	public String getContactState() {
		return contactState;
	}

	/**
	 * @return the contactTollFreeNumber
	 */
	public String getContactTollFreeNumber() {
		return contactTollFreeNumber;
	}

	/**
	 * @return the contactZip
	 */
	public String getContactZip() {
		return contactZip;
	}

	/**
	 * @return the debitCardRefundsList
	 */
	public List<DocumentsInfoDebitCardRefund> getDebitCardRefundsList() {
		return debitCardRefundsList;
	}

	/**
	 * @return the employerName
	 */
	public String getEmployerName() {
		return employerName;
	}

	/**
	 * @return the feeSummaryList
	 */
	public List<DocumentsInfoFeeSummary> getFeeSummaryList() {
		return feeSummaryList;
	}

	/**
	 * @return the footerAdminName
	 */
	public String getFooterAdminName() {
		return footerAdminName;
	}

	/**
	 * @return the participantAddr1
	 */
	public String getParticipantAddr1() {
		return participantAddr1;
	}

	/**
	 * @return the participantAddr2
	 */
	public String getParticipantAddr2() {
		return participantAddr2;
	}

	/**
	 * @return the participantAddr3
	 */
	public String getParticipantAddr3() {
		return participantAddr3;
	}

	/**
	 * @return the participantCity
	 */
	public String getParticipantCity() {
		return participantCity;
	}

	/**
	 * @return the participantCountry
	 */
	public String getParticipantCountry() {
		return participantCountry;
	}

	/**
	 * @return the participantName
	 */
	public String getParticipantName() {
		return participantName;
	}

	/**
	 * @return the participantState
	 */
	public String getParticipantState() {
		return participantState;
	}

	/**
	 * @return the participantZip
	 */
	public String getParticipantZip() {
		return participantZip;
	}

	/**
	 * @return the planBalancesList
	 */
	public List<DocumentsInfoPlanBalances> getPlanBalancesList() {
		return planBalancesList;
	}

	/**
	 * @return the planYear
	 */
	public String getPlanYear() {
		return planYear;
	}

	/**
	 * @return the statementCustomText
	 */
	public String getStatementCustomText() {
		return statementCustomText;
	}

	/**
	 * @return the statementEndDate
	 */
	public String getStatementEndDate() {
		return statementEndDate;
	}

	/**
	 * @return the statementStartDate
	 */
	public String getStatementStartDate() {
		return statementStartDate;
	}

	/**
	 * @param accountActivitiesList the accountActivitiesList to set
	 */
	public void setAccountActivitiesList(List<DocumentInfoAccountActivity> accountActivitiesList) {
		// Stores the caller's list reference, so later changes the caller makes to that list show
		// up here. Passing null removes the property from the serialized JSON.
		this.accountActivitiesList = accountActivitiesList;
	}

	/**
	 * @param adminAddr1 the adminAddr1 to set
	 */
	public void setAdminAddr1(String adminAddr1) {
		this.adminAddr1 = adminAddr1;
	}

	/**
	 * @param adminAddr2 the adminAddr2 to set
	 */
	public void setAdminAddr2(String adminAddr2) {
		this.adminAddr2 = adminAddr2;
	}

	/**
	 * @param adminAddr3 the adminAddr3 to set
	 */
	public void setAdminAddr3(String adminAddr3) {
		this.adminAddr3 = adminAddr3;
	}

	/**
	 * @param adminAlias the adminAlias to set
	 */
	public void setAdminAlias(String adminAlias) {
		this.adminAlias = adminAlias;
	}

	/**
	 * @param adminCity the adminCity to set
	 */
	public void setAdminCity(String adminCity) {
		this.adminCity = adminCity;
	}

	/**
	 * @param adminName the adminName to set
	 */
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	/**
	 * @param adminState the adminState to set
	 */
	public void setAdminState(String adminState) {
		this.adminState = adminState;
	}

	/**
	 * @param adminZip the adminZip to set
	 */
	public void setAdminZip(String adminZip) {
		this.adminZip = adminZip;
	}

	/**
	 * @param claimsList the claimsList to set
	 */
	public void setClaimsList(List<DocumentsInfoClaim> claimsList) {
		// Same rule as the other list setters: the reference is stored as given, and null drops
		// "claims_list" from the output.
		this.claimsList = claimsList;
	}

	/**
	 * @param contactAddr1 the contactAddr1 to set
	 */
	public void setContactAddr1(String contactAddr1) {
		this.contactAddr1 = contactAddr1;
	}

	/**
	 * @param contactAddr2 the contactAddr2 to set
	 */
	public void setContactAddr2(String contactAddr2) {
		this.contactAddr2 = contactAddr2;
	}

	/**
	 * @param contactCity the contactCity to set
	 */
	public void setContactCity(String contactCity) {
		this.contactCity = contactCity;
	}

	/**
	 * @param contactDisplayName the contactDisplayName to set
	 */
	public void setContactDisplayName(String contactDisplayName) {
		this.contactDisplayName = contactDisplayName;
	}

	/**
	 * @param contactEmailAddr the contactEmailAddr to set
	 */
	public void setContactEmailAddr(String contactEmailAddr) {
		this.contactEmailAddr = contactEmailAddr;
	}

	/**
	 * @param contactFaxNumber the contactFaxNumber to set
	 */
	public void setContactFaxNumber(String contactFaxNumber) {
		this.contactFaxNumber = contactFaxNumber;
	}

	/**
	 * @param contactPhoneNumber the contactPhoneNumber to set
	 */
	public void setContactPhoneNumber(String contactPhoneNumber) {
		this.contactPhoneNumber = contactPhoneNumber;
	}

	/**
	 * @param contactState the contactState to set
	 */
	public void setContactState(String contactState) {
		this.contactState = contactState;
	}

	/**
	 * @param contactTollFreeNumber the contactTollFreeNumber to set
	 */
	public void setContactTollFreeNumber(String contactTollFreeNumber) {
		this.contactTollFreeNumber = contactTollFreeNumber;
	}

	/**
	 * @param contactZip the contactZip to set
	 */
	public void setContactZip(String contactZip) {
		this.contactZip = contactZip;
	}

	/**
	 * @param debitCardRefundsList the debitCardRefundsList to set
	 */
	public void setDebitCardRefundsList(List<DocumentsInfoDebitCardRefund> debitCardRefundsList) {
		// The reference is stored as given. Null omits "debit_card_refunds_list" rather than
		// writing an empty array.
		this.debitCardRefundsList = debitCardRefundsList;
	}

	/**
	 * @param employerName the employerName to set
	 */
	public void setEmployerName(String employerName) {
		this.employerName = employerName;
	}

	/**
	 * @param feeSummaryList the feeSummaryList to set
	 */
	public void setFeeSummaryList(List<DocumentsInfoFeeSummary> feeSummaryList) {
		// The reference is stored as given. Null omits "fee_summary_list" from the output.
		this.feeSummaryList = feeSummaryList;
	}

	/**
	 * @param footerAdminName the footerAdminName to set
	 */
	public void setFooterAdminName(String footerAdminName) {
		this.footerAdminName = footerAdminName;
	}

	/**
	 * @param participantAddr1 the participantAddr1 to set
	 */
	public void setParticipantAddr1(String participantAddr1) {
		this.participantAddr1 = participantAddr1;
	}

	/**
	 * @param participantAddr2 the participantAddr2 to set
	 */
	public void setParticipantAddr2(String participantAddr2) {
		this.participantAddr2 = participantAddr2;
	}

	/**
	 * @param participantAddr3 the participantAddr3 to set
	 */
	public void setParticipantAddr3(String participantAddr3) {
		this.participantAddr3 = participantAddr3;
	}

	/**
	 * @param participantCity the participantCity to set
	 */
	public void setParticipantCity(String participantCity) {
		this.participantCity = participantCity;
	}

	/**
	 * @param participantCountry the participantCountry to set
	 */
	public void setParticipantCountry(String participantCountry) {
		this.participantCountry = participantCountry;
	}

	/**
	 * @param participantName the participantName to set
	 */
	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	/**
	 * @param participantState the participantState to set
	 */
	public void setParticipantState(String participantState) {
		this.participantState = participantState;
	}

	/**
	 * @param participantZip the participantZip to set
	 */
	public void setParticipantZip(String participantZip) {
		this.participantZip = participantZip;
	}

	/**
	 * @param planBalancesList the planBalancesList to set
	 */
	public void setPlanBalancesList(List<DocumentsInfoPlanBalances> planBalancesList) {
		// The reference is stored as given. Null omits "plan_balances_list" from the output.
		this.planBalancesList = planBalancesList;
	}

	/**
	 * @param planYear the planYear to set
	 */
	public void setPlanYear(String planYear) {
		this.planYear = planYear;
	}

	/**
	 * @param statementCustomText the statementCustomText to set
	 */
	public void setStatementCustomText(String statementCustomText) {
		this.statementCustomText = statementCustomText;
	}

	/**
	 * @param statementEndDate the statementEndDate to set
	 */
	public void setStatementEndDate(String statementEndDate) {
		this.statementEndDate = statementEndDate;
	}

	/**
	 * @param statementStartDate the statementStartDate to set
	 */
	public void setStatementStartDate(String statementStartDate) {
		this.statementStartDate = statementStartDate;
	}

}
