/*
 * Reaches the help list through the bottom bar's menu tab and the help options item. It then taps
 * each of five help pages in turn. Every tap must start the embedded web screen, and its WebView
 * must load the backend's web URL followed by that page's path.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.EmbeddedWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** The help list's pages open the embedded web screen on the app's URLs of the web domain. */
public class EmbeddedWebPagesTest extends AccountsTestBase {

    @Test
    public void helpPagesOpenTheEmbeddedWebScreenOnTheirUrls() throws Exception {
        MainActivity main = signInToDashboard();
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        // Runs the work the tab selection queued on the main thread, so the help item below is
        // handled by the menu screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        waitFor("the help list", () -> visibleText(main).contains(main.getString(R.string.help_glossary)));

        // Each entry pairs a row label with the path appended to backend.webUrl(); for example,
        // the FAQs row must load webUrl + "account/embedded/faqs".
        String[][] pages = {
                {main.getString(R.string.help_statements), "account/embedded/statements"},
                {main.getString(R.string.help_glossary), "account/embedded/glossary"},
                {main.getString(R.string.help_useful_links), "account/embedded/links"},
                {main.getString(R.string.help_faqs), "account/embedded/faqs"},
                {main.getString(R.string.help_contact_support), "account/embedded/contact"},
        };
        for (String[] page : pages) {
            // The list is looked up and laid out again on every pass, so rowWithText searches rows
            // measured in the list's current state.
            RecyclerView list = main.findViewById(R.id.recyclerView);
            layOut(list);
            rowWithText(list, page[0]).performClick();
            Intent started = nextStarted();
            assertEquals(EmbeddedWebActivity.class.getName(), started.getComponent().getClassName());
            // The recorded intent is turned into a running screen by hand, because Robolectric
            // does not launch it.
            EmbeddedWebActivity web = Robolectric.buildActivity(EmbeddedWebActivity.class, started).setup().get();
            WebView webView = web.findViewById(R.id.webview);
            assertEquals(backend.webUrl() + page[1], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
