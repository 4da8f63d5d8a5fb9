package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Bank hold record for a user, mapped field by field from snake_case JSON.
 */
public class Bank_hold {

    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("first_name")
    private String first_name;

    @JsonProperty("last_name")
    private String last_name;

    /**
     * Holds the full "ssn" value alongside ssn_last_4.
     */
    @JsonProperty("ssn")
    private String ssn;

    @JsonProperty("ssn_last_4")
    private String ssn_last_4;

    /**
     * A primitive, so it is false when the JSON leaves the field out.
     */
    @JsonProperty("bank_hold_ind")
    private boolean bank_hold_ind;

    @JsonProperty("reason")
    private String reason;

    @JsonProperty("created_date")
    private String created_date;

    @JsonProperty("created_by")
    private String created_by;

    /**
     * Arrays stay null, not empty, when their JSON field is missing.
     */
    @JsonProperty("bank_hold_history_list")
    private Bank_hold_history_list[] bank_hold_history_list;

    @JsonProperty("products")
    private Products[] products;

    /**
     * @return The user_id
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * @param user_id The user_id
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @return The first_name
     */
    public String getFirst_name() {
        return first_name;
    }

    /**
     * @param first_name The first_name
     */
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    /**
     * @return The last_name
     */
    public String getLast_name() {
        return last_name;
    }

    /**
     * @param last_name The last_name
     */
    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * @return The ssn
     */
    public String getSsn() {
        return ssn;
    }

    /**
     * @param ssn The ssn
     */
    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    /**
     * @return The ssn_last_4
     */
    public String getSsn_last_4() {
        return ssn_last_4;
    }

    /**
     * @param ssn_last_4 The ssn_last_4
     */
    public void setSsn_last_4(String ssn_last_4) {
        this.ssn_last_4 = ssn_last_4;
    }

    /**
     * @return The bank_hold_ind
     */
    public boolean getBank_hold_ind() {
        // Uses get rather than is, matching the other accessors' naming.
        return bank_hold_ind;
    }

    /**
     * @param bank_hold_ind The bank_hold_ind
     */
    public void setBank_hold_ind(boolean bank_hold_ind) {
        this.bank_hold_ind = bank_hold_ind;
    }

    /**
     * @return The reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @param reason The reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @return The created_date
     */
    public String getCreated_date() {
        return created_date;
    }

    /**
     * @param created_date The created_date
     */
    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * @return The created_by
     */
    public String getCreated_by() {
        return created_by;
    }

    /**
     * @param created_by The created_by
     */
    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    /**
     * @return The bank_hold_history_list
     */
    public Bank_hold_history_list[] getBank_hold_history_list() {
        return bank_hold_history_list;
    }

    /**
     * @param bank_hold_history_list The bank_hold_history_list
     */
    public void setBank_hold_history_list(Bank_hold_history_list[] bank_hold_history_list) {
        this.bank_hold_history_list = bank_hold_history_list;
    }

    /**
     * @return The products
     */
    public Products[] getProducts() {
        return products;
    }

    /**
     * @param products The products
     */
    public void setProducts(Products[] products) {
        this.products = products;
    }
}
