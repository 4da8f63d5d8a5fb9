/*
 * Receives one account's details from JSON through Jackson. Each field is bound by @JsonProperty
 * to the key of the same snake_case name. Dates, balances and contribution figures all arrive as
 * strings and are stored untouched, so callers parse them before comparing or doing arithmetic.
 * The audit entry is a nested Audit object, not a string.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Audit;

/**
 * Has no access modifier, so only classes in this package can name it, though Jackson can still
 * bind it from JSON.
 */
class Non_notional_details {
        /**
         * Date values are kept as the raw strings from the payload; no format is enforced here, so
         * parsing errors surface only where a caller converts them.
         */
        @JsonProperty("account_opened_date")
        private String account_opened_date;
        @JsonProperty("account_stage")
        private String account_stage;
        @JsonProperty("account_stage_description")
        private String account_stage_description;
        @JsonProperty("account_updated_date")
        private String account_updated_date;

        /**
         * Money fields stay strings so no value is rounded on the way in. Convert with BigDecimal
         * rather than double before adding or comparing, or cents can drift.
         */
        @JsonProperty("amount_available_to_transfer")
        private String amount_available_to_transfer;
        /**
         * Bound as a nested object; if the key is missing from the JSON, this stays null.
         */
        @JsonProperty("audit")
        private Audit audit;
        @JsonProperty("available_balance")
        private String available_balance;
        @JsonProperty("cash_balance")
        private String cash_balance;
        @JsonProperty("current_balance")
        private String current_balance;
        /**
         * The three current-year contribution figures are independent strings; nothing here checks
         * that employee plus employer stays within the limit.
         */
        @JsonProperty("current_year_contribution_limit")
        private String current_year_contribution_limit;
        @JsonProperty("current_year_employee_contribution")
        private String current_year_employee_contribution;
        @JsonProperty("current_year_employer_contribution")
        private String current_year_employer_contribution;
        /**
         * A status code string copied as sent; no mapping to an enum is done, so unknown codes
         * pass through unchanged.
         */
        @JsonProperty("investment_account_status_code")
        private String investment_account_status_code;
        @JsonProperty("investment_balance")
        private String investment_balance;
        @JsonProperty("plan_name")
        private String plan_name;
        /**
         * Identifiers are strings, so leading zeros or non-numeric ids survive binding unchanged.
         */
        @JsonProperty("platform_account_id")
        private String platform_account_id;
        @JsonProperty("platform_display_name")
        private String platform_display_name;
        @JsonProperty("product_status")
        private String product_status;
        @JsonProperty("projected_balance")
        private String projected_balance;
        @JsonProperty("srt_id")
        private String srt_id;
        @JsonProperty("total_balance")
        private String total_balance;

        /**
         * Getter names repeat the JSON keys after "get", so Jackson treats each getter and its
         * field as one property. Renaming a getter to camelCase would make Jackson also write a
         * second key for it.
         */
        public String getAccount_opened_date() {
            return account_opened_date;
        }

        public String getAccount_stage() {
            return account_stage;
        }

        public String getAccount_stage_description() {
            return account_stage_description;
        }

        public String getAccount_updated_date() {
            return account_updated_date;
        }

        public String getAmount_available_to_transfer() {
            return amount_available_to_transfer;
        }

        /**
         * Returns the held Audit reference itself, so changes made through it show up in this
         * object.
         */
        public Audit getAudit() {
            return audit;
        }

        public String getAvailable_balance() {
            return available_balance;
        }

        public String getCash_balance() {
            return cash_balance;
        }

        public String getCurrent_balance() {
            return current_balance;
        }

        public String getCurrent_year_contribution_limit() {
            return current_year_contribution_limit;
        }

        public String getCurrent_year_employee_contribution() {
            return current_year_employee_contribution;
        }

        public String getCurrent_year_employer_contribution() {
            return current_year_employer_contribution;
        }

        public String getInvestment_account_status_code() {
            return investment_account_status_code;
        }

        public String getInvestment_balance() {
            return investment_balance;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public String getPlatform_account_id() {
            return platform_account_id;
        }

        public String getPlatform_display_name() {
            return platform_display_name;
        }

        public String getProduct_status() {
            return product_status;
        }

        public String getProjected_balance() {
            return projected_balance;
        }

        public String getSrt_id() {
            return srt_id;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        /**
         * Setters mirror the getter naming, so Jackson can also bind through them. Each replaces
         * the value without validation; passing null clears it.
         */
        public void setAccount_opened_date(String account_opened_date) {
            this.account_opened_date = account_opened_date;
        }

        public void setAccount_stage(String account_stage) {
            this.account_stage = account_stage;
        }

        public void setAccount_stage_description(String account_stage_description) {
            this.account_stage_description = account_stage_description;
        }

        public void setAccount_updated_date(String account_updated_date) {
            this.account_updated_date = account_updated_date;
        }

        public void setAmount_available_to_transfer(String amount_available_to_transfer) {
            this.amount_available_to_transfer = amount_available_to_transfer;
        }

        public void setAudit(Audit audit) {
            this.audit = audit;
        }

        public void setAvailable_balance(String available_balance) {
            this.available_balance = available_balance;
        }

        public void setCash_balance(String cash_balance) {
            this.cash_balance = cash_balance;
        }

        public void setCurrent_balance(String current_balance) {
            this.current_balance = current_balance;
        }

        public void setCurrent_year_contribution_limit(String current_year_contribution_limit) {
            this.current_year_contribution_limit = current_year_contribution_limit;
        }

        public void setCurrent_year_employee_contribution(String current_year_employee_contribution) {
            this.current_year_employee_contribution = current_year_employee_contribution;
        }

        public void setCurrent_year_employer_contribution(String current_year_employer_contribution) {
            this.current_year_employer_contribution = current_year_employer_contribution;
        }

        public void setInvestment_account_status_code(String investment_account_status_code) {
            this.investment_account_status_code = investment_account_status_code;
        }

        public void setInvestment_balance(String investment_balance) {
            this.investment_balance = investment_balance;
        }

        public void setPlan_name(String plan_name) {
            this.plan_name = plan_name;
        }

        public void setPlatform_account_id(String platform_account_id) {
            this.platform_account_id = platform_account_id;
        }

        public void setPlatform_display_name(String platform_display_name) {
            this.platform_display_name = platform_display_name;
        }

        public void setProduct_status(String product_status) {
            this.product_status = product_status;
        }

        public void setProjected_balance(String projected_balance) {
            this.projected_balance = projected_balance;
        }

        public void setSrt_id(String srt_id) {
            this.srt_id = srt_id;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }
    }
