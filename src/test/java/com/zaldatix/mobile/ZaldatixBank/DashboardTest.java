/*
 * Drives the dashboard after a full sign-in through the shared base. One test changes a product's
 * balance in the backend store and calls the fragment's refresh. The other seeds an extra, expired
 * copy of an FSA product before signing in and checks that it lands in the expired list rather
 * than the account list. Both tests read their results only from the text the screen shows.
 */
package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductNotional;

import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.DashboardFragment;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * The dashboard shows the balances the backend holds, and a refresh shows a changed balance; its
 * first open after sign-in already shows the totals and keeps an expired account apart.
 */
public class DashboardTest extends AppTestBase {

    @Test
    public void refreshShowsTheBalanceTheBackendNowHolds() throws Exception {
        MainActivity main = signInToDashboard();
        assertTrue(visibleText(main).contains("$3,250.75"));

        // The store is changed after the first load, so only a new fetch can bring the new amount;
        // the dashboard shows 4100.25 as $4,100.25.
        backend.store().setAvailableBalance(2001L, new BigDecimal("4100.25"));
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        ((DashboardFragment) dashboard).onRefresh();

        waitFor("the new balance", () -> visibleText(main).contains("$4,100.25"));
        // Shows that the refresh went back to the backend for participant 1001's products.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/participants/1001/products")));
    }

    @Test
    public void theFirstOpenShowsTheTotalsAndListsAnExpiredFsaApart() throws Exception {
        // The product is copied through the JSON mapper, so editing the copy leaves product 2002
        // as seeded.
        Product expired = backend.mapper().convertValue(backend.store().product(2002L), Product.class);
        expired.setId(2004L);
        ProductNotional plan = expired.getProductNotional().get(0);
        plan.setPlatformDisplayName("Last year's FSA");
        // The plan year ended 100 days ago and the grace period 11 days ago, so every date of this
        // plan lies in the past.
        plan.setAcctPlanYearExpirationDate(LocalDate.now().minusDays(100).toString());
        plan.setAcctPlanYearFinalServiceDate(LocalDate.now().minusDays(100).toString());
        plan.setAcctPlanYearGracePeriodExpirationDate(LocalDate.now().minusDays(11).toString());
        backend.store().products().put(2004L, expired);
        // The copy gets the same rules as product 2002, so it differs only by its id, name and
        // dates.
        backend.store().productRules(2004L).putAll(backend.store().productRules(2002L));
        try {
            MainActivity main = signInToDashboard();
            String accounts = visibleText(main.findViewById(R.id.accounts_recycler_view));
            String shown = visibleText(main);
            assertFalse(accounts, accounts.contains("Last year's FSA"));
            assertTrue(shown, shown.contains("Available funds\n$") && shown.contains("Total funds $"));
            assertTrue(shown, visibleText(main.findViewById(R.id.expired_accounts_recycler_view)).contains("Last year's FSA"));
        } finally {
            // The store lasts as long as the backend, which is the whole run, so the extra product
            // is removed even when an assertion fails; other tests' dashboards then stay as
            // seeded.
            backend.store().products().remove(2004L);
        }
    }
}
