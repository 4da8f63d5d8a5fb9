package com.zaldatix.mobile.ZaldatixBank.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens PDF documents bundled in the app's assets (for example the debit card dispute form) in the
 * device's PDF viewer. The asset is copied to the cache directory under the same relative path and
 * shared through the app's FileProvider.
 */
public class LocalPdfFileReader {

    private static final Logger LOGGER = LoggerFactory.getLogger(LocalPdfFileReader.class);

    private static final String FILE_PROVIDER_AUTHORITY = "com.zaldatix.mobile.ZaldatixBank.fileprovider";

    /**
     * Holds only the application context, so keeping it static holds no activity.
     */
    private static LocalPdfFileReader instance;

    private final Context context;

    private LocalPdfFileReader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalPdfFileReader getInstance(Context context) {
        if (instance == null) {
            instance = new LocalPdfFileReader(context);
        }
        return instance;
    }

    /**
     * Opens the asset at relativePath, for example "pdf/debitcard_transaction_dispute_form.pdf".
     * A missing asset or a device without a PDF viewer is logged and nothing opens.
     */
    public void openPdf(String relativePath) {
        // The copy creates subdirectories such as "pdf/" and overwrites the file on every open.
        File file = new File(context.getCacheDir(), relativePath);
        try (InputStream in = context.getAssets().open(relativePath)) {
            FileUtils.copyInputStreamToFile(in, file);
        } catch (IOException e) {
            LOGGER.error("Could not copy asset " + relativePath, e);
            return;
        }

        // The authority must match the provider declared in the manifest, and its paths must cover
        // the cache directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The viewer reads the file only through the read grant on this Uri.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGGER.warn("No app to open " + relativePath);
        }
    }
}
