/*
 * Thin wrappers over WebView and CookieManager that expose a Java object to page scripts under a
 * given name and set cookies after Java-string escaping.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Simple class that wraps particular low level webview activities.
 */
public class WebviewUtils
{
  public static void addJavascriptInterface(WebView webView, Object object, String name)
  {
    webView.addJavascriptInterface(object, name);
  }
  
  public static void setEscapedCookie(CookieManager manager, String url, String cookie)
  {
    // escapeJava turns quotes, backslashes and control characters into escape sequences, so a
    // double quote in the cookie is stored with a backslash before it.
    manager.setCookie(url, StringEscapeUtils.escapeJava(cookie));
  }
  
  public static void setEscapedCookieWithCallback(CookieManager manager, String url, String cookie,
                                                  ValueCallback<Boolean> callback)
  {
    // The callback receives whether the cookie was set.
    manager.setCookie(url, StringEscapeUtils.escapeJava(cookie), callback);
  }
}
