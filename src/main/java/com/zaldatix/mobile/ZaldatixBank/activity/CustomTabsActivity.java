package com.zaldatix.mobile.ZaldatixBank.activity;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens an authorization page in a Custom Tab the first time the screen shows, and closes the
 * screen when the user comes back from the tab.
 */
public abstract class CustomTabsActivity extends AppCompatActivity {

    private boolean tabOpened;

    /** The page to open in the tab. */
    protected abstract String getAuthorizationUrl();

    @Override
    protected void onResume() {
        super.onResume();
        // A second resume means the user came back from the tab, so the screen closes.
        if (tabOpened) {
            finish();
            return;
        }
        // Set before launching, so the resume that follows the tab finishes the screen and does
        // not open another tab.
        tabOpened = true;
        new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(getAuthorizationUrl()));
    }
}
