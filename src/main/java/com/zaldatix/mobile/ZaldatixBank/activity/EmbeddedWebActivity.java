/*
 * Shows a web page in a WebView and adds app behavior on top of the base web activity. onCreate
 * reads the TARGET_URL extra, records the load start time and shows the loading dialog. While the
 * activity is resumed, each page start re-shows the loading dialog through a Handler. Each page
 * finish dismisses it, logs load-time analytics for glossary, FAQ and contact support pages, and
 * injects an asset script on settings or RBA pages. Redirects go to the base class first, then to
 * HSID account and profile-edit handling, and back navigation is refused when the previous history
 * entry is an authentication or settings page.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmbeddedWebActivity extends BaseWebActivity {

    private static final String className2 = EmbeddedWebActivity.class.getName();
    /**
     * Set in onCreate from the TARGET_URL intent extra, and null when that extra is absent;
     * hasOptionsMenu passes it to isSettingsUrl.
     */
    private String targetUrl2;
    /**
     * Non-null only between onResume and onPause, so page-start callbacks that arrive while the
     * activity is paused post nothing.
     */
    private Handler handler;
    private static Logger logger = LoggerFactory.getLogger(EmbeddedWebActivity.class);
    /**
     * Wall-clock milliseconds taken once in onCreate. Every timing event in handlePageFinished
     * measures from this one value, so a FAQ page reached after browsing reports the time since
     * the activity was created, not since its own load began.
     */
    private Long loadStartTime = 0L;

    /**
     * When true, a redirect to the HSID account URL is consumed and closes the screen via
     * onBackPressed instead of loading; it stays false until setHsidRedirectEnabled is called.
     */
    private boolean hsidRedirectEnabled;

    /**
     * A plain substring match, so the marker anywhere in the URL, including in a query string,
     * counts. It is used both to drop the options menu and to refuse going back to such a page.
     */
    private boolean isSettingsUrl(@NonNull String url) {
        return url.contains("secure/settings") || url.contains("account/embedded/hsidprofile");
    }


    /**
     * Only the last two path segments are compared, ignoring case. For example,
     * /app/Secure/Settings builds "secure/settings" and returns true, while /secure/settings/extra
     * returns false; null or fewer than two segments give false.
     */
    private boolean isSecureSettingsPath(List<String> pathSegments) {
        if (pathSegments != null && pathSegments.size() >= 2) {
            final String path = pathSegments.get(pathSegments.size() - 2).toLowerCase()
                    + "/" + pathSegments.get(pathSegments.size() - 1).toLowerCase(); //path ends with secure/settings

            return path.equalsIgnoreCase("secure/settings");
        }
        return false;
    }

    @Override
    protected boolean handleUrlRedirect(@NonNull WebView webView, @NonNull String urlString2) {
        // Base-class handling wins; only URLs it declines reach the checks below, and returning
        // true means the WebView does not load the URL.
        if (super.handleUrlRedirect(webView, urlString2)) {
            return true;
        }

        if (hsidRedirectEnabled && StringUtils.startsWithIgnoreCase(urlString2, URLs.HSID.HSID_ACCOUNT_URL)) {
            onBackPressed();
            return true;
        }

        // Profile editing leaves the web page for the native ProfileActivity. The ORIGIN extra
        // marks that the request came from the web view, and request code 201 identifies its
        // result.
        if (StringUtils.containsIgnoreCase(urlString2, "/account/settings/edit")) {
            Intent editProfileIntent = new Intent(this, ProfileActivity.class);
            editProfileIntent.putExtra("ORIGIN", "WEBVIEW");
            startActivityForResult(editProfileIntent, 201);
            return true;
        }

        return false;
    }

    @Override
    protected boolean hasOptionsMenu() {
        return !isSettingsUrl(targetUrl2);
    }

    protected void setHsidRedirectEnabled(boolean hsidRedirectEnabled) {
        this.hsidRedirectEnabled = hsidRedirectEnabled;
    }

    @Override
    protected void handlePageFinished(@NonNull WebView webView, @NonNull String urlString2) {
        super.handlePageFinished(webView, urlString2);

        // Dismissed on every finished page, including redirects and pages with no analytics event.
        BaseActivity.dismissLoadingDialog();

        // The branches are exclusive, so at most one timing event is logged per finished page. The
        // glossary branch needs the glossary URL but skips URLs that also contain the glossary
        // text resource; FAQ and contact support match on the URL suffix.
        if (urlString2.contains(URLs.EmbeddedWeb.getGlossaryUrl()) &&
                !urlString2.contains(getResources().getString(R.string.text_glossary))) {

            final long loadStopTime = System.currentTimeMillis();
            final Bundle bundle = FirebaseAnalyticsUtils.createTimingBundle(loadStartTime, loadStopTime);
            FirebaseAnalyticsUtils.logEventWithBundle(this, "OB_GLOSSARY_OF_TERMS_SCN_LOAD_TIME", bundle);

        } else if (urlString2.endsWith(getResources().getString(R.string.url_faqs))) {

            final long loadStopTime = System.currentTimeMillis();
            final Bundle bundle = FirebaseAnalyticsUtils.createTimingBundle(loadStartTime, loadStopTime);
            FirebaseAnalyticsUtils.logEventWithBundle(this, "OB_FAQS_SCN_LOAD_TIME", bundle);

        } else if (urlString2.endsWith(getResources().getString(R.string.url_contact_support))) {

            final long loadStopTime = System.currentTimeMillis();
            final Bundle bundle = FirebaseAnalyticsUtils.createTimingBundle(loadStartTime, loadStopTime);
            FirebaseAnalyticsUtils.logEventWithBundle(this, "OB_CONTACT_SUPPORT_SCN_LOAD_TIME", bundle);
        }

        logger.debug(urlString2);

        // When parseUri returns null, pathSegments is null, so the secure-settings check is false
        // and the same null uri goes on to isRbaUri.
        Uri uri = parseUri(urlString2);
        final List<String> pathSegments = uri != null ? parseUri(urlString2).getPathSegments() : null;

        if (isSecureSettingsPath(pathSegments)) {
            try {
                // The script text is read from assets as UTF-8 each time a secure/settings page
                // finishes, then handed to the WebView's loadUrl. A read failure is only logged,
                // and the page stays as loaded.
                final String script = IOUtils.toString(getResources().getAssets().open("scripts/hsid_profile_hide.js"), "UTF-8");
                logger.debug("scripts " + script);
                getWebView().loadUrl(script);
            } catch (IOException e) {
                logger.error("Exception", e);
            }
        }else if(isRbaUri(uri)){

            // Reached only when the path is not secure/settings; the RBA header script is read and
            // injected the same way.
            try{
                final String script = IOUtils.toString(getResources().getAssets().open("scripts/rba_header_hide.js"), "UTF-8");
                logger.debug("scripts " + script);
                getWebView().loadUrl(script);
            } catch (IOException e){
                logger.error("Exception", e);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        targetUrl2 = getIntent().getStringExtra("TARGET_URL");

        logger.debug("target url  " + targetUrl2);
        // Taken just before the loading dialog appears, so the logged timings include the time the
        // dialog is shown.
        loadStartTime = System.currentTimeMillis();
        showLoading(EmbeddedWebActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the Handler stops handlePageStarted from posting UI work while paused; onResume
        // creates a fresh one.
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler = new Handler();
    }

    @Override
    protected void handlePageStarted(@NonNull WebView webView, @NonNull String urlString2, @Nullable Bitmap favicon) {
        super.handlePageStarted(webView, urlString2, favicon);
        // The post defers showLoading to the main looper. The loading check inside run avoids a
        // second dialog when one is already up, such as the one shown in onCreate.
        if (!isFinishing() && (handler != null)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!loading) {
                        showLoading(EmbeddedWebActivity.this);
                    }

                }
            });

        }

    }

    @Override
    public boolean canGoBackInWebView() {
        // Looks exactly one entry back. If that page is the ensureAuthenticate endpoint or a
        // settings page, this returns false so the WebView does not step back onto it; in every
        // other case the base class decides.
        if (getWebView().canGoBack()) {
            final WebBackForwardList backForwardList = getWebView().copyBackForwardList();
            if (backForwardList.getCurrentIndex() > 0) {
                WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
                logger.debug("URL IS:" + item.getUrl());
                if (StringUtils.containsIgnoreCase(item.getUrl(), "/aa-web/ensureAuthenticate") || isSettingsUrl(item.getUrl())) {
                    return false;
                }
            }
        }
        return super.canGoBackInWebView();
    }

}
