/*
 * Signs in and drives the investments card down two paths. Tapping the row showing $4,750.00 must
 * start the embedded web screen, and its WebView must load the investments page of product 2101.
 * Tapping the partner row and confirming its dialog must start a VIEW intent on a URL the app gets
 * from the backend. The test therefore checks both the URL's fixed prefix and that the backend
 * recorded an error-free POST to the outbound single sign-on route for product 2101.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.EmbeddedWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The investments row opens the product's investments page; the Betterment hand-off opens the URL the backend returns. */
public class BettermentTest extends AccountsTestBase {

    @Test
    public void investmentsPageAndBettermentHandOff() throws Exception {
        MainActivity main = signInAsJordan();
        RecyclerView investments = main.findViewById(R.id.investment_accounts_recycler_view);
        // The card fills in after sign-in, so each poll lays out the list again before reading its
        // text; otherwise rows that arrived since the last poll could be missed.
        waitFor("the investments card", () -> {
            layOut(investments);
            return textOf(investments).contains("$4,750.00");
        });
        rowWithText(investments, "$4,750.00").performClick();
        Intent page = nextStarted();
        assertEquals(EmbeddedWebActivity.class.getName(), page.getComponent().getClassName());
        // Robolectric only records a started intent, so the screen is built from it here, and
        // setup() carries it through create, start and resume so its WebView has loaded a URL.
        EmbeddedWebActivity web = Robolectric.buildActivity(EmbeddedWebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(backend.webUrl() + "account/investments/2101?mobile=true", shadowOf(webView).getLastLoadedUrl());

        textView(investments, "Betterment\nYour Betterment registration").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // found intent out of the wait.
        Intent[] started = new Intent[1];
        waitFor("the partner page", () -> {
            Intent next = nextStarted();
            // Intents that are not ACTION_VIEW are taken off the queue and skipped, so only the
            // browser hand-off ends the wait.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });

        String url = started[0].getDataString();
        // Only the part up to opentoken= is fixed, so the token itself is not compared; the URL is
        // passed as the message so a failure shows what was opened.
        assertTrue(url, url.startsWith(backend.webUrl() + "partners/betterment/sso?product=2101&opentoken="));
        assertTrue(backend.requests().stream().anyMatch(r -> r.method().equals("POST")
                && r.path().equals("api/sso/outbound/partners/BETTERMENT/products/2101") && r.error() == null));
    }
}
