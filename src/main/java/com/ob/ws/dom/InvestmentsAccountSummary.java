/*
 * Holds an investment account's summary as a plain Jackson-bound bean. Each private field maps to
 * a snake_case JSON key through @JsonProperty, and only getters and setters touch the fields, with
 * no checks or derived values. The class-level NON_NULL rule leaves null fields out of serialized
 * JSON, so a response carries only what was set. The two date fields go through the custom
 * LocalDate serializer pair, and the plans key holds a nested list of InvestmentPlan entries.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Investment summary details
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsAccountSummary {
    /**
     * Money amounts use BigDecimal so exact decimal values read from JSON keep their scale. A
     * value of zero is still written; only null is dropped.
     */
    @JsonProperty("amount_available_to_transfer")
    private BigDecimal amountAvailableToTransfer;
    @JsonProperty("cash_balance")
    private BigDecimal cashBalance;
    /**
     * A boxed Boolean rather than boolean lets the flag stay unset (null) and be left out of
     * output. A primitive would always serialize as true or false.
     */
    @JsonProperty("e_consent")
    private Boolean eConsent;
    /**
     * The custom serializer and deserializer pair converts this LocalDate to and from JSON, so
     * both annotations are needed for a round trip. Removing either one changes only that
     * direction.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("e_consent_date")
    private LocalDate eConsentDate;
    @JsonProperty("e_consent_resubmission_required")
    private Boolean eConsentResubmissionRequired;
    /**
     * The JSON keys status and status_code map onto differently named fields, so the Java names
     * and the wire names must be changed separately.
     */
    @JsonProperty("status")
    private String investmentAccountStatus;
    @JsonProperty("status_code")
    private Integer investmentAccountStatusCode;
    /**
     * Deserialized into a list of InvestmentPlan objects. A missing or null plans key leaves this
     * field null, not an empty list.
     */
    @JsonProperty("plans")
    private List<InvestmentPlan> investmentPlans;
    @JsonProperty("threshold_amount")
    private BigDecimal investmentThresholdAmount;
    @JsonProperty("total_balance")
    private BigDecimal investmentTotalBalance;
    @JsonProperty("minimum_transfer_amount")
    private BigDecimal minimumTransferAmount;
    @JsonProperty("plan_name")
    private String planName;
    /**
     * Mapped to srt_id and stored and returned as a string without any parsing.
     */
    @JsonProperty("srt_id")
    private String srtid;
    @JsonProperty("sweep_amount")
    private BigDecimal sweepAmount;
    @JsonProperty("sweep_status")
    private String sweepStatus;
    @JsonProperty("trade_agreement")
    private Boolean tradeAgreement;
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("trade_agreement_date")
    private LocalDate tradeAgreementDate;
    @JsonProperty("trade_agreement_resubmission_required")
    private Boolean tradeAgreementResubmissionRequired;

    public BigDecimal getAmountAvailableToTransfer() {
        return amountAvailableToTransfer;
    }

    public BigDecimal getCashBalance() {
        return cashBalance;
    }

    public String getInvestmentAccountStatus() {
        return investmentAccountStatus;
    }

    public Integer getInvestmentAccountStatusCode() {
        return investmentAccountStatusCode;
    }

    /**
     * Returns the list instance held by the field itself, so edits made by the caller change this
     * object's contents.
     */
    public List<InvestmentPlan> getInvestmentPlans() {
        return investmentPlans;
    }

    public BigDecimal getInvestmentThresholdAmount() {
        return investmentThresholdAmount;
    }

    public BigDecimal getInvestmentTotalBalance() {
        return investmentTotalBalance;
    }

    public BigDecimal getMinimumTransferAmount() {
        return minimumTransferAmount;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSrtid() {
        return srtid;
    }

    public BigDecimal getSweepAmount() {
        return sweepAmount;
    }

    public String getSweepStatus() {
        return sweepStatus;
    }

    public Boolean getTradeAgreement() {
        return tradeAgreement;
    }

    public LocalDate getTradeAgreementDate() {
        return tradeAgreementDate;
    }

    public Boolean getTradeAgreementResubmissionRequired() {
        return tradeAgreementResubmissionRequired;
    }

    /**
     * Keeping the lower-case e after get/set gives a derived property name of eConsent, which
     * matches the field. Jackson therefore pairs these accessors with the annotated field and its
     * e_consent name.
     */
    public Boolean geteConsent() {
        return eConsent;
    }

    public LocalDate geteConsentDate() {
        return eConsentDate;
    }

    public Boolean geteConsentResubmissionRequired() {
        return eConsentResubmissionRequired;
    }

    public void setAmountAvailableToTransfer(BigDecimal amountAvailableToTransfer) {
        this.amountAvailableToTransfer = amountAvailableToTransfer;
    }

    public void setCashBalance(BigDecimal cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setInvestmentAccountStatus(String investmentAccountStatus) {
        this.investmentAccountStatus = investmentAccountStatus;
    }

    public void setInvestmentAccountStatusCode(Integer investmentAccountStatusCode) {
        this.investmentAccountStatusCode = investmentAccountStatusCode;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setInvestmentPlans(List<InvestmentPlan> investmentPlans) {
        this.investmentPlans = investmentPlans;
    }

    public void setInvestmentThresholdAmount(BigDecimal investmentThresholdAmount) {
        this.investmentThresholdAmount = investmentThresholdAmount;
    }

    public void setInvestmentTotalBalance(BigDecimal investmentTotalBalance) {
        this.investmentTotalBalance = investmentTotalBalance;
    }

    public void setMinimumTransferAmount(BigDecimal minimumTransferAmount) {
        this.minimumTransferAmount = minimumTransferAmount;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSrtid(String srtid) {
        this.srtid = srtid;
    }

    public void setSweepAmount(BigDecimal sweepAmount) {
        this.sweepAmount = sweepAmount;
    }

    public void setSweepStatus(String sweepStatus) {
        this.sweepStatus = sweepStatus;
    }

    public void setTradeAgreement(Boolean tradeAgreement) {
        this.tradeAgreement = tradeAgreement;
    }

    public void setTradeAgreementDate(LocalDate tradeAgreementDate) {
        this.tradeAgreementDate = tradeAgreementDate;
    }

    public void setTradeAgreementResubmissionRequired(Boolean tradeAgreementResubmissionRequired) {
        this.tradeAgreementResubmissionRequired = tradeAgreementResubmissionRequired;
    }

    public void seteConsent(Boolean eConsent) {
        this.eConsent = eConsent;
    }

    public void seteConsentDate(LocalDate eConsentDate) {
        this.eConsentDate = eConsentDate;
    }

    public void seteConsentResubmissionRequired(Boolean eConsentResubmissionRequired) {
        this.eConsentResubmissionRequired = eConsentResubmissionRequired;
    }

}
