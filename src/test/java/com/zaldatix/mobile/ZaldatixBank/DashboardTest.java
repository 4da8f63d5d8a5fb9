package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.DashboardFragment;

import org.junit.Test;

import java.math.BigDecimal;

/** The dashboard shows the balances the backend holds, and a refresh shows a changed balance. */
public class DashboardTest extends AppTestBase {

    @Test
    public void refreshShowsTheBalanceTheBackendNowHolds() throws Exception {
        MainActivity main = signInToDashboard();
        assertTrue(visibleText(main).contains("$3,250.75"));

        backend.store().setAvailableBalance(2001L, new BigDecimal("4100.25"));
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        ((DashboardFragment) dashboard).onRefresh();

        waitFor("the new balance", () -> visibleText(main).contains("$4,100.25"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/participants/1001/products")));
    }
}
