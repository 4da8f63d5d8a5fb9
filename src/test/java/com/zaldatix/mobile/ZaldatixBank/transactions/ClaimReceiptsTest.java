/*
 * Edits the receipts on a denied claim's transaction details in the Current Medical FSA list. One
 * linked receipt is deleted after a confirmation, and another is picked through the bill-pay
 * receipt picker. The save button then sends both changes. The backend is checked from both sides:
 * receipt 9603 no longer lists expense 8605, and document 9701 is stored against claim C-44188.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.junit.Test;

import java.util.List;

import stubs.server.ExpensesRoutes;
import stubs.server.ReimbursementRoutes;

/** On a denied claim's details, a receipt is detached and another attached, both stored. */
public class ClaimReceiptsTest extends TransactionsTestBase {

    @Test
    public void detachingAndAttachingReceiptsOnAClaimIsStored() throws Exception {
        TransactionActivity screen = openTransactions("Current Medical FSA");
        waitFor("the denied claim", () -> visibleText(screen).contains("Harborview Vision Center"));
        clickText(screen, "Harborview Vision Center");
        // Waits until the details section and its grid both exist and the grid holds two items.
        waitFor("the claim's receipts", () -> receiptGrid(screen) != null && receiptGrid(screen).getAdapter().getItemCount() == 2);

        // the linked receipt's delete button, confirmed
        RecyclerView grid = receiptGrid(screen);
        // The grid has no child views until it is measured and laid out.
        layOut(grid);
        // Child 1 is the linked receipt; child 0 is the add tile that the next step uses.
        grid.getChildAt(1).findViewById(R.id.receipt_delete_button).performClick();
        confirm();

        // the add tile opens the receipt picker; its answer is the receipt chosen there
        layOut(grid);
        // The grid was laid out again just before this, because the deletion changed its children.
        grid.getChildAt(0).findViewById(R.id.add_receipt_button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BillpayExpenseReceiptsActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer is a ReceiptsResponse holding the stored receipt 9601, passed as
        // JSON under EXTRA_SELECTED_RECEIPTS.
        ReceiptsResponse chosen = new ReceiptsResponse();
        chosen.setReceipts(List.of(storedReceipt(9601L)));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_SELECTED_RECEIPTS", StringTools.toJson(chosen)));

        screen.findViewById(R.id.transaction_details_save_button).performClick();
        // Both backend effects follow the save click, so each one is polled rather than asserted
        // at once.
        waitFor("the detached receipt", () -> !storedReceipt(9603L).getExpenseIds().contains(8605L));
        waitFor("the attached document", () -> ReimbursementRoutes.claimDocuments("C-44188").contains(9701L));
        // Picking 9601 for the claim must not link that receipt to expense 8605.
        assertFalse(storedReceipt(9601L).getExpenseIds().contains(8605L));
    }

    /**
     * Returns null while the details section is absent, so the wait above can poll it before the
     * section appears.
     */
    private static RecyclerView receiptGrid(TransactionActivity screen) {
        View section = screen.findViewById(R.id.transaction_details_receipts);
        return section == null ? null : section.findViewById(R.id.receipt_list);
    }

    private static Receipt storedReceipt(long id) {
        // Looks the receipt up by id on every call, so each check sees the backend's latest copy.
        return ExpensesRoutes.receiptsOf(backend).get(id);
    }

    private static void confirm() throws Exception {
        // Waits until the latest dialog is a MaterialDialog, then clicks its positive button.
        waitFor("the question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void layOut(View view) {
        // EXACTLY fixes the width, and AT_MOST lets the grid take its own height up to 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }
}
