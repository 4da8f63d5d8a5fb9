/*
 * Prints a WebView through the Android print framework, either to the system print UI or to a PDF
 * file in the cache directory. Both public methods pick a path by API level: on 21 and up the
 * adapter is created with a document name, on 19 and 20 without one, and below 19
 * PrintDialogActivity is started with the page URL and title instead. The private helpers share
 * the context passed to the constructor.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.zaldatix.mobile.ZaldatixBank.activity.PrintDialogActivity;
import com.pririmex.R;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;

public class WebPrinter {

    /**
     * Each PrintJob returned by printDocument is appended here and kept for the life of this
     * object.
     */
    private final ArrayList<PrintJob> printJobs = new ArrayList<>();

    private Context context;

    public WebPrinter(Context context) {
        this.context = context;
    }

    /**
     * Hands the document to the system print manager and keeps track of the print job
     *
     * @param printDocumentAdapter Document Adapter containing document to print
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void printDocument(@NonNull PrintDocumentAdapter printDocumentAdapter) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // The job name is the app_name string followed by " Document".
        String jobName = context.getString(R.string.app_name) + " " + "Document";
        // An empty PrintAttributes.Builder leaves media size, resolution and margins to the print
        // UI.
        printJobs.add(printManager.print(jobName, printDocumentAdapter, new PrintAttributes.Builder().build()));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private PrintAttributes createPdfAttributes() {
        // A resolution with id and label "pdf" at 600 by 600 dpi, combined with US Letter size and
        // no margins, fixes the PDF page layout.
        PrintAttributes.Resolution resolution = new PrintAttributes.Resolution("pdf", "pdf", 600, 600);
        return new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(resolution)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void printToPdf(@NonNull PrintDocumentAdapter printDocumentAdapter, @NonNull String filenameWithoutExt, DisposableObserver<File> observer) {
        // The output path is the cache directory plus "/pdf/" and the name plus ".pdf", e.g.
        // "statement" becomes cache/pdf/statement.pdf; the observer is handed to PdfPrint to
        // receive the result.
        File directory = new File(context.getCacheDir() + "/pdf/");
        PrintAttributes pdfPrintAttributes = createPdfAttributes();
        PdfPrint pdfPrint = new PdfPrint(pdfPrintAttributes);
        pdfPrint.print(printDocumentAdapter, directory, filenameWithoutExt + ".pdf", observer);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openPrintDialog(String url, String title) {
        Intent intent = new Intent(context, PrintDialogActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * title names the document only on API 21 and up; on 19 and 20 the adapter gets no name.
     */
    public void printWebView(@NonNull WebView webView, @NonNull String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintDocumentAdapter printDocumentAdapter;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                printDocumentAdapter = webView.createPrintDocumentAdapter(title);
            } else {
                printDocumentAdapter = webView.createPrintDocumentAdapter();
            }
            printDocument(printDocumentAdapter);
        } else {
            openPrintDialog(webView.getUrl(), title);
        }
    }

    /**
     * Below KitKat no PDF is written: the print dialog opens with the file name as title, and the
     * observer is not used in that branch.
     */
    public void printWebViewToPdf(@NonNull WebView webView, @NonNull String filenameWithoutExt, DisposableObserver<File> observer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintDocumentAdapter printDocumentAdapter;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                printDocumentAdapter = webView.createPrintDocumentAdapter(filenameWithoutExt);
            } else {
                printDocumentAdapter = webView.createPrintDocumentAdapter();
            }
            printToPdf(printDocumentAdapter, filenameWithoutExt, observer);
        } else {
            openPrintDialog(webView.getUrl(), filenameWithoutExt);
        }
    }
}
