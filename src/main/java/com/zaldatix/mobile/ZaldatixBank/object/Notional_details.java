/*
 * Receives one account's details from JSON through Jackson, each field bound by @JsonProperty to
 * the key of the same snake_case name. Plan-year dates, elections, claim figures and year-to-date
 * amounts all arrive as strings and are stored untouched. Callers parse them before comparing or
 * doing arithmetic. One field is a real boolean and the audit entry is a nested Audit object.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Audit;

public class Notional_details {
        /**
         * Date fields are raw strings from the payload; no format is enforced here, so a bad date
         * fails only where a caller parses it.
         */
        @JsonProperty("account_opened_date")
        private String account_opened_date;

        @JsonProperty("account_updated_date")
        private String account_updated_date;
        /**
         * The plan-year dates are stored independently; nothing checks that effective comes before
         * expiration or that the grace period ends after the plan year.
         */
        @JsonProperty("acct_plan_year_effective_date")
        private String acct_plan_year_effective_date;
        @JsonProperty("acct_plan_year_expiration_date")
        private String acct_plan_year_expiration_date;
        @JsonProperty("acct_plan_year_final_service_date")
        private String acct_plan_year_final_service_date;
        @JsonProperty("acct_plan_year_grace_period_expiration_date")
        private String acct_plan_year_grace_period_expiration_date;
        @JsonProperty("acct_termination_date")
        private String acct_termination_date;
        /**
         * A primitive boolean, so a payload without this key leaves it false rather than null.
         */
        @JsonProperty("allow_recurring_claims")
        private boolean allow_recurring_claims;
        /**
         * Election and balance amounts stay strings so no value is rounded on binding. Convert
         * with BigDecimal before subtracting remaining from annual election.
         */
        @JsonProperty("annual_election")
        private String annual_election;
        @JsonProperty("audit")
        private Audit audit;
        @JsonProperty("available_balance")
        private String available_balance;
        /**
         * The four claim fields are separate strings; nothing here ties them together, so they
         * need not sum to submitted_claims.
         */
        @JsonProperty("denied_claims")
        private String denied_claims;
        @JsonProperty("paid_claims")
        private String paid_claims;
        @JsonProperty("pending_claims")
        private String pending_claims;
        @JsonProperty("platform_display_name")
        private String platform_display_name;
        @JsonProperty("product_status")
        private String product_status;
        @JsonProperty("remaining_election")
        private String remaining_election;
        @JsonProperty("submitted_claims")
        private String submitted_claims;
        /**
         * Year-to-date figures are stored as sent; callers must parse them before any totals are
         * made.
         */
        @JsonProperty("ytd_contribution")
        private String ytd_contribution;
        @JsonProperty("ytd_payment")
        private String ytd_payment;
        @JsonProperty("ytd_payroll_deduction")
        private String ytd_payroll_deduction;

        /**
         * Getter names repeat the JSON keys after "get", so Jackson pairs each getter with its
         * field as one property. Renaming a getter to camelCase would make Jackson write an extra
         * key.
         */
        public String getAccount_opened_date() {
            return account_opened_date;
        }

        public String getAccount_updated_date() {
            return account_updated_date;
        }

        public String getAcct_plan_year_effective_date() {
            return acct_plan_year_effective_date;
        }

        public String getAcct_plan_year_expiration_date() {
            return acct_plan_year_expiration_date;
        }

        public String getAcct_plan_year_final_service_date() {
            return acct_plan_year_final_service_date;
        }

        public String getAcct_plan_year_grace_period_expiration_date() {
            return acct_plan_year_grace_period_expiration_date;
        }

        public String getAcct_termination_date() {
            return acct_termination_date;
        }

        /**
         * Uses the get prefix, not is; Jackson accepts either for a boolean, and this name keeps
         * the allow_recurring_claims key.
         */
        public boolean getAllow_recurring_claims() {
            return allow_recurring_claims;
        }

        public String getAnnual_election() {
            return annual_election;
        }

        /**
         * Returns the held Audit reference itself, so changes through it show in this object.
         */
        public Audit getAudit() {
            return audit;
        }

        public String getAvailable_balance() {
            return available_balance;
        }

        public String getDenied_claims() {
            return denied_claims;
        }

        public String getPaid_claims() {
            return paid_claims;
        }

        public String getPending_claims() {
            return pending_claims;
        }

        public String getPlatform_display_name() {
            return platform_display_name;
        }

        public String getProduct_status() {
            return product_status;
        }

        public String getRemaining_election() {
            return remaining_election;
        }

        public String getSubmitted_claims() {
            return submitted_claims;
        }

        public String getYtd_contribution() {
            return ytd_contribution;
        }

        public String getYtd_payment() {
            return ytd_payment;
        }

        public String getYtd_payroll_deduction() {
            return ytd_payroll_deduction;
        }

        /**
         * Setters mirror the getter naming, so Jackson may also bind through them. Each replaces
         * the value without validation; null clears a string field.
         */
        public void setAccount_opened_date(String account_opened_date) {
            this.account_opened_date = account_opened_date;
        }

        public void setAccount_updated_date(String account_updated_date) {
            this.account_updated_date = account_updated_date;
        }

        public void setAcct_plan_year_effective_date(String acct_plan_year_effective_date) {
            this.acct_plan_year_effective_date = acct_plan_year_effective_date;
        }

        public void setAcct_plan_year_expiration_date(String acct_plan_year_expiration_date) {
            this.acct_plan_year_expiration_date = acct_plan_year_expiration_date;
        }

        public void setAcct_plan_year_final_service_date(String acct_plan_year_final_service_date) {
            this.acct_plan_year_final_service_date = acct_plan_year_final_service_date;
        }

        public void setAcct_plan_year_grace_period_expiration_date(String acct_plan_year_grace_period_expiration_date) {
            this.acct_plan_year_grace_period_expiration_date = acct_plan_year_grace_period_expiration_date;
        }

        public void setAcct_termination_date(String acct_termination_date) {
            this.acct_termination_date = acct_termination_date;
        }

        /**
         * Setting false is indistinguishable afterwards from the key having been absent.
         */
        public void setAllow_recurring_claims(boolean allow_recurring_claims) {
            this.allow_recurring_claims = allow_recurring_claims;
        }

        public void setAnnual_election(String annual_election) {
            this.annual_election = annual_election;
        }

        public void setAudit(Audit audit) {
            this.audit = audit;
        }

        public void setAvailable_balance(String available_balance) {
            this.available_balance = available_balance;
        }

        public void setDenied_claims(String denied_claims) {
            this.denied_claims = denied_claims;
        }

        public void setPaid_claims(String paid_claims) {
            this.paid_claims = paid_claims;
        }

        public void setPending_claims(String pending_claims) {
            this.pending_claims = pending_claims;
        }

        public void setPlatform_display_name(String platform_display_name) {
            this.platform_display_name = platform_display_name;
        }

        public void setProduct_status(String product_status) {
            this.product_status = product_status;
        }

        public void setRemaining_election(String remaining_election) {
            this.remaining_election = remaining_election;
        }

        public void setSubmitted_claims(String submitted_claims) {
            this.submitted_claims = submitted_claims;
        }

        public void setYtd_contribution(String ytd_contribution) {
            this.ytd_contribution = ytd_contribution;
        }

        public void setYtd_payment(String ytd_payment) {
            this.ytd_payment = ytd_payment;
        }

        public void setYtd_payroll_deduction(String ytd_payroll_deduction) {
            this.ytd_payroll_deduction = ytd_payroll_deduction;
        }
    }
