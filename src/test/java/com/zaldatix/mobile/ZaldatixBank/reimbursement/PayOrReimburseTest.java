package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;

/** The old flow: recording an expense through the amount, details and confirmation steps. */
public class PayOrReimburseTest extends ClaimsTestBase {

    /** Spinners tell their listener of a selection after layout, as the platform does (the details step sets one while it is built). */
    @Before
    public void spinnersSelectAsThePlatformDoes() {
        // This is set before the activity is built, so the details step's spinner reports its
        // initial selection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // Cleared so that other tests get Robolectric's default spinner selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void anExpenseIsRecordedAndConfirmed() throws Exception {
        PayReimburseActivity pay = openPayOrReimburse();
        recordExpense(pay, "30.00", "Eye exam", "12/01/2026", "Vision");
        Expense stored;
        synchronized (backend.store()) {
            // reduce keeps the last match, so an older "Eye exam" left in the store does not hide
            // this one.
            stored = backend.store().expensesOf(1001L).stream().filter(e -> "Eye exam".equals(e.getDescription()))
                    .reduce((older, newer) -> newer).orElseThrow(() -> new AssertionError("the expense was not stored"));
        }
        // compareTo ignores scale, so 30.0 and 30.00 count as equal.
        assertEquals(0, new BigDecimal("30.00").compareTo(stored.getAmount()));
    }

    @Test
    public void anEmptyExpenseAmountIsRefused() throws Exception {
        PayReimburseActivity pay = openPayOrReimburse();
        ((EditText) pay.findViewById(R.id.editAmount)).setText("");
        pay.findViewById(R.id.button_continue).performClick();
        dialogSaying(pay.getString(R.string.title_unavailable));
        // Any POST to a path ending in /expenses, at any point, fails this.
        assertEquals(0, backend.requests().stream().filter(r -> r.path().endsWith("/expenses") && r.method().equals("POST")).count());
    }

    @Test
    public void payOrReimburseOpensOneReimbursementScreen() throws Exception {
        openPayOrReimburse();
        // openPayOrReimburse already took the one expected intent, so any further one is a second
        // screen.
        assertNull("a second screen started", nextStarted());
    }

    /** The menu's "pay or reimburse" row; choosing reimbursement hands over to the new step flow, the expense step stays. */
    private static PayReimburseActivity openPayOrReimburse() throws Exception {
        PayReimburseActivity pay = fromMenu(R.string.make_payment_payment_request, PayReimburseActivity.class);
        // Opening the row starts the reimbursement flow at once, while this activity keeps the
        // expense step.
        Intent reimburse = nextStarted();
        assertEquals(ReimburseActivity.class.getName(), reimburse.getComponent().getClassName());
        waitFor("the amount step", () -> pay.findViewById(R.id.editAmount) != null);
        return pay;
    }
}
