package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.zaldatix.mobile.ZaldatixBank.rest.YesNoBooleanDeserializer;

/**
 * Jackson mapping of the per-product rules (the "product_rules" object of GET products/{id}/rules),
 * which the server sends as string values: "yes"/"no" flags, read through
 * YesNoBooleanDeserializer, and the contribution tier. A flag the response leaves out stays null,
 * so callers treat null as "not set"; rules the app does not use are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductRules {
    @JsonProperty("bank_accounts_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsAllowable;
    @JsonProperty("bank_accounts_disclaimer_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsDisclaimerRequired;
    @JsonProperty("bank_accounts_system_outage_window")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsSystemOutageWindow;
    @JsonProperty("bank_accounts_verification_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsVerificationRequired;
    @JsonProperty("beneficiaries_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean beneficiariesAllowable;
    /** Check deposit tier, a ContributionTierType name such as "TIER_ONE". */
    @JsonProperty("contribution_tier")
    private String contributionTier;
    @JsonProperty("contributions_over_contributed_current_year")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean contributionsOverContributedCurrentYear;
    @JsonProperty("contributions_over_contributed_prior_year")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean contributionsOverContributedPriorYear;
    @JsonProperty("debit_cards_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean debitCardsAllowable;
    @JsonProperty("debit_cards_stacked")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean debitCardsStacked;
    @JsonProperty("dependents_add")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean dependentsAdd;
    @JsonProperty("dependents_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean dependentsAllowable;
    @JsonProperty("dependents_delete")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean dependentsDelete;
    @JsonProperty("dependents_update")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean dependentsUpdate;
    @JsonProperty("interest_rate_special")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean interestRateSpecial;
    @JsonProperty("investments_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean investmentsAllowable;
    @JsonProperty("investments_present")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean investmentsPresent;
    @JsonProperty("notional")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean notional;
    @JsonProperty("payments_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean paymentsAllowable;
    @JsonProperty("payments_receipt_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean paymentsReceiptRequired;
    @JsonProperty("preferences_statements_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsAllowable;
    @JsonProperty("preferences_statements_future_document_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsFutureDocumentEdit;
    @JsonProperty("preferences_statements_future_document_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsFutureDocumentView;
    @JsonProperty("preferences_statements_privacy_statement_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsPrivacyStatementEdit;
    @JsonProperty("preferences_statements_privacy_statement_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsPrivacyStatementView;
    @JsonProperty("preferences_statements_statement_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsStatementEdit;
    @JsonProperty("preferences_statements_statement_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsStatementView;
    @JsonProperty("preferences_statements_tax_document_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsTaxDocumentEdit;
    @JsonProperty("preferences_statements_tax_document_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean preferencesStatementsTaxDocumentView;
    @JsonProperty("reimbursements_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsAllowable;
    @JsonProperty("reimbursements_datewindow_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsDatewindowRequired;
    @JsonProperty("reimbursements_description_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsDescriptionRequired;
    @JsonProperty("reimbursements_digital_signature_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsDigitalSignatureRequired;
    @JsonProperty("reimbursements_disclosures_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsDisclosuresRequired;
    @JsonProperty("reimbursements_expense_category_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsExpenseCategoryRequired;
    @JsonProperty("reimbursements_provider_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsProviderRequired;
    @JsonProperty("reimbursements_receipt_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsReceiptRequired;
    @JsonProperty("reimbursements_recipient_required")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean reimbursementsRecipientRequired;

    /** May the participant link bank accounts to this product? */
    public Boolean getBankAccountsAllowable() {
        // Unboxing a null flag throws NullPointerException. Test it with Boolean.TRUE.equals(...)
        // so that a missing rule reads as false instead of failing.
        return bankAccountsAllowable;
    }

    /** Must the bank account disclaimer be accepted before one is added? */
    public Boolean getBankAccountsDisclaimerRequired() {
        return bankAccountsDisclaimerRequired;
    }

    /** Are bank account changes unavailable during a system outage window? */
    public Boolean getBankAccountsSystemOutageWindow() {
        return bankAccountsSystemOutageWindow;
    }

    /** Must a new bank account be verified with trial deposits? */
    public Boolean getBankAccountsVerificationRequired() {
        return bankAccountsVerificationRequired;
    }

    /** May beneficiaries be named for this product? */
    public Boolean getBeneficiariesAllowable() {
        return beneficiariesAllowable;
    }

    public String getContributionTier() {
        // The tier as sent, or null when it is absent. The name is not checked against
        // ContributionTierType here, so an unknown name passes through unchanged.
        return contributionTier;
    }

    /** Are this year's contributions over the limit? */
    public Boolean getContributionsOverContributedCurrentYear() {
        return contributionsOverContributedCurrentYear;
    }

    /** Are last year's contributions over the limit? */
    public Boolean getContributionsOverContributedPriorYear() {
        return contributionsOverContributedPriorYear;
    }

    /** Are debit cards offered for this product? */
    public Boolean getDebitCardsAllowable() {
        return debitCardsAllowable;
    }

    /** Is one debit card shared with the participant's other products? */
    public Boolean getDebitCardsStacked() {
        return debitCardsStacked;
    }

    /** May dependents be added? */
    public Boolean getDependentsAdd() {
        return dependentsAdd;
    }

    /** Are dependents offered for this product? */
    public Boolean getDependentsAllowable() {
        return dependentsAllowable;
    }

    /** May dependents be removed? */
    public Boolean getDependentsDelete() {
        return dependentsDelete;
    }

    /** May dependents be edited? */
    public Boolean getDependentsUpdate() {
        return dependentsUpdate;
    }

    /** Does the product earn the special interest rate rather than the standard one? */
    public Boolean getInterestRateSpecial() {
        return interestRateSpecial;
    }

    /** May the participant invest from this product? */
    public Boolean getInvestmentsAllowable() {
        return investmentsAllowable;
    }

    /** Does the product hold investments? */
    public Boolean getInvestmentsPresent() {
        return investmentsPresent;
    }

    /** Is the product notional (employer-funded, no real balance)? */
    public Boolean getNotional() {
        return notional;
    }

    /** May bills be paid from this product? */
    public Boolean getPaymentsAllowable() {
        return paymentsAllowable;
    }

    /** Must a payment come with a receipt? */
    public Boolean getPaymentsReceiptRequired() {
        return paymentsReceiptRequired;
    }

    /** May document delivery preferences be viewed? */
    public Boolean getPreferencesStatementsAllowable() {
        return preferencesStatementsAllowable;
    }

    /** May the delivery of future documents be changed? */
    public Boolean getPreferencesStatementsFutureDocumentEdit() {
        return preferencesStatementsFutureDocumentEdit;
    }

    /** Is the delivery of future documents shown? */
    public Boolean getPreferencesStatementsFutureDocumentView() {
        return preferencesStatementsFutureDocumentView;
    }

    /** May the privacy statement delivery be changed? */
    public Boolean getPreferencesStatementsPrivacyStatementEdit() {
        return preferencesStatementsPrivacyStatementEdit;
    }

    /** Is the privacy statement delivery shown? */
    public Boolean getPreferencesStatementsPrivacyStatementView() {
        return preferencesStatementsPrivacyStatementView;
    }

    /** May the statement delivery be changed? */
    public Boolean getPreferencesStatementsStatementEdit() {
        return preferencesStatementsStatementEdit;
    }

    /** Is the statement delivery shown? */
    public Boolean getPreferencesStatementsStatementView() {
        return preferencesStatementsStatementView;
    }

    /** May the tax document delivery be changed? */
    public Boolean getPreferencesStatementsTaxDocumentEdit() {
        return preferencesStatementsTaxDocumentEdit;
    }

    /** Is the tax document delivery shown? */
    public Boolean getPreferencesStatementsTaxDocumentView() {
        return preferencesStatementsTaxDocumentView;
    }

    /** May the participant reimburse themself from this product? */
    public Boolean getReimbursementsAllowable() {
        return reimbursementsAllowable;
    }

    /** Must a reimbursement give the start and end dates of service? */
    public Boolean getReimbursementsDatewindowRequired() {
        return reimbursementsDatewindowRequired;
    }

    /** Must a reimbursement have a description? */
    public Boolean getReimbursementsDescriptionRequired() {
        return reimbursementsDescriptionRequired;
    }

    /** Must a reimbursement be signed digitally? */
    public Boolean getReimbursementsDigitalSignatureRequired() {
        return reimbursementsDigitalSignatureRequired;
    }

    /** Must the reimbursement disclosures be accepted? */
    public Boolean getReimbursementsDisclosuresRequired() {
        return reimbursementsDisclosuresRequired;
    }

    /** Must a reimbursement have an expense category? */
    public Boolean getReimbursementsExpenseCategoryRequired() {
        return reimbursementsExpenseCategoryRequired;
    }

    /** Must a reimbursement name the provider? */
    public Boolean getReimbursementsProviderRequired() {
        return reimbursementsProviderRequired;
    }

    /** Must a reimbursement come with a receipt? */
    public Boolean getReimbursementsReceiptRequired() {
        return reimbursementsReceiptRequired;
    }

    /** Must a reimbursement name the patient? */
    public Boolean getReimbursementsRecipientRequired() {
        return reimbursementsRecipientRequired;
    }

    /**
     * Field order does not matter to Jackson. These fields map by their annotations like those
     * above.
     */
    @JsonProperty("bank_accounts_add")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsAdd;
    @JsonProperty("bank_accounts_delete")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsDelete;
    @JsonProperty("dependent_debit_cards_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean dependentDebitCardsAllowable;
    /** How many debit cards the product allows, a number. */
    @JsonProperty("debit_cards_max")
    private Integer debitCardsMax;
    /**
     * Comes from the server as its own flag. It is not worked out here from debitCardsMax.
     */
    @JsonProperty("debit_cards_max_cards_reached")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean debitCardsMaxCardsReached;
    @JsonProperty("debit_cards_report_lost")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean debitCardsReportLost;

    /** May bank accounts be added to the product? */
    public Boolean getBankAccountsAdd() {
        return bankAccountsAdd;
    }

    /** May the product's bank accounts be removed? */
    public Boolean getBankAccountsDelete() {
        return bankAccountsDelete;
    }

    /** May debit cards be ordered for dependents? */
    public Boolean getDependentDebitCardsAllowable() {
        return dependentDebitCardsAllowable;
    }

    /** The most debit cards the product allows; null when the rules leave it out. */
    public Integer getDebitCardsMax() {
        // An Integer, not an int, so a missing value stays null and is never read as 0. Unboxing
        // null throws NullPointerException.
        return debitCardsMax;
    }

    /** Does the product already have as many debit cards as it allows? */
    public Boolean getDebitCardsMaxCardsReached() {
        return debitCardsMaxCardsReached;
    }

    /** May a card be reported lost or stolen in the app? */
    public Boolean getDebitCardsReportLost() {
        return debitCardsReportLost;
    }
}
