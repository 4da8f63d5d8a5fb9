/*
 * Extends ProductDetail with balance, contribution and investment-status figures for one entry of
 * a Product's non_notional_details list. Every field is a nullable wrapper or a String, so any
 * value missing from input stays null and is omitted on output, and money is held as BigDecimal.
 * Two accessor pairs override ProductDetail's and touch its protected fields directly, behaving
 * the same as the inherited versions. No value is derived: each getter returns exactly what its
 * setter or Jackson stored.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductNonNotional extends ProductDetail
{
    /**
     * Mapped to the same account_stage key as Product's own field but held separately, so setting
     * one does not change the other.
     */
    @JsonProperty("account_stage")
    private Integer accountStage;

    @JsonProperty("account_stage_description")
    private String accountStageDesc;

    /**
     * None of the amounts in this class are checked against one another; for example,
     * total_balance is not computed from cash_balance and investment_balance but is taken as
     * supplied.
     */
    @JsonProperty("amount_available_to_transfer")
    private BigDecimal amountAvailableToTransfer;

    @JsonProperty("cash_balance")
    private BigDecimal cashBalance;

    @JsonProperty("current_balance")
    private BigDecimal currentBalance;

    /**
     * The limit and the year-to-date contributions are stored independently; nothing here compares
     * them or computes the remaining room.
     */
    @JsonProperty("current_year_contribution_limit")
    private BigDecimal currentYearContributionLimit;

    @JsonProperty("current_year_employee_contribution")
    private BigDecimal currentYearEmployeeContribution;

    @JsonProperty("current_year_employer_contribution")
    private BigDecimal currentYearEmployerContribution;

    /**
     * Status codes are raw Integers passed through unchanged; this class gives them no meaning.
     */
    @JsonProperty("investment_account_status_code")
    private Integer investmentAccountStatusCode;

    @JsonProperty("investment_balance")
    private BigDecimal investmentBalance;

    /**
     * The status and total under the investment_bmt_ keys are independent values, and the status
     * does not control whether the total is set or written.
     */
    @JsonProperty("investment_bmt_status")
    private Integer investmentBmtStatus;

    @JsonProperty("investment_bmt_total_bal")
    private BigDecimal investmentBmtTotalBal;

    /**
     * The cash and fund balances under the investment_hsba_ keys are not summed into
     * investment_hsba_total_bal; that total is whatever was supplied.
     */
    @JsonProperty("investment_hsba_cash_bal")
    private BigDecimal investmentHsbaCashBal;

    @JsonProperty("investment_hsba_fund_bal")
    private BigDecimal investmentHsbaFundBal;

    @JsonProperty("investment_hsba_status")
    private Integer investmentHsbaStatus;

    @JsonProperty("investment_hsba_total_bal")
    private BigDecimal investmentHsbaTotalBal;

    /**
     * plan_name, platform_account_id and platform_display_name are plain strings with no format
     * check.
     */
    @JsonProperty("plan_name")
    private String planName;

    @JsonProperty("platform_account_id")
    private String platformAccountId;

    @JsonProperty("platform_display_name")
    private String platformDisplayName;

    /**
     * Held as supplied; no projection is calculated here.
     */
    @JsonProperty("projected_balance")
    private BigDecimal projectedBalance;

    @JsonProperty("srt_id")
    private Integer srtId;

    @JsonProperty("total_balance")
    private BigDecimal totalBalance;

    /**
     * Returns only this class's stage, not the Product-level account_stage.
     */
    public Integer getAccountStage() {
        return accountStage;
    }

    public String getAccountStageDesc() {
        return accountStageDesc;
    }

    /**
     * Overrides ProductDetail's getter with the same body, reading the inherited protected field,
     * so results match the parent's.
     */
    @Override
    public String getAccountUpdatedDate() {
        return accountUpdatedDate;
    }

    public BigDecimal getAmountAvailableToTransfer() {
        return amountAvailableToTransfer;
    }

    /**
     * Returns the protected availableBalance field inherited from ProductDetail, where it is
     * mapped to available_balance, exactly as the parent getter does.
     */
    @Override
    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    public BigDecimal getCashBalance() {
        return cashBalance;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public BigDecimal getCurrentYearContributionLimit() {
        return currentYearContributionLimit;
    }

    public BigDecimal getCurrentYearEmployeeContribution() {
        return currentYearEmployeeContribution;
    }

    public BigDecimal getCurrentYearEmployerContribution() {
        return currentYearEmployerContribution;
    }

    public Integer getInvestmentAccountStatusCode() {
        return investmentAccountStatusCode;
    }

    public BigDecimal getInvestmentBalance() {
        return investmentBalance;
    }

    public Integer getInvestmentBmtStatus() {
        return investmentBmtStatus;
    }

    public BigDecimal getInvestmentBmtTotalBal() {
        return investmentBmtTotalBal;
    }

    public BigDecimal getInvestmentHsbaCashBal() {
        return investmentHsbaCashBal;
    }

    public BigDecimal getInvestmentHsbaFundBal() {
        return investmentHsbaFundBal;
    }

    public Integer getInvestmentHsbaStatus() {
        return investmentHsbaStatus;
    }

    public BigDecimal getInvestmentHsbaTotalBal() {
        return investmentHsbaTotalBal;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlatformAccountId() {
        return platformAccountId;
    }

    public String getPlatformDisplayName() {
        return platformDisplayName;
    }

    public BigDecimal getProjectedBalance() {
        return projectedBalance;
    }

    public Integer getSrtId() {
        return srtId;
    }

    public BigDecimal getTotalBalance() {
        return totalBalance;
    }

    /**
     * Null is accepted and clears the stage, which is then omitted from the output.
     */
    public void setAccountStage(Integer accountStage) {
        this.accountStage = accountStage;
    }

    public void setAccountStageDesc(String accountStageDesc) {
        this.accountStageDesc = accountStageDesc;
    }

    /**
     * Writes the inherited field exactly as ProductDetail's setter does, so the override changes
     * no behaviour.
     */
    @Override
    public void setAccountUpdatedDate(String accountUpdatedDate) {
        this.accountUpdatedDate = accountUpdatedDate;
    }

    public void setAmountAvailableToTransfer(BigDecimal amountAvailableToTransfer) {
        this.amountAvailableToTransfer = amountAvailableToTransfer;
    }

    /**
     * Stores into the inherited availableBalance field, as the parent setter would.
     */
    @Override
    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setCashBalance(BigDecimal cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setCurrentYearContributionLimit(BigDecimal currentYearContributionLimit) {
        this.currentYearContributionLimit = currentYearContributionLimit;
    }

    public void setCurrentYearEmployeeContribution(BigDecimal currentYearEmployeeContribution) {
        this.currentYearEmployeeContribution = currentYearEmployeeContribution;
    }

    public void setCurrentYearEmployerContribution(BigDecimal currentYearEmployerContribution) {
        this.currentYearEmployerContribution = currentYearEmployerContribution;
    }

    public void setInvestmentAccountStatusCode(Integer investmentAccountStatusCode) {
        this.investmentAccountStatusCode = investmentAccountStatusCode;
    }

    public void setInvestmentBalance(BigDecimal investmentBalance) {
        this.investmentBalance = investmentBalance;
    }

    public void setInvestmentBmtStatus(Integer investmentBmtStatus) {
        this.investmentBmtStatus = investmentBmtStatus;
    }

    public void setInvestmentBmtTotalBal(BigDecimal investmentBmtTotalBal) {
        this.investmentBmtTotalBal = investmentBmtTotalBal;
    }

    public void setInvestmentHsbaCashBal(BigDecimal investmentHsbaCashBal) {
        this.investmentHsbaCashBal = investmentHsbaCashBal;
    }

    public void setInvestmentHsbaFundBal(BigDecimal investmentHsbaFundBal) {
        this.investmentHsbaFundBal = investmentHsbaFundBal;
    }

    public void setInvestmentHsbaStatus(Integer investmentHsbaStatus) {
        this.investmentHsbaStatus = investmentHsbaStatus;
    }

    public void setInvestmentHsbaTotalBal(BigDecimal investmentHsbaTotalBal) {
        this.investmentHsbaTotalBal = investmentHsbaTotalBal;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlatformAccountId(String platformAccountId) {
        this.platformAccountId = platformAccountId;
    }

    public void setPlatformDisplayName(String platformDisplayName) {
        this.platformDisplayName = platformDisplayName;
    }

    public void setProjectedBalance(BigDecimal projectedBalance) {
        this.projectedBalance = projectedBalance;
    }

    public void setSrtId(Integer srtId) {
        this.srtId = srtId;
    }

    /**
     * Stored as given; no other field updates it.
     */
    public void setTotalBalance(BigDecimal totalBalance) {
        this.totalBalance = totalBalance;
    }

}
