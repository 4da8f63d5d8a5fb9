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

/** D6: pay a bill from the HSA to a payee on file, for a dependent, stored by the stand-in. */
public class PayBillTest extends BillPayTestBase {

    @Test
    public void billIsPaidToAPayeeOnFile() throws Exception {
        KotoBillPayActivity pay = openFromMenu(signInToDashboard(), R.string.make_payment_pay_a_bill, KotoBillPayActivity.class).get();
        waitFor("the account to pay from", () -> visibleText(pay).contains("Health Savings"));
        pay.findViewById(R.id.btn_next_continue).performClick();

        View amount = fragment(pay, "BillPayExpenseAmountFragment").getView();
        type(amount, R.id.et_billpay_amount_to_pay, "45.00");
        amount.findViewById(R.id.btn_next_continue).performClick();

        View dates = fragment(pay, "BillPayDatesOfService").getView();
        type(dates, R.id.et_billpay_from_date, "03/02/2026");
        dates.findViewById(R.id.btn_next_continue).performClick();

        fragment(pay, "BillPayChoosePayeeFragment");
        waitFor("the payees on file", () -> visibleText(pay).contains("Lakeview Family Clinic"));
        clickText(pay, "Lakeview Family Clinic");
        pay.findViewById(R.id.btn_next_continue).performClick();

        View patient = fragment(pay, "BillPaySelectPatientFragment").getView();
        waitFor("the dependents", () -> visibleText(pay).contains("Sam"));
        clickText(pay, "Sam Rivera");
        type(patient, R.id.et_number, "PT-88213");
        patient.findViewById(R.id.bill_pay_confirm_button).performClick();

        fragment(pay, "BillPayReviewFragment");
        clickText(pay, "Submit payment");
        View success = fragment(pay, "ReviewStepFlowFragment").getView();
        Payment paid = ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1);
        assertEquals(0, new BigDecimal("45.00").compareTo(paid.getAmount()));
        assertEquals(Long.valueOf(7001L), paid.getPayeeId());
        assertEquals(Long.valueOf(2001L), paid.getProductId());

        // the finish button opens the account, whose list shows the pending payment
        success.findViewById(R.id.btn_finish).performClick();
        AccountOverviewActivity account = org.robolectric.Robolectric.buildActivity(AccountOverviewActivity.class, nextStarted()).setup().get();
        waitFor("the payment in the account's list", () -> visibleText(account).contains("Lakeview Family Clinic"));
    }

    @Test
    public void anAmountAboveTheBalanceIsNotTaken() throws Exception {
        KotoBillPayActivity pay = openFromMenu(signInToDashboard(), R.string.make_payment_pay_a_bill, KotoBillPayActivity.class).get();
        waitFor("the account to pay from", () -> visibleText(pay).contains("Health Savings"));
        pay.findViewById(R.id.btn_next_continue).performClick();

        View amount = fragment(pay, "BillPayExpenseAmountFragment").getView();
        type(amount, R.id.et_billpay_amount_to_pay, "5000.00");
        assertFalse(amount.findViewById(R.id.btn_next_continue).isEnabled());
        assertTrue(visibleText(pay).contains("The amount can't be more than your balance of $3,250.75."));
    }

    /** A payee without a tax id is looked up in the provider directory; the provider found can update it. */
    @Test
    public void aPayeeIsCompletedFromTheProviderDirectory() throws Exception {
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
        KotoBillPayActivity pay = openFromMenu(signInToDashboard(), R.string.make_payment_pay_a_bill, KotoBillPayActivity.class).get();
        waitFor("the account to pay from", () -> visibleText(pay).contains("Health Savings"));
        pay.findViewById(R.id.btn_next_continue).performClick();
        View amount = fragment(pay, "BillPayExpenseAmountFragment").getView();
        type(amount, R.id.et_billpay_amount_to_pay, "20.00");
        amount.findViewById(R.id.btn_next_continue).performClick();
        View dates = fragment(pay, "BillPayDatesOfService").getView();
        type(dates, R.id.et_billpay_from_date, "03/02/2026");
        dates.findViewById(R.id.btn_next_continue).performClick();
        fragment(pay, "BillPayChoosePayeeFragment");
        waitFor("the payees on file", () -> visibleText(pay).contains("Riverbend Dental Care"));
        clickText(pay, "Riverbend Dental Care");
        pay.findViewById(R.id.btn_next_continue).performClick();

        answer(pay.getString(R.string.billpay_confirm_provider_yes));
        answer(pay.getString(R.string.billpay_update_payee_yes));
        fragment(pay, "BillPaySelectPatientFragment");
        synchronized (backend.store()) {
            Payee updated = backend.store().payeesOf(1001L).stream().filter(p -> p.getId().equals(dentist.getId())).findFirst().get();
            assertEquals("7 River Road", updated.getAddress().getAddress1());
        }
    }

    /** Taps the dialog button with this text once the dialog shows. */
    private static void answer(String button) throws Exception {
        com.afollestad.materialdialogs.MaterialDialog[] dialog = new com.afollestad.materialdialogs.MaterialDialog[1];
        waitFor("a dialog with " + button, () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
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
