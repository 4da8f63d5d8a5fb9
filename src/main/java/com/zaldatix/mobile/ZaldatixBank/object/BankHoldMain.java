package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Top-level response holding the bank hold record and a status, mapped through the JSON names in
 * the annotations.
 */
public class BankHoldMain {

    /**
     * Stays null when the response has no "bank_hold" field.
     */
    @JsonProperty("bank_hold")
    private Bank_hold bank_hold;

    @JsonProperty("status")
    private Status status;

    /**
     * @return The bank_hold
     */
    public Bank_hold getBank_hold() {
        return bank_hold;
    }

    /**
     * @param bank_hold The bank_hold
     */
    public void setBank_hold(Bank_hold bank_hold) {
        this.bank_hold = bank_hold;
    }

    /**
     * @return The status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Status status) {
        this.status = status;
    }
}
