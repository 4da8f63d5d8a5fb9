/*
 * Holds one bank hold record as Jackson reads it from JSON with snake_case keys, using getters and
 * setters only. Every field is a String or an array, so dates, the indicator and the history
 * entries are stored as the JSON gives them, with no parsing or checks.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Bank_hold_history_list {
    /**
     * Kept as text, not boolean, so any value in the JSON is stored as is.
     */
    @JsonProperty("bank_hold_ind")
    private String bank_hold_ind;
    /**
     * History entries are plain strings, not nested objects.
     */
    @JsonProperty("bank_hold_history_list")
    private String[] bank_hold_history_list;
    /**
     * The full value and ssn_last_4 are set separately, and nothing here derives one from the
     * other or checks that they match.
     */
    @JsonProperty("ssn")
    private String ssn;
    @JsonProperty("removed_by")
    private String removed_by;
    @JsonProperty("created_by")
    private String created_by;
    @JsonProperty("reason")
    private String reason;
    /**
     * Null when the key is absent; an empty JSON array gives a zero-length array instead.
     */
    @JsonProperty("products")
    private Products[] products;
    @JsonProperty("ssn_last_4")
    private String ssn_last_4;
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("first_name")
    private String first_name;
    @JsonProperty("last_name")
    private String last_name;
    /**
     * Dates are stored as text in whatever format the JSON uses, and no order between created and
     * removed is enforced.
     */
    @JsonProperty("created_date")
    private String created_date;
    @JsonProperty("removed_date")
    private String removed_date;

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * object.
     */
    public String[] getBank_hold_history_list() {
        return this.bank_hold_history_list;
    }

    public String getBank_hold_ind() {
        return this.bank_hold_ind;
    }

    public String getCreated_by() {
        return this.created_by;
    }

    public String getCreated_date() {
        return this.created_date;
    }

    public String getFirst_name() {
        return this.first_name;
    }

    public String getLast_name() {
        return this.last_name;
    }

    public Products[] getProducts() {
        return this.products;
    }

    public String getReason() {
        return this.reason;
    }

    public String getRemoved_by() {
        return this.removed_by;
    }

    public String getRemoved_date() {
        return this.removed_date;
    }

    public String getSsn() {
        return this.ssn;
    }

    public String getSsn_last_4() {
        return this.ssn_last_4;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setBank_hold_history_list(String[] bank_hold_history_list) {
        this.bank_hold_history_list = bank_hold_history_list;
    }

    public void setBank_hold_ind(String bank_hold_ind) {
        this.bank_hold_ind = bank_hold_ind;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setProducts(Products[] products) {
        this.products = products;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemoved_by(String removed_by) {
        this.removed_by = removed_by;
    }

    public void setRemoved_date(String removed_date) {
        this.removed_date = removed_date;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setSsn_last_4(String ssn_last_4) {
        this.ssn_last_4 = ssn_last_4;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
