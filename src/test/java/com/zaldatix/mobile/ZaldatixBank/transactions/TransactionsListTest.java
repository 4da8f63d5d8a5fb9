/*
 * Checks the transactions list built from a product's backend transactions. On the HSA it checks
 * the grouping, the Payments type filter, and a search with no matches showing its empty text. On
 * the Current Medical FSA it checks that only the current plan year is listed. For that, the
 * plan-year test moves every FSA transaction back one year in the store, reopens the list and
 * expects the empty state. Afterwards it restores each original value.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.junit.Test;

/**
 * A product's transactions from the backend, grouped, narrowed by type, by a search and (for
 * a spending account) by its plan year.
 */
public class TransactionsListTest extends TransactionsTestBase {

    @Test
    public void listIsGroupedAndTheTypeFilterNarrowsIt() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the transactions", () -> visibleText(screen).contains("Northside Clinic"));
        String text = visibleText(screen);
        // "Scheduled" and "Pending" are checked as group labels shown alongside the rows.
        assertTrue(text, text.contains("Scheduled") && text.contains("Pending") && text.contains("Dental cleaning"));

        clickText(screen, "Payments");
        // The filter takes effect asynchronously, so the test waits for "Dental cleaning" to
        // disappear, then checks that "Northside Clinic" stayed.
        waitFor("the payments only", () -> !visibleText(screen).contains("Dental cleaning"));
        assertTrue(visibleText(screen).contains("Northside Clinic"));
        // Confirms the list was loaded from product 2001's transactions route.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("products/2001/transactions")));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyState() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the transactions", () -> visibleText(screen).contains("Northside Clinic"));

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("Orthodontist", false);
        // setQuery with submit set to false changes the query as typing would; the expected empty
        // text quotes the search term.
        waitFor("the empty state", () -> visibleText(screen).contains("No transactions match \"Orthodontist\"."));
        assertFalse(visibleText(screen).contains("Northside Clinic"));
    }

    @Test
    public void aSpendingAccountListsItsPlanYearOnlyAndAnEmptyYearShowsTheEmptyState() throws Exception {
        TransactionActivity fsa = openTransactions("Current Medical FSA");
        waitFor("the plan year's transactions", () -> visibleText(fsa).contains("Eye exam"));
        assertTrue(visibleText(fsa).contains("Lakeview Pharmacy"));
        assertFalse("last plan year's claim is outside the range", visibleText(fsa).contains("Contact lenses"));

        // the same account once its claims belong to last plan year
        java.util.Map<com.ob.ws.dom.Transaction, String> moved = new java.util.HashMap<>();
        // Records each original plan year so the finally block can put it back.
        for (com.ob.ws.dom.Transaction t : backend.store().transactionsOfProduct(2002L)) {
            moved.put(t, t.getPlanYear());
            // Only the first four characters are parsed and lowered by one, and the rest is kept:
            // "2024" becomes "2023", and "2024-25" becomes "2023-25". A plan year that does not
            // start with four digits throws NumberFormatException.
            t.setPlanYear((Integer.parseInt(t.getPlanYear().substring(0, 4)) - 1) + t.getPlanYear().substring(4));
        }
        try {
            TransactionActivity empty = openTransactions("Current Medical FSA");
            // the app's empty list: no rows, and neither search nor filters to narrow it
            waitFor("the empty state", () -> empty.findViewById(R.id.search_view).getVisibility() == android.view.View.GONE);
            // Like the search view, the filter button must be hidden on the empty list.
            assertEquals(android.view.View.GONE, empty.findViewById(R.id.payment_filter_button).getVisibility());
            assertFalse(visibleText(empty).contains("Eye exam"));
        } finally {
            // Restores every plan year from the map even when an assertion fails, so other tests
            // see the seeded years.
            moved.forEach(com.ob.ws.dom.Transaction::setPlanYear);
        }
    }
}
