package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.junit.Test;

/** C1: a product's transactions from the backend, grouped, narrowed by type and by a search. */
public class TransactionsListTest extends TransactionsTestBase {

    @Test
    public void listIsGroupedAndTheTypeFilterNarrowsIt() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the transactions", () -> visibleText(screen).contains("Northside Clinic"));
        String text = visibleText(screen);
        assertTrue(text, text.contains("Scheduled") && text.contains("Pending") && text.contains("Dental cleaning"));

        clickText(screen, "Payments");
        waitFor("the payments only", () -> !visibleText(screen).contains("Dental cleaning"));
        assertTrue(visibleText(screen).contains("Northside Clinic"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("products/2001/transactions")));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyState() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the transactions", () -> visibleText(screen).contains("Northside Clinic"));

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("Orthodontist", false);
        waitFor("the empty state", () -> visibleText(screen).contains("No transactions match \"Orthodontist\"."));
        assertFalse(visibleText(screen).contains("Northside Clinic"));
    }
}
