/*
 * Base fragment for receipt screens, with static helpers and shared delete logic. getFileFromUri
 * turns a picked Uri into a local File, copying content Uris into the cache directory under their
 * display name. buildImagePath names cached receipt images by id and extension, and both the list
 * adapter and deleteReceiptFiles depend on that scheme. Deletion starts at a confirmation dialog,
 * then calls the API through RxJava on the io scheduler and handles results on the main thread.
 * Cached files are removed, ExpenseReceiptsActivity.lastSyncTime is lowered by each receipt's
 * first image length, the receipts are dropped from ReceiptFolderActivity, and the overridable
 * onReceiptsChanged hook runs.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptsBaseFragment extends BaseFragment {
    private static Logger logger20 = LoggerFactory.getLogger(ReceiptsBaseFragment.class);

    /**
     * Returns a File for the given Uri; content Uris are copied into the cache directory.
     * Returns NULL if the Uri is empty.
     */
    public static File getFileFromUri(Context context, @NonNull Uri fileUri) {
        logger20.debug("getFileFromUri()");

        File appReceiptFile = null;
        // Null and empty Uris both return null, even though the parameter is annotated NonNull.
        if (fileUri != null && !fileUri.toString().isEmpty()) {
            logger20.debug("getFileFromUri() fileUri: " + fileUri);

            // Check Uri Format
            if (fileUri.toString().contains("content://")) {
                logger20.debug("getFileFromUri() fileUri Path: " + fileUri.getPath());
                // If the name lookup or opening the stream throws, null is returned; if only the
                // copy throws, the File assigned just before it is still returned.
                try {
                    // Get Filename
                    String fileFullName = getFilename2(context, fileUri);

                    // Build the path inside the app's cache directory, keeping only the file name part
                    String filePath = context.getCacheDir().getPath() + "/" + new File(fileFullName.replace(" ", "_")).getName();
                    // For example, a display name "my receipt.jpg" gives <cache>/my_receipt.jpg,
                    // and a later file with the same name writes to that same path.
                    logger20.debug("getFileFromUri() filePath: " + filePath);

                    InputStream in = context.getContentResolver().openInputStream(fileUri);

                    // Save to Cache Dir
                    appReceiptFile = new File(filePath);
                    FileUtils.copyInputStreamToFile(in, appReceiptFile);
                } catch (Exception e) {
                    logger20.error("Exception", e);
                }
            } else {
                appReceiptFile = new File(fileUri.getPath());
            }
        } else {
            logger20.debug("getFileFromUri() fileUri is NULL");
        }

        return appReceiptFile;
    }

    /**
     * Reads DISPLAY_NAME from the first row of a resolver query. A name without a dot gets an
     * extension derived from the resolver's MIME type, so "scan" becomes "scan." plus that
     * extension. A null cursor returns null, and the cursor is closed only on the path where it
     * was opened.
     */
    public static String getFilename2(Context context, Uri uri){
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        int nameIndex = 0;
        String fileName = null;

        if(cursor != null){
            nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            fileName = cursor.getString(nameIndex);
            logger20.debug("getFilename() fileName: " + fileName);

            // Check if Filename contains Title including Format
            // for instance "abc.docx"
            if(!fileName.contains(".")) {
                // Add Extension based on Media Type
                String mimeType = cr.getType(uri);
                logger20.debug("getFilename() mimeType: " + mimeType);
                String fileExtension = MimeTypeHelper.getExtensionFromMimeType(mimeType);
                logger20.debug("getFilename() fileExtension: " + fileExtension);
                fileName = fileName + "." + fileExtension;
            }

            cursor.close();
        }

        return fileName;
    }

    /**
     * Cache path for a downloaded receipt image. For id 42 with extension "jpg" it is
     * <cache>/ReceiptImage42.jpg. The adapter downloads to this path and deleteReceiptFiles
     * deletes from it, so both must build it the same way.
     */
    public static String getReceiptImagePath(@NonNull Context context, @NonNull Image receiptImage) {
        String extension = MimeTypeHelper.getExtensionFromMimeType(receiptImage.getMediaType());
        return buildImagePath(context, receiptImage.getId(), extension);
    }

    public static String buildImagePath(@NonNull Context context, @NonNull Long recieptImageId, @NonNull String extension){
        return context.getCacheDir().getPath() + "/ReceiptImage" + recieptImageId + "." + extension;
    }

    private void onDeleteReceiptPositive(Receipt receipt, MaterialDialog materialDialog, DialogAction dialogAction) {
        deleteReceipt2(receipt);
    }

    private void onDeleteReceiptsPositive(final List<Receipt> receipts, MaterialDialog materialDialog, DialogAction dialogAction) {
        deleteReceipts(receipts);
    }

    /**
     * Runs only after the server reply arrives, so cached files are removed only when the delete
     * request emitted a response; the response is then passed on unchanged.
     */
    private ObservableSource<ReceiptResponse> afterReceiptDeleted(Receipt receipt, ReceiptResponse response) throws Exception {
        deleteReceiptFiles(receipt);
        return Observable.just(response).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Deletes the local files, then requests deletion on the server
    private ObservableSource<ReceiptResponse> deleteReceiptRequest(Receipt receipt) throws Exception {
        // Here the cached files go before the request is sent, so they are gone even if the server
        // call fails.
        deleteReceiptFiles(receipt);
        return ZaldatixApplication.getZaldatixApi().deleteReceipt(receipt.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void confirmDeleteReceipt(final Receipt receipt) {
        // The %ITEM% placeholder in the generic message becomes "receipt"; a receipt shared by
        // several expenses gets the stronger alert instead, and only the positive button starts
        // the delete.
        String confirmMessage = getString(R.string.delete_message).replace("%ITEM%", "receipt");
        if(receipt.isAttachedToMultipleExpense()) {
            confirmMessage = getString(R.string.delete_receipt_comp_alert);
        }

        // Display Confirm Message
        new MaterialDialog.Builder(getActivity())
                .content(confirmMessage)
                .positiveText(R.string.delete)
                .negativeText(R.string.no)
                .onPositive((materialDialog, dialogAction) -> onDeleteReceiptPositive(receipt, materialDialog, dialogAction))
                .build().show();
    }

    protected void confirmDeleteReceipts(final List<Receipt> receipts) {
        String confirmMessage = getString(R.string.delete_selected_items_message).replace("%ITEM%", "receipt");
        boolean multipleFolders = false;
        // One receipt attached to several expenses is enough to switch the whole batch to the
        // stronger alert.
        for(Receipt receipt : receipts){
            if (receipt.isAttachedToMultipleExpense()) {
                multipleFolders = true;
            }
        }
        if(multipleFolders) {
            confirmMessage = getString(R.string.delete_receipt_comp_alert);
        }

        // Display Confirm Message
        new MaterialDialog.Builder(getActivity())
                .content(confirmMessage)
                .positiveText(R.string.delete)
                .negativeText(R.string.no)
                .onPositive((materialDialog, dialogAction) -> onDeleteReceiptsPositive(receipts, materialDialog, dialogAction))
                .build().show();
    }

    public void deleteReceipt2(@NonNull Receipt receipt) {
        // Always removes the receipt from the visible list and shows the toast.
        deleteReceiptWithUpdate(receipt, true);
    }

    /**
     * Sends one delete request on io and deletes the cached files on io after the reply. Results
     * are handled on the main thread. With updateLocalList false, the toast and list removal are
     * skipped, but lastSyncTime is still adjusted and onReceiptsChanged still runs.
     */
    public void deleteReceiptWithUpdate(@NonNull final Receipt receipt, final boolean updateLocalList) {
        setRefreshingState(true);

        if (receipt != null) {
            addDisposable(ZaldatixApplication.getZaldatixApi().deleteReceipt(receipt.getId()).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(response -> afterReceiptDeleted(receipt, response))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<ReceiptResponse>() {
                        @Override
                        public void onNextVerified(ReceiptResponse response) {
                            if(updateLocalList) {
                                showToastById(R.string.delete_receipt_pull_msg);
                                // Remove receipt from ListView (Immediately)
                                if (getActivity() instanceof ReceiptFolderActivity) {
                                    // Wrap the deleted receipt in a list
                                    List<Receipt> listReceipts = new ArrayList<>();
                                    listReceipts.add(receipt);
                                    ((ReceiptFolderActivity) getActivity()).removeReceipts(listReceipts);
                                }
                            }

                            // Update Last Sync Length for Deleted Receipt
                            if (receipt.getImages().size() > 0) {
                                // Only the first image counts; a 2048-byte image lowers
                                // lastSyncTime by 2048, and a null image or length leaves it
                                // unchanged.
                                if(receipt.getImages().get(0) != null && receipt.getImages().get(0).getContentLength() != null) {
                                    ExpenseReceiptsActivity.lastSyncTime -= receipt.getImages().get(0).getContentLength().intValue();
                                }
                            }

                            onReceiptsChanged(response);
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                            // On error the refresh indicator is stopped and the server's error
                            // response is shown.
                            setRefreshingState(false);
                            new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
                        }
                    }));
        }
    }

    /**
     * Only the first image is handled: its related image is assumed cached as png under the
     * related id, and the image itself uses getReceiptImagePath. Files that do not exist are
     * skipped, and a SecurityException from any step is logged as a warning.
     */
    public void deleteReceiptFiles(@NonNull Receipt receipt){
        try {
            if(receipt.getImages() != null && !receipt.getImages().isEmpty()) {
                Image firstReceiptImage = receipt.getImages().get(0);
                String filePath;
                File fileToDelete;

                // Related Image
                if (firstReceiptImage.getRelatedImageId() != null) {
                    filePath = buildImagePath(getContext(), firstReceiptImage.getRelatedImageId(), "png");
                    fileToDelete = new File(filePath);
                    if (fileToDelete.exists()) {
                        try {
                            fileToDelete.delete();
                        } catch (Exception e) {
                            logger20.error("Exception", e);
                        }
                    }
                }

                // Receipt Image
                filePath = getReceiptImagePath(getContext(), firstReceiptImage);
                fileToDelete = new File(filePath);
                if (fileToDelete.exists()) {
                    try {
                        fileToDelete.delete();
                    } catch (Exception e) {
                        logger20.error("Exception", e);
                    }
                }
            }
        }catch (SecurityException e) {
            logger20.warn("Security Exception Thrown: " + e.getMessage());
        }
    }

    public void deleteReceipts(final List<Receipt> receipts) {
        setRefreshingState(true);

        // Each receipt becomes its own delete request. flatMap may run these requests
        // concurrently, and the individual responses are ignored.
        addDisposable(Observable.fromIterable(receipts)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                        // Convert Receipt Stream into Request
                .flatMap(receipt -> deleteReceiptRequest(receipt))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ReceiptResponse>() {
                    @Override
                    public void onNextVerified(ReceiptResponse response) {
                        // Does Nothing
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
                    }

                    @Override
                    public void onComplete() {
                        showToastById(R.string.delete_receipts_pull_msg);

                        // Update Last Sync Time for Deleted Receipt
                        for(Receipt receipt : receipts) {
                            if (receipt.getImages().size() > 0) {
                                if(receipt.getImages().get(0) != null && receipt.getImages().get(0).getContentLength() != null) {
                                    ExpenseReceiptsActivity.lastSyncTime -= receipt.getImages().get(0).getContentLength().intValue();
                                }
                            }
                        }

                        // Update Receipt State
                        onReceiptsChanged(null);

                        // Remove all Deleted Receipts from Array
                        if (getActivity() instanceof ReceiptFolderActivity) {
                            ((ReceiptFolderActivity) getActivity()).removeReceipts(receipts);
                        }
                    }
                }));
    }

    /**
     * No-op hook for subclasses; it receives the server response after a single delete and null
     * after a batch.
     */
    protected void onReceiptsChanged(Response response) {
    }

    @Override
    @Nullable
    public Context getContext() {
        // When the fragment is detached, this falls back to the application context, so cache-path
        // helpers such as deleteReceiptFiles still work in late async callbacks.
        if(super.getContext() != null) {
            return super.getContext();
        } else {
            return ZaldatixApplication.getAppContext();
        }
    }

}
