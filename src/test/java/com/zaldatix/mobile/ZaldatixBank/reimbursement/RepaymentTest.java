/*
 * Drives the repayment flow for an ineligible claim through the stub backend. Each test signs in,
 * taps the "$42.15" notification and takes the RepaymentActivity it starts. The first test checks
 * the stored repayment record. The second makes the first bank account PENDING before the screen
 * opens. The third unlinks the account after the screen has loaded, so the backend refuses the
 * submission. Tests that change the shared store do it under the store's lock and undo the change
 * in a finally block, so later tests start from the seeded data.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity;

import org.junit.Test;

import android.view.View;

import java.math.BigDecimal;
import java.util.Map;

import stubs.server.ReimbursementRoutes;

/** Repaying an ineligible claim from a bank account. */
public class RepaymentTest extends ClaimsTestBase {

    @Test
    public void repayingADeniedClaimIsStoredAndConfirmed() throws Exception {
        MainActivity main = signInToDashboard();
        openNotifications(main, "$42.15");
        clickRowContaining(main.findViewById(R.id.notifications_list), "$42.15");
        RepaymentActivity repayment = startedActivity(RepaymentActivity.class);

        String screen = visibleText(repayment);
        assertTrue(screen, screen.contains("$42.15"));
        assertTrue(screen, screen.contains("Everyday checking"));

        repayment.findViewById(R.id.k).performClick();
        // The click opens a confirmation dialog, and only its positive button sends the repayment,
        // so without this tap nothing reaches the backend.
        tap(shownDialog(), DialogAction.POSITIVE);
        dialogSaying(repayment.getString(R.string.repayment_request_submitted));

        // Filters by claim number so the check does not depend on how many repayments the route
        // holds or in what order; orElseThrow fails the test if no repayment matches.
        Map<String, Object> stored = ReimbursementRoutes.repayments().stream()
                .filter(r -> "C-44210".equals(r.get("claim_number"))).findFirst().orElseThrow();
        assertEquals("5001", stored.get("bank_account_id"));
        // compareTo ignores scale, so a stored 42.150 still matches 42.15, while equals would
        // reject it.
        assertEquals(0, new BigDecimal("42.15").compareTo((BigDecimal) stored.get("amount")));
        assertEquals(2002L, stored.get("product_id"));
    }

    @Test
    public void withoutAVerifiedBankAccountTheAppAsksForOne() throws Exception {
        com.ob.ws.dom.BankAccount checking = backend.store().bankAccounts().get(0);
        // The status changes while holding the store's monitor, the same lock every other store
        // edit in these tests takes.
        synchronized (backend.store()) {
            checking.setVerificationStatusType("PENDING");
        }
        try {
            MainActivity main = signInToDashboard();
            openNotifications(main, "$42.15");
            clickRowContaining(main.findViewById(R.id.notifications_list), "$42.15");
            RepaymentActivity repayment = startedActivity(RepaymentActivity.class);

            // With the first account PENDING, the test expects the screen to show the
            // no-bank-accounts message.
            dialogSaying(repayment.getString(R.string.no_bank_accounts_message));
            assertEquals(View.GONE, repayment.findViewById(R.id.J0).getVisibility());
        } finally {
            synchronized (backend.store()) {
                checking.setVerificationStatusType("VERIFIED");
            }
        }
    }

    @Test
    public void aRepaymentTheBackendRefusesShowsItsMessage() throws Exception {
        MainActivity main = signInToDashboard();
        openNotifications(main, "$42.15");
        clickRowContaining(main.findViewById(R.id.notifications_list), "$42.15");
        RepaymentActivity repayment = startedActivity(RepaymentActivity.class);
        // the bank account is unlinked from the plan meanwhile
        synchronized (backend.store()) {
            // The link is removed after the screen has loaded, so the screen can still submit
            // against account 5001 and only the backend's answer changes.
            backend.store().productBankAccounts().get(2002L).remove(5001L);
        }
        try {
            repayment.findViewById(R.id.k).performClick();
            tap(shownDialog(), DialogAction.POSITIVE);
            // the app shows its own text for a refusal it has no special text for
            dialogSaying(repayment.getString(R.string.server_error_popup_text));
            // reduce((a, b) -> b) keeps the last request whose path ends in "/repayments", and the
            // test reads the error the backend recorded for it, because the screen shows only its
            // generic text.
            assertEquals("The bank account is not linked to this account.", backend.requests().stream()
                    .filter(r -> r.path().endsWith("/repayments")).reduce((a, b) -> b).orElseThrow().error());
        } finally {
            synchronized (backend.store()) {
                // Puts account 5001 back on product 2002 even when an assertion above fails.
                backend.store().productBankAccounts().get(2002L).add(5001L);
            }
        }
    }
}
