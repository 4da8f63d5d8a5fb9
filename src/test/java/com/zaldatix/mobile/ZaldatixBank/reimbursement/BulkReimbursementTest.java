/*
 * Runs a bulk reimbursement end to end in Robolectric. Two medical expenses are recorded through
 * the journal's add button, and the reimburse button then starts the bulk activity. That
 * activity's four fragment steps (account, expenses, details, confirmation) are found by tag and
 * driven in order. The test then checks that the app opens the account overview with its success
 * message, and that the backend holds exactly one reimbursement per expense against product 2002
 * with each expense marked SUBMITTED. A tall screen qualifier and explicit list layouts keep every
 * row present as a child view, so rows can be found by their text.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BulkReimbursementActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;

import org.junit.After;
import org.junit.Before;
import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity;

import org.junit.Test;

import stubs.server.ReimbursementRoutes;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Several expenses recorded in the expense journal reimbursed at once (on a tall screen, where every expense's row is laid out). */
@Config(qualifiers = "w411dp-h2000dp")
public class BulkReimbursementTest extends ClaimsTestBase {

    /** Spinners tell their listener of a selection after layout, as the platform does (the details step selects from its listener). */
    @Before
    public void spinnersSelectAsThePlatformDoes() {
        // Set before each test so that selections made on the details step's spinners reach their
        // listeners.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // System properties outlive the test, so the property is cleared to give later tests
        // Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void eligibleExpensesAreReimbursedTogether() throws Exception {
        ExpensesActivity journal = fromMenu(R.string.make_payment_individual_payment, ExpensesActivity.class);
        waitFor("the reimburse button", () -> journal.findViewById(R.id.button_reimburse) != null);
        // Each call returns the stored id of the expense it recorded, which is used at the end to
        // find that expense's reimbursement and status.
        long lab = recordInJournal(journal, "Lab work", "40.00");
        long drops = recordInJournal(journal, "Eye drops", "25.00");
        journal.findViewById(R.id.button_reimburse).performClick();
        BulkReimbursementActivity bulk = startedActivity(BulkReimbursementActivity.class);

        waitFor("the accounts", () -> visibleText(bulk).contains("Medical FSA"));
        // The account is selected through the row's radio button before Continue is tapped.
        row(bulk.findViewById(R.id.paymentReimbursements), "Medical FSA").findViewById(R.id.radio_button).performClick();
        bulk.findViewById(R.id.continueButton).performClick();

        View expenses = step(bulk, "BulkReimbursementStep2Fragment");
        androidx.recyclerview.widget.RecyclerView list = expenses.findViewById(R.id.bulk_expense);
        // Each check lays the list out again, because rows only exist as child views after layout.
        waitFor("the eligible expenses", () -> listText(list).contains("$40.00"));
        clickRowContaining(list, "$40.00");
        clickRowContaining(list, "$25.00");
        expenses.findViewById(R.id.next_btn).performClick();

        // each expense is for the dependent; one receipt from the folder is attached to all
        View details = step(bulk, "BulkReimbursementStep3Fragment");
        androidx.recyclerview.widget.RecyclerView rows = details.findViewById(R.id.bulk_reimbursement_expense_recyclerview);
        // Laying the details list out first makes every expense's row a child, so the loop below
        // reaches each of them.
        listText(rows);
        // Position 1 of every row's recipient spinner is selected. With real spinner selection on,
        // each choice reaches the step's listener.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((android.widget.Spinner) rows.getChildAt(i).findViewById(R.id.bulk_recipient_spinner)).setSelection(1);
        }
        details.findViewById(R.id.action_button).performClick();
        // The attach button starts the receipt folder for a result. The test builds that activity
        // from the same intent, selects receipt 9601 in it and hands its result code and intent
        // back to the bulk activity.
        ShadowActivity.IntentForResult pick = shadowOf(bulk).getNextStartedActivityForResult();
        BillpayExpenseReceiptsActivity folder = Robolectric.buildActivity(BillpayExpenseReceiptsActivity.class, pick.intent).setup().get();
        folder.onReceiptsSelected(new java.util.ArrayList<>(java.util.List.of(stubs.server.ExpensesRoutes.receiptsOf(backend).get(9601L))));
        shadowOf(bulk).receiveResult(pick.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        listText(rows);
        // Pay is only tapped once it is enabled, which the test expects after every recipient and
        // the receipt are set.
        waitFor("the details to be complete", () -> details.findViewById(R.id.pay_btn).isEnabled());
        details.findViewById(R.id.pay_btn).performClick();

        View confirm = step(bulk, "BulkReimbursementStep4Fragment");
        confirm.findViewById(R.id.bulk_step_4_confirm_button).performClick();
        // The dialog shown after confirming must be answered with its positive button before the
        // app goes on to the account screen.
        tap(shownDialog(), com.afollestad.materialdialogs.DialogAction.POSITIVE);

        // one reimbursement an expense, the expenses submitted, and the account opened with the app's message
        Intent[] started = new Intent[1];
        // Polls nextStarted until an intent for the account overview appears. A one-element array
        // keeps the matching intent, since the lambda cannot assign a local variable.
        waitFor("the account to be opened", () -> (started[0] = nextStarted()) != null && started[0].getComponent() != null
                && AccountOverviewActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Intent overview = started[0];
        assertEquals(bulk.getString(R.string.reimburse_success_message), overview.getStringExtra("EXTRA_SUCCESS_MESSAGE"));
        for (long id : new long[] {lab, drops}) {
            // Exactly one reimbursement must match each expense id with product 2002, so a
            // duplicate submission fails just as a missing one does.
            assertEquals(1, ReimbursementRoutes.reimbursements().stream().filter(r -> Long.valueOf(id).equals(r.getExpenseId())
                    && Long.valueOf(2002L).equals(r.getProductId())).count());
            // The expense list is read while holding the store's lock, as the other expense reads
            // in these tests are.
            synchronized (backend.store()) {
                assertEquals("SUBMITTED", backend.store().expensesOf(1001L).stream().filter(e -> e.getId() == id).findFirst().get().getPaymentStatusType());
            }
        }
    }

    /** Records a medical expense of ten days ago through the journal's add button and the expense steps; answers its stored id. */
    private static long recordInJournal(ExpensesActivity journal, String description, String amount) throws Exception {
        // The add button starts the pay-or-reimburse activity, which is brought up and driven by
        // recordExpense. The date given is ten days before today in MM/dd/yyyy form.
        journal.findViewById(R.id.button_pay_bill).performClick();
        recordExpense(startedActivity(PayReimburseActivity.class), amount, description,
                java.time.LocalDate.now().minusDays(10).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")), "Medical");
        synchronized (backend.store()) {
            // The id is found by description and the first match is taken, so the descriptions
            // recorded in one test must differ.
            return backend.store().expensesOf(1001L).stream().filter(e -> description.equals(e.getDescription())).findFirst().get().getId();
        }
    }

    /** The row of a laid out list whose text contains the given text. */
    private static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        // The list is laid out first so every row is a child. If nothing matches, the error
        // carries all of the list's visible text.
        listText(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in:\n" + listText(list));
    }

    /**
     * Waits until a fragment with this tag exists and is resumed, then returns its view. On
     * timeout, the visible screen text is added to the failure message.
     */
    private static View step(FragmentActivity activity, String tag) throws Exception {
        Fragment[] f = new Fragment[1];
        try {
            // A one-element array lets the lambda hand the found fragment out.
            waitFor(tag, () -> (f[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed());
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; screen:\n" + visibleText(activity));
        }
        return f[0].getView();
    }
}
