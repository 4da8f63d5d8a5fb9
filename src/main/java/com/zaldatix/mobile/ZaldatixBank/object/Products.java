/*
 * Binds one product record from a JSON payload to Java fields. Each snake_case property is mapped
 * by an explicit @JsonProperty on its field and exposed through plain getters and setters that
 * hold no logic. Most values, numeric ones included, are kept as raw strings, two flags are
 * primitive booleans, and nested data arrives as one Contribution_totals object and two arrays of
 * detail objects from this package. Compared with ProductReimbursement, it adds id, payer_number,
 * status and web_brand_id and uses arrays instead of lists. It has no class-level Jackson
 * annotations, so the ObjectMapper's own configuration decides how unknown properties and null
 * values are handled.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Audit;

public class Products {
    @JsonProperty("account_alias")
    private String account_alias;
    @JsonProperty("account_number")
    private String account_number;
    /**
     * account_stage is text here, while ProductReimbursement reads the same property into an
     * Integer, so a non-numeric stage is accepted as is.
     */
    @JsonProperty("account_stage")
    private String account_stage;
    @JsonProperty("account_stage_description")
    private String account_stage_description;
    /**
     * Audit is the shared com.ob.ws.dom type, the same one ProductReimbursement uses.
     */
    @JsonProperty("audit")
    private Audit audit;
    /**
     * Primitive boolean: when the property is absent from the JSON the field keeps its default
     * false, so an absent indicator and an explicit false look the same to callers.
     */
    @JsonProperty("benefit_plan_indicator")
    private boolean benefit_plan_indicator;
    @JsonProperty("branch_number")
    private String branch_number;
    @JsonProperty("brand_type")
    private String brand_type;
    /**
     * Fully qualified to this package's Contribution_totals, not the
     * com.ob.ws.dom.ContributionTotals held by ProductReimbursement, so a value cannot be passed
     * from one bean to the other without conversion.
     */
    @JsonProperty("contribution_totals")
    private com.zaldatix.mobile.ZaldatixBank.object.Contribution_totals contribution_totals;
    @JsonProperty("employed_status_code")
    private String employed_status_code;
    @JsonProperty("employer_alias")
    private String employer_alias;
    @JsonProperty("employer_group_name")
    private String employer_group_name;
    @JsonProperty("employer_id")
    private String employer_id;
    @JsonProperty("future_document")
    private String future_document;
    @JsonProperty("global_nav_account_name")
    private String global_nav_account_name;
    /**
     * id is a field of this class itself; ProductReimbursement declares no id field of its own.
     */
    @JsonProperty("id")
    private String id;
    /**
     * Rates and amounts are kept as the strings received, with no BigDecimal conversion, so any
     * arithmetic or comparison needs the caller to parse them first, and a malformed value only
     * shows up at that point.
     */
    @JsonProperty("interest_rate")
    private String interest_rate;
    @JsonProperty("investment_threshold_amount")
    private String investment_threshold_amount;
    @JsonProperty("minimum_transfer_amount")
    private String minimum_transfer_amount;
    @JsonProperty("name")
    private String name;
    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("non_expiring_plan")
    private String non_expiring_plan;
    /**
     * Neither array has an initialiser, so when the property is missing it stays null rather than
     * empty, and callers iterating it must check for null first.
     */
    @JsonProperty("non_notional_details")
    private com.zaldatix.mobile.ZaldatixBank.object.Non_notional_details[] non_notional_details;
    @JsonProperty("notional_details")
    private com.zaldatix.mobile.ZaldatixBank.object.Notional_details[] notional_details;
    /**
     * Primitive like benefit_plan_indicator, so it defaults to false when the property is not
     * present.
     */
    @JsonProperty("online_delivery_agreement")
    private boolean online_delivery_agreement;
    @JsonProperty("original_account_type")
    private String original_account_type;
    /**
     * participant_id and partner_id are strings here, whereas ProductReimbursement reads them as
     * Long, so leading zeros or non-digit characters survive in this bean.
     */
    @JsonProperty("participant_id")
    private String participant_id;
    @JsonProperty("partner_id")
    private String partner_id;
    /**
     * payer_number, status and web_brand_id exist only in this bean, not in ProductReimbursement.
     */
    @JsonProperty("payer_number")
    private String payer_number;
    @JsonProperty("platform_type")
    private String platform_type;
    @JsonProperty("privacy_statement")
    private String privacy_statement;
    @JsonProperty("product_type")
    private String product_type;
    @JsonProperty("statement")
    private String statement;
    @JsonProperty("status")
    private String status;
    @JsonProperty("tax_document")
    private String tax_document;
    @JsonProperty("tc_flag")
    private String tc_flag;
    @JsonProperty("wc_participant")
    private String wc_participant;
    @JsonProperty("web_brand_id")
    private String web_brand_id;

    public String getAccount_alias() {
        return this.account_alias;
    }

    public String getAccount_number() {
        return this.account_number;
    }

    public String getAccount_stage() {
        return this.account_stage;
    }

    public String getAccount_stage_description() {
        return this.account_stage_description;
    }

    public Audit getAudit() {
        return this.audit;
    }

    /**
     * Returns primitive false, never null, when the JSON lacked the indicator.
     */
    public boolean getBenefit_plan_indicator() {
        return this.benefit_plan_indicator;
    }

    public String getBranch_number() {
        return this.branch_number;
    }

    public String getBrand_type() {
        return this.brand_type;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean.
     */
    public com.zaldatix.mobile.ZaldatixBank.object.Contribution_totals getContribution_totals() {
        return this.contribution_totals;
    }

    public String getEmployed_status_code() {
        return this.employed_status_code;
    }

    public String getEmployer_alias() {
        return this.employer_alias;
    }

    public String getEmployer_group_name() {
        return this.employer_group_name;
    }

    public String getEmployer_id() {
        return this.employer_id;
    }

    public String getFuture_document() {
        return this.future_document;
    }

    public String getGlobal_nav_account_name() {
        return this.global_nav_account_name;
    }

    public String getId() {
        return this.id;
    }

    public String getInterest_rate() {
        return this.interest_rate;
    }

    public String getInvestment_threshold_amount() {
        return this.investment_threshold_amount;
    }

    public String getMinimum_transfer_amount() {
        return this.minimum_transfer_amount;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getNon_expiring_plan() {
        return this.non_expiring_plan;
    }

    /**
     * Returns the array held by the field, not a copy, so writing into its slots changes this
     * bean's contents, and the result is null if the property never arrived.
     */
    public com.zaldatix.mobile.ZaldatixBank.object.Non_notional_details[] getNon_notional_details() {
        return this.non_notional_details;
    }

    public com.zaldatix.mobile.ZaldatixBank.object.Notional_details[] getNotional_details() {
        return this.notional_details;
    }

    public boolean getOnline_delivery_agreement() {
        return this.online_delivery_agreement;
    }

    public String getOriginal_account_type() {
        return this.original_account_type;
    }

    public String getParticipant_id() {
        return this.participant_id;
    }

    public String getPartner_id() {
        return this.partner_id;
    }

    public String getPayer_number() {
        return this.payer_number;
    }

    public String getPlatform_type() {
        return this.platform_type;
    }

    public String getPrivacy_statement() {
        return this.privacy_statement;
    }

    public String getProduct_type() {
        return this.product_type;
    }

    /**
     * statement, like future_document, privacy_statement and tax_document, is a free string, and
     * no set of allowed values is enforced here.
     */
    public String getStatement() {
        return this.statement;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTax_document() {
        return this.tax_document;
    }

    public String getTc_flag() {
        return this.tc_flag;
    }

    public String getWc_participant() {
        return this.wc_participant;
    }

    public String getWeb_brand_id() {
        return this.web_brand_id;
    }

    public void setAccount_alias(String account_alias) {
        this.account_alias = account_alias;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setAccount_stage(String account_stage) {
        this.account_stage = account_stage;
    }

    public void setAccount_stage_description(String account_stage_description) {
        this.account_stage_description = account_stage_description;
    }

    public void setAudit(Audit audit) {
        this.audit = audit;
    }

    public void setBenefit_plan_indicator(boolean benefit_plan_indicator) {
        this.benefit_plan_indicator = benefit_plan_indicator;
    }

    public void setBranch_number(String branch_number) {
        this.branch_number = branch_number;
    }

    public void setBrand_type(String brand_type) {
        this.brand_type = brand_type;
    }

    /**
     * Stores the caller's reference without copying, so later changes to that object are seen
     * through this bean too.
     */
    public void setContribution_totals(com.zaldatix.mobile.ZaldatixBank.object.Contribution_totals contribution_totals) {
        this.contribution_totals = contribution_totals;
    }

    public void setEmployed_status_code(String employed_status_code) {
        this.employed_status_code = employed_status_code;
    }

    public void setEmployer_alias(String employer_alias) {
        this.employer_alias = employer_alias;
    }

    public void setEmployer_group_name(String employer_group_name) {
        this.employer_group_name = employer_group_name;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setFuture_document(String future_document) {
        this.future_document = future_document;
    }

    public void setGlobal_nav_account_name(String global_nav_account_name) {
        this.global_nav_account_name = global_nav_account_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Takes the rate as text with no format check, so any string or null is stored unchanged.
     */
    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setInvestment_threshold_amount(String investment_threshold_amount) {
        this.investment_threshold_amount = investment_threshold_amount;
    }

    public void setMinimum_transfer_amount(String minimum_transfer_amount) {
        this.minimum_transfer_amount = minimum_transfer_amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNon_expiring_plan(String non_expiring_plan) {
        this.non_expiring_plan = non_expiring_plan;
    }

    /**
     * Keeps the caller's array itself, so later writes into that array by the caller also change
     * this bean.
     */
    public void setNon_notional_details(com.zaldatix.mobile.ZaldatixBank.object.Non_notional_details[] non_notional_details) {
        this.non_notional_details = non_notional_details;
    }

    public void setNotional_details(com.zaldatix.mobile.ZaldatixBank.object.Notional_details[] notional_details) {
        this.notional_details = notional_details;
    }

    /**
     * Takes a primitive, so a caller holding a null Boolean gets a NullPointerException from
     * unboxing before this runs.
     */
    public void setOnline_delivery_agreement(boolean online_delivery_agreement) {
        this.online_delivery_agreement = online_delivery_agreement;
    }

    public void setOriginal_account_type(String original_account_type) {
        this.original_account_type = original_account_type;
    }

    public void setParticipant_id(String participant_id) {
        this.participant_id = participant_id;
    }

    /**
     * Stores the partner reference as given, and nothing here checks that it is numeric.
     */
    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setPayer_number(String payer_number) {
        this.payer_number = payer_number;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public void setPrivacy_statement(String privacy_statement) {
        this.privacy_statement = privacy_statement;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTax_document(String tax_document) {
        this.tax_document = tax_document;
    }

    public void setTc_flag(String tc_flag) {
        this.tc_flag = tc_flag;
    }

    public void setWc_participant(String wc_participant) {
        this.wc_participant = wc_participant;
    }

    public void setWeb_brand_id(String web_brand_id) {
        this.web_brand_id = web_brand_id;
    }

}
