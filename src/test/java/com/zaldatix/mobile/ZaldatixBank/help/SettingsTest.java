/*
 * Opens the settings and legal entries from the dashboard's menu list and checks the screen each
 * one starts. The local openFromMenu only opens the list and taps the row; each test then calls
 * startNext to check and build the started activity. The quick-view switch is set off in the app's
 * preferences, toggled by a tap and read back by a fresh preferences screen. The legal entries
 * load fixed pages in web views, and the disclaimer and plan fees show their text.
 */
package com.zaldatix.mobile.ZaldatixBank.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.NavListActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PlanFeesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PreferencesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The menu list's settings and legal entries: preferences, legal pages, plan fees. */
public class SettingsTest extends HelpTestBase {

    private static void openFromMenu(MainActivity main, int label) throws Exception {
        openMenuList(main);
        clickRow(main.findViewById(R.id.recyclerView), main.getString(label));
    }

    @Test
    public void quickViewSwitchIsStoredAndReadBack() throws Exception {
        // commit writes at once, so the value is in place before the dashboard and the preferences
        // screen read it.
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("pref_preview_enabled", false).commit();
        MainActivity main = dashboard();
        openFromMenu(main, R.string.more_preferences);
        PreferencesActivity prefs = startNext(PreferencesActivity.class);
        assertTrue(visibleText(prefs).contains("Quick view\nOff"));

        // Tapping the row flips the switch; because the default below is false, only a stored true
        // passes the check.
        clickRow(prefs.findViewById(androidx.preference.R.id.recycler_view), "Quick view");
        assertTrue(ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_preview_enabled", false));

        // A new activity reads the stored value from scratch and must show the switch's enabled
        // title.
        PreferencesActivity again = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        assertTrue(visibleText(again).contains(again.getString(R.string.title_demo_enabled)));
    }

    @Test
    public void licencesEntryOpensTheLicences() throws Exception {
        MainActivity main = dashboard();
        openFromMenu(main, R.string.more_preferences);
        PreferencesActivity prefs = startNext(PreferencesActivity.class);
        clickRow(prefs.findViewById(androidx.preference.R.id.recycler_view), prefs.getString(R.string.pref_title_licenses));
        // This passes only if tapping the licences row started the open-source licences activity.
        startNext(OssLicensesMenuActivity.class);
    }

    @Test
    public void privacyPolicyOpensItsPage() throws Exception {
        MainActivity main = dashboard();
        openFromMenu(main, R.string.more_privacy_policy);
        // peek leaves the intent queued, so startNext below still receives it.
        Intent intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("PrivacyPolicy", intent.getStringExtra("EXTRA_PRINT_PDF"));
        BaseWebActivity web = startNext(BaseWebActivity.class);
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://www.portal.example/privacy-policy.html", Shadows.shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void termsOfUseOpenTheirPage() throws Exception {
        MainActivity main = dashboard();
        openFromMenu(main, R.string.more_termsofuse_policy);
        BaseWebActivity web = startNext(BaseWebActivity.class);
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://www.portal.example/terms-of-use.html", Shadows.shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void disclaimerShowsItsText() throws Exception {
        MainActivity main = dashboard();
        openFromMenu(main, R.string.more_disclaimer);
        // The disclaimer opens in the generic navigation-list activity, which must show both the
        // title and the product text.
        NavListActivity disclaimer = startNext(NavListActivity.class);
        String text = visibleText(disclaimer);
        assertTrue(text.contains(disclaimer.getString(R.string.more_disclaimer)));
        assertTrue(text.contains(disclaimer.getString(R.string.disclaimer_epbm_product)));
    }

    @Test
    public void planFeesShowTheFeeRows() throws Exception {
        MainActivity main = dashboard();
        openFromMenu(main, R.string.menu_plan_fees);
        PlanFeesActivity fees = startNext(PlanFeesActivity.class);
        String text = visibleText(fees);
        assertTrue(text.contains("HSA fees"));
        assertTrue(text.contains("Investment fees"));
    }
}
