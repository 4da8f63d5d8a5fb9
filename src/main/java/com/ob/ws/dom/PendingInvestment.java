/*
 * Represents one pending investment transaction returned to the client: amount, date, fund
 * description and position, plan, status, transaction type and type code, and whether it may be
 * cancelled. It builds on InvestmentsConfirmationNumberReturn; NON_NULL omits any field left null.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PendingInvestment extends InvestmentsConfirmationNumberReturn {

    /**
     * BigDecimal keeps the exact decimal amount, so a value such as 10.10 is not subject to binary
     * rounding.
     */
    @JsonProperty("amount")
    private BigDecimal amount;

    /**
     * A Boolean object, so an unknown cancel state stays null and the key is left out; the field
     * has package access.
     */
    @JsonProperty("cancel_allowed")
    Boolean cancelAllowedFlag;

    /**
     * Written through the custom LocalDateSerializer; no deserializer is declared here, so reading
     * this key back depends on the mapper's own LocalDate support.
     */
    @JsonProperty("date")
    @JsonSerialize(using = LocalDateSerializer.class)
    private LocalDate date;

    @JsonProperty("fund_description")
    private String fundDescription;

    @JsonProperty("fund_position")
    private Integer fundPosition;

    @JsonProperty("plan_id")
    private String planId;

    @JsonProperty("status")
    private String tranStatus;

    @JsonProperty("transaction_type")
    private String tranType;

    @JsonProperty("type_code")
    private String tranTypeCode;

    public PendingInvestment() {

    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Boolean getCancelAllowedFlag() {
        return cancelAllowedFlag;
    }

    public LocalDate getDate() {
        return date;
    }

    public String getFundDescription() {
        return fundDescription;
    }

    
    public Integer getFundPosition() {
        return fundPosition;
    }

    public String getPlanId() {
        return planId;
    }
    
    public String getTranStatus() {
        return tranStatus;
    }

    public String getTranType() {
        return tranType;
    }

    public String getTranTypeCode() {
        return tranTypeCode;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCancelAllowedFlag(Boolean cancelAllowedFlag) {
        this.cancelAllowedFlag = cancelAllowedFlag;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public void setFundDescription(String fundDescription) {
        this.fundDescription = fundDescription;
    }

    public void setFundPosition(Integer fundPosition) {
        this.fundPosition = fundPosition;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setTranStatus(String tranStatus) {
        this.tranStatus = tranStatus;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public void setTranTypeCode(String tranTypeCode) {
        this.tranTypeCode = tranTypeCode;
    }

}
