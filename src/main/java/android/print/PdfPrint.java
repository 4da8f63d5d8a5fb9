package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * Writes what a PrintDocumentAdapter (a web page's print adapter) lays out into a PDF file,
 * without the print dialog. It lives in android.print because the adapter's result callbacks can
 * only be created from this package.
 */
public class PdfPrint {

    /**
     * Page size, resolution and margins that the adapter lays the document out for.
     */
    private final PrintAttributes attributes;

    public PdfPrint(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    /** Lays out and writes every page to directory/fileName; the observer gets the file or the error. */
    public void print(final PrintDocumentAdapter adapter, final File directory, final String fileName,
                      final DisposableObserver<File> observer) {
        // No old attributes, cancellation signal or extras are passed. The file is created only
        // after layout succeeds, so a failed layout leaves nothing on disk.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final File file = new File(directory, fileName);
                try {
                    // The result is ignored. If the directory cannot be made, open throws
                    // FileNotFoundException, an IOException, which reaches the observer below.
                    directory.mkdirs();
                    // Truncate, so an existing longer file of the same name keeps no trailing
                    // bytes.
                    final ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                    // Every page is written. Nothing here cancels the fresh signal, so the write
                    // ends in one of the two callbacks below.
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    // The observer gets exactly one file and then completion.
                                    observer.onNext(file);
                                    observer.onComplete();
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    // String.valueOf turns a null error text into "null" rather
                                    // than failing.
                                    observer.onError(new IOException(String.valueOf(error)));
                                }
                            });
                } catch (IOException e) {
                    observer.onError(e);
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                observer.onError(new IOException(String.valueOf(error)));
            }
        }, null);
    }
}
