package com.zaldatix.mobile.ZaldatixBank.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The cookies of the app's embedded web pages (sign-in and account pages share them).
 */
public final class WebviewCookieManager {

    private static WebviewCookieManager instance;

    private WebviewCookieManager() {
    }

    public static WebviewCookieManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebviewCookieManager();
        }
        return instance;
    }

    /** Drops every web cookie, so the next web page starts without the old session. */
    public void clearCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
