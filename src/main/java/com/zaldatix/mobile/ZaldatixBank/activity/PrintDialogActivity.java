/*
 * Hosts the cloud print dialog page in a WebView and hands it the document to print. onCreate
 * registers a JavaScript bridge and queues the dialog URL through a main-looper Handler. When that
 * page finishes loading, injected script builds a print document from the bridge's type, title and
 * content, and forwards page messages back to the bridge. The bridge reads "title" and "url" from
 * the launching intent and finishes the activity on a close message. Links to the scanner host
 * start a QR scan, and the scanned text is loaded like any other URL.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.utils.WebviewUtils;

import org.apache.commons.lang3.StringUtils;

public class PrintDialogActivity extends BaseActivity{

    private WebView webView;
    private Handler handler;
    /**
     * Set by onPageStarted on the UI thread and read by the bridge methods, which WebView calls on
     * a different thread. volatile makes the latest value visible to them.
     */
    private volatile String currentPageUrl;
    Intent intent;

    private boolean isPrintDialogPage() {
        return "https://www.google.com/cloudprint/dialog.html".equals(currentPageUrl);
    }

    /**
     * URL loads go through this handler so they run on the main thread, as WebView requires. Null
     * or empty URLs are ignored.
     */
    private void setupHandler() {
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0){
                    final Bundle data = msg.getData();
                    final String url = data.getString("EXTRA_DATA");
                    if (!StringUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            }
        };
    }

    protected void sendUrlMessage(String url) {
        Message message = new Message();
        message.what = 0;
        message.getData().putString("EXTRA_DATA", url);
        handler.sendMessage(message);
    }

    /**
     * 65743 matches the request code used when launching the scan. The scanned text is queued for
     * loading as a URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 65743 && resultCode == RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            sendUrlMessage(contents);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);

        webView = findViewById(R.id.webview);
        intent = getIntent();
        setupHandler();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintDialogWebClient());
        WebviewUtils.addJavascriptInterface(webView, new PrintDialogJavaScriptInterface(), "AndroidPrintDialog");
        final String printDialogUrl = "https://www.google.com/cloudprint/dialog.html";
        sendUrlMessage(printDialogUrl);
    }

    private final class PrintDialogWebClient extends WebViewClient {
        public PrintDialogWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the dialog page gets the scripts. The first creates and sets the print document
            // from bridge values with type "url". The second passes each window message's data to
            // onPostMessage.
            if ("https://www.google.com/cloudprint/dialog.html".equals(url)) {
                view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument(" +
                                "window.AndroidPrintDialog.getType()," +
                                "window.AndroidPrintDialog.getTitle()," +
                                "window.AndroidPrintDialog.getContent()))");
                view.loadUrl("javascript:window.addEventListener('message'," +
                        "function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Scanner links start a QR-mode scan instead of navigating. If no app handles the scan
            // intent, the link is loaded in the WebView instead.
            if (url.startsWith("http://zxing.appspot.com")) {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                try {
                    startActivityForResult(intent, 65743);
                } catch (ActivityNotFoundException error) {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }

            return false;
        }
    }

    final class PrintDialogJavaScriptInterface {

        @JavascriptInterface
        public String getType() {
            return "url";
        }

        @JavascriptInterface
        public String getTitle() {
            // Returns null unless the dialog page is current, so other pages in this WebView get
            // no title or content through the bridge.
            if (!isPrintDialogPage()) {
                return null;
            }
            return intent.getExtras().getString("title");
        }

        @JavascriptInterface
        public String getContent() {
            if (!isPrintDialogPage()) {
                return null;
            }
            return  intent.getExtras().getString("url");
        }

        @JavascriptInterface
        public void onPostMessage(String message) {
            // A message starting with "cp-dialog-on-close" finishes the activity; any other
            // message is ignored.
            if (message.startsWith("cp-dialog-on-close")) {
                finish();
            }
        }
    }
}
