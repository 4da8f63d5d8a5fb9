/*
 * Drives the pay-a-bill flow in KotoBillPayActivity, opened from the dashboard menu, and checks
 * what ReimbursementRoutes and the backend store hold afterwards. toThePayees walks the account,
 * amount and dates-of-service steps, optionally scheduling on the amount step. It hands back the
 * ActivityController, which the new-payee test needs for the step-up check. payTheClinicForSam
 * finishes with the payee on file and the seeded dependent. Other tests branch off at the payee
 * step to add a payee, complete one from the provider directory or cancel the form, or stop at the
 * amount step on an amount above the balance. answer taps a dialog's positive button, found by its
 * text.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Address;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;

import org.junit.Test;

import stubs.server.ReimbursementRoutes;

import java.math.BigDecimal;
import java.time.LocalDate;

/** Pay a bill from the HSA to a payee on file or a new one, for a dependent or a new one, stored by the stand-in. */
public class PayBillTest extends BillPayTestBase {

    @Test
    public void billIsPaidToAPayeeOnFile() throws Exception {
        KotoBillPayActivity pay = toThePayees("45.00").get();
        View success = payTheClinicForSam(pay);
        // The last payment ReimbursementRoutes recorded belongs to this test. Its amount is
        // compared with compareTo so that a difference in scale, such as 45.0 against 45.00, does
        // not matter.
        Payment paid = ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1);
        assertEquals(0, new BigDecimal("45.00").compareTo(paid.getAmount()));
        assertEquals(Long.valueOf(7001L), paid.getPayeeId());
        assertEquals(Long.valueOf(2001L), paid.getProductId());

        // the finish button opens the account, whose list shows the pending payment
        success.findViewById(R.id.btn_finish).performClick();
        // The account screen is built from the intent the finish button started, so the check is
        // made on the screen the app itself asked for.
        AccountOverviewActivity account = org.robolectric.Robolectric.buildActivity(AccountOverviewActivity.class, nextStarted()).setup().get();
        waitFor("the payment in the account's list", () -> visibleText(account).contains("Lakeview Family Clinic"));
    }

    /** Scheduled every two weeks on the amount step, the payment sent keeps that frequency. */
    @Test
    public void aScheduledBillKeepsItsFrequency() throws Exception {
        // Passing the two-weeks radio id makes toThePayees tap Schedule and that frequency before
        // typing the amount.
        KotoBillPayActivity pay = toThePayees("30.00", R.id.rb_frequency_two_weeks).get();
        payTheClinicForSam(pay);
        assertEquals("TWO_WEEKS", ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1).getFrequency());
    }

    @Test
    public void anAmountAboveTheBalanceIsNotTaken() throws Exception {
        // Opens the flow directly rather than through toThePayees, which would press Continue on
        // the amount step.
        KotoBillPayActivity pay = openFromMenu(signInToDashboard(), R.string.make_payment_pay_a_bill, KotoBillPayActivity.class).get();
        waitFor("the account to pay from", () -> visibleText(pay).contains("Health Savings"));
        pay.findViewById(R.id.btn_next_continue).performClick();

        View amount = fragment(pay, "BillPayExpenseAmountFragment").getView();
        // 5000.00 is above the balance of 3,250.75 the test expects, so Continue must stay
        // disabled and the message must name that balance.
        type(amount, R.id.et_billpay_amount_to_pay, "5000.00");
        assertFalse(amount.findViewById(R.id.btn_next_continue).isEnabled());
        assertTrue(visibleText(pay).contains("The amount can't be more than your balance of $3,250.75."));
    }

    /** A payee without a tax id is looked up in the provider directory; the provider found can update it. */
    @Test
    public void aPayeeIsCompletedFromTheProviderDirectory() throws Exception {
        // No tax id is set on this payee, which is what sends the flow to the provider directory.
        // The payee is added under participant 1001 with an id from the store.
        Payee dentist = new Payee();
        synchronized (backend.store()) {
            dentist.setId(backend.store().nextId());
            dentist.setParticipantId(1001L);
            dentist.setName("Riverbend Dental Care");
            dentist.setNickname("Dentist");
            Address address = new Address();
            address.setPostalCode("61602");
            dentist.setAddress(address);
            backend.store().payees().add(dentist);
        }
        KotoBillPayActivity pay = toThePayees("20.00").get();
        waitFor("the payees on file", () -> visibleText(pay).contains("Riverbend Dental Care"));
        clickText(pay, "Riverbend Dental Care");
        pay.findViewById(R.id.btn_next_continue).performClick();

        // Two dialogs come in order: first the provider found is confirmed, then the payee is
        // updated from it. Each answer waits for its own dialog.
        answer(pay.getString(R.string.billpay_confirm_provider_yes));
        answer(pay.getString(R.string.billpay_update_payee_yes));
        // Reaching the patient step shows both answers went through before the store is read.
        fragment(pay, "BillPaySelectPatientFragment");
        synchronized (backend.store()) {
            Payee updated = backend.store().payeesOf(1001L).stream().filter(p -> p.getId().equals(dentist.getId())).findFirst().get();
            // The street expected comes from the provider found, since the payee made above had
            // only a postal code.
            assertEquals("7 River Road", updated.getAddress().getAddress1());
        }
    }

    /** A new payee (after the step-up check) and a new dependent are made in the flow; the chosen payment date is kept. */
    @Test
    public void aBillIsPaidToANewPayeeForANewDependentOnAChosenDate() throws Exception {
        // The controller is kept because passStepUp needs it for the step-up check that saving a
        // new payee brings.
        org.robolectric.android.controller.ActivityController<KotoBillPayActivity> host = toThePayees("62.50");
        KotoBillPayActivity pay = host.get();
        fragment(pay, "BillPayChoosePayeeFragment").getView().findViewById(R.id.btnAddPayee).performClick();
        View form = fragment(pay, "BillPayAddPayeeFragment").getView();
        type(form, com.pririmex.R.id.addEdit_name, "Northside Hearing Center");
        type(form, com.pririmex.R.id.addEdit_nickname, "Hearing");
        type(form, com.pririmex.R.id.addEdit_address, "40 Elm Street");
        type(form, com.pririmex.R.id.addEdit_city, "Peoria");
        type(form, com.pririmex.R.id.addEdit_postalcode, "61602");
        // The state is chosen by value, scanning the spinner's items for IL rather than relying on
        // a position.
        android.widget.Spinner states = form.findViewById(com.pririmex.R.id.addEdit_states_spinner);
        for (int i = 0; i < states.getCount(); i++) {
            if ("IL".equals(states.getItemAtPosition(i))) {
                states.setSelection(i);
            }
        }
        form.findViewById(com.pririmex.R.id.next_button).performClick();
        passStepUp(host);
        Payee payee;
        waitFor("the patient step", () -> pay.findViewById(R.id.confirm_button) != null); // it replaces the form untagged
        synchronized (backend.store()) {
            // The new payee is found by its nickname, and get() fails the test if it was not
            // saved.
            payee = backend.store().payeesOf(1001L).stream().filter(p -> "Hearing".equals(p.getNickname())).findFirst().get();
            assertEquals("IL", payee.getAddress().getState());
        }

        pay.findViewById(R.id.confirm_button).performClick();
        View dependent = fragment(pay, "BillPayAddDependentFragment").getView();
        type(dependent, R.id.billpay_add_dependent_first_name, "Nora");
        type(dependent, R.id.billpay_add_dependent_last_name, "Rivera");
        type(dependent, R.id.billpay_add_dependent_date_of_birth, "05/14/2015");
        ((android.widget.Spinner) dependent.findViewById(R.id.billpay_add_dependent_relationship)).setSelection(2);
        ((android.widget.CheckBox) dependent.findViewById(R.id.billpay_add_dependent_copy_address_box)).setChecked(true);
        dependent.findViewById(R.id.footer_button).performClick();
        waitFor("the new dependent", () -> visibleText(pay).contains("Nora Rivera"));
        synchronized (backend.store()) {
            // The month/day/year birth date typed on the form is expected in the store in
            // year-month-day order.
            assertTrue(backend.store().dependentsOf(1001L).stream().anyMatch(d -> "Nora".equals(d.getName().getFirst())
                    && "2015-05-14".equals(d.getDateOfBirth()) && "CHILD".equals(d.getRelationshipType())));
        }
        clickText(pay, "Nora Rivera");
        ((android.widget.TextView) pay.findViewById(R.id.et_number)).setText("HC-4410");
        pay.findViewById(R.id.bill_pay_confirm_button).performClick();

        View review = fragment(pay, "BillPayReviewFragment").getView();
        // A date ten days ahead, typed as month/day/year with leading zeros. The stored payment is
        // expected to hold LocalDate's year-month-day text for the same day, as checked below.
        String paymentDate = LocalDate.now().plusDays(10).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // The edit icon is searched for only under the payment date section, so it is that
        // section's icon that opens the date step.
        review.findViewById(R.id.review_payment_date_section).findViewById(R.id.edit_icon).performClick();
        View schedule = fragment(pay, "BillPayScheduleDate").getView();
        type(schedule, R.id.input_scheduleDate, paymentDate);
        schedule.findViewById(R.id.btn_next_continue).performClick();
        // Saving the date returns to the review, which must then show the chosen date before the
        // payment is submitted.
        fragment(pay, "BillPayReviewFragment");
        waitFor("the chosen date on the review", () -> visibleText(pay).contains(paymentDate));
        clickText(pay, "Submit payment");
        fragment(pay, "ReviewStepFlowFragment");
        Payment paid = ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1);
        // The payment must point at the payee created in this flow and name the new dependent as
        // the patient.
        assertEquals(payee.getId(), paid.getPayeeId());
        assertEquals(LocalDate.now().plusDays(10).toString(), paid.getTransactionDate());
        assertEquals("Nora", paid.getPatientFirstName());
    }

    /** Cancel on the new-payee form asks first, then goes back to the payees with nothing saved. */
    @Test
    public void theNewPayeeFormIsLeftByCancel() throws Exception {
        KotoBillPayActivity pay = toThePayees("15.00").get();
        // This is the payee count before the form is opened; an equal count after cancelling shows
        // nothing was saved.
        int payees = backend.store().payeesOf(1001L).size();
        fragment(pay, "BillPayChoosePayeeFragment").getView().findViewById(R.id.btnAddPayee).performClick();
        View form = fragment(pay, "BillPayAddPayeeFragment").getView();
        form.findViewById(R.id.cancel_button).performClick();
        // The question's positive button carries the pd_js_change_acc_btn_cancel text, so
        // answering it confirms leaving the form.
        answer(pay.getString(R.string.pd_js_change_acc_btn_cancel));
        // The add-payee fragment must be gone by tag before the payee list is checked.
        waitFor("the form closed", () -> pay.getSupportFragmentManager().findFragmentByTag("BillPayAddPayeeFragment") == null);
        fragment(pay, "BillPayChoosePayeeFragment");
        assertEquals(payees, backend.store().payeesOf(1001L).size());
    }

    /** Opens pay a bill from the menu and goes through the account, amount and dates-of-service steps to the payees. */
    private static org.robolectric.android.controller.ActivityController<KotoBillPayActivity> toThePayees(String amountToPay) throws Exception {
        // View.NO_ID means Schedule is not tapped on the amount step.
        return toThePayees(amountToPay, View.NO_ID);
    }

    /** As above; a frequency other than NO_ID schedules the payment at it. */
    private static org.robolectric.android.controller.ActivityController<KotoBillPayActivity> toThePayees(String amountToPay, int frequency) throws Exception {
        org.robolectric.android.controller.ActivityController<KotoBillPayActivity> host =
                openFromMenu(signInToDashboard(), R.string.make_payment_pay_a_bill, KotoBillPayActivity.class);
        KotoBillPayActivity pay = host.get();
        waitFor("the account to pay from", () -> visibleText(pay).contains("Health Savings"));
        pay.findViewById(R.id.btn_next_continue).performClick();
        View amount = fragment(pay, "BillPayExpenseAmountFragment").getView();
        // A frequency is the id of a radio button on the amount step, tapped after Schedule.
        if (frequency != View.NO_ID) {
            amount.findViewById(R.id.btnSchedule).performClick();
            amount.findViewById(frequency).performClick();
        }
        type(amount, R.id.et_billpay_amount_to_pay, amountToPay);
        amount.findViewById(R.id.btn_next_continue).performClick();
        View dates = fragment(pay, "BillPayDatesOfService").getView();
        // Only the from date is filled on the dates-of-service step.
        type(dates, R.id.et_billpay_from_date, "03/02/2026");
        dates.findViewById(R.id.btn_next_continue).performClick();
        // Returning only once the payee list fragment is there lets callers look for payees
        // straight away.
        fragment(pay, "BillPayChoosePayeeFragment");
        return host;
    }

    /** From the payees: the clinic on file, Sam as the patient, then the review's submit; gives the success step's view. */
    private static View payTheClinicForSam(KotoBillPayActivity pay) throws Exception {
        waitFor("the payees on file", () -> visibleText(pay).contains("Lakeview Family Clinic"));
        clickText(pay, "Lakeview Family Clinic");
        pay.findViewById(R.id.btn_next_continue).performClick();

        View patient = fragment(pay, "BillPaySelectPatientFragment").getView();
        // Waiting for the first name is enough to know the dependents have loaded before the full
        // name is tapped.
        waitFor("the dependents", () -> visibleText(pay).contains("Sam"));
        clickText(pay, "Sam Rivera");
        type(patient, R.id.et_number, "PT-88213");
        patient.findViewById(R.id.bill_pay_confirm_button).performClick();

        fragment(pay, "BillPayReviewFragment");
        clickText(pay, "Submit payment");
        // The success step is ReviewStepFlowFragment. Its view is handed back so callers can press
        // its finish button.
        return fragment(pay, "ReviewStepFlowFragment").getView();
    }

    /** Taps the dialog button with this text once the dialog shows. */
    private static void answer(String button) throws Exception {
        // Holds the dialog found inside the lambda, which cannot assign a local variable.
        com.afollestad.materialdialogs.MaterialDialog[] dialog = new com.afollestad.materialdialogs.MaterialDialog[1];
        waitFor("a dialog with " + button, () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The latest dialog must be a showing MaterialDialog whose positive button reads
            // exactly the given text. An older or different dialog is passed over, and polling
            // goes on.
            if (d instanceof com.afollestad.materialdialogs.MaterialDialog && d.isShowing()
                    && button.contentEquals(((com.afollestad.materialdialogs.MaterialDialog) d)
                    .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).getText())) {
                dialog[0] = (com.afollestad.materialdialogs.MaterialDialog) d;
                return true;
            }
            return false;
        });
        dialog[0].getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    }
}
