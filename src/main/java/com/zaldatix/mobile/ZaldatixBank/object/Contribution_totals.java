/*
 * Binds eight JSON keys covering contribution, limit, remaining amount and filing status, for the
 * current and prior year. Every value is a String and is stored exactly as received. Nothing here
 * computes one value from another.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Package-private, so only code in this package can name the type directly.
 */
class Contribution_totals {
    /**
     * Numeric-looking values stay as text, so callers that do arithmetic must parse them and
     * handle null or non-numeric input.
     */
    @JsonProperty("prior_year_contribution_limit")
    private String prior_year_contribution_limit;
    @JsonProperty("prior_year_contribution")
    private String prior_year_contribution;
    @JsonProperty("current_year_filing_status")
    private String current_year_filing_status;
    /**
     * Stored directly, not derived: with a limit of "6000" and a contribution of "1500", this
     * field holds only what the JSON sent, not a computed 4500.
     */
    @JsonProperty("prior_year_remaining")
    private String prior_year_remaining;
    /**
     * Each year has its own filing status, so the two may differ.
     */
    @JsonProperty("prior_year_filing_status")
    private String prior_year_filing_status;
    @JsonProperty("current_year_remaining")
    private String current_year_remaining;
    @JsonProperty("current_year_contribution_limit")
    private String current_year_contribution_limit;
    @JsonProperty("current_year_contribution")
    private String current_year_contribution;

    public String getCurrent_year_contribution() {
        return this.current_year_contribution;
    }

    public String getCurrent_year_contribution_limit() {
        return this.current_year_contribution_limit;
    }

    public String getCurrent_year_filing_status() {
        return this.current_year_filing_status;
    }

    public String getCurrent_year_remaining() {
        return this.current_year_remaining;
    }

    public String getPrior_year_contribution() {
        return this.prior_year_contribution;
    }

    public String getPrior_year_contribution_limit() {
        return this.prior_year_contribution_limit;
    }

    public String getPrior_year_filing_status() {
        return this.prior_year_filing_status;
    }

    public String getPrior_year_remaining() {
        return this.prior_year_remaining;
    }

    public void setCurrent_year_contribution(String current_year_contribution) {
        this.current_year_contribution = current_year_contribution;
    }

    public void setCurrent_year_contribution_limit(String current_year_contribution_limit) {
        this.current_year_contribution_limit = current_year_contribution_limit;
    }

    public void setCurrent_year_filing_status(String current_year_filing_status) {
        this.current_year_filing_status = current_year_filing_status;
    }

    public void setCurrent_year_remaining(String current_year_remaining) {
        this.current_year_remaining = current_year_remaining;
    }

    public void setPrior_year_contribution(String prior_year_contribution) {
        this.prior_year_contribution = prior_year_contribution;
    }

    public void setPrior_year_contribution_limit(String prior_year_contribution_limit) {
        this.prior_year_contribution_limit = prior_year_contribution_limit;
    }

    public void setPrior_year_filing_status(String prior_year_filing_status) {
        this.prior_year_filing_status = prior_year_filing_status;
    }

    public void setPrior_year_remaining(String prior_year_remaining) {
        this.prior_year_remaining = prior_year_remaining;
    }
}
