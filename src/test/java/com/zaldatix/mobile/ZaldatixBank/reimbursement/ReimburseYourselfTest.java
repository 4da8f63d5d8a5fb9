/*
 * Drives the pay-yourself flow from the bill pay screen: the account list, then fragments found by
 * tag for date of service, receipt, amount, dependent, expense type, review and success.
 * datesStepOf and receiptStepOf bring the flow to the dates or receipt step, so each test starts
 * there. The full test checks the last stored reimbursement against product 2002 and 60.00, a
 * matching REIMBURSEMENT transaction, an expense dated 2026-12-01, and that finishing opens the
 * account overview. The receipt picker is built from the intent the app started, and its result is
 * fed back by hand.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;

import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Reimbursement;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;

import stubs.server.ReimbursementRoutes;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Paying yourself back from the Medical FSA, step by step, stored by the stand-in. */
public class ReimburseYourselfTest extends ClaimsTestBase {

    @Test
    public void anFsaExpenseIsReimbursed() throws Exception {
        ReimburseActivity pay = receiptStepOf("Medical FSA");

        // the receipt picker answers with a receipt from the folder
        androidx.recyclerview.widget.RecyclerView receipts = pay.findViewById(R.id.receipts_list);
        // The receipts list is laid out so its add button exists as a child view before it is
        // looked up.
        listText(receipts);
        receipts.findViewById(R.id.add_receipt_button).performClick();
        // The app starts the folder for a result. The test builds it from that intent, selects
        // receipt 9601 and passes its result code and intent back to the reimburse activity.
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        BillpayExpenseReceiptsActivity folder = Robolectric.buildActivity(BillpayExpenseReceiptsActivity.class, pick.intent).setup().get();
        folder.onReceiptsSelected(new java.util.ArrayList<>(java.util.List.of(stubs.server.ExpensesRoutes.receiptsOf(backend).get(9601L))));
        shadowOf(pay).receiveResult(pick.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        // The receipt step is found again, resumed, after the result arrives and before its
        // Continue is tapped.
        View receiptStep = step(pay, "ReimbursementReceiptFragment");
        receiptStep.findViewById(R.id.btn_next_continue).performClick();

        View amount = step(pay, "ReimbursementExpenseAmountFragment");
        ((TextView) amount.findViewById(R.id.et_reimbursement_hsa_expense_amount)).setText("60.00");
        amount.findViewById(R.id.btn_next_continue).performClick();

        View dependent = step(pay, "ReimbursementDependentFragment");
        // The test waits for the name Sam to be visible before tapping that row in the recipient
        // list.
        waitFor("the dependents", () -> visibleText(pay).contains("Sam"));
        clickRowContaining(dependent.findViewById(R.id.recipient_list), "Sam");
        dependent.findViewById(R.id.button).performClick();

        View type = step(pay, "ReimbursementExpenseTypeFragment");
        clickRowContaining(type.findViewById(R.id.recycler_view), "Medical");
        ((TextView) type.findViewById(R.id.input_edit_text)).setText("Eye exam");
        type.findViewById(R.id.button).performClick();

        step(pay, "ReimbursementReviewFragment");
        // Submit is found by its exact visible text rather than by id.
        clickText(pay, "Submit");
        View success = step(pay, "ReimbursementSuccessFragment");
        // The last reimbursement the routes recorded is taken as the one this submission made.
        Reimbursement stored = ReimbursementRoutes.reimbursements().get(ReimbursementRoutes.reimbursements().size() - 1);
        assertEquals(Long.valueOf(2002L), stored.getProductId());
        assertEquals(0, new BigDecimal("60.00").compareTo(stored.getAmount()));

        synchronized (backend.store()) {
            assertTrue(backend.store().transactions().stream().anyMatch(t -> "REIMBURSEMENT".equals(t.getType())
                    && Long.valueOf(2002L).equals(t.getProductId()) && new BigDecimal("60.00").compareTo(t.getAmount()) == 0));
            // The date typed as 12/01/2026 must reach the store as 2026-12-01, together with the
            // 60.00 amount.
            assertTrue("stored with the date of service", backend.store().expenses().stream().anyMatch(e -> "2026-12-01".equals(e.getDate())
                    && new BigDecimal("60.00").compareTo(e.getAmount()) == 0));
        }

        // finishing opens the account the money came from
        success.findViewById(R.id.btn_finish).performClick();
        // Finishing must start the account overview as the next started activity.
        assertEquals(AccountOverviewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** An FSA reimbursement needs a receipt: the receipt step's Continue stays off until one is attached. */
    @Test
    public void anFsaReimbursementWaitsForAReceipt() throws Exception {
        ReimburseActivity pay = receiptStepOf("Medical FSA");
        // Continue must become disabled with no receipt attached. waitFor gives the step time to
        // apply that state.
        waitFor("the receipt step's state", () -> !pay.findViewById(R.id.btn_next_continue).isEnabled());
    }

    /** The plan year's last day of service is taken when picked, whatever the time of day. */
    @Test
    public void theLastDayOfServiceCanBePicked() throws Exception {
        View dates = step(datesStepOf("Medical FSA"), "ReimbursementDateOfServiceFragment");
        TextView start = dates.findViewById(R.id.start_date_input);
        start.performClick();
        int year = LocalDate.now().getYear();
        ((DatePicker) dates.findViewById(R.id.start_date_picker)).updateDate(year, 11, 31);
        assertEquals("12/31/" + year, start.getText().toString());
    }

    /** Opens "pay yourself" from the bill pay screen, picks the account and a date of service. */
    private static ReimburseActivity receiptStepOf(String account) throws Exception {
        ReimburseActivity pay = datesStepOf(account);
        View dates = step(pay, "ReimbursementDateOfServiceFragment");
        ((TextView) dates.findViewById(R.id.start_date_input)).setText("12/01/2026");
        dates.findViewById(R.id.button).performClick();
        step(pay, "ReimbursementReceiptFragment");
        return pay;
    }

    /** Opens "pay yourself" from the bill pay screen and picks the account. */
    private static ReimburseActivity datesStepOf(String account) throws Exception {
        // The bill pay activity comes from the menu's pay-a-bill row. getPaidBtn is waited for
        // because it is not present right after startup.
        KotoBillPayActivity bill = fromMenu(R.string.make_payment_pay_a_bill, KotoBillPayActivity.class);
        waitFor("the pay-yourself tab", () -> bill.findViewById(R.id.getPaidBtn) != null);
        bill.findViewById(R.id.getPaidBtn).performClick();
        ReimburseActivity pay = startedActivity(ReimburseActivity.class);

        waitFor("the accounts", () -> visibleText(pay).contains(account));
        clickRowContaining(pay.findViewById(R.id.productsRecycler), account);
        // Continue is tapped after the account row, leaving the flow on the date-of-service step.
        pay.findViewById(R.id.btn_next_continue).performClick();
        return pay;
    }

    /**
     * Lays the whole window out at 1080 by 6000 so views below the screen are measured and can be
     * found. It then finds the first visible TextView whose text equals the given text and clicks
     * it, or its nearest clickable ancestor. If nothing is clickable, the click lands on the
     * topmost view reached.
     */
    private static void clickText(FragmentActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in:\n" + visibleText(activity));
        }
        // Climbs parents until a clickable view is found or the parent is no longer a View.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE, together with its whole subtree,
     * and returns the first TextView whose text equals the given text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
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
