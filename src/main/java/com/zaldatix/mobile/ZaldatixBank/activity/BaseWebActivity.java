package com.zaldatix.mobile.ZaldatixBank.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen that shows one web page of the app's web site in a WebView: the URL comes in the
 * TARGET_URL (or EXTRA_URL) extra, the title in EXTRA_TITLE. Links that are not web pages (phone,
 * e-mail) go to the apps that handle them.
 */
public class BaseWebActivity extends BaseActivity {

    /** True from a page's start until it has finished loading. */
    protected boolean loading;
    private WebView webView;

    /** Routes the WebView's events to the activity's handlers. */
    protected class CustomWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true keeps the WebView from loading the link; the full URL string decides
            // it.
            return handleUrlRedirect(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The base client runs first, then the overridable hook.
            handlePageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handlePageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This callback runs on a WebView background thread, not the main thread, so overrides
            // must not touch views.
            return interceptRequest(this, view, request);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The client is set before loadUrl, so the first page's start and finish already reach the
        // handlers.
        webView.setWebViewClient(new CustomWebviewClient());
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (title != null) {
            setTitle(title);
        }
        // TARGET_URL wins when both extras are present. With neither, nothing is loaded and the
        // WebView stays blank.
        String url = getIntent().getStringExtra("TARGET_URL");
        if (url == null) {
            url = getIntent().getStringExtra("EXTRA_URL");
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A subclass returning false from hasOptionsMenu gets no menu, and the base menu code is
        // not called.
        return hasOptionsMenu() && super.onCreateOptionsMenu(menu);
    }

    protected boolean hasOptionsMenu() {
        return true;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Called for each link the page follows; true when the activity handled it and the WebView
     * must not load it. Links that are not web pages are handed to other apps.
     */
    protected boolean handleUrlRedirect(@NonNull WebView webView, @NonNull String url) {
        // The match is case-insensitive, so "HTTPS:" stays in the WebView. Every other string goes
        // to another app, including "tel:", "mailto:" and scheme-less text.
        if (!StringUtils.startsWithIgnoreCase(url, "http:") && !StringUtils.startsWithIgnoreCase(url, "https:")) {
            openUriString(this, url);
            return true;
        }
        return false;
    }

    protected void handlePageStarted(@NonNull WebView webView, @NonNull String url, @Nullable Bitmap favicon) {
        loading = true;
    }

    protected void handlePageFinished(@NonNull WebView webView, @NonNull String url) {
        loading = false;
    }

    /** A request the activity answers itself; null lets the WebView load it. */
    protected WebResourceResponse interceptRequest(CustomWebviewClient webviewClient, WebView view, WebResourceRequest request) {
        return null;
    }

    @Nullable
    protected Uri parseUri(String url) {
        // Null gives null. Any other string gives a Uri, since Uri.parse does not reject malformed
        // input.
        return url == null ? null : Uri.parse(url);
    }

    /** Whether the page is the step-up (HRT) page. */
    protected boolean isRbaUri(@Nullable Uri uri) {
        // The path is null for opaque URIs such as "mailto:". The marker may appear anywhere in
        // the path, in any case.
        return uri != null && uri.getPath() != null
                && StringUtils.containsIgnoreCase(uri.getPath(), URLs.EmbeddedWeb.Path.HRT_PATH);
    }

    public boolean canGoBackInWebView() {
        // This is false before onCreate has found the view.
        return webView != null && webView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when no page is behind.
        if (canGoBackInWebView()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
