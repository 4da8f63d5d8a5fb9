/*
 * Opens product overviews from the dashboard rows and checks what they show against the backend
 * store. For the HSA these are its balance and recent transactions. For a dependent-care FSA, the
 * Sunrise Daycare claim must be left out and the list shows its empty message.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;

import org.junit.Test;

/** Tapping an account on the dashboard opens its overview with the stand-in's balance and transactions. */
public class AccountOverviewTest extends AccountsTestBase {

    @Test
    public void hsaOverviewShowsBalanceAndRecentTransactions() throws Exception {
        AccountOverviewActivity overview = openOverview("Health Savings Account");
        waitFor("the recent transactions", () -> visibleText(overview).contains("Lakeview Pharmacy"));

        String shown = visibleText(overview);
        // The expected balance is formatted from the store's current detail of product 2001 in US
        // currency, for example 4100.25 gives $4,100.25, so the check follows whatever the store
        // now holds.
        String balance = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US)
                .format(backend.store().currentDetail(2001L).getAvailableBalance());
        assertTrue(shown, shown.contains("Health Savings Account") && shown.contains(balance));
        assertTrue(shown, shown.contains("Dental cleaning") && shown.contains("$120.00") && shown.contains("$250.00"));
        // The transactions must have been fetched from the backend's endpoint for product 2001.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("api/products/2001/transactions")));
    }

    /** A notional account lists only paid, denied, pending or scheduled claims of its plan year. */
    @Test
    public void notionalOverviewShowsElectionAndLeavesOutProcessedClaims() throws Exception {
        AccountOverviewActivity overview = openOverview("Dependent Care FSA");
        String empty = overview.getString(R.string.error_empty_recent_transactions);
        // The test waits for the empty message, which shows once the claims have loaded and none
        // of them is listed.
        waitFor("the recent transactions", () -> visibleText(overview).contains(empty));

        String shown = visibleText(overview);
        assertTrue(shown, shown.contains("$5,000.00") && shown.contains("$1,300.00"));
        assertFalse(shown, shown.contains("Sunrise Daycare"));
    }
}
