/*
 * Shows receipts in a two-column drag-select grid, loaded either for the signed-in participant or
 * for one expense, and lets the user pick, upload, delete or unlink them. Fetched receipts pass
 * through createReceiptsRequest, toReceiptsObservable, shouldShowReceipt and compareByCreated into
 * the adapter, and the selection held by the host listener is then marked again. New files go from
 * onFilesSelected, or through compressLargeFile for large JPEGs, into uploadReceiptImage, which
 * creates a receipt, registers its image and then uploads the bytes, each call needing an id from
 * the one before. A static byte counter, ExpenseReceiptsActivity.lastSyncTime, is shared with
 * selectedBytes and checked against a combined limit of 12382912 bytes where a limit is enforced.
 * onAttach must run before anything that reads listener, and onCreate sets the expense, the
 * receipt list and the mode flags that every later callback reads.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import android.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.afollestad.materialcab.MaterialCab;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.ExpensesResponse;
import com.ob.ws.dom.message.ImageResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.Status;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ViewExpenseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.Tag;
import com.zaldatix.mobile.ZaldatixBank.rest.CommunicationException;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.CommanHelper;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fragment is itself the adapter listener, the drag-selection listener, the contextual action
 * bar callback and the popup menu listener, so all item, selection and menu events arrive in the
 * methods below.
 */
public class ReceiptsFolderFragment extends ReceiptsBaseFragment implements ReceiptsFolderRecyclerViewAdapter.Listener,
        DragSelectRecyclerViewAdapter.SelectionListener,
        MaterialCab.Callback, PopupMenu.OnMenuItemClickListener {

    private static Logger logger = LoggerFactory.getLogger(ReceiptsFolderFragment.class);


    /**
     * Built in initRecyclerView from onCreateView, so it is null until the view exists; fetch
     * results and selection toggles all go through it.
     */
    protected ReceiptsFolderRecyclerViewAdapter adapter;
    protected DragSelectRecyclerView dragSelectView;

    /**
     * Set from ARG_EXPENSE in onCreate or through setExpense. When it is non-null and
     * mIsNewExpense is false, createReceiptsRequest asks for that expense's receipts and uploads
     * are linked to it; removeExpenseReceipts overwrites it and leaves it null afterwards.
     */
    private Expense expense;
    private FloatingActionsMenu fabMenu;
    /**
     * Read from ARG_SELECTION_MODE. While true, clicks toggle selection, only receipts without an
     * expense are shown, the add menu is hidden and the action bar offers the include action.
     */
    private boolean selectionMode = false;
    /**
     * Created in onCreate; onItemClicked reads isActive on it, so it must exist before any item
     * can be clicked.
     */
    private MaterialCab cab;
    /**
     * Rebuilt from the adapter's selected indices on every action bar click and then read by
     * unlinkSelectedReceipts and the delete confirmation.
     */
    protected final List<Receipt> selectedReceipts = new ArrayList<>();
    /**
     * Set together with selectedPosition by onItemButtonClicked before the popup opens; every
     * popup entry and removeCurrentReceipt act on this receipt.
     */
    private Receipt selectedReceipt;
    /**
     * True when the host activity's intent carries EXTRA_ATTACH_TO_NEW_EXPENSE; participant
     * receipts are then loaded but only those already in the listener's selection are shown, and
     * new uploads are added to that selection instead of being linked.
     */
    private boolean mIsNewExpense = false;
    /**
     * Stays true from the start of uploadReceiptImage until its result arrives, so a fetch
     * finishing meanwhile does not dismiss the upload's loading dialog.
     */
    private boolean mUploading = false;
    /**
     * True only when the fragment was created without arguments; it skips the combined size checks
     * on upload and changes which entries the receipt popup shows.
     */
    private boolean standalone = false;
    /**
     * Reset at the start of each onFilesSelected batch so the limit dialog is shown at most once
     * per batch even when several files exceed it.
     */
    private boolean limitDialogShown = false;
    /**
     * Lets onFilesSelected tell a list emptied by the combined size check from a list that was
     * empty to begin with.
     */
    private boolean sizeLimitExceeded = false;
    /**
     * True when no ARG_EXPENSE was given; selection gestures and action bar clicks then add image
     * sizes to the byte counters and refuse any selection that would pass 12382912 bytes.
     */
    private boolean expenseLimitEnabled = false;
    /**
     * Kept from onAttach for the load-time analytics event logged after a fetch.
     */
    Context context;

    /**
     * Adapter position of the receipt whose popup is open; deleteReceipt removes this position
     * when no saved expense is set, and -1 means no popup has been opened yet.
     */
    private int selectedPosition = -1;
    /**
     * From ARG_MODE; it hides the add menu, picks the screen title and is passed on to the
     * adapter, the images fragment and ViewExpenseActivity.
     */
    private boolean mIsReadMode = false;
    /**
     * From ARG_FROM_BULK_REIMBURSEMENT; when true, unlinking only reloads the list and the popup
     * hides the unlink and view-expense entries.
     */
    private boolean fromBulkReimbursement = false;

    /**
     * Backing list handed to the adapter in initRecyclerView: a new list copied from the expense's
     * receipts, or the list from ZaldatixApplication.getReceipts(). onCabItemClicked looks up
     * selected indices in it.
     */
    protected List<Receipt> receipts;
    protected final List<Receipt> pendingReceipts = new ArrayList<>();

    // Running total of the image sizes in the current selection
    long selectedBytes = ExpenseReceiptsActivity.lastSyncTime;

    /**
     * The host activity, which owns the selection list across screens; it is set in onAttach and
     * cleared in onDetach, so methods that read it need the fragment attached.
     */
    private OnReceiptsFolderFragmentListener listener;

    /**
     * Marks each adapter position whose receipt id appears in the listener's selection, for
     * example selected ids matching positions 0 and 2 of three receipts give setSelected(0) and
     * setSelected(2). It does nothing outside selection mode or while detached.
     */
    private void restoreSelection() {
        if (selectionMode && listener != null) {
            List<Receipt> selectedReceipts = listener.getSelectedReceipts();
            // When the host holds more selected receipts than this list contains, nothing is
            // marked at all rather than marking a partial match.
            if (selectedReceipts.size() <= receipts.size()) {
                for (int i = 0; i < receipts.size(); i++) {
                    for (Receipt receipt : selectedReceipts) {
                        if (receipt.getId().equals(receipts.get(i).getId())) {
                            adapter.setSelected(i, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle failures to retrieve receipts from the server
     */
    private void handleLoadError(Throwable e, boolean isReceiptRetrieval, boolean showToast) {
        // The refresh indicator is stopped only when the failed fetch was started as a manual
        // refresh, since only then did fetchReceipts turn it on.
        if (isReceiptRetrieval) {
            setRefreshingState(false);
        }
        // The loading dialog is dismissed and a message shown only for calls that asked for
        // feedback; a CommunicationException with a non-empty message gives a toast, and every
        // other error is left silent.
        if (showToast) {
            BaseActivity.dismissLoadingDialog();
            if (e instanceof CommunicationException) {
                if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                    showToastText(e.getMessage());
                }
            }
        }
    }


    /**
     * Compress File before uploading to server
     */
    private File compressImage(File fileToCompress) throws IOException, SecurityException {
        // The compressed copy goes into a fixed subdirectory of the app's cache directory, named
        // from the current time in milliseconds so repeated passes do not overwrite each other.
        File upLoadFileDirectory = new File(getActivity().getCacheDir(), "getInstance");
        File compressedFile = new File(upLoadFileDirectory, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Commons IO creates the missing parent directory when it opens the stream, so the
        // subdirectory does not need to exist beforehand.
        FileOutputStream fos = FileUtils.openOutputStream(compressedFile);
        // Picasso decodes the file synchronously here and the bitmap is re-encoded as JPEG at
        // quality 50 whatever the input format was; the synchronous get() may not run on the main
        // thread, and every caller reaches this from an io scheduler.
        Picasso.get().load(fileToCompress).get().compress(Bitmap.CompressFormat.JPEG, 50, fos);
        fos.close();
        logger.debug("Compressed File Size : {}", FileUtils.byteCountToDisplaySize(compressedFile.length()));
        logger.debug("Compressed Uri: {}", Uri.fromFile(compressedFile));
        return compressedFile;
    }


    /**
     * Handle the create receipt and image process chain
     * createReceipt()
     * --- createImageInReceipt()
     * --- uploadImageToReceipt()
     * <p>
     * The image entry carries the media type and content-length of the file.
     */

    private void uploadReceiptImage(@NonNull File fileToProcess) throws SecurityException {
        // Set before anything else so a fetch completing during the upload leaves the loading
        // dialog up; each exit below resets it.
        mUploading = true;
        ZaldatixApiInterface zaldatixApiInterface = ZaldatixApplication.getZaldatixApi();
        Tag tag = new Tag();
        tag.setTag("");
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        final String fileName = fileToProcess.getName();
        logger.debug("createReceiptAndImage() File Name: " + fileToProcess.getName());
        String url = fileToProcess.getPath();
        logger.debug("createReceiptAndImage() filePath: " + url);
        final long contentLength = fileToProcess.length();
        logger.debug("createReceiptAndImage() fileSize: " + contentLength);
        // Android derives the extension from the path; when it yields nothing, the text after the
        // last dot of the name is used, and a name with no dot gives lastIndexOf -1, so the whole
        // name becomes the extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (StringUtils.isEmpty(extension)) {
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        String mimeType = MimeTypeHelper.getMimeTypeFromExtension(extension);
        logger.debug("createReceiptAndImage() extension: " + extension + ", mimeTypeFromExtension: " + mimeType);
        // Without a known media type no request is sent: the extension is reported to analytics
        // and the upload error is shown instead.
        if (mimeType == null) {
            Bundle bundle = new Bundle();
            bundle.putString("imageType", extension);
            FirebaseAnalytics.getInstance(getContext()).logEvent("receipt_extension_missing_error", bundle);
            AnalyticsHelper.getInstance().trackSimpleAction("ReceiptExtensionMissingError");
            mUploading = false;
            showUploadError(R.string.upload_receipt_fail);
            return;
        }
        // The server receives a timestamp-based name with the original extension; the local file
        // name is used only in the log lines above.
        final String newFileName = TimestampTools.formatFileTimestamp(new Date()) + "." + extension;
        logger.debug("createReceiptAndImage() New File Name: " + newFileName);
        final MediaType mediaType = MediaType.parse(mimeType);
        // The multipart body is prepared here but only built in createUploadImageObservable, after
        // the image entry has an id to upload to.
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("file", newFileName, RequestBody.create(mediaType, fileToProcess));
        // Single-element arrays let the lambdas below store the created receipt and its id, which
        // later callbacks need for linking or cleanup.
        final Long[] receiptId = new Long[1];
        final Receipt[] receipt = new Receipt[1];

        // The three calls run strictly in sequence through flatMap because each needs an id from
        // the previous response; a failure at any step skips the rest and reaches onErrorVerified
        // on the main thread.
        addDisposable(zaldatixApiInterface.createReceipt(ZaldatixApplication.getParticipantId(), tag).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((Function<ReceiptResponse, ObservableSource<ImageResponse>>) receiptResponse ->
                        createUploadObservable(receipt, newFileName, mediaType, contentLength, zaldatixApiInterface, receiptResponse))
                .flatMap((Function<ImageResponse, ObservableSource<Status>>) imageResponse ->
                        createUploadImageObservable(this, receiptId, receipt, newFileName, mediaType, contentLength, zaldatixApiInterface, bodyBuilder, imageResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<Status>() {
                    @Override
                    public void onNextVerified(Status response) {
                        logger.debug("createReceiptAndImage () Status: upload success " + response.getMessage());
                        mUploading = false;
                        showToastById(R.string.upload_receipt_complete);
                        // An upload for a saved expense is linked to it, and linking reloads the
                        // list; otherwise the list is fetched again with a loading dialog and
                        // error toasts turned on.
                        if (expense != null && !mIsNewExpense) {
                            linkReceiptToExpense(expense.getParticipantId(), expense.getId(), receiptId[0]);
                        } else {
                            BaseActivity.showLoadingRes(getActivity(), R.string.fetch_receipts_progress);
                            fetchReceipts(false, false, true);
                        }
                    }

                    @Override
                    public void onErrorVerified(Throwable throwable, Response response) {
                        mUploading = false;
                        showUploadError(R.string.upload_receipt_fail);
                        // receipt[0] holds the receipt created in step one, or null when
                        // createReceipt itself did not complete.
                        deleteReceiptWithUpdate(receipt[0], false);

                    }
                }));


    }

    /**
     * Sums the content length of the first image of each receipt in the listener's selection,
     * skipping null receipts, receipts without images and missing lengths; two receipts of 2000000
     * and 3000000 bytes give 5000000. It needs the listener, so the fragment must be attached.
     */
    private long getTotalContentLength() {
        long totalLength = 0;
        for (Receipt receipt : listener.getSelectedReceipts()) {
            if (receipt == null)
                continue;
            if (receipt.getImages() == null || receipt.getImages().size() <= 0)
                continue;
            if (receipt.getImages().get(0).getContentLength() == null)
                continue;
            totalLength += receipt.getImages().get(0).getContentLength();
        }
        return totalLength;
    }

    /**
     * Stops the refresh indicator and the loading dialog, shows the message, then reports the same
     * message text to analytics as an upload error.
     */
    private void showUploadError(int errorReference) {
        setRefreshingState(false);
        BaseActivity.dismissLoadingDialog();
        showToastById(errorReference);
        Map<String, Object> data = new ConcurrentHashMap<>();
        data.put("errorType", "upload receipt error");
        data.put("errorMessage", getString(errorReference));
        AnalyticsHelper.getInstance().trackActionWithData("error", data);
    }

    /**
     * A status with any error turns the whole response into an error: a CommunicationException
     * carrying the first error's message when it has text, otherwise a plain Exception, which
     * handleLoadError never shows.
     */
    private static ObservableSource<Receipt> toReceiptsObservable(ReceiptsResponse response) throws Exception {
        logger.debug("Receipt Response " + response);
        if (response.getStatus().getErrors() != null && response.getStatus().getErrors().size() > 0) {
            logger.debug("Receipt response empty");
            com.ob.ws.dom.message.Error error = response.getStatus().getErrors().get(0);
            if (error != null) {
                String message = error.message;
                if (message != null && !message.isEmpty()) {
                    return Observable.error(new CommunicationException(error.message));
                }
            }
            return Observable.error(new Exception(""));
        }
        // Receipts are emitted one by one so the fetch chain can filter and sort them individually
        // before collecting them into a list.
        return Observable.fromIterable(response.getReceipts()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * For a new expense only receipts whose ids are already in the listener's selection are kept;
     * in selection mode only receipts without an expense; otherwise every receipt. The blocking
     * list collection completes at once because it reads an in-memory list.
     */
    private boolean shouldShowReceipt(Receipt receipt) throws Exception {
        logger.debug("getReceipts() mIsNewExpense: " + mIsNewExpense);
        if (mIsNewExpense) {
            boolean contains = Observable.fromIterable(listener.getSelectedReceipts()).map(Receipt::getId).toList().blockingGet()
                    .contains(receipt.getId());
            logger.debug("getReceipts() receiptId: " + receipt.getId() + " , isSelected: " + contains);
            return contains;
        }
        return !selectionMode || receipt.getExpenseId() == null;
    }

    // Newest receipts first
    private static int compareByCreated(Receipt first, Receipt second) {
        // The operands are swapped so later dates sort first: with first created at 10:00 and
        // second at 12:00, second.compareTo(first) is positive, so the 12:00 receipt comes first.
        Date firstCreated = TimestampTools.parseDate(first.getAudit().getCreated(), "yyyy-MM-dd'T'HH:mm:ss");
        return TimestampTools.parseDate(second.getAudit().getCreated(), "yyyy-MM-dd'T'HH:mm:ss").compareTo(firstCreated);
    }

    private ObservableSource<File> compressFile(File file) throws Exception {
        // compressImage runs as soon as this method is called, on the thread running the enclosing
        // flatMap, not when the returned observable is subscribed.
        return Observable.just(compressImage(file)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<ArrayList<Uri>> showUploadProgress(ArrayList<Uri> paths, ArrayList<Uri> emitted) throws Exception {
        // Called from a flatMap placed after observeOn(mainThread), so the dialog is shown on the
        // main thread; the original paths list is then re-emitted on io for the file resolution
        // step.
        BaseActivity.showLoadingRes(getActivity(), R.string.upload_receipts_progress);
        return Observable.just(paths).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * With several paths, files under 7340032 bytes add their length to totalSize, larger JPEGs
     * are recompressed first, and larger files of other types are still added but not counted, so
     * onFilesSelected later reports them as compression failures. A single path is resolved
     * without any size work here.
     */
    private ObservableSource<List<File>> resolveSelectedFiles(ArrayList<Uri> paths) throws Exception {
        List<File> files = new ArrayList<>();
        int size = paths.size();
        long totalSize = 0L;
        if (size > 1) {
            totalSize = 0L;
            for (Uri uri : paths) {
                File file = ReceiptsBaseFragment.getFileFromUri(getActivity(), uri);
                String mimeType = MimeTypeHelper.getMimeTypeFromPath(file.getPath());
                try {
                    long length = file.length();
                    // Zero-length files are added but not counted; onFilesSelected rejects them
                    // with the invalid selection error.
                    if (length < 7340032L) {
                        if (length > 0L) {
                            totalSize += length;
                        }
                    } else if (StringUtils.equalsIgnoreCase(mimeType, "image/jpg")
                            || StringUtils.equalsIgnoreCase(mimeType, "image/jpeg")) {
                        // Keeps recompressing at JPEG quality 50 until the file is no larger than
                        // the per-file threshold of 7340032 bytes or a pass stops shrinking it;
                        // each pass writes a new file into the cache directory, so a large
                        // original may leave several intermediate files behind.
                        while (file.length() > 7340032L) {
                            // An IOException from compression is not caught here; it fails the
                            // whole stream and onFilesSelected shows the exception error instead
                            // of uploading anything.
                            File compressed = compressImage(file);
                            if (compressed.length() >= file.length()) {
                                break;
                            }
                            file = compressed;
                        }
                        if (file.length() > 0L) {
                            totalSize += file.length();
                        }
                    }
                    files.add(file);
                } catch (SecurityException e) {
                    logger.error("Exception", e);
                    showUploadError(R.string.upload_receipt_exception_fail);
                }
            }
        } else if (paths.size() == 1) {
            // For one file totalSize stays 0, so the check below compares only the bytes already
            // selected against the limit.
            files.add(ReceiptsBaseFragment.getFileFromUri(getActivity(), paths.get(0)));
        }
        // The current selection's image sizes plus this batch's counted bytes must stay within
        // 12382912 unless standalone; for example 10000000 selected plus a 3000000-byte batch
        // gives 13000000, so the whole batch is dropped and the flag is set.
        if (getTotalContentLength() + totalSize > 12382912L && !standalone) {
            sizeLimitExceeded = true;
            files.clear();
        }
        return Observable.just(files).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so all setup comes
     * from the arguments bundle read in onCreate.
     */
    public ReceiptsFolderFragment() {
    }

    /**
     * The expense goes under ARG_EXPENSE, which onCreate reads to set expense, copy its receipts
     * and reset the shared byte counter; selection mode defaults to false.
     */
    public static ReceiptsFolderFragment newInstanceForExpense(Expense item, boolean isReadMode, boolean fromBulkReimbursement, String preSetReceipts) {
        ReceiptsFolderFragment fragment = new ReceiptsFolderFragment();
        Bundle args = new Bundle();
        args.putString("ARG_EXPENSE", StringTools.toJson(item));
        args.putBoolean("ARG_FROM_BULK_REIMBURSEMENT", fromBulkReimbursement);
        args.putString("ARG_SELECTED_RECEIPTS", preSetReceipts);
        args.putBoolean("ARG_MODE", isReadMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The expense goes under EXTRA_EXPENSE, which onCreate does not treat as the current expense:
     * participant receipts are loaded with the size limit enabled, and removeExpenseReceipts uses
     * it only to hide that expense's receipts.
     */
    public static ReceiptsFolderFragment newInstanceWithExpense(boolean selectionMode, Expense item, boolean isReadMode, boolean fromBulkReimbursement, String preSetReceipts) {
        ReceiptsFolderFragment fragment = new ReceiptsFolderFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_SELECTION_MODE", selectionMode);
        args.putBoolean("ARG_MODE", isReadMode);
        args.putBoolean("ARG_FROM_BULK_REIMBURSEMENT", fromBulkReimbursement);
        args.putString("ARG_SELECTED_RECEIPTS", preSetReceipts);
        args.putString("EXTRA_EXPENSE", StringTools.toJson(item));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without an expense argument onCreate loads the participant's receipts and enables the size
     * limit.
     */
    public static ReceiptsFolderFragment newInstanceForSelection(boolean selectionMode, boolean fromBulkReimbursement, String preSetReceipts) {
        ReceiptsFolderFragment fragment = new ReceiptsFolderFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_SELECTION_MODE", selectionMode);
        args.putString("ARG_SELECTED_RECEIPTS", preSetReceipts);
        args.putBoolean("ARG_FROM_BULK_REIMBURSEMENT", fromBulkReimbursement);
        fragment.setArguments(args);
        return fragment;
    }

    private void removeReceipt(int index) {
        // The receipt is read before removeItem because afterwards the same filtered index would
        // point at the next item.
        Receipt deletedReceipt = adapter.getFilteredItem(index);
        adapter.removeItem(index);
        // Only the first matching entry is removed, and the loop breaks at once, since continuing
        // to iterate a list just modified through remove would throw
        // ConcurrentModificationException.
        for (Receipt ele : listener.getSelectedReceipts()) {
            if (ele.getId().equals(deletedReceipt.getId())) {
                listener.getSelectedReceipts().remove(ele);
                break;
            }
        }
        // The first image's size is taken off the shared counter only when the counter is at least
        // that large, keeping it from going negative: a counter of 1000000 and an image of 1500000
        // leave it unchanged.
        if (deletedReceipt != null && deletedReceipt.getImages().get(0).getContentLength() != null
                && ExpenseReceiptsActivity.lastSyncTime >= deletedReceipt.getImages().get(0).getContentLength()) {
            ExpenseReceiptsActivity.lastSyncTime -= deletedReceipt.getImages().get(0).getContentLength();
        }
    }

    /**
     * Modifies the given list in place and returns it, dropping every result whose first image has
     * the same receipt id as the first image of a receipt in the EXTRA_EXPENSE expense.
     */
    private List<Receipt> removeExpenseReceipts(List<Receipt> results) {
        if (getArguments() != null) {
            String attachExpense = getArguments().getString("EXTRA_EXPENSE");
            if (attachExpense != null) {
                expense = StringTools.fromJson(attachExpense, Expense.class);
                for (Receipt receipt : expense.getReceipts()) {
                    // The inner loop runs backwards so removing index i does not shift the entries
                    // still to be checked.
                    for (int i = results.size() - 1; i >= 0; i--) {
                        if (results.get(i).getImages() != null && results.get(i).getImages().size() > 0
                                && receipt.getImages() != null && receipt.getImages().size() > 0
                                && results.get(i).getImages().get(0).getReceiptId().equals(receipt.getImages().get(0).getReceiptId())) {
                            results.remove(i);
                        }
                    }
                }
                expense = null;
            }
        }
        return results;
    }

    private void unlinkSelectedReceipts() {
        // The popup's receipt is dropped from the listener's selection first, whichever branch
        // follows.
        removeCurrentReceipt();
        // Only a saved expense outside bulk reimbursement is unlinked on the server; otherwise the
        // list is just reloaded.
        if (expense != null && !fromBulkReimbursement) {
            Long participantId = ZaldatixApplication.getParticipantId();
            Long expenseId = expense.getId();

            if (!selectedReceipts.isEmpty()) {
                // unlink selected receipts one by one
                unlinkReceiptList(participantId, expenseId, selectedReceipts);
            } else {
                // unlink current receipt
                if (selectedReceipt != null && selectedReceipt.getId() != null) {
                    Long receiptId = selectedReceipt.getId();
                    unlinkReceiptById(participantId, expenseId, receiptId);
                }
            }
        } else {
            loadReceipts(true, false);
        }
    }

    private void deleteReceipt() {
        // With a saved expense, deleting means unlinking from it; without one the receipt at
        // selectedPosition is only removed from the adapter and the selection.
        if (expense != null && expense.getId() != null) {
            unlinkSelectedReceipts();
        } else {
            removeReceipt(selectedPosition);
        }
    }

    private void refreshSelectionState() {
        if (adapter != null) {
            adapter.collectSelectedIds();
        }
    }

    /**
     * With the size limit on, drag selection starts only when all images of the long-pressed
     * receipt fit; for example 12000000 selected plus a 500000-byte receipt gives 12500000, over
     * 12382912, so the limit dialog appears instead. Only the pressed receipt's bytes are counted
     * here.
     */
    @Override
    public void onItemLongClicked(Receipt receipt, int adapterPosition) {
        if (expenseLimitEnabled) {
            long selectedContentLength = 0;
            for (Image image : receipt.getImages()) {
                if (image == null)
                    continue;
                if (image.getContentLength() == null)
                    continue;
                selectedContentLength += image.getContentLength();
            }
            if (selectedBytes + selectedContentLength <= 12382912L) {
                selectedBytes += selectedContentLength;
                dragSelectView.setDragSelectActive(true, adapterPosition);
            } else {
                BaseActivity.showSimpleDialog(getActivity(), getString(R.string.share_receipt_limitation));
            }
        } else {
            dragSelectView.setDragSelectActive(true, adapterPosition);
        }
    }


    public void refreshReceipts() {
        // Shows the refresh indicator; fetch errors are not toasted.
        loadReceipts(true, true);
    }

    public void loadReceipts(boolean isManualRefresh, boolean triggerRefresh) {
        fetchReceipts(isManualRefresh, triggerRefresh, false);
    }


    /**
     * The refresh indicator is turned on only for manual refreshes, matching handleLoadError,
     * which only turns it off for those.
     */
    public void fetchReceipts(boolean isManualRefresh, boolean triggerRefresh, boolean showToast) {
        logger.debug("begin");
        long start = System.currentTimeMillis();
        if (isManualRefresh) {
            setRefreshingState(isManualRefresh);
        }
        // When the application's expense cache is empty a separate request fills it in the
        // background; it is not added to the disposables and the receipts fetch below does not
        // wait for it.
        if (ZaldatixApplication.getExpenses() == null || ZaldatixApplication.getExpenses().size() == 0) {
            ZaldatixApplication.getZaldatixApi().getExpenses(ZaldatixApplication.getParticipantId()).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new ResponseSubscriber<ExpensesResponse>() {
                        @Override
                        public void onNextVerified(ExpensesResponse response) {
                            super.onNextVerified(response);
                            ZaldatixApplication.getExpenses().clear();
                            ZaldatixApplication.getExpenses().addAll(response.getExpenses());
                        }
                    });
        }
        try {

            // Each receipt is flattened, filtered by shouldShowReceipt and sorted newest first
            // into one list, which reaches the adapter on the main thread.
            createReceiptsRequest().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(ReceiptsFolderFragment::toReceiptsObservable)
                    .filter(this::shouldShowReceipt)
                    .toSortedList(ReceiptsFolderFragment::compareByCreated)
                    .toObservable()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<List<Receipt>>() {
                        @Override
                        public void onNextVerified(List<Receipt> receipts) {
                            // The EXTRA_EXPENSE receipts are dropped before the adapter is
                            // refreshed; the adapter restores its own selection first, then the
                            // listener's selection is marked on top.
                            adapter.refreshItems(removeExpenseReceipts(receipts));
                            adapter.restoreSelection();
                            restoreSelection();
                            setRefreshingState(false);

                            // While an upload is running its loading dialog is left up and no
                            // load-time event is logged; otherwise the time since start is
                            // reported.
                            if (!mUploading) {
                                BaseActivity.dismissLoadingDialog();
                                long end = System.currentTimeMillis();
                                Bundle timeBundle = FirebaseAnalyticsUtils.createTimingBundle(start, end);
                                FirebaseAnalyticsUtils.logEventWithBundle(context, "OB_RECEIPT_FOLDER_SCN_LOAD_TIME", timeBundle);
                            }
                            logger.debug("getReceipts() receipts download complete");
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response errorResponse) {
                            handleLoadError(throwable, isManualRefresh, showToast);
                            logger.debug("getReceipts() receipts download error");
                        }
                    });
        } catch (Exception e) {
            logger.error("Exception", e);
            handleLoadError(e, isManualRefresh, showToast);
        }
    }


    public Observable<ReceiptsResponse> createReceiptsRequest() {
        // A new expense has no saved receipts yet, so it, like having no expense, uses the
        // participant-wide list.
        return expense == null || mIsNewExpense ?
                ZaldatixApplication.getZaldatixApi().getParticipantReceiptsV2(ZaldatixApplication.getParticipantId()) :
                ZaldatixApplication.getZaldatixApi().getExpenseReceipts(expense.getParticipantId(), expense.getId());
    }

    @Override
    public void navigateBackConfirmed() {
        // Back first closes an active action bar and restores the toolbar shadow hidden in
        // onDragSelectionChanged, and leaves the screen only when no selection is open.
        if (cab != null && cab.isActive()) {
            getBaseActivity().findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
            cab.finish();
        } else {
            super.navigateBackConfirmed();
        }
    }

    /**
     * Each pass compresses once and compares the result with this call's own input size: under
     * 7340032 bytes it is checked against the shared counter and uploaded, still larger but
     * smaller than before starts another pass, and no reduction ends with the compression error.
     */
    protected void compressLargeFile(File selectedFile) throws SecurityException {
        long fileSize = selectedFile.length();
        logger.debug("Original File Size : {}", FileUtils.byteCountToDisplaySize(fileSize));
        logger.debug("Original File : {}", selectedFile.getPath());
        addDisposable(Observable.just(selectedFile).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((Function<File, ObservableSource<File>>) this::compressFile)
                .subscribeWith(new ResponseSubscriber<File>() {
                    @Override
                    public void onNextVerified(File file) {
                        logger.debug("Compressed onNext()");
                        try {
                            if (file.length() < 7340032L) {
                                // Unlike onFilesSelected this checks the shared counter rather
                                // than the current selection; with a counter of 7000000 a
                                // 6000000-byte result gives 13000000 and shows the limit dialog,
                                // while a counter of 5000000 becomes 11000000 and the file is
                                // uploaded.
                                if ((ExpenseReceiptsActivity.lastSyncTime + file.length() > 12382912L) && (!standalone)) {
                                    BaseActivity.dismissLoadingDialog();
                                    if (!limitDialogShown) {
                                        BaseActivity.showSimpleDialog(getActivity(), getString(R.string.share_receipt_limitation));
                                        limitDialogShown = true;
                                    }
                                } else {
                                    ExpenseReceiptsActivity.lastSyncTime += file.length();
                                    uploadReceiptImage(file);
                                }
                            } else if (file.length() < fileSize) {
                                // A result still at or above the per-file threshold is compressed
                                // again recursively while each pass shrinks it, with a new
                                // subscription for each pass.
                                compressLargeFile(file);
                            } else {
                                BaseActivity.dismissLoadingDialog();
                                showUploadError(R.string.upload_receipt_compress_fail);
                            }
                        } catch (SecurityException e) {
                            logger.error("Exception", e);
                            showUploadError(R.string.upload_receipt_exception_fail);
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response errorResponse) {
                        BaseActivity.dismissLoadingDialog();
                        showUploadError(R.string.upload_receipt_compress_fail);
                    }
                }));
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Filtering happens in the adapter; positions passed to click handlers afterwards refer to
        // the filtered list.
        adapter.filter(text);
    }

    /**
     * Must run after onCreate, because the adapter is built from the receipts list and read mode
     * that onCreate sets.
     */
    protected void initRecyclerView(View view) {
        this.dragSelectView = view.findViewById(R.id.dragSelectView);
        dragSelectView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        dragSelectView.setDrawingCacheEnabled(true);
        dragSelectView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The fragment is passed as the item listener and registered as selection listener, so
        // clicks reach onItemClicked and selection counts reach onDragSelectionChanged.
        adapter = new ReceiptsFolderRecyclerViewAdapter(receipts, this, false, mIsReadMode);
        adapter.setSelectionListener(this);
        dragSelectView.setAdapter(adapter);
        initFloatingActions(view);
    }

    protected void initFloatingActions(View view) {
        view.findViewById(R.id.fab_add_image).setOnClickListener(this::onGalleryButtonClick);
        view.findViewById(R.id.fab_add_camera).setOnClickListener(this::onCameraButtonClick);
        fabMenu = view.findViewById(R.id.fab_menu);
        // Expanding the add menu reports an add-receipt action to analytics; collapsing does
        // nothing.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                AnalyticsHelper.getInstance().trackActionPairs("add receipt", Pair.create("referringSection", "receipt folder"), Pair.create("pageName", "receipt folder"));
            }

            @Override
            public void onMenuCollapsed() {

            }
        });
    }

    @Override
    protected void onReceiptsChanged(Response response) {
        // After a change reported by the base fragment, the popup's receipt leaves the listener's
        // selection and the list reloads without the refresh indicator or toasts.
        removeCurrentReceipt();
        loadReceipts(false, false);
    }

    @Override
    protected void clearDisposablesOnPause() {
        logger.debug("pausing isProgressDialogShowing ? " + BaseActivity.isLoading());
        // Subscriptions are kept while a loading dialog is showing, so an upload or fetch in
        // progress can still deliver its result after the pause.
        if (!BaseActivity.isLoading()) {
            clearDisposables();
        }
    }

    @Override
    public void onItemButtonClicked(View view, Receipt entry, int position) {
        // The receipt and position are stored before the popup is shown because the popup handlers
        // read these fields, not the arguments.
        selectedReceipt = entry;
        selectedPosition = position;
        showReceiptMenu(view, entry);
    }


    public void linkReceiptToExpense(Long participantId, Long expenseId, Long receiptId) {
        setRefreshingState(true);
        // This subscription is not added to the disposables; success reloads the list, and failure
        // is only logged and stops the refresh indicator.
        ZaldatixApplication.getZaldatixApi().linkReceiptToExpense(participantId, expenseId, receiptId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiptLinked, throwable -> {
                    logger.error("Exception", throwable);
                    setRefreshingState(false);
                });
    }

    private void onReceiptLinked(ReceiptResponse receiptResponse) throws Exception {
        loadReceipts(true, false);
    }

    @Override
    public void onItemClicked(Receipt receipt, int position) {
        // While in selection mode, while the item is selected or while the action bar is open, a
        // click toggles selection; otherwise it opens the receipt's images.
        if (selectionMode || adapter.isIndexSelected(position) || cab.isActive()) {
            if (adapter.isIndexSelected(position)) {
                // Deselecting takes every image size of the receipt off selectedBytes, mirroring
                // what selecting added.
                if (expenseLimitEnabled) {
                    for (Image image : receipt.getImages()) {
                        if (image == null)
                            continue;
                        if (image.getContentLength() == null)
                            continue;
                        selectedBytes -= image.getContentLength();
                    }
                }
                adapter.toggleSelected(position);
            } else {
                if (expenseLimitEnabled) {
                    long selectedContentLength = 0;
                    for (Image image : receipt.getImages()) {
                        if (image == null)
                            continue;
                        if (image.getContentLength() == null)
                            continue;
                        selectedContentLength += image.getContentLength();
                    }
                    // Selecting adds the receipt's image sizes only when the total stays within
                    // 12382912; at 12000000 selected a 400000-byte receipt gives 12400000, so the
                    // limit dialog is shown and the receipt stays unselected.
                    if (selectedBytes + selectedContentLength <= 12382912L) {
                        selectedBytes += selectedContentLength;
                        adapter.toggleSelected(position);
                    } else {
                        BaseActivity.showSimpleDialog(getActivity(), getString(R.string.share_receipt_limitation));
                    }
                } else {
                    adapter.toggleSelected(position);
                }
            }
        } else {
            replaceFragmentInMainContainer(ReceiptImagesFragment.newInstance(receipt, mIsReadMode), "ReceiptFragment");
        }
    }

    @Override
    public void initCompositeDisposable() {
        logger.debug("begin {} " + (disposables == null));
        // While a loading dialog is showing the existing container is kept, so the subscriptions
        // still running in it are not lost.
        if (!BaseActivity.isLoading()) {
            super.initCompositeDisposable();
        }
    }

    @Override
    public void onFilesSelected(ArrayList<Uri> paths) {
        setRefreshingState(false);
        // Both flags describe one batch, so they are cleared before the new batch is resolved.
        limitDialogShown = false;
        sizeLimitExceeded = false;
        // The progress dialog is shown on the main thread, files are resolved and compressed on
        // io, and the per-file checks and upload starts run back on the main thread.
        Observable.just(paths).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ArrayList<Uri>, ObservableSource<ArrayList<Uri>>>) emitted -> showUploadProgress(paths, emitted))
                .observeOn(Schedulers.io())
                .flatMap((Function<ArrayList<Uri>, ObservableSource<List<File>>>) this::resolveSelectedFiles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<List<File>>() {
                    @Override
                    public void onNextVerified(List<File> files) {
                        // An empty list with the flag set means the combined size check rejected
                        // the batch; an empty list without it passes through the loop below and
                        // starts no uploads.
                        if (files.size() == 0 && sizeLimitExceeded) {
                            BaseActivity.dismissLoadingDialog();
                            if (!limitDialogShown) {
                                BaseActivity.showSimpleDialog(getActivity(), getString(R.string.share_receipt_limitation));
                                limitDialogShown = true;
                            }
                        } else {
                            try {
                                for (File selectedFile : files) {
                                    if (selectedFile != null) {
                                        if (selectedFile.length() <= 0){
                                            showUploadError(R.string.imageselection_invalid_error);
                                            continue;
                                        }
                                        String mimeType = MimeTypeHelper.getMimeTypeFromPath(selectedFile.getPath());
                                        logger.debug("File Mime Type: {}", mimeType);
                                        long fileSize = selectedFile.length();
                                        logger.debug("fileSize {}", FileUtils.byteCountToDisplaySize(fileSize));
                                        // Each small file is checked as the current selection's
                                        // sizes plus this file, not plus the other files of the
                                        // batch; when it fits, the shared counter grows by its
                                        // size before uploadReceiptImage starts.
                                        if (fileSize < 7340032L) {
                                            long totalFileSize = getTotalContentLength() + fileSize;
                                            if ((totalFileSize > 12382912L) && (!standalone)) {
                                                BaseActivity.dismissLoadingDialog();
                                                if (!limitDialogShown) {
                                                    BaseActivity.showSimpleDialog(getActivity(), getString(R.string.share_receipt_limitation));
                                                    limitDialogShown = true;
                                                }
                                            } else {
                                                ExpenseReceiptsActivity.lastSyncTime += fileSize;
                                                uploadReceiptImage(selectedFile);
                                            }
                                        } else if (StringUtils.equalsIgnoreCase(mimeType, "image/jpg") || StringUtils.equalsIgnoreCase(mimeType, "image/jpeg")) {
                                            compressLargeFile(selectedFile);
                                        } else {
                                            showUploadError(R.string.upload_receipt_compress_fail);
                                        }
                                    } else {
                                        showUploadError(R.string.imageselection_invalid_error);
                                    }
                                }
                            } catch (SecurityException e) {
                                logger.error("Exception", e);
                                showUploadError(R.string.upload_receipt_exception_fail);
                            }
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response errorResponse) {
                        showUploadError(R.string.upload_receipt_exception_fail);
                    }
                });
    }

    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    public void showReceiptMenu(View anchorView, Receipt entry) {
        PopupMenu popup = new PopupMenu(getActivity(), anchorView);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.receipt);
        // A receipt opened without a current expense is matched to a cached expense by its expense
        // id, so the claim number check covers receipts in the participant list too.
        Expense uploadedExpense = expense != null ? expense : CommanHelper.findExpenseById(entry.getExpenseId());
        boolean hasClaimNumber = CommanHelper.hasClaimNumber(uploadedExpense);
        // Rules are applied in order and later ones win: a claim number hides delete and unlink, a
        // receipt with no expense or a standalone screen shows unlink instead of delete when
        // standalone or the limit is on, and a linked receipt hides unlink.
        if (hasClaimNumber) {
            popup.getMenu().findItem(R.id.receipt_menu_delete).setVisible(false);
            popup.getMenu().findItem(R.id.receipt_menu_unlink).setVisible(false);
        } else if (entry.getExpenseId() == null || standalone) {
            if (standalone || expenseLimitEnabled) {
                popup.getMenu().findItem(R.id.receipt_menu_delete).setVisible(false);
                popup.getMenu().findItem(R.id.receipt_menu_unlink).setVisible(true);
            }
        } else {
            popup.getMenu().findItem(R.id.receipt_menu_unlink).setVisible(false);
        }

        // Reads the stored selectedReceipt rather than entry; both are the same receipt when the
        // menu is opened from onItemButtonClicked. Several linked expenses show the list entry,
        // exactly one shows the single view entry, and none shows neither.
        if (selectedReceipt.getExpenseReceipts().size() > 1) {
            popup.getMenu().findItem(R.id.receipt_menu_viewexpense).setVisible(false);
            popup.getMenu().findItem(R.id.receipt_menu_viewexpenselist).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.receipt_menu_viewexpense).setVisible(selectedReceipt.getExpenseReceipts().size() != 0);
            popup.getMenu().findItem(R.id.receipt_menu_viewexpenselist).setVisible(false);
        }

        // Bulk reimbursement overrides the rules above by hiding unlink and both view entries.
        if (fromBulkReimbursement) {
            popup.getMenu().findItem(R.id.receipt_menu_unlink).setVisible(false);
            popup.getMenu().findItem(R.id.receipt_menu_viewexpense).setVisible(false);
            popup.getMenu().findItem(R.id.receipt_menu_viewexpenselist).setVisible(false);
        }

        popup.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at once with a
        // RuntimeException instead of failing later on a null listener.
        if (context instanceof OnReceiptsFolderFragmentListener) {
            this.listener = (OnReceiptsFolderFragmentListener) context;
            this.context = context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnReceiptsFolderFragmentListener");
        }
    }

    @Override
    public boolean onCabCreated(MaterialCab materialCab, Menu menu) {
        // Returning true lets the action bar be shown.
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem menuItem) {
        // selectedReceipts is cleared and rebuilt from the adapter's indices, skipping indices
        // outside the receipts list and null entries.
        int i = menuItem.getItemId();
        selectedReceipts.clear();
        for (int index : adapter.getSelectedIndices()) {
            logger.debug("onCabItemClicked() Selected Receipt Index: " + index);
            if (index < receipts.size()) {
                Receipt receipt = receipts.get(index);
                if (receipt != null) {
                    selectedReceipts.add(receipt);
                    if (expenseLimitEnabled) {
                        long selectedContentLength = 0;
                        for (Image image : receipt.getImages()) {
                            if (image == null)
                                continue;
                            if (image.getContentLength() == null)
                                continue;
                            selectedContentLength += image.getContentLength();
                        }
                        // With the size limit on, each selected receipt's image sizes are added to
                        // the shared counter only when they fit; otherwise the dialog is shown,
                        // yet the receipt stays in selectedReceipts. At 12000000 a 1000000-byte
                        // receipt gives 13000000, so the dialog appears and the counter stays at
                        // 12000000.
                        if (ExpenseReceiptsActivity.lastSyncTime + selectedContentLength <= 12382912L) {
                            ExpenseReceiptsActivity.lastSyncTime += selectedContentLength;
                        } else {
                            BaseActivity.showSimpleDialog(getActivity(), getString(R.string.share_receipt_limitation));
                        }
                    }
                }
            }
        }

        if (i == R.id.menu_include) {
            listener.onReceiptsSelected(selectedReceipts);
        } else if (i == R.id.menu_delete) {
            // A copy is passed so the next action bar click, which clears selectedReceipts, does
            // not change the list awaiting confirmation.
            confirmDeleteReceipts(new ArrayList<>(selectedReceipts));
        } else if (i == R.id.menu_unlink) {
            unlinkSelectedReceipts();
        }
        // The adapter selection is cleared after every action, including one that matched no
        // branch.
        adapter.clearSelected();
        return true;
    }

    @Override
    public boolean onCabFinished(MaterialCab materialCab) {
        // The next selection starts from the bytes already counted in the shared counter rather
        // than from zero.
        selectedBytes = ExpenseReceiptsActivity.lastSyncTime;
        adapter.clearSelected();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment runs standalone on the participant's receipts, with no
        // size limit checks on upload.
        if (getArguments() != null) {
            String attachExpense = getArguments().getString("ARG_EXPENSE");
            mIsReadMode = getArguments().getBoolean("ARG_MODE");
            fromBulkReimbursement = getArguments().getBoolean("ARG_FROM_BULK_REIMBURSEMENT");
            standalone = false;
            // An argument that is blank or the literal text "null" is treated as no expense.
            if (attachExpense != null && !attachExpense.equalsIgnoreCase("null") && StringUtils.isNotBlank(attachExpense)) {
                expense = StringTools.fromJson(attachExpense, Expense.class);
                receipts = new ArrayList<>();
                receipts.clear();
                receipts.addAll(expense.getReceipts());
                // The shared counter is reset to the sum of all image sizes of the expense's
                // receipts, skipping null receipts, images and lengths; images of 1000000 and
                // 2500000 bytes make it 3500000.
                ExpenseReceiptsActivity.lastSyncTime = 0;
                for (Receipt rc : receipts) {
                    if (rc == null)
                        continue;
                    if (rc.getImages() == null)
                        continue;
                    for (Image img : rc.getImages()) {
                        if (img == null)
                            continue;
                        if (img.getContentLength() == null)
                            continue;
                        ExpenseReceiptsActivity.lastSyncTime += img.getContentLength();
                    }
                }
            } else {
                // The participant list is loaded, the size limit turned on, and the EXTRA_EXPENSE
                // receipts removed from that list in place.
                receipts = ZaldatixApplication.getReceipts();
                expenseLimitEnabled = true;
                removeExpenseReceipts(receipts);
            }
            selectionMode = getArguments().getBoolean("ARG_SELECTION_MODE", false);
        } else {
            receipts = ZaldatixApplication.getReceipts();
            standalone = true;
        }

        // Built here, before onCreateView, so item clicks and selection callbacks always find it.
        cab = new MaterialCab(getBaseActivity(), R.id.cab_stub)
                .setBackgroundColorRes(R.color.mcab_default)
                .setMenu(R.menu.menu_folder_normal)
                .setCloseDrawableRes(R.drawable.ic_close_24dp);
        // Read from the host activity's intent rather than the arguments, so every fragment in
        // that activity shares the same value.
        mIsNewExpense = getActivity().getIntent().hasExtra("EXTRA_ATTACH_TO_NEW_EXPENSE");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipts_folder, container, false);
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, methods that call the listener, such as getTotalContentLength or
        // removeCurrentReceipt, cannot be used.
        listener = null;
    }

    @Override
    public void onDragSelectionChanged(int count) {
        // Each change with a non-zero count starts the action bar and updates its title with the
        // count. Include is shown only in selection mode; with a saved expense delete is hidden
        // and unlink shown, otherwise delete shows outside selection mode. A count of zero closes
        // an open action bar.
        if (count > 0) {
            cab.start(this);
            cab.setTitleRes(R.string.cab_title, count);
            cab.getMenu().findItem(R.id.menu_include).setVisible(selectionMode);
            cab.getMenu().findItem(R.id.menu_delete).setVisible(!selectionMode);
            if (expense != null && expense.getId() != null) {
                cab.getMenu().findItem(R.id.menu_delete).setVisible(false);
                cab.getMenu().findItem(R.id.menu_unlink).setVisible(true);
            } else {
                cab.getMenu().findItem(R.id.menu_delete).setVisible(!selectionMode);
            }
            getBaseActivity().findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
        } else if (cab != null && cab.isActive()) {
            getBaseActivity().findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
            cab.finish();
        }
        // Runs on every change so the adapter recomputes its selected ids after each toggle or
        // drag.
        refreshSelectionState();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.receipt_menu_view) {
            replaceFragmentInMainContainer(ReceiptImagesFragment.newInstance(selectedReceipt, mIsReadMode), "ReceiptFragment");
            return true;
        } else if (menuItem.getItemId() == R.id.receipt_menu_delete) {
            // The delete entry asks with the unlink confirmation text and then goes through
            // deleteReceipt, which unlinks when a saved expense is set.
            showConfirmDialogWithPositive(getString(R.string.expenses_receipts_unlink_confirm), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    deleteReceipt();
                }
            });
            return true;
        } else if (menuItem.getItemId() == R.id.receipt_menu_unlink) {
            confirmDeleteReceipt(selectedReceipt);
            return true;
        } else if (menuItem.getItemId() == R.id.receipt_menu_viewexpense) {
            // Only the first linked expense is opened; it is fetched from the server first, and
            // ViewExpenseActivity receives it as JSON with the read mode.
            if (selectedReceipt.getExpenseReceipts() == null) {
                return false;
            }
            Long expenseId = selectedReceipt.getExpenseReceipts().get(0).getExpenseId();
            BaseActivity.showLoading(getActivity());
            addDisposable(ZaldatixApplication.getZaldatixApi().getExpense(ZaldatixApplication.getParticipantId(), expenseId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
                        @Override
                        public void onNextVerified(ExpenseResponse response) {
                            BaseActivity.dismissLoadingDialog();
                            if (response.getExpense() != null) {
                                Intent intent = new Intent(getActivity(), ViewExpenseActivity.class);
                                intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(response.getExpense()));
                                intent.putExtra("EXTRA_MODE", mIsReadMode);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response errorResponse) {
                            BaseActivity.dismissLoadingDialog();
                            new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
                        }
                    }));
            return true;
        } else if (menuItem.getItemId() == R.id.receipt_menu_viewexpenselist) {
            // With several linked expenses the general expenses screen is opened instead of one
            // expense.
            startActivity(new Intent(getContext(), ExpensesActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads the list with the refresh indicator on.
        super.onRefresh();
        refreshReceipts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        logger.debug("Fragment onRequestPermissionsResult()");
        // Code 12 comes from the camera button and code 11 from the gallery button; other codes
        // are ignored.
        switch (requestCode) {
            case 12: {
                // For code 12 only the third grant result is checked, so the camera file is
                // prepared when that permission is granted; otherwise a snackbar offers to ask
                // again.
                if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    prepareCameraFile();
                } else {
                    BaseActivity.showSnackbarWithAction(getBaseActivity().getBottomNavigation(),
                            getView -> {
                                onCameraPermissionResult(getView);
                            });
                }
            }
            // The break keeps a code 12 result from also running the code 11 branch.
            break;
            case 11: {
                // For code 11 the first grant result decides whether the file picker opens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                } else {
                    BaseActivity.showSnackbarWithAction(getBaseActivity().getBottomNavigation(),
                            getView -> {
                                onStoragePermissionResult(getView);
                            });
                }
            }
        }
    }

    private void onCameraPermissionResult(View view) {
        // The snackbar action asks again with the same code, so the answer returns to
        // onRequestPermissionsResult.
        requestAppPermissions(12);
    }

    private void onStoragePermissionResult(View view) {
        requestAppPermissions(11);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        // Selection mode and expense screens refresh the host activity's state; only the plain
        // participant list skips it.
        if (selectionMode) {
            setTitleRes(R.string.choose_receipts);
            refreshActivityState();
        } else if (expense == null && !mIsNewExpense) {
            setTitleRes(R.string.drawer_receipts);
        } else {
            if (mIsReadMode) {
                setTitleRes(R.string.drawer_expenses);
            } else {
                setTitleRes(R.string.participant_expense);
            }
            refreshActivityState();
        }
        if (fabMenu != null) {
            // The add menu is hidden in selection mode and again in read mode, whichever mode set
            // it first.
            fabMenu.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        }
        if (mIsReadMode) {
            fabMenu.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // The selection is marked again from the listener before reloading, so a selection made on
        // another screen is visible at once.
        restoreSelection();
        // The refresh indicator is shown only when there is nothing to display yet.
        loadReceipts(receipts.isEmpty(), receipts.isEmpty());
    }


    private void onCameraButtonClick(View fab) {
        // Acts only when requestAppPermissions returns true; otherwise the outcome arrives in
        // onRequestPermissionsResult with the same code.
        if (requestAppPermissions(12)) {
            prepareCameraFile();
            fabMenu.collapse();
        }
    }

    private void onGalleryButtonClick(View fab) {
        if (requestAppPermissions(11)) {
            openFilePicker();
            fabMenu.collapse();
        }
    }

    public void unlinkReceiptById(Long participantId, Long expenseId, Long receiptId) {
        setRefreshingState(true);
        // Like linking, this subscription is not tracked; success reloads the list and failure
        // stops the refresh indicator.
        ZaldatixApplication.getZaldatixApi().unlinkReceiptToExpense(participantId, expenseId, receiptId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiptUnlinked, throwable -> {
                    logger.error("Exception", throwable);
                    setRefreshingState(false);
                });
    }

    public void unlinkReceiptList(Long participantId, Long expenseId, List<Receipt> selectedReceipts) {
        setRefreshingState(true);
        // All unlinks run concurrently through flatMap and lastElement waits for the last one, so
        // the list reloads once; any failure ends the chain with an error message, and an empty
        // list completes without a reload.
        Observable.fromIterable(selectedReceipts).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((Function<Receipt, ObservableSource<ReceiptResponse>>) receipt -> unlinkReceipt(participantId, expenseId, receipt))
                .lastElement()
                .toObservable()
                .subscribe(new ResponseSubscriber<ReceiptResponse>() {
                    @Override
                    public void onNextVerified(ReceiptResponse response) {
                        loadReceipts(true, false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response errorResponse) {
                        setRefreshingState(false);
                        new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
                    }
                });
    }

    private void onReceiptUnlinked(ReceiptResponse receiptResponse) throws Exception {
        loadReceipts(true, false);
    }

    /**
     * Unlink a Single Receipt from the Expense
     */
    private static ObservableSource<ReceiptResponse> unlinkReceipt(
            Long participantId, Long expenseId, Receipt receipt) throws Exception {
        // Results arrive on the main thread, so unlinkReceiptList's merged chain continues there.
        return ZaldatixApplication.getZaldatixApi().unlinkReceiptToExpense(participantId, expenseId, receipt.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCountChanged(int count) {
        // The empty-list notice is shown when the adapter reports fewer than one item.
        setViewVisibilityById(getView(), R.id.no_receipt_notice, count < 1);
    }

    public void removeCurrentReceipt() {
        // Removes from the listener's own list, in place, each entry whose id equals the popup
        // receipt's id; nothing happens when no receipt was chosen or the list is empty.
        List<Receipt> selectedReceiptsList = listener.getSelectedReceipts();
        if (selectedReceipt != null && selectedReceiptsList != null
                && !selectedReceiptsList.isEmpty()) {
            Long selectedReceiptId = selectedReceipt.getId();
            for (int i = 0; i < selectedReceiptsList.size(); i++) {
                Receipt receiptItem = selectedReceiptsList.get(i);
                if (receiptItem != null && Long.compare(selectedReceiptId, receiptItem.getId()) == 0) {
                    selectedReceiptsList.remove(i);
                }
            }
        }
    }

    @Override
    public void onAddClicked() {
    }

    @Override
    public boolean hasSearchMenu() {
        // Tells the base fragment to offer search, whose text reaches onSearchTextChanged.
        return true;
    }

    @Override
    public boolean hasSwipeRefresh() {
        // Enables swipe-to-refresh, which calls onRefresh.
        return true;
    }

    /**
     * The host activity owns the selected receipts: removeReceipt and removeCurrentReceipt change
     * the returned list in place, uploads for a new expense replace it through
     * setSelectedReceipts, and the include action hands over the chosen receipts.
     */
    public interface OnReceiptsFolderFragmentListener {
        void setSelectedReceipts(List<Receipt> receipts);

        void onReceiptsSelected(List<Receipt> receipts);

        List<Receipt> getSelectedReceipts();

    }

    /**
     * Upload step two (also ReceiptFolderFunction): registers the image entry in the receipt just
     * created. Stage one creates an empty receipt. Its id is then used to register image metadata,
     * and only after that are the file bytes uploaded to the returned image id. The order matters
     * because each call needs an id from the previous response.
     */
    static ObservableSource<ImageResponse> createUploadObservable(Receipt[] receipt, String newFileName, MediaType mediaType,
            long contentLength, ZaldatixApiInterface zaldatixApiInterface, ReceiptResponse receiptResponse) {
        // The created receipt is stored for step three and for cleanup on failure. The length cast
        // to int stays small because callers upload only files under 7340032 bytes.
        receipt[0] = receiptResponse.getReceipt();
        Image image = new Image();
        image.setReceiptId(receipt[0].getId());
        image.setImage(newFileName);
        image.setMediaType(mediaType.toString());
        image.setContentLength((int) contentLength);
        return zaldatixApiInterface.createImageInReceipt(receipt[0].getId(), image).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Upload step three (also ReceiptUploadFunction): uploads the file bytes to the image entry.
     */
    static ObservableSource<Status> createUploadImageObservable(ReceiptsFolderFragment fragment, Long[] receiptId, Receipt[] receipt,
            String newFileName, MediaType mediaType, long contentLength, ZaldatixApiInterface zaldatixApiInterface,
            MultipartBody.Builder bodyBuilder, ImageResponse imageResponse) {
        // The receipt id is kept from the image response so a successful upload can link the
        // receipt to the current expense.
        receiptId[0] = imageResponse.getImage().getReceiptId();
        Image image = new Image();
        image.setReceiptId(receipt[0].getId());
        image.setImage(newFileName);
        image.setMediaType(mediaType.toString());
        image.setContentLength((int) contentLength);
        image.setId(imageResponse.getImage().getId());
        // The image entry is appended to the receipt's images so the receipt passed on carries its
        // image metadata.
        receipt[0].getImages().add(image);
        // For a new expense the receipt joins a fresh copy of the listener's selection, so
        // shouldShowReceipt shows it on the next fetch.
        if (fragment.mIsNewExpense) {
            List<Receipt> selectedReceipts = new ArrayList<>();
            selectedReceipts.addAll(fragment.listener.getSelectedReceipts());
            selectedReceipts.add(receipt[0]);
            fragment.listener.setSelectedReceipts(selectedReceipts);
        }
        // The multipart body is built only now, and the bytes go to the image id just created; the
        // result is observed on the main thread.
        return zaldatixApiInterface.uploadImageToReceipt(imageResponse.getImage().getId(), bodyBuilder.build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * Click handlers of ReceiptsFolderClickListener1 and 2: add from the gallery, add from the camera.
     */
    static void onFirstAddReceiptOptionClick(ReceiptsFolderFragment fragment, View view) {
        // Forwards to the private gallery handler, so the permission check and menu collapse stay
        // in one place.
        fragment.onGalleryButtonClick(view);
    }

    static void onSecondAddReceiptOptionClick(ReceiptsFolderFragment fragment, View view) {
        // Forwards to the private camera handler with the same permission flow.
        fragment.onCameraButtonClick(view);
    }
}
