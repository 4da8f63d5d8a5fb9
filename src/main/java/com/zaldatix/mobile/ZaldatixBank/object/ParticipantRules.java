/*
 * Holds per-participant permission flags that are read from and written to JSON, one Boolean per
 * snake_case key. When reading, Jackson fills each field through its setter, and when writing it
 * reads the field back through its getter. Every field, getter and setter repeats the same key, so
 * all three stay tied to one JSON property. Each field is deserialized with
 * YesNoBooleanDeserializer instead of Jackson's default Boolean handling, and a key missing from
 * the input leaves its field null. No method here combines or checks the flags, so callers read
 * each one on its own.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.zaldatix.mobile.ZaldatixBank.rest.YesNoBooleanDeserializer;

/**
 * NON_NULL drops every flag that is still null when the object is written, so an instance with
 * only some setters called serializes to just those keys, and a round trip keeps an absent key
 * absent instead of turning it into false. The property order fixes the written key order, putting
 * the view and edit flags first and the allowable flags last, whatever order the fields are
 * declared in.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "participant_address_edit",
    "participant_address_view",
    "participant_email_edit",
    "participant_email_view",
    "participant_profile_delivery_message",
    "participant_home_phone_edit",
    "participant_home_phone_view",
    "participant_mobile_phone_edit",
    "participant_mobile_phone_view",
    "participant_work_phone_edit",
    "participant_work_phone_view",
    "bank_accounts_allowable",
    "beneficiaries_allowable",
    "investments_allowable",
    "participant_expense_journal_pay_expense_allowable",
    "participant_reimbursement_allowable",
    "payment_allowable"
})
public class ParticipantRules {

    // Boxed Boolean rather than boolean, so a key the input omits stays null and can be told apart
    // from an explicit false. The custom deserializer is declared on the field but still applies
    // when Jackson writes through the setter, because Jackson merges annotations on a field and
    // its accessors that share one property name.
    @JsonProperty("bank_accounts_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean bankAccountsAllowable;
    @JsonProperty("beneficiaries_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean beneficiariesAllowable;
    @JsonProperty("investments_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean investmentsAllowable;
    // Contact fields come in view and edit pairs, each with its own key and flag, and this class
    // sets and returns each one independently of its partner.
    @JsonProperty("participant_address_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantAddressEdit;
    @JsonProperty("participant_address_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantAddressView;
    @JsonProperty("participant_email_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantEmailEdit;
    @JsonProperty("participant_email_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantEmailView;
    @JsonProperty("participant_expense_journal_pay_expense_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantExpenseJournalPayExpenseAllowable;
    @JsonProperty("participant_home_phone_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantHomePhoneEdit;
    @JsonProperty("participant_home_phone_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantHomePhoneView;
    @JsonProperty("participant_mobile_phone_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantMobilePhoneEdit;
    @JsonProperty("participant_mobile_phone_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantMobilePhoneView;
    // This key sits among the contact flags in the written order but has no view or edit partner,
    // and it is handled like every other flag.
    @JsonProperty("participant_profile_delivery_message")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantProfileDeliveryMessage;
    @JsonProperty("participant_reimbursement_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantReimbursementAllowable;
    @JsonProperty("participant_work_phone_edit")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantWorkPhoneEdit;
    @JsonProperty("participant_work_phone_view")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean participantWorkPhoneView;
    @JsonProperty("payment_allowable")
    @JsonDeserialize(using = YesNoBooleanDeserializer.class)
    private Boolean paymentAllowable;

    // Getters return the boxed value as stored, so a flag the input left out comes back null.
    // Using that null in an if, or assigning it to a boolean, unboxes it and throws
    // NullPointerException, so callers need Boolean.TRUE.equals(...) or a null check first.
    @JsonProperty("bank_accounts_allowable")
    public Boolean getBankAccountsAllowable() {
        return bankAccountsAllowable;
    }

    @JsonProperty("beneficiaries_allowable")
    public Boolean getBeneficiariesAllowable() {
        return beneficiariesAllowable;
    }

    @JsonProperty("investments_allowable")
    public Boolean getInvestmentsAllowable() {
        return investmentsAllowable;
    }

    @JsonProperty("participant_address_edit")
    public Boolean getParticipantAddressEdit() {
        return participantAddressEdit;
    }

    @JsonProperty("participant_address_view")
    public Boolean getParticipantAddressView() {
        return participantAddressView;
    }

    @JsonProperty("participant_email_edit")
    public Boolean getParticipantEmailEdit() {
        return participantEmailEdit;
    }

    @JsonProperty("participant_email_view")
    public Boolean getParticipantEmailView() {
        return participantEmailView;
    }

    @JsonProperty("participant_expense_journal_pay_expense_allowable")
    public Boolean getParticipantExpenseJournalPayExpenseAllowable() {
        return participantExpenseJournalPayExpenseAllowable;
    }

    @JsonProperty("participant_home_phone_edit")
    public Boolean getParticipantHomePhoneEdit() {
        return participantHomePhoneEdit;
    }

    @JsonProperty("participant_home_phone_view")
    public Boolean getParticipantHomePhoneView() {
        return participantHomePhoneView;
    }

    @JsonProperty("participant_mobile_phone_edit")
    public Boolean getParticipantMobilePhoneEdit() {
        return participantMobilePhoneEdit;
    }

    @JsonProperty("participant_mobile_phone_view")
    public Boolean getParticipantMobilePhoneView() {
        return participantMobilePhoneView;
    }

    @JsonProperty("participant_profile_delivery_message")
    public Boolean getParticipantProfileDeliveryMessage() {
        return participantProfileDeliveryMessage;
    }

    @JsonProperty("participant_reimbursement_allowable")
    public Boolean getParticipantReimbursementAllowable() {
        return participantReimbursementAllowable;
    }

    @JsonProperty("participant_work_phone_edit")
    public Boolean getParticipantWorkPhoneEdit() {
        return participantWorkPhoneEdit;
    }

    @JsonProperty("participant_work_phone_view")
    public Boolean getParticipantWorkPhoneView() {
        return participantWorkPhoneView;
    }

    // The explicit key on the getter sets the written name to payment_allowable, matching the
    // field and setter, so this property has one JSON name in both directions.
    @JsonProperty("payment_allowable")
    public Boolean getPaymentAllowable() {
        return paymentAllowable;
    }

    // Setters store the value as given, null included, with no defaulting. Jackson calls them
    // during reading after the custom deserializer has produced the Boolean, while code that
    // builds an instance by hand passes its Boolean straight in without that deserializer.
    @JsonProperty("bank_accounts_allowable")
    public void setBankAccountsAllowable(Boolean bankAccountsAllowable) {
        this.bankAccountsAllowable = bankAccountsAllowable;
    }

    @JsonProperty("beneficiaries_allowable")
    public void setBeneficiariesAllowable(Boolean beneficiariesAllowable) {
        this.beneficiariesAllowable = beneficiariesAllowable;
    }

    @JsonProperty("investments_allowable")
    public void setInvestmentsAllowable(Boolean investmentsAllowable) {
        this.investmentsAllowable = investmentsAllowable;
    }

    @JsonProperty("participant_address_edit")
    public void setParticipantAddressEdit(Boolean participantAddressEdit) {
        this.participantAddressEdit = participantAddressEdit;
    }

    @JsonProperty("participant_address_view")
    public void setParticipantAddressView(Boolean participantAddressView) {
        this.participantAddressView = participantAddressView;
    }

    @JsonProperty("participant_email_edit")
    public void setParticipantEmailEdit(Boolean participantEmailEdit) {
        this.participantEmailEdit = participantEmailEdit;
    }

    @JsonProperty("participant_email_view")
    public void setParticipantEmailView(Boolean participantEmailView) {
        this.participantEmailView = participantEmailView;
    }

    @JsonProperty("participant_expense_journal_pay_expense_allowable")
    public void setParticipantExpenseJournalPayExpenseAllowable(Boolean participantExpenseJournalPayExpenseAllowable) {
        this.participantExpenseJournalPayExpenseAllowable = participantExpenseJournalPayExpenseAllowable;
    }

    @JsonProperty("participant_home_phone_edit")
    public void setParticipantHomePhoneEdit(Boolean participantHomePhoneEdit) {
        this.participantHomePhoneEdit = participantHomePhoneEdit;
    }

    @JsonProperty("participant_home_phone_view")
    public void setParticipantHomePhoneView(Boolean participantHomePhoneView) {
        this.participantHomePhoneView = participantHomePhoneView;
    }

    @JsonProperty("participant_mobile_phone_edit")
    public void setParticipantMobilePhoneEdit(Boolean participantMobilePhoneEdit) {
        this.participantMobilePhoneEdit = participantMobilePhoneEdit;
    }

    @JsonProperty("participant_mobile_phone_view")
    public void setParticipantMobilePhoneView(Boolean participantMobilePhoneView) {
        this.participantMobilePhoneView = participantMobilePhoneView;
    }

    @JsonProperty("participant_profile_delivery_message")
    public void setParticipantProfileDeliveryMessage(Boolean participantProfileDeliveryMessage) {
        this.participantProfileDeliveryMessage = participantProfileDeliveryMessage;
    }

    @JsonProperty("participant_reimbursement_allowable")
    public void setParticipantReimbursementAllowable(Boolean participantReimbursementAllowable) {
        this.participantReimbursementAllowable = participantReimbursementAllowable;
    }

    @JsonProperty("participant_work_phone_edit")
    public void setParticipantWorkPhoneEdit(Boolean participantWorkPhoneEdit) {
        this.participantWorkPhoneEdit = participantWorkPhoneEdit;
    }

    @JsonProperty("participant_work_phone_view")
    public void setParticipantWorkPhoneView(Boolean participantWorkPhoneView) {
        this.participantWorkPhoneView = participantWorkPhoneView;
    }

    // Because the class is NON_NULL, setting a flag back to null removes its key from the next
    // serialized form, and this is the only way to leave out a flag once it has been set.
    @JsonProperty("payment_allowable")
    public void setPaymentAllowable(Boolean paymentAllowable) {
        this.paymentAllowable = paymentAllowable;
    }

}
