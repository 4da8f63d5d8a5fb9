/*
 * Identifies a transaction to cancel by confirmation number, fund position and type code, all
 * boxed values bound to JSON keys.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Cancel transaction request details
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsCancelTransactionRequest {
    @JsonProperty("confirmation_number")
    private String confirmationNumber;
    /**
     * Integer, so an absent fund_position stays null instead of defaulting to zero.
     */
    @JsonProperty("fund_position")
    private Integer fundPosition;
    /**
     * The JSON key type_code maps to a field named tranTypeCode, so the wire name and the Java
     * name differ.
     */
    @JsonProperty("type_code")
    private String tranTypeCode;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public Integer getFundPosition() {
        return fundPosition;
    }

    public String getTranTypeCode() {
        return tranTypeCode;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public void setFundPosition(Integer fundPosition) {
        this.fundPosition = fundPosition;
    }

    public void setTranTypeCode(String tranTypeCode) {
        this.tranTypeCode = tranTypeCode;
    }
    
}
