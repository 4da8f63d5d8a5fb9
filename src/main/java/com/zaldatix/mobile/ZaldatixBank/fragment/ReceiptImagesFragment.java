/*
 * Shows the images attached to one receipt in a two-column grid and lets the user preview, share,
 * add and select them, and edit the receipt's tag. The receipt arrives as JSON in the fragment
 * arguments and seeds the shared images list, which the adapter displays; onResume fetches images
 * from the server only when that list is empty. New images are added from the camera or the
 * gallery: each chosen file first gets an image record created on the server, then its content is
 * uploaded to that record, and the grid reloads. Long-press drag selection opens a contextual
 * action bar that hides the toolbar until the selection ends.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.afollestad.materialcab.MaterialCab;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ImageResponse;
import com.ob.ws.dom.message.ImagesResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.Status;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.Tag;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.CommanHelper;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own listener for adapter clicks, the per-image popup menu, the contextual action bar
 * and drag-selection changes, so all of these callbacks operate on the same fields.
 */
public class ReceiptImagesFragment
    extends ReceiptsBaseFragment
    implements
    ReceiptImagesRecyclerViewAdapter.OnReceiptImagesRecyclerViewAdapterListener,
    PopupMenu.OnMenuItemClickListener,
    MaterialCab.Callback,
    DragSelectRecyclerViewAdapter.SelectionListener
{
    private static Logger
        logger = LoggerFactory.getLogger(ReceiptImagesFragment.class);

    /**
     * Backing list handed to the adapter in onCreateView; onCabItemClicked reads it by the
     * adapter's selected indices, so both must stay in the same order.
     */
    protected final List<Image> images = new ArrayList<>();

    private Receipt
        receipt;
    private ReceiptImagesRecyclerViewAdapter
        adapter;
    private FloatingActionsMenu
        fabMenu;
    private TextInputEditText
        tagInput;
    private ValidatorTextWatcher
        tagValidator;
    private DragSelectRecyclerView
        recyclerView;
    private MaterialCab
        materialCab;
    /**
     * Image whose overflow button was tapped last; the popup menu handlers act on it, so it is set
     * in onImageButtonClick before the menu is shown.
     */
    private Image
        selectedImage;
    private boolean
        argMode;

    /**
     * Lets the app that receives a share intent read the FileProvider content URI it is given;
     * without this flag the receiver could not open the file.
     */
    private int
        intentFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;

    private void applyShareFlags(Intent intent) {
        intent.addFlags(intentFlags);
    }

    /**
     * Chained after the image record is created: the multipart body is built here, once the
     * record's id is known, and the upload result is delivered on the main thread so the
     * subscriber can touch the UI.
     */
    private static ObservableSource<Status> uploadImage(ZaldatixApiInterface zaldatixApi, MultipartBody.Builder builder, ImageResponse response) throws Exception {
        return
            zaldatixApi.uploadImageToReceipt(response.getImage().getId(), builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Opens the camera only when requestAppPermissions returns true for request code 12, and then
     * collapses the floating menu.
     */
    private void onCameraClick(View view) {
        if (requestAppPermissions(12))
        {
            prepareCameraFile();
            fabMenu.collapse(); //close context menu when performing action
        }
    }

    /**
     * Same pattern as the camera handler, with request code 11 and the file picker instead.
     */
    private void onGalleryClick(View view) {
        if (requestAppPermissions(11))
        {
            openFilePicker();
            fabMenu.collapse(); //close context menu when performing action
        }
    }

    /**
     * The receipt travels as a JSON string under "ARG_RECEIPT" and is parsed back in onCreate, so
     * the fragment can be recreated from its arguments.
     */
    public static ReceiptImagesFragment newInstance(Receipt receipt, boolean argMode) {
        ReceiptImagesFragment receipts = new ReceiptImagesFragment();

        Bundle args = new Bundle();
        args.putString("ARG_RECEIPT", StringTools.toJson(receipt));
        args.putBoolean("ARG_MODE", argMode);

        receipts.setArguments(args);
        return receipts;
    }

    private void openImagePreview(@NonNull Image image) {
        File filePath = new File(getReceiptImagePath(getContext(), image));
        BaseActivity.previewImage(getActivity(), filePath);
    }

    /**
     * Shares one image through a FileProvider URI with a MIME type taken from the file, and shows
     * the unsupported-file snackbar when no installed app accepts that type.
     */
    private void shareImage(@NonNull Image image) {
        File filePath = new File(getReceiptImagePath(getContext(), image));

        Uri fileUri = null;
        try {
            // The authority string must match the FileProvider declared in the app manifest;
            // getUriForFile throws if the file lies outside that provider's configured paths,
            // which the catch absorbs, leaving fileUri null and nothing shared.
            fileUri = FileProvider.getUriForFile(getActivity(), "com.zaldatix.mobile.ZaldatixBank.fileprovider", filePath);
            logger.debug("onImageClick() filePath: " + fileUri.getPath());
        } catch (Exception e) {
            logger.error("Exception", e);
        }

        if (fileUri != null) {
            // Upper-cased only for the snackbar text, e.g. "scan.pdf" is shown as PDF.
            String extension = MimeTypeHelper.getFileExtension(fileUri.getPath()).toUpperCase();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            applyShareFlags(shareIntent);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.setType(MimeTypeHelper.getMimeType(getContext(), fileUri));
            if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(shareIntent);
            } else {
                BaseActivity.showUnsupportedFileSnackbar(getBaseActivity(), extension);
            }
        }
    }

    /**
     * Builds one URI per image; any image whose URI cannot be built is logged and skipped, so the
     * share may carry fewer files than were selected.
     */
    private void shareImages(@NonNull List<Image> list) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (Image image : list) {
            File filePath = new File(getReceiptImagePath(getContext(), image));
            Uri fileUri = null;
            try {
                fileUri = FileProvider.getUriForFile(getActivity(), "com.zaldatix.mobile.ZaldatixBank.fileprovider", filePath);
                logger.debug("onImageClick() filePath: " + fileUri.getPath());
                uriList.add(fileUri);
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }

        // Uses the wildcard type because the files may differ in type; if the list is empty or no
        // app resolves the intent, nothing is shown to the user.
        if (!uriList.isEmpty()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            applyShareFlags(shareIntent);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            shareIntent.setType("*/*");
            if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(shareIntent);
            }
        }
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onImageLongClick(Image image, int index) {
        recyclerView.setDragSelectActive(true, index);
    }

    @Override
    public void onImageButtonClick(View view, Image image, int index) {
        selectedImage = image;
        showImageMenu(view);
    }

    @Override
    public void onImageClick(Image image, int index) {
        logger.debug("onImageClick() id: " + image.getId() + ", index: " + index);

        // While anything is selected or the action bar is open, a tap toggles selection instead of
        // opening the preview; e.g. with item 3 selected, tapping item 5 adds it to the selection.
        if (adapter.isIndexSelected(index) || materialCab.isActive()) {
            adapter.toggleSelected(index);
        } else {
            openImagePreview(image);
        }
    }

    @Override
    public void navigateBackConfirmed() {
        // With selection mode open, back only closes the action bar and restores the toolbar;
        // otherwise the default back dialog is shown.
        if (materialCab != null && materialCab.isActive()) {
            // Show the toolbar again
            getBaseActivity().findViewById(R.id.toolBar).setVisibility(View.VISIBLE);
            materialCab.finish();
        } else {
            showBackDialogDefault();
        }
    }

    @Override
    public void onSearchTextChanged(String text) {
        adapter.setFilter(text);
    }

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_profile_save:
                // The tag is optional and limited to 50 characters by the validator set up in
                // onCreateView; an invalid tag blocks the save and shows the unavailable dialog
                // instead.
                if (tagValidator.getIsFieldValid())
                {
                    if (tagInput.getText() != null) {
                        receipt.setTag(tagInput.getText().toString());
                    }
                    updateReceipt(receipt.getId(), receipt);
                }
                else
                {
                    showUnavailableDialog();
                }
                return true;
            case R.id.menu_profile_unsubmitted_delete: {
                confirmDeleteReceipt(receipt);
                return true;
            }
        }

        return super.handleOptionsItem(item);
    }

    /**
     * Closes selection mode, then calls the parent's navigateBackConfirmed directly, bypassing
     * this class's override so no back dialog is shown after the receipts change.
     */
    @Override
    protected void onReceiptsChanged(Response response) {
        if (materialCab != null && materialCab.isActive()) {
            // Show the toolbar again
            getBaseActivity().findViewById(R.id.toolBar).setVisibility(View.VISIBLE);
            materialCab.finish();
        }

        super.navigateBackConfirmed();
    }

    class ReceiptImagesSubscriber
        extends ResponseSubscriber<Image>
    {
        @Override
        public void onNextVerified(Image response) {
            logger.debug("getReceipts() onNextVerified() ImageId: " + response.getId());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends every URI as its own create-then-upload chain, so files upload independently; each
     * success reloads the grid and each failure shows a toast and calls deleteReceiptWithUpdate
     * for the receipt.
     */
    public void uploadImages(@NonNull ArrayList<Uri> uriList) {
        setRefreshingState(true);
        ZaldatixApiInterface zaldatixApi = ZaldatixApplication.getZaldatixApi();
        Tag newTag = new Tag();
        newTag.setTag("");

        for (Uri uri : uriList) {
            // Each file gets its own body, so an upload carries that file alone.
            final MultipartBody.Builder builder = new MultipartBody.Builder();
            // The server copy gets a new timestamped name, but the original name is kept to
            // recover the extension when the path has none.
            File file = getFileFromUri(getActivity(), uri);
            String originalFileName = file.getName();
            logger.debug("createImage() File Name: " + file.getName());

            String filePath = file.getPath();
            logger.debug("createImage() filePath: " + filePath);

            String newFileName;

            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);

            if (fileExtension == null || fileExtension.isEmpty()) {
                // Falls back to the text after the last dot, e.g. "scan.jpeg" gives "jpeg"; with
                // no dot, lastIndexOf returns -1, so the whole name is used.
                fileExtension = originalFileName.substring(originalFileName.lastIndexOf(".") + 1);
            }

            // E.g. extension "png" yields a name of the formatted current timestamp followed by
            // ".png"; the same name goes in the form part and in the image record.
            newFileName = TimestampTools.formatFileTimestamp(new Date()) + "." + fileExtension;
            logger.debug("createImage() New File Name: " + file.getName());
            String mimeType = MimeTypeHelper.getMimeTypeFromExtension(fileExtension);
            logger.debug("createImage() extension: " + fileExtension + ", mimeTypeFromExtension: " + mimeType);

            MediaType mediaType = MediaType.parse(mimeType);
            // The type needs to be FORM before build() is called in uploadImage.
            builder.setType(MultipartBody.FORM);
            // The form field is named "file" and carries the local file's bytes under the new
            // name.
            builder.addFormDataPart("file", newFileName, RequestBody.create(mediaType, file));

            Image image = new Image();
            image.setReceiptId(receipt.getId());
            image.setImage(newFileName);
            image.setMediaType(mediaType.toString());

            // Create the image record first, then upload the file content to it
            zaldatixApi.createImageInReceipt(receipt.getId(), image)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(imageResponse -> uploadImage(zaldatixApi, builder, imageResponse))
                .subscribeWith(new ResponseSubscriber<Status>() {
                    @Override
                    public void onNextVerified(Status response) {
                        logger.debug("createImage() Status: " + response.getMessage());
                        // Reloads the full image list from the server so the new image appears
                        // with its server-assigned data.
                        loadReceiptImages(false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        super.onErrorVerified(e, response);
                        showToastById(R.string.case_upload_fail);
                        deleteReceiptWithUpdate(receipt, false);
                    }
                });
        }
    }

    /**
     * Shows the refresh indicator, replaces the adapter's items with the server's image list for
     * this receipt, and then hides the indicator; the refresh argument does not change this path.
     */
    public void loadReceiptImages(boolean refresh) {
        logger.debug("getReceiptImages()");
        setRefreshingState(true);
        addDisposable(
            ZaldatixApplication.getZaldatixApi().getReceiptImages(receipt.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ImagesResponse>() {
                    @Override
                    public void onNextVerified(ImagesResponse response) {
                        adapter.refreshItems(response.getImages());
                        setRefreshingState(false);
                    }
                }));
    }

    public void showImageMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_images);

        // Removes the delete option when the receipt's expense already has a claim number.
        if (CommanHelper.hasClaimNumber(CommanHelper.findExpenseById(receipt.getExpenseId()))) {
            popup.getMenu().findItem(R.id.menu_image_delete).setVisible(false);
        }

        popup.show();
    }

    @Override
    public void onFilesSelected(ArrayList<Uri> fileList) {
        uploadImages(fileList);
    }

    @Override
    public boolean onCabCreated(MaterialCab cab, Menu menu) {
        return true;
    }

    @Override
    public boolean onCabFinished(MaterialCab cab) {
        adapter.clearSelected();
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem item) {
        int id = item.getItemId();
        List<Image> imageList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();

        // Indices come from the adapter and are mapped back to Image objects through the images
        // list before acting on the chosen menu item.
        Integer[] selectedIndices = adapter.getSelectedIndices();
        for (int selectedIndex : selectedIndices) {
            // Find image by selected index
            logger.debug("onCabItemClicked() Selected Receipt Index: " + selectedIndex);
            Image image = images.get(selectedIndex);
            imageList.add(image);
            idList.add(image.getId());
        }

        if (id == R.id.selectShare) {
            shareImages(imageList);
        } else if (id == R.id.selectDelete) {
            // The delete action passes the whole receipt to confirmDeleteReceipt, the same call
            // the popup menu's delete item makes.
            confirmDeleteReceipt(receipt);
        }

        // Clearing here ends the selection once the action is dispatched, which in turn drives
        // onDragSelectionChanged with a count of zero.
        adapter.clearSelected();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, receipt stays null and the later calls that read it, such as onResume
        // and onCreateOptionsMenu, would fail.
        if (getArguments() != null) {
            receipt = StringTools.fromJson(
                getArguments().getString("ARG_RECEIPT"), Receipt.class);
            images.clear();
            images.addAll(receipt.getImages());
            argMode = getArguments().getBoolean("ARG_MODE");
        }

        // Created once per fragment and bound to the activity's action bar view; it is started and
        // finished as the selection count changes.
        materialCab = new MaterialCab(getBaseActivity(), R.id.materialCab)
            .setBackgroundColorRes(R.color.colorPrimary)
            .setMenu(R.menu.menu_select_list)
            .setCloseDrawableRes(R.drawable.cab_arrow_white);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears menu items added by the activity or parent so only the receipt save/delete menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_receipt_edit_save, menu);

        if (CommanHelper.hasClaimNumber(CommanHelper.findExpenseById(receipt.getExpenseId()))) {
            menu.findItem(R.id.menu_profile_unsubmitted_delete).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_receipt_images, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The adapter is given the same list instance that onCreate filled, so images already in
        // the receipt show before any network call.
        adapter = new ReceiptImagesRecyclerViewAdapter(images, this);
        adapter.setSelectionListener(this);

        recyclerView.setAdapter(adapter);

        FloatingActionButton btnAddImage = view.findViewById(R.id.btnAddImage);
        btnAddImage.setOnClickListener(new ReceiptImagesBodyClickListener(this));

        FloatingActionButton btnAddImageFromCamera = view.findViewById(R.id.btnAddImageFromCamera);
        btnAddImageFromCamera.setOnClickListener(new ReceiptImagesHeaderClickListener(this));
        fabMenu = view.findViewById(R.id.btnAddImageMenu);

        tagInput = view.findViewById(R.id.tiedInputReceiptTag);
        tagValidator = new ValidatorTextWatcher.Builder(tagInput)
            .setRequired(false)
            .setMaxLength(50)
            .build();
        tagInput.addTextChangedListener(tagValidator);

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDragSelectionChanged(int i) {
        // i is the number of selected items: above zero opens the action bar, titled with the
        // count, and hides the toolbar; zero closes it and shows the toolbar again.
        if (i > 0) {
            materialCab.start(this);
            materialCab.setTitleRes(R.string.selected_items, i);
            // Hide the toolbar while selecting
            getBaseActivity().findViewById(R.id.toolBar).setVisibility(View.GONE);
        } else {
            if (materialCab != null && materialCab.isActive()) {
                // Show the toolbar again
                getBaseActivity().findViewById(R.id.toolBar).setVisibility(View.VISIBLE);
                materialCab.finish();
            }
        }
    }

    /**
     * Handles the per-image popup and returns false for unknown items so the menu can pass them
     * on.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_image_view:
                openImagePreview(selectedImage);
                return true;
            case R.id.menu_image_share:
                shareImage(selectedImage);
                return true;
            case R.id.menu_image_delete:
                confirmDeleteReceipt(receipt);
                return true;
            default:
                return false;
        }
    }

    /**
     * Pull-to-refresh always fetches from the server, even when images are already shown.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadReceiptImages(true);
    }

    @Override
    public boolean hasSearchMenu() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshActivityState();

        setTitleRes(R.string.receipt_images);
        // Skips the network load when the receipt already carried images; the tag field is reset
        // to the receipt's tag on every resume, which discards any unsaved edit.
        if (images.isEmpty()) {
            loadReceiptImages(true);
        }
        tagInput.setText(receipt.getTag());
    }

    public void updateReceipt(Long id, Receipt receipt) {
        setRefreshingState(true);

        addDisposable(
            ZaldatixApplication.getZaldatixApi().updateReceipt(id, receipt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ReceiptResponse>() {
                    @Override
                    public void onNextVerified(ReceiptResponse response) {
                        BaseActivity.hideKeyboard(getActivity());
                        setRefreshingState(false);
                        showToastById(R.string.case_updated);
                        // After a successful save, the keyboard is hidden and this fragment is
                        // popped off the back stack.
                        getFragmentManager().popBackStack();
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        setRefreshingState(false);
                        (new ErrorHelper()).showErrorResponse(getActivity(), response);
                    }
                }));
    }

    /*
     * Click handlers of ReceiptImagesBodyClickListener (add from the gallery) and
     * ReceiptImagesHeaderClickListener (add from the camera).
     */
    static void handleBodyClick(ReceiptImagesFragment fragment, View view) {
        // Static so the listener classes can reach this private handler through the fragment they
        // hold.
        fragment.onGalleryClick(view);
    }

    static void handleHeaderClick(ReceiptImagesFragment fragment, View view) {
        fragment.onCameraClick(view);
    }
}
