/*
 * Serves secure-message attachments to the web view by downloading them natively. interceptRequest
 * sends each request whose second-to-last path segment contains "attachments" to
 * interceptAttachment, and leaves the rest to BaseWebActivity. interceptAttachment repeats the
 * request through the app's OkHttp client with the WebView's headers, saves the body under the app
 * files directory, opens a preview, and returns the saved file to the WebView. The loading dialog
 * is shown and hidden through a main-looper handler, which onCreate must create before any request
 * is intercepted.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecureMessagesActivity extends BaseWebActivity {

    Logger log = LoggerFactory.getLogger(SecureMessagesActivity.class);

    /**
     * Example: /messages/attachments/42 has the segments [messages, attachments, 42], and the one
     * before last is "attachments", so the result is true. A path of one segment returns false.
     * contains is used, so any segment containing the word matches.
     */
    private boolean isAttachmentPath(List<String> pathSegments) {
        if (pathSegments.size() > 1) {
            String lastPath = pathSegments.get(pathSegments.size() - 2);
            log.debug("lastPath {}", lastPath);
            if (lastPath.contains("attachments")) {
                return true;
            }
        }

        return false;
    }

    /**
     * The dialog calls are posted to the main-looper handler so they run on the UI thread,
     * whichever thread calls this method.
     */
    private WebResourceResponse interceptAttachment(WebView view, WebResourceRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity.showLoading(SecureMessagesActivity.this);
            }
        }, 1l);

        log.debug("shouldInterceptRequest path:" + request.getUrl().getPath());
        WebResourceResponse webResourceResponse = null;

        Headers.Builder headerBuilder = new Headers.Builder();
        // set replaces an earlier value of the same name, so each header name is forwarded once.
        for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
            log.debug("Request Header key {}, value {}", header.getKey(), header.getValue());
            headerBuilder.set(header.getKey(), header.getValue());
        }

        // Add access control headers to the forwarded request
        headerBuilder.set("Access-Control-Allow-Origin", "*");
        headerBuilder.set("Access-Control-Allow-Credentials", "true");

        Headers headers = headerBuilder.build();
        for (String name: headers.names()) {
            log.debug("modified request header key {}, value {}", name, headers.get(name));
        }

        Request okHttpRequest = new Request.Builder()
                .url(request.getUrl().toString())
                .headers(headers)
                .build();

        Response okResponse = null;
        try {
            // Runs the call synchronously on the current thread through the app's shared client,
            // wrapped for Firebase Performance tracing.
            okResponse = FirebasePerfOkHttpClient.execute(ZaldatixApplication.getRestClient().getOkHttpClient().newCall(okHttpRequest));
            if (okResponse != null) {
                int statusCode = okResponse.code();
                // Keyed by header name, so when a header repeats only its last value is kept.
                Map<String, String> responseHeaders = new HashMap<>();;

                if (okResponse.headers() != null) {
                    log.debug("debug begin okResponse headers size {}", okResponse.headers().size());
                    if (okResponse.headers().size() > 0) {
                        for (int i = 0; i < okResponse.headers().size(); i++) {
                            final String key = okResponse.headers().name(i);
                            final String value = okResponse.headers().value(i);
                            if (key.equalsIgnoreCase("Access-Control-Allow-Origin")) {
                                // Replace the allowed origin in the response with "*"
                                log.debug("overwriting access control origin header");
                                responseHeaders.put(key, "*");
                            } else {
                                responseHeaders.put(key, value);
                            }
                            log.debug("WebView Response Header - " + key + ": " + value);
                            log.debug("Modified WebView Response Header - " + key + ": " + responseHeaders.get(key));
                        }
                    }
                }

                InputStream inputStream = okResponse.body().byteStream();
                final File file = getFilesDir();
                // A missing content type falls back to application/octet-stream. Parameters are
                // cut off, so "application/pdf; charset=utf-8" becomes "application/pdf".
                String mimeType = okResponse.body().contentType() == null ? "application/octet-stream" : okResponse.body().contentType().toString();
                if (mimeType.indexOf(';') != -1) {
                    // Split out character encoding from mimetype
                    mimeType = mimeType.substring(0, mimeType.indexOf(';'));
                }

                String contentDispositionHeader = StringUtils.isEmpty(responseHeaders.get("Content-Disposition")) ? "" : responseHeaders.get("Content-Disposition");
                // guessFileName uses the Content-Disposition file name when one is given, and
                // otherwise the URL and MIME type. An existing file of the same name in the files
                // directory is overwritten.
                final String fileName = URLUtil.guessFileName(request.getUrl().toString(), contentDispositionHeader, mimeType);

                final File createdFile = new File(file, fileName);
                log.debug("guessFileName {}, mimeType {}, message {}", fileName, mimeType, okResponse.message());
                // saveToFile consumes the body stream and opens the preview, so the WebView is
                // given a fresh stream over the saved file.
                saveToFile(inputStream, createdFile, mimeType);

                // The status code is passed through, but the reason phrase is always "OK".
                webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", statusCode, "OK", responseHeaders, new FileInputStream(createdFile));
            } else {
                log.warn("okResponse fail");
            }
        } catch (IOException e) {
            // Any I/O failure, including opening the saved file, leaves the result null. The
            // finally block hides the loading dialog in every case.
            log.error("Exception", e);
        } finally {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.dismissLoadingDialog();
                }
            }, 1l);
        }

        return webResourceResponse;
    }

    /**
     * Copies the stream in 1024-byte chunks, then previews image types with previewImage and
     * everything else with previewFile. On an I/O error the stack trace is printed and no preview
     * opens.
     */
    private void saveToFile(InputStream inputStream, File file, String mimeType) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            final byte dataBuffer[] = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(dataBuffer)) != -1) {
                fos.write(dataBuffer, 0, bytesRead);
            }
            fos.flush();
            fos.close();
            if (mimeType.contains("image/")) {
                BaseActivity.previewImage(this, file);
            } else {
                BaseActivity.previewFile(this, file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate on the main looper. interceptAttachment posts its dialog calls through
     * it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected WebResourceResponse interceptRequest(CustomWebviewClient webviewClient, WebView view, WebResourceRequest request) {
        List<String> pathSegments = request.getUrl().getPathSegments();
        log.debug("begin url {}, path {}", request.getUrl().toString(), request.getUrl().getPath());
        if (isAttachmentPath(pathSegments)) {
            return interceptAttachment(view, request);
        }
        return super.interceptRequest(webviewClient, view, request);
    }
}
