/*
 * Signs in and waits for the investments card to show a "Start now" view, then taps it. The app
 * must start the embedded web screen, and that screen must load the investment options page of
 * product 2001 with mobile=true.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.EmbeddedWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The dashboard's invest card of an HSA with funds to invest opens the investment options page built for the product. */
public class InvestmentsTest extends AccountsTestBase {

    @Test
    public void startNowOpensTheInvestmentOptionsOfTheHsa() throws Exception {
        MainActivity main = signInToDashboard();
        RecyclerView investments = main.findViewById(R.id.investment_accounts_recycler_view);
        // The card is laid out again on each poll, and the wait ends only once the view exists;
        // textView returns null before then, and clicking a null view would throw.
        waitFor("the investments card", () -> {
            layOut(investments);
            return textView(investments, "Start now") != null;
        });
        textView(investments, "Start now").performClick();

        Intent started = nextStarted();
        assertEquals(EmbeddedWebActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent and resumed, so the WebView has loaded the URL compared
        // below.
        EmbeddedWebActivity web = Robolectric.buildActivity(EmbeddedWebActivity.class, started).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // The expected URL is the web URL plus the product path; for example, product 2001 gives
        // "account/investments/2001/investment_options?mobile=true".
        assertEquals(backend.webUrl() + "account/investments/2001/investment_options?mobile=true",
                shadowOf(webView).getLastLoadedUrl());
    }
}
