package com.zaldatix.mobile.ZaldatixBank.billpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.BillPaySuccessFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.ReimbursementRoutes;

import java.math.BigDecimal;

/** The step-by-step bill pay from "I want to" pays a payee on file from the HSA. */
public class OldBillPayTest extends BillPayTestBase {

    @Test
    public void billIsPaidStepByStepToAPayeeOnFile() throws Exception {
        BillPayActivity pay = amountsStep();
        // The step fragment is looked up by its tag. The amount and the payment amount are given
        // the same value.
        View amounts = fragment(pay, "BillPayStep4Fragment").getView();
        type(amounts, R.id.amount_field, "80.00");
        type(amounts, R.id.payment_amount_field, "80.00");
        amounts.findViewById(R.id.next_btn).performClick();

        View review = fragment(pay, "BillPayStep5ReviewFragment").getView();
        review.findViewById(R.id.btn_submit).performClick();
        // Submitting goes to the backend, so the test waits until the container holds the success
        // fragment before reading what was stored.
        waitFor("the success step", () -> pay.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BillPaySuccessFragment);

        // The payment just made is the last one ReimbursementRoutes has recorded.
        Payment paid = ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1);
        // compareTo ignores scale, so a stored 80.0 or 80 still equals 80.00, where
        // BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("80.00").compareTo(paid.getAmount()));
        // 7001 and 2001 are the ids the test expects for the payee on file and the HSA product.
        assertEquals(Long.valueOf(7001L), paid.getPayeeId());
        assertEquals(Long.valueOf(2001L), paid.getProductId());
        assertEquals("INV-2207", paid.getInvoiceNumber());
        synchronized (backend.store()) {
            // The store is locked while its expenses are searched, and get() fails the test if no
            // expense carries the payment's expense id. That expense must hold the same amount and
            // the dependent picked on the patient step.
            Expense expense = backend.store().expenses().stream().filter(e -> e.getId().equals(paid.getExpenseId())).findFirst().get();
            assertEquals(0, new BigDecimal("80.00").compareTo(expense.getAmount()));
            assertEquals("Sam", expense.getDependent().getName().getFirst());
        }
        // The confirmation text must carry the number stored with the payment.
        assertTrue(visibleText(pay).contains("Your confirmation number is " + paid.getConfirmation() + "."));
    }

    /** A monthly payment chosen to run for a number of payments carries that number. */
    @Test
    public void aMonthlyPaymentKeepsItsNumberOfPayments() throws Exception {
        BillPayActivity pay = amountsStep();
        View amounts = fragment(pay, "BillPayStep4Fragment").getView();
        type(amounts, R.id.amount_field, "40.00");
        type(amounts, R.id.payment_amount_field, "40.00");
        ((android.widget.Spinner) amounts.findViewById(R.id.spinner_frequency)).setSelection(2);
        // A spinner's selection reaches its listener through the main looper, so idling it lets
        // the step react to the new frequency before the occurrences option is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        amounts.findViewById(R.id.rb_occurences).performClick();
        type(amounts, R.id.occurrences_field, "3");
        amounts.findViewById(R.id.next_btn).performClick();

        View review = fragment(pay, "BillPayStep5ReviewFragment").getView();
        review.findViewById(R.id.btn_submit).performClick();
        waitFor("the success step", () -> pay.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BillPaySuccessFragment);
        Payment paid = ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1);
        assertEquals("MONTHLY", paid.getFrequency());
        assertEquals(Integer.valueOf(3), paid.getTransactionCount());
    }

    /** Opens the step-by-step bill pay and goes through the payee, patient and details steps to the amounts. */
    private static BillPayActivity amountsStep() throws Exception {
        MainActivity main = signInToDashboard();
        // Each pass takes one started intent and the loop ends on null, so the next nextStarted
        // call returns the intent the menu tap starts.
        while (nextStarted() != null) {
            // the first-run tour is left behind
        }
        RecyclerView options = iWantToOptions(main);
        String label = main.getString(R.string.text_i_want_to_make_a_payment);
        // Only rows currently laid out as children of the list are searched, and each whose
        // trimmed text equals the label is tapped.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (visibleText(options.getChildAt(i)).trim().equals(label)) {
                options.getChildAt(i).performClick();
            }
        }
        BillPayActivity pay = Robolectric.buildActivity(BillPayActivity.class, nextStarted()).setup().get();

        View payee = fragment(pay, "BillPaySelectPayeeFragment").getView();
        // The payees, and later the dependents, load from the backend, so each list is waited for
        // before a row is tapped.
        waitFor("the payees on file", () -> visibleText(pay).contains("Lakeview Family Clinic"));
        clickText(pay, "Lakeview Family Clinic");
        payee.findViewById(R.id.next_button).performClick();

        View patient = fragment(pay, "BillPayStep2Fragment").getView();
        waitFor("the dependents", () -> visibleText(pay).contains("Sam Rivera"));
        clickText(pay, "Sam Rivera");
        patient.findViewById(R.id.next_button).performClick();

        View details = fragment(pay, "BillPayStep3Fragment").getView();
        type(details, R.id.start_date, "03/02/2026");
        // The invoice number typed here is the one the first test expects back on the stored
        // payment.
        type(details, R.id.invoice_number, "INV-2207");
        details.findViewById(R.id.next_button).performClick();
        return pay;
    }
}
