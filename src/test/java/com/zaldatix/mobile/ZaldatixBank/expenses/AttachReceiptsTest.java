/*
 * Links a receipt to an expense and then unlinks it. The claim button of the $240.00 expense opens
 * that expense's receipts screen. Its add button starts the receipt folder for a result, and there
 * "Pharmacy slip" is selected and included. The folder's result is then handed back by hand.
 * Receipt 9601's expense ids must then contain 8603. After the row menu's delete is confirmed they
 * must not, yet the receipt itself must still exist in the backend.
 */
package com.zaldatix.mobile.ZaldatixBank.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.ExpensesRoutes;

/** Receipts picked from the folder for an expense are linked to it; unlinking removes them. */
public class AttachReceiptsTest extends ExpensesTestBase {

    @Test
    public void selectingReceiptsLinksThemAndUnlinkingRemovesThem() throws Exception {
        // Permissions are granted before the receipt screens open, so their permission checks
        // pass.
        grantReceiptPermissions();
        ExpensesActivity journal = openFromMenu(signInToDashboard(), R.string.make_payment_individual_payment, ExpensesActivity.class);
        waitFor("the expenses", () -> rowWith(journal.findViewById(R.id.listView), "$240.00") != null);
        rowWith(journal.findViewById(R.id.listView), "$240.00").findViewById(R.id.expense_card_claim_button).performClick();
        Intent started = nextStarted();
        assertEquals(ExpenseReceiptsActivity.class.getName(), started.getComponent().getClassName());
        ExpenseReceiptsActivity receipts = Robolectric.buildActivity(ExpenseReceiptsActivity.class, started).setup().get();

        // pick "Pharmacy slip" in the folder and include it
        receipts.findViewById(R.id.addReceiptButton).performClick();
        // The folder is started for a result, so it comes from the for-result queue rather than
        // nextStarted, and its intent is kept to route the result back.
        ShadowActivity.IntentForResult pick = shadowOf(receipts).getNextStartedActivityForResult();
        assertEquals(ReceiptFolderActivity.class.getName(), pick.intent.getComponent().getClassName());
        ReceiptFolderActivity folder = Robolectric.buildActivity(ReceiptFolderActivity.class, pick.intent).setup().get();
        RecyclerView grid = folder.findViewById(R.id.dragSelectView);
        waitFor("the folder", () -> rowWith(grid, "Pharmacy slip") != null);
        // The folder must not offer "Clinic invoice" at all for this expense.
        assertTrue(rowWith(grid, "Clinic invoice") == null);
        clickRow(grid, "Pharmacy slip");
        // Including from the contextual action bar must finish the folder and leave its result
        // set.
        clickCabItem(folder, R.id.menu_include);
        assertTrue(folder.isFinishing());
        // Robolectric does not return a result on its own, so the folder's code and data are
        // delivered to the receipts screen here.
        shadowOf(receipts).receiveResult(pick.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        // Waits until the store holds the link and the screen shows the receipt.
        waitFor("the link", () -> linkedTo(9601L).contains(8603L)
                && rowWith(receipts.findViewById(R.id.dragSelectView), "Pharmacy slip") != null);

        // unlink it again from the receipt's menu
        rowWith(receipts.findViewById(R.id.dragSelectView), "Pharmacy slip").findViewById(R.id.item_action).performClick();
        // The receipt's popup is handled by the folder fragment the receipts screen hosts, so its
        // delete item is chosen on that fragment.
        clickPopupItem(receipts, (com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsFolderFragment) receipts.getSupportFragmentManager().findFragmentByTag("ReceiptFolderFragment"), R.menu.receipt, R.id.receipt_menu_delete);
        confirmDialog();
        waitFor("the unlink", () -> !linkedTo(9601L).contains(8603L)
                && rowWith(receipts.findViewById(R.id.dragSelectView), "Pharmacy slip") == null);
        // The receipt itself must remain stored: only its link to the expense was removed.
        assertTrue(ExpensesRoutes.receiptsOf(backend).containsKey(9601L));
    }

    /**
     * Copies the expense ids under the store's lock, so the caller checks a snapshot; a receipt id
     * missing from the map throws a NullPointerException.
     */
    private static java.util.List<Long> linkedTo(long receiptId) {
        synchronized (backend.store()) {
            Receipt r = ExpensesRoutes.receiptsOf(backend).get(receiptId);
            return new java.util.ArrayList<>(r.getExpenseIds());
        }
    }
}
