/*
 * Opens the HSA's account details from its overview, then the edit screen for document delivery.
 * One test switches statements and tax documents to paper and saves. It waits until the backend
 * product holds PAPER, then reopens the details from the same intent to see the stored choice. The
 * other test picks online delivery without ticking the agreement box; it checks that the app shows
 * a toast and sends nothing. openDetailsOfHsa and openEdit check the class of each started intent
 * before building the activity.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountDetailsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.EditDocumentDeliveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Account details show the product; the statement delivery preference is stored and shown on reopening. */
public class AccountDetailsTest extends AccountsTestBase {

    @Test
    public void changedStatementDeliveryIsStoredAndShownOnReopening() throws Exception {
        Intent details = openDetailsOfHsa();
        AccountDetailsActivity first = Robolectric.buildActivity(AccountDetailsActivity.class, details).setup().get();
        waitFor("the product details", () -> visibleText(first).contains("E1001 Lakeside Manufacturing Co."));
        // The product details and the delivery preferences arrive separately, so the test waits
        // for each.
        waitFor("the interest rate and the delivery on file", () -> visibleText(first).contains("0.25%") && visibleText(first).contains("Online"));

        EditDocumentDeliveryActivity edit = openEdit(first);
        edit.findViewById(R.id.paper_tax_document_radio_button).performClick();
        edit.findViewById(R.id.paper_statement_radio_button).performClick();
        edit.findViewById(R.id.checkbox_online_delivery).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        Product hsa = backend.store().product(2001L);
        // The save reaches the backend in the background; the stored product is polled until its
        // statement preference reads PAPER.
        waitFor("the saved preference", () -> "PAPER".equals(hsa.getStatementPref()));
        assertEquals("PAPER", hsa.getTaxDocumentPref());

        // A new activity built from the same intent loads again, so it shows what the backend now
        // holds.
        AccountDetailsActivity reopened = Robolectric.buildActivity(AccountDetailsActivity.class, details).setup().get();
        waitFor("the stored preferences", () -> visibleText(reopened).contains("Mail"));
        String shown = visibleText(reopened);
        assertTrue(shown, shown.contains("Online"));
    }

    /** Choosing online delivery for an HSA needs the agreement box ticked; nothing is sent without it. */
    @Test
    public void onlineDeliveryWithoutAgreementIsRefusedByTheApp() throws Exception {
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class, openDetailsOfHsa()).setup().get();
        EditDocumentDeliveryActivity edit = openEdit(details);
        // The requests are cleared after the screens have loaded, so only a request sent by the
        // save would show below.
        backend.clearRequests();
        edit.findViewById(R.id.device_statement_radio_button).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        // Runs the posted work, so the toast and any request are made before the checks.
        shadowIdle();

        assertEquals(edit.getString(R.string.please_check_online_delivery_checkbox), ShadowToast.getTextOfLatestToast());
        // No request to the statements preference endpoint means the app refused the save itself.
        assertFalse(backend.requests().stream().anyMatch(r -> r.path().endsWith("/preferences/statements")));
    }

    /**
     * Signs in, opens the HSA's overview, taps its details button and returns the intent the tap
     * started, so a test can build the details screen more than once.
     */
    private static Intent openDetailsOfHsa() throws Exception {
        AccountOverviewActivity overview = openOverview("Health Savings Account");
        overview.findViewById(R.id.btnAccountDetails).performClick();
        Intent started = nextStarted();
        assertEquals(AccountDetailsActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static EditDocumentDeliveryActivity openEdit(AccountDetailsActivity details) throws Exception {
        // The edit control is awaited, since the details screen may not show it at first.
        waitFor("the delivery preferences", () -> details.findViewById(R.id.editDelivery) != null);
        details.findViewById(R.id.editDelivery).performClick();
        Intent started = nextStarted();
        assertEquals(EditDocumentDeliveryActivity.class.getName(), started.getComponent().getClassName());
        EditDocumentDeliveryActivity edit = Robolectric.buildActivity(EditDocumentDeliveryActivity.class, started).setup().get();
        waitFor("the edit screen", () -> edit.findViewById(R.id.btn_save) != null);
        return edit;
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
