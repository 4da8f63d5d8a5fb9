package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Audit;
import com.ob.ws.dom.ContributionTotals;
import com.ob.ws.dom.ProductNonNotional;
import com.ob.ws.dom.UniqueId;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Object for Product Reimbursement details
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductReimbursement extends UniqueId {

    /**
     * External reference refers to the Account Name on the AntiPhishing Pop up Window
     */
    @JsonProperty("account_alias")
    private String accountAlias;
    /**
     * Unknown keys are dropped because of ignoreUnknown. Keys that Products declares but this
     * class does not, such as payer_number, status and web_brand_id, are lost when the same
     * payload is read here.
     */
    @JsonProperty("account_number")
    private String accountNumber;
    /**
     * Boxed, so a missing stage stays null. Under NON_NULL the key is then left out of the output
     * instead of being written as 0. Products reads the same key as text.
     */
    @JsonProperty("account_stage")
    private Integer accountStage;
    @JsonProperty("account_stage_description")
    private String accountStageDesc;
    /**
     * Auditing information
     */
    @JsonProperty("audit")
    @ApiModelProperty(value = "Auditing information")
    private Audit audit;
    /**
     * Indicates if the account is a benefit plan or not
     */
    @JsonProperty("benefit_plan_indicator")
    private Boolean benefitPlanInd;
    /**
     * Internal reference for some data bus routing
     */
    @JsonProperty("branch_number")
    private String branchNumber;
    /**
     * Internal reference for some data bus routing
     */
    @JsonProperty("brand_type")
    private String brandType;
    /**
     * Object containing contribution details
     */
    @JsonProperty("contribution_totals")
    private ContributionTotals contributionTotals;
    /**
     * Jackson fills this field directly through the annotation, while code outside the class can
     * only read it.
     */
    @JsonProperty("employed_status_code")
    private String employed_status_code;
    @JsonProperty("employer_alias")
    private String employerAlias;
    /**
     * The employer in which the account was gathered from if it was a benefit plan
     */
    @JsonProperty("employer_group_name")
    private String employerGroupName;
    /**
     * Internal reference for some data bus routing
     */
    @JsonProperty("employer_id")
    private String employerId;
    /**
     * required = true only feeds the Swagger model and Jackson never checks it. A null value is
     * simply left out of the output like any other field.
     */
    @JsonProperty("future_document")
    @ApiModelProperty(required = true, value = "Future Documents")
    private String futureDocumentPref;
    /**
     * Label given to an account
     */
    @JsonProperty("global_nav_account_name")
    private String globalNavAccountName;
    /**
     * Interest rate on an account
     */
    @JsonProperty("interest_rate")
    private BigDecimal interestRate;
    /**
     * Threshold for the amount the account has to meet before it can transfer those funds to another sub account
     */
    @JsonProperty("investment_threshold_amount")
    private BigDecimal investmentThresholdAmount;
    /**
     * The minimum amount of balance an account needs to have in order to transfer funds to another sub account
     */
    @JsonProperty("minimum_transfer_amount")
    private BigDecimal minimumTransferAmount;
    /**
     * External reference - Name of the account
     */
    @JsonProperty("name")
    private String name;
    /**
     * If the user defined a nickname for the account, it shows this in the services response instead of name.
     */
    @JsonProperty("nickname")
    @ApiModelProperty(value = "Participant supplied nickname")
    private String nickname;
    /**
     * This is an Integer here, while Products reads the same key as a String. A non-numeric value
     * therefore fails the read in this class only.
     */
    @JsonProperty("non_expiring_plan")
    private Integer nonExpiringPlan;
    /**
     * Indicates if the user has granted authorization to receive agreements online
     */
    @JsonProperty("online_delivery_agreement")
    @ApiModelProperty(required = true, value = "Online Delivery Agreement")
    private Boolean onlineDeliveryAgreementFlag;
    /**
     * Internal reference for some data bus routing - to identify the plan on the particular system
     */
    @JsonProperty("original_account_type")
    private String originalAccountType;
    /**
     * Internal reference for some data bus routing and it also refers to the consumers id on a system
     */
    @JsonProperty("participant_id")
    private Long participantId;
    /**
     * Internal reference for some data bus routing
     */
    @JsonProperty("partner_id")
    private Long partnerId;
    /**
     * Reference to the system from where the response came from
     */
    @JsonProperty("platform_type")
    @ApiModelProperty(required = true, value = "Source platform identifier")
    private String platformType;
    /**
     * Like the other required preferences, this may still be null, and is then not written.
     */
    @JsonProperty("privacy_statement")
    @ApiModelProperty(required = true, value = "Privacy Statement")
    private String privacyStatementPref;
    @JsonProperty("product_type")
    @ApiModelProperty(required = true, value = "Type of product")
    private String productType;
    /**
     * Indicator if a user has approved statements sent to them via Message Center
     */
    @JsonProperty("statement")
    @ApiModelProperty(required = true, value = "Statements")
    private String statementPref;
    @JsonProperty("tax_document")
    @ApiModelProperty(required = true, value = "Tax Documents")
    private String taxDocumentPref;
    @JsonProperty("tc_flag")
    private String tcFlag;
    @JsonProperty("wc_participant")
    private String wcParticipant;
    /**
     * Details about non notional Reimbursements
     */
    @JsonProperty("non_notional_details")
    private List<ProductNonNotional> productNonNotional = new ArrayList<ProductNonNotional>();
    /**
     * Details about notional Reimbursements
     */
    @JsonProperty("notional_details")
    private List<ProductNotionalReimburcement> productNotional = new ArrayList<ProductNotionalReimburcement>();

    public String getAccountAlias() {
        return this.accountAlias;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public Integer getAccountStage() {
        return this.accountStage;
    }

    public String getAccountStageDesc() {
        return this.accountStageDesc;
    }

    public Audit getAudit() {
        return this.audit;
    }

    /**
     * Boxed Boolean, so null means the key was absent. The primitive in Products reads an absent
     * key as false instead.
     */
    public Boolean getBenefitPlanInd() {
        return this.benefitPlanInd;
    }

    public String getBranchNumber() {
        return this.branchNumber;
    }

    public String getBrandType() {
        return this.brandType;
    }

    public ContributionTotals getContributionTotals() {
        return this.contributionTotals;
    }

    public String getEmployed_status_code() {
        return this.employed_status_code;
    }

    public String getEmployerAlias() {
        return this.employerAlias;
    }

    public String getEmployerGroupName() {
        return this.employerGroupName;
    }

    public String getEmployerId() {
        return this.employerId;
    }

    public String getFutureDocumentPref() {
        return this.futureDocumentPref;
    }

    public String getGlobalNavAccountName() {
        return this.globalNavAccountName;
    }

    /**
     * BigDecimal keeps the scale it was read with, so 2.50 stays 2.50. Comparisons with 2.5 need
     * compareTo, because equals also compares scale.
     */
    public BigDecimal getInterestRate() {
        return this.interestRate;
    }

    public BigDecimal getInvestmentThresholdAmount() {
        return this.investmentThresholdAmount;
    }

    public BigDecimal getMinimumTransferAmount() {
        return this.minimumTransferAmount;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Integer getNonExpiringPlan() {
        return this.nonExpiringPlan;
    }

    public Boolean getOnlineDeliveryAgreementFlag() {
        return this.onlineDeliveryAgreementFlag;
    }

    public String getOriginalAccountType() {
        return this.originalAccountType;
    }

    /**
     * This is a Long here, while Products keeps participant_id as text. A value beyond the Long
     * range fails the read in this class.
     */
    public Long getParticipantId() {
        return this.participantId;
    }

    public Long getPartnerId() {
        return this.partnerId;
    }

    public String getPlatformType() {
        return this.platformType;
    }

    public String getPrivacyStatementPref() {
        return this.privacyStatementPref;
    }

    /**
     * Returns the stored list itself, not a copy. The list starts empty, and NON_NULL still writes
     * an empty list as [], so the key always appears unless it was set to null.
     */
    public List<ProductNonNotional> getProductNonNotional() {
        return this.productNonNotional;
    }

    public List<ProductNotionalReimburcement> getProductNotional() {
        return this.productNotional;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getStatementPref() {
        return this.statementPref;
    }

    public String getTaxDocumentPref() {
        return this.taxDocumentPref;
    }

    public String getTcFlag() {
        return this.tcFlag;
    }

    public String getWcParticipant() {
        return this.wcParticipant;
    }

    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountStage(Integer accountStage) {
        this.accountStage = accountStage;
    }

    public void setAccountStageDesc(String accountStageDesc) {
        this.accountStageDesc = accountStageDesc;
    }

    public void setAudit(Audit audit) {
        this.audit = audit;
    }

    public void setBenefitPlanInd(Boolean benefitPlanInd) {
        this.benefitPlanInd = benefitPlanInd;
    }

    public void setBranchNumber(String branchNumber) {
        this.branchNumber = branchNumber;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setContributionTotals(ContributionTotals contributionTotals) {
        this.contributionTotals = contributionTotals;
    }

    public void setEmployerAlias(String employerAlias) {
        this.employerAlias = employerAlias;
    }

    public void setEmployerGroupName(String employerGroupName) {
        this.employerGroupName = employerGroupName;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public void setFutureDocumentPref(String futureDocumentPref) {
        this.futureDocumentPref = futureDocumentPref;
    }

    public void setGlobalNavAccountName(String globalNavAccountName) {
        this.globalNavAccountName = globalNavAccountName;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public void setInvestmentThresholdAmount(BigDecimal investmentThresholdAmount) {
        this.investmentThresholdAmount = investmentThresholdAmount;
    }

    public void setMinimumTransferAmount(BigDecimal minimumTransferAmount) {
        this.minimumTransferAmount = minimumTransferAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNonExpiringPlan(Integer nonExpiringPlan) {
        this.nonExpiringPlan = nonExpiringPlan;
    }

    public void setOnlineDeliveryAgreementFlag(Boolean onlineDeliveryAgreementFlag) {
        this.onlineDeliveryAgreementFlag = onlineDeliveryAgreementFlag;
    }

    public void setOriginalAccountType(String originalAccountType) {
        this.originalAccountType = originalAccountType;
    }

    public void setParticipantId(Long participantId) {
        this.participantId = participantId;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPrivacyStatementPref(String privacyStatementPref) {
        this.privacyStatementPref = privacyStatementPref;
    }

    /**
     * Stores the given list as is. Passing null removes the key from the output and makes the
     * getter return null.
     */
    public void setProductNonNotional(List<ProductNonNotional> productNonNotional) {
        this.productNonNotional = productNonNotional;
    }

    /**
     * Follows the same rule as the non-notional list: null drops the key and is returned by the
     * getter.
     */
    public void setProductNotional(List<ProductNotionalReimburcement> productNotional) {
        this.productNotional = productNotional;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setStatementPref(String statementPref) {
        this.statementPref = statementPref;
    }

    public void setTaxDocumentPref(String taxDocumentPref) {
        this.taxDocumentPref = taxDocumentPref;
    }

    public void setTcFlag(String tcFlag) {
        this.tcFlag = tcFlag;
    }

    public void setWcParticipant(String wcParticipant) {
        this.wcParticipant = wcParticipant;
    }

}
