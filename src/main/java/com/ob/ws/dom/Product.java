/*
 * Holds one product record as a Jackson-mapped bean: each field is bound to a snake_case JSON key
 * by @JsonProperty and is read or written only through plain getters and setters, with no logic
 * between them. On output, null fields are left out. On input, keys with no matching property are
 * skipped instead of failing. Fields of the UniqueId superclass are inherited alongside these.
 * Account-level figures sit in two child lists, notional_details and non_notional_details, whose
 * ProductNonNotional entries add balances on top of ProductDetail.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A complete product
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product extends UniqueId
{
    @JsonProperty("account_alias")
    private String accountAlias;

    @JsonProperty("account_number")
    private String accountNumber;

    /**
     * Integer rather than int, so an absent stage stays null and, under NON_NULL, is dropped from
     * the output instead of being written as 0.
     */
    @JsonProperty("account_stage")
    private Integer accountStage;

    @JsonProperty("account_stage_description")
    private String accountStageDesc;

    /**
     * Serialized as a nested JSON object using Audit's own mapping; the Swagger annotation only
     * describes it in the API model.
     */
    @JsonProperty("audit")
    @ApiModelProperty(value = "Auditing information")
    private Audit audit;

    /**
     * The Boolean wrapper gives three states: true, false, or null when the key was absent, and
     * null is left out of the output.
     */
    @JsonProperty("benefit_plan_indicator")
    private Boolean benefitPlanInd;

    @JsonProperty("branch_number")
    private String branchNumber;

    @JsonProperty("brand_type")
    private String brandType;

    @JsonProperty("contribution_totals")
    private ContributionTotals contributionTotals;

    @JsonProperty("employer_alias")
    private String employerAlias;

    @JsonProperty("employer_group_name")
    private String employerGroupName;

    @JsonProperty("employer_id")
    private String employerId;

    /**
     * required = true only marks this field as required in the Swagger model; nothing here checks
     * it, so input missing future_document leaves this null and the key is then omitted on output.
     * The same holds for the other required fields below.
     */
    @JsonProperty("future_document")
    @ApiModelProperty(required = true, value = "Future Documents")
    private String futureDocumentPref;

    @JsonProperty("global_nav_account_name")
    private String globalNavAccountName;

    /**
     * BigDecimal holds amounts such as 0.10 exactly, rather than as an approximate binary double;
     * the same applies to the other amount fields.
     */
    @JsonProperty("interest_rate")
    private BigDecimal interestRate;

    @JsonProperty("investment_threshold_amount")
    private BigDecimal investmentThresholdAmount;

    /**
     * A primitive boolean cannot be null, so NON_NULL never removes it: it is always written, and
     * it reads false when the key is missing from input.
     */
    @JsonProperty("employer_paid_plan")
    private boolean isEmployerPaidPlan;

    private boolean isPreviousYearProduct;

    @JsonProperty("minimum_transfer_amount")
    private BigDecimal minimumTransferAmount;

    @JsonProperty("name")
    private String name;

    @JsonProperty("nickname")
    @ApiModelProperty(value = "Participant supplied nickname")
    private String nickname;

    @JsonProperty("non_expiring_plan")
    private Integer nonExpiringPlan;

    @JsonProperty("online_delivery_agreement")
    @ApiModelProperty(required = true, value = "Online Delivery Agreement")
    private Boolean onlineDeliveryAgreementFlag;

    @JsonProperty("original_account_type")
    private String originalAccountType;

    /**
     * participant_id and partner_id are Long, so large numeric ids fit and a missing id stays null
     * rather than 0.
     */
    @JsonProperty("participant_id")
    private Long participantId;

    @JsonProperty("partner_id")
    private Long partnerId;

    @JsonProperty("platform_type")
    @ApiModelProperty(required = true, value = "Source platform identifier")
    private String platformType;

    @JsonProperty("privacy_statement")
    @ApiModelProperty(required = true, value = "Privacy Statement")
    private String privacyStatementPref;

    /**
     * Starts as an empty list so callers can add to it without a null check; when the key is
     * absent on input the list stays empty, and because an empty list is not null it is still
     * written as [] under NON_NULL.
     */
    @JsonProperty("non_notional_details")
    private List<ProductNonNotional> productNonNotional = new ArrayList<>();

    /**
     * Same empty-list default as above, holding the ProductNotional entries from notional_details.
     */
    @JsonProperty("notional_details")
    private List<ProductNotional> productNotional = new ArrayList<>();

    @JsonProperty("product_type")
    @ApiModelProperty(required = true, value = "Type of product")
    private String productType;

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

    public String getAccountAlias() {
        return accountAlias;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * May return null when account_stage was absent, so callers unboxing to int must check first.
     */
    public Integer getAccountStage() {
        return accountStage;
    }

    public String getAccountStageDesc() {
        return accountStageDesc;
    }

    public Audit getAudit() {
        return audit;
    }

    public Boolean getBenefitPlanInd() {
        return benefitPlanInd;
    }

    public String getBranchNumber() {
        return branchNumber;
    }

    public String getBrandType() {
        return brandType;
    }

    public ContributionTotals getContributionTotals() {
        return contributionTotals;
    }

    public String getEmployerAlias() {
        return employerAlias;
    }

    public String getEmployerGroupName() {
        return employerGroupName;
    }

    public String getEmployerId() {
        return employerId;
    }

    public String getFutureDocumentPref() {
        return futureDocumentPref;
    }

    public String getGlobalNavAccountName() {
        return globalNavAccountName;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public BigDecimal getInvestmentThresholdAmount() {
        return investmentThresholdAmount;
    }

    public BigDecimal getMinimumTransferAmount() {
        return minimumTransferAmount;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getNonExpiringPlan() {
        return nonExpiringPlan;
    }

    public Boolean getOnlineDeliveryAgreementFlag() {
        return onlineDeliveryAgreementFlag;
    }

    public String getOriginalAccountType() {
        return originalAccountType;
    }

    public Long getParticipantId() {
        return participantId;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPrivacyStatementPref() {
        return privacyStatementPref;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * product and in its serialized output.
     */
    public List<ProductNonNotional> getProductNonNotional() {
        return productNonNotional;
    }

    public List<ProductNotional> getProductNotional() {
        return productNotional;
    }

    public String getProductType() {
        return productType;
    }

    public String getStatementPref() {
        return statementPref;
    }

    public String getTaxDocumentPref() {
        return taxDocumentPref;
    }

    public String getTcFlag() {
        return tcFlag;
    }

    public String getWcParticipant() {
        return wcParticipant;
    }

    /**
     * Returns false unless setEmployerPaidPlan(true) was called or employer_paid_plan was true in
     * the input.
     */
    public boolean isEmployerPaidPlan() {
        return isEmployerPaidPlan;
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

    public void setEmployerPaidPlan(boolean isEmployerPaidPlan) {
        this.isEmployerPaidPlan = isEmployerPaidPlan;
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
     * Replaces the list reference with the one given, without copying; passing null removes the
     * empty-list default, so getProductNonNotional then returns null and the key is left out of
     * the output.
     */
    public void setProductNonNotional(List<ProductNonNotional> productNonNotional) {
        this.productNonNotional = productNonNotional;
    }

    /**
     * Same reference replacement and null behaviour as setProductNonNotional, for the notional
     * list.
     */
    public void setProductNotional(List<ProductNotional> productNotional) {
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
