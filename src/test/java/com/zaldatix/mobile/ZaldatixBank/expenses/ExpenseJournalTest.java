/*
 * Runs the expense journal against the backend's stored expenses. openJournal opens the journal
 * from the menu and waits for its own load. openExpense taps a row and waits for that expense's
 * details. The first test narrows the list by search and by the paid filter, clearing each
 * afterwards. It then edits expense 8601's amount and provider, marks it paid and deletes it,
 * checking the store and the screen after each step. The second test clears expense 8602's amount
 * and saves. It expects the required error and an unavailable dialog, no PUT request, and the
 * stored 85.50 left as it was.
 */
package com.zaldatix.mobile.ZaldatixBank.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;

import org.junit.Test;

import java.math.BigDecimal;

/** The expense journal shows the stored expenses; viewing, editing, marking paid, deleting. */
public class ExpenseJournalTest extends ExpensesTestBase {

    private ExpensesActivity openJournal() throws Exception {
        ExpensesActivity journal = openFromMenu(signInToDashboard(), R.string.make_payment_individual_payment, ExpensesActivity.class);
        // the journal's own load is done once its total shows (cached rows can show before it)
        waitFor("the expenses", () -> rowWith(list(journal), "$120.00") != null
                && ((TextView) journal.findViewById(R.id.text_view_amount)).length() > 0);
        return journal;
    }

    private static RecyclerView list(ExpensesActivity journal) {
        return journal.findViewById(R.id.listView);
    }

    private static void openExpense(ExpensesActivity journal, String amount) throws Exception {
        // Tapping a row swaps in the details fragment, so the wait needs both its list and the
        // row's amount on screen.
        clickRow(list(journal), amount);
        waitFor("the expense details", () -> journal.findViewById(R.id.fragment_view_expense_recycler_view) != null
                && visibleText(journal).contains(amount));
    }

    @Test
    public void searchFilterViewEditMarkPaidAndDelete() throws Exception {
        ExpensesActivity journal = openJournal();
        assertTrue(visibleText(journal).contains("$85.50"));

        // search narrows the list
        Menu menu = shadowOf(journal).getOptionsMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("dental", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rowWith(list(journal), "$85.50") != null);
        assertNull(rowWith(list(journal), "$120.00"));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", false);

        // the filter drawer narrows it too: paid expenses only
        NavigationView drawer = journal.findViewById(R.id.nav_view);
        // The first drawer group's first checkbox is the paid filter; clicking it a second time
        // turns the filter off again.
        MenuItem status = drawer.getMenu().getItem(0);
        ((AppCompatCheckBox) status.getSubMenu().getItem(0).getActionView()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rowWith(list(journal), "$18.25") != null);
        assertNull(rowWith(list(journal), "$120.00"));
        ((AppCompatCheckBox) status.getSubMenu().getItem(0).getActionView()).performClick();

        // view and edit: a new amount and provider are stored and shown
        openExpense(journal, "$120.00");
        clickRow(journal.findViewById(R.id.fragment_view_expense_recycler_view), journal.getString(R.string.action_edit_expense));
        waitFor("the edit screen", () -> journal.findViewById(R.id.et_edit_expense_amount) != null
                && ((Spinner) journal.findViewById(R.id.edit_expense_spinner_payee)).getCount() > 1);
        ((TextInputEditText) journal.findViewById(R.id.et_edit_expense_amount)).setText("13575");
        ((Spinner) journal.findViewById(R.id.edit_expense_spinner_payee)).setSelection(1);
        clickMenu(journal, R.id.menu_save_expense);
        waitFor("the details again", () -> journal.findViewById(R.id.fragment_view_expense_recycler_view) != null
                && visibleText(journal).contains("$135.75"));
        // BigDecimal.equals counts scale, so the stored amount is set to two places first; for
        // example, 135.750 would otherwise not equal 135.75.
        assertEquals(new BigDecimal("135.75"), storedExpense(8601).getAmount().setScale(2));
        assertEquals("Lakeview Family Clinic", storedExpense(8601).getProvider().getName());
        assertTrue(visibleText(journal).contains("Lakeview Family Clinic"));

        // mark as paid
        clickRow(journal.findViewById(R.id.fragment_view_expense_recycler_view), journal.getString(R.string.action_mark_as_paid));
        // Waits for both the stored status and the details now offering mark as unpaid, so the
        // screen has caught up with the store.
        waitFor("the paid status", () -> "PAID".equals(storedExpense(8601).getPaymentStatusType())
                && rowWith(journal.findViewById(R.id.fragment_view_expense_recycler_view), journal.getString(R.string.action_mark_as_unpaid)) != null);
        assertEquals("Paid", ((TextView) journal.findViewById(R.id.claim_details_payment_status_value)).getText().toString());

        // delete
        clickRow(journal.findViewById(R.id.fragment_view_expense_recycler_view), journal.getString(R.string.action_delete_expense));
        confirmDialog();
        // After the deletion the app shows a dialog with the success text; the wait reads its
        // content text until it matches.
        waitFor("the deletion", () -> storedExpense(8601) == null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog
                && journal.getString(R.string.delete_expense_successful).equals(((com.afollestad.materialdialogs.MaterialDialog)
                        org.robolectric.shadows.ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        // Dismisses the success dialog, after which the details fragment is removed.
        confirmDialog();
        // Once the details are gone, the list is refreshed by calling the journal fragment's
        // onRefresh directly, and the next wait expects $120.00 gone while $85.50 stays.
        waitFor("the journal", () -> journal.findViewById(R.id.fragment_view_expense_recycler_view) == null);
        ((com.zaldatix.mobile.ZaldatixBank.fragment.ExpensesFragment) journal.getSupportFragmentManager()
                .findFragmentByTag("ExpensesFragment")).onRefresh();
        waitFor("the journal without it", () -> rowWith(list(journal), "$85.50") != null && rowWith(list(journal), "$120.00") == null);
        // The edited amount must no longer appear anywhere on screen.
        assertFalse(visibleText(journal).contains("$135.75"));
    }

    @Test
    public void savingWithoutAnAmountShowsTheRequiredMessageAndStoresNothing() throws Exception {
        ExpensesActivity journal = openJournal();
        openExpense(journal, "$85.50");
        clickRow(journal.findViewById(R.id.fragment_view_expense_recycler_view), journal.getString(R.string.action_edit_expense));
        waitFor("the edit screen", () -> journal.findViewById(R.id.et_edit_expense_amount) != null
                && "85.50".equals(((TextInputEditText) journal.findViewById(R.id.et_edit_expense_amount)).getText().toString()));
        TextInputEditText amount = journal.findViewById(R.id.et_edit_expense_amount);
        amount.setText("");
        // Requests are cleared so the check below sees only what this save sends.
        backend.clearRequests();
        clickMenu(journal, R.id.menu_save_expense);
        // Runs the work the save queued on the main thread before the error and dialog are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(journal.getString(R.string.validation_required_field), String.valueOf(amount.getError()));
        assertEquals(journal.getString(R.string.title_unavailable), dialogTitle());
        assertTrue(backend.requests().stream().noneMatch(r -> r.method().equals("PUT")));
        // Compared without rescaling, so the stored amount must still be exactly 85.50 at two
        // places.
        assertEquals(new BigDecimal("85.50"), storedExpense(8602).getAmount());
    }
}
