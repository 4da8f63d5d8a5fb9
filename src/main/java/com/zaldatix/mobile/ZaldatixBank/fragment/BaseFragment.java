package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountDetailsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ContributionsOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DebitCardsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DependentsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DistributionsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;
import com.zaldatix.mobile.ZaldatixBank.object.CompositeDisposableInterface;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class BaseFragment extends androidx.fragment.app.Fragment implements SwipeRefreshLayout.OnRefreshListener,
                                                                            DatePickerDialog.OnDateSetListener,
                                                                            CompositeDisposableInterface
{
    private static Logger logger = LoggerFactory.getLogger(BaseFragment.class);
    private   SwipeRefreshLayout   refreshLayout;
    protected CompositeDisposable  disposables;
    protected File                 capturedPhotoFile;
    protected boolean              resultPending;
    protected RBAAuthDirector.RBAResult pendingRbaResult;
    protected ProgressDialog          progressDialog;
    private   boolean                 skipActivityReset;
    
    
    // required empty constructor for fragment manager
    public BaseFragment()
    {
        disposables = new CompositeDisposable();
        skipActivityReset = false;
    }
    
    
    // LISTENERS
    /**
     * Wrapper with check.
     *
     * @param callback SingleButtonCallback
     * @param dialog   MaterialDialog
     * @param which    action button clicked
     */
    private static void invokeCallbackForAlert(final MaterialDialog.SingleButtonCallback callback,
                                               final MaterialDialog dialog,
                                               final DialogAction which)
    {
        // A null callback is allowed, and the dialog then just closes.
        if(callback != null) callback.onClick(dialog, which);
    }
    
    /**
     * Wrapper with check.
     *
     * @param callback SingleButtonCallback
     * @param dialog   MaterialDialog
     * @param which    action button clicked
     */
    private static void invokeCallbackForDualDialog(final MaterialDialog.SingleButtonCallback callback,
                                                    final MaterialDialog dialog,
                                                    final DialogAction which)
    {
        if(callback != null) callback.onClick(dialog, which);
    }
    
    private static void invokeCallbackForCustomDialog(final MaterialDialog.SingleButtonCallback callback,
                                                      final MaterialDialog dialog,
                                                      final DialogAction which)
    {
        if(callback != null) callback.onClick(dialog, which);
    }
    
    private static void invokeCallbackOnPositive(final MaterialDialog.SingleButtonCallback callback,
                                                 final MaterialDialog dialog,
                                                 final DialogAction which)
    {
        if(callback != null) callback.onClick(dialog, which);
    }
    
    /**
     * Dismiss dialog and invoke callback.
     *
     * @param callback SingleButtonCallback
     * @param dialog   MaterialDialog
     * @param which    action button clicked
     */
    private static void dismissAndInvokeCallback(final MaterialDialog.SingleButtonCallback callback,
                                                 final MaterialDialog dialog,
                                                 final DialogAction which)
    {
        // The dialog is dismissed before the callback, so the callback may show another dialog.
        dialog.dismiss();
        if(callback != null) callback.onClick(dialog, which);
    }
    
    
    
    /**
     * Reset subscriptions, remove the back listener and leave the screen.
     */
    protected void finishScreen()
    {
        // The order matters here. Pending work is cancelled and the back listener is removed
        // before onBackPressed(), so the activity does not route that press straight back into
        // this fragment's own handler.
        initCompositeDisposable();
        setBackPressedListener(null);
        // getActivity() is not checked, so this must only run while the fragment is attached.
        this.getActivity().onBackPressed();
    }
    
    /**
     * Override this method if you want to receive notification when the user confirms going back.
     */
    public void navigateBackConfirmed()
    {
        finishScreen();
    }
    
    /**
     * Set custom back pressed listener.
     *
     * @param listener OnBackPressedListener
     */
    private void setBackPressedListener(final BaseActivity.OnBackPressedListener listener)
    {
        if(this.getBaseActivity() != null)
            this.getBaseActivity().setOnBackPressedListener(listener);
    }
    
    /**
     * User clicks Device Back.
     */
    private void navigateBackFromDialog()
    {
        // invoke callback defined in subclass
        navigateBackConfirmed();
    }
    
    /**
     * Override to show the search menu.
     *
     * @return boolean
     */
    public boolean hasSearchMenu()
    {
        return false;
    }
    
    /**
     * Override to enable swipe refresh.
     *
     * @return boolean
     */
    public boolean hasSwipeRefresh()
    {
        return false;
    }
    
    /**
     * Called when the search query changes or is submitted.
     *
     * @param changedText String
     */
    public void onSearchTextChanged(final String changedText)
    {
        // Give subclasses an opportunity to handle
    }
    
    
    /**
     * Override to handle an RBA result delivered in onResume().
     *
     * @param result AuthResult from RBA
     */
    protected void onRbaResultReceived(final RBAAuthDirector.RBAResult result)
    {
    }
    
    
    /**
     * Show an alert dialog with a single OK button.
     *
     * @param title    String
     * @param content  String
     * @param callback DialogCallback
     */
    public void showConfirmDialog(final String title, final String content,
                                  final MaterialDialog.SingleButtonCallback callback)
    {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
            .title(title)
            .content(content)
            .positiveText(android.R.string.ok)
            .onPositive((materialDialog, which) -> invokeCallbackForAlert(callback, materialDialog, which))
            .positiveFocus(true)
            .build();
        // All-caps is turned off so the button text shows as written.
        dialog.getActionButton(DialogAction.POSITIVE).setAllCapsCompat(false);
        
        dialog.show();
    }
    
    public void showConfirmDialogWithPositive(final CharSequence content,
                                              final MaterialDialog.SingleButtonCallback callback)
    {
        
        // The positive button's string (pd_js_change_acc_btn_cancel) reads "Yes" and the negative
        // button's (pd_js_change_acc_btn_yes) reads "No". Only the positive button calls back.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
            .title(getString(R.string.title_sign_out))
            .content(content)
            .positiveText(R.string.pd_js_change_acc_btn_cancel)
            .positiveColor(getResources().getColor(R.color.text_orange))
            .negativeText(R.string.pd_js_change_acc_btn_yes)
            .onPositive((materialDialog, which) -> invokeCallbackForCustomDialog(callback, materialDialog, which))
            .build();
        
        dialog.show();
    }
    
    
    /**
     * Show custom dual dialog.
     *
     * @param title    Title of the dialog.
     * @param content  Description or reason.
     * @param positive String
     * @param negative String
     * @param callback DialogCallback onPositive click
     */
    public void showCustomDialog(final String title, final String content,
                                  final String positive, final String negative,
                                  final MaterialDialog.SingleButtonCallback callback)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
            .title(title)
            .content(content)
            .positiveText(positive)
            .positiveColor(getResources().getColor(R.color.text_orange))
            .negativeText(negative)
            .onPositive((materialDialog, which) -> invokeCallbackForDualDialog(callback, materialDialog, which))
            .build();
        
        // Both buttons keep the case they were given rather than being shown in capitals.
        dialog.getActionButton(DialogAction.POSITIVE).setAllCapsCompat(false);
        dialog.getActionButton(DialogAction.NEGATIVE).setAllCapsCompat(false);
        
        dialog.show();
    }
    
    /**
     * Show confirm dismissal dialog with content and callback.
     *
     * @param content  CharSequence
     * @param callback Dismissal callback
     */
    public void showDismissDialog(final CharSequence content, final MaterialDialog.SingleButtonCallback callback)
    {
        
        final MaterialDialog dialog = new MaterialDialog.Builder(this.getActivity())
            .title(this.getString(R.string.title_error))
            .content(content)
            .positiveText(android.R.string.ok)
            .onPositive((materialDialog, which) -> dismissAndInvokeCallback(callback, materialDialog, which))
            .build();
        dialog.show();
    }
    
    
    /**
     * Focuses on OK button instead of relying on other button.
     *
     * @param contentText CharSequence
     * @param callback    SingleButtonCallback
     */
    public void showConfirmDialogFocused(final CharSequence contentText,
                                          final MaterialDialog.SingleButtonCallback callback)
    {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
            .content(contentText)
            .positiveText(android.R.string.ok)
            .onPositive((materialDialog, which) -> invokeCallbackOnPositive(callback, materialDialog, which))
            .positiveFocus(true)
            .build();
        
        dialog.show();
    }
    
    public void showUnavailableDialog()
    {
        final MaterialDialog dialog = new MaterialDialog.Builder(this.getActivity())
            .title(R.string.title_unavailable)
            .customView(R.layout.dialog_custom_view, false)
            .positiveText(android.R.string.ok).build();
        dialog.show();
    }
    
    public void showGenericErrorDialog()
    {
        final MaterialDialog dialog = new MaterialDialog.Builder(this.getActivity())
            .title(R.string.generic_error)
            .customView(R.layout.dialog_custom_view, false)
            .positiveText(android.R.string.ok).build();
        dialog.show();
    }
    
    public void showSessionErrorDialog()
    {
        final MaterialDialog dialog = new MaterialDialog.Builder(this.getActivity())
            .title(R.string.invalid_auth_message)
            .customView(R.layout.dialog_custom_view, false)
            .positiveText(android.R.string.ok).build();
        dialog.show();
    }
    
    /**
     * Show confirm navigate away dialog with content.
     *
     * @param content to display to user before navigating
     */
    public void showBackDialog(final CharSequence content)
    {
        logger.debug("onBackDialog begin");
    
        AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");
    
        // Only yes has an action, and it leaves the screen through finishScreen(). No keeps the
        // screen.
        new MaterialDialog.Builder(this.getActivity())
            .content(content)
            .positiveText(android.R.string.yes)
            .negativeText(android.R.string.no)
            .onPositive((materialDialog, which) -> onBackDialogYes(materialDialog, which))
            .build().show();
    }
    
    /**
     * Show confirm navigate away dialog with content.
     *
     * @param title   Title to display to user before navigating
     * @param content Content to display to user before navigating
     * @param ctx     Context
     */
    public void showBackDialogWithTitle(final CharSequence title, final CharSequence content, final Context ctx)
    {
        logger.debug("onBackDialog begin");
    
        AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");
    
        // The given context is used instead of the fragment's activity, so ctx must be able to
        // show a dialog.
        new MaterialDialog.Builder(ctx)
            .title(title)
            .content(content)
            .positiveText(ctx.getString(R.string.dialog_leave))
            .negativeText(android.R.string.cancel)
            .onPositive((materialDialog, which) -> onLeaveDialogYes(materialDialog, which))
            .build().show();
    }
    
    /**
     * OnBackDialog listener, when the user clicks yes to navigate away.
     *
     * @param dialog MaterialDialog
     * @param which  DialogAction
     */
    private void onBackDialogYes(final MaterialDialog dialog, final DialogAction which)
    {
        finishScreen();
    }
    
    private void onLeaveDialogYes(final MaterialDialog dialog, final DialogAction which)
    {
        finishScreen();
    }
    
    /**
     * Show Default confirm navigate away dialog.
     */
    public void showBackDialogDefault()
    {
        showBackDialog(getString(R.string.dialog_back));
    }
    
    /**
     * Show alternate confirm navigate away dialog.
     */
    public void showBackDialogAlternate()
    {
        showBackDialog(getString(R.string.dialog_back_alternate));
    }
    
    /**
     * Handle fragment placement on back stack.
     *
     * @param fragment fragment to place on the stack
     * @param tag tag name for back navigation
     */
    public void replaceFragment(Fragment fragment, String tag)
    {
        FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        // The last two animations run on pop, so going back slides the other way.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_out_right, R.anim.slide_in_left);
        transaction.replace(R.id.container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
    
    /**
     * Handle fragment placement on back stack in the activity's main container.
     *
     * @param fragment fragment to place on the stack
     * @param tag tag name for back navigation
     */
    public void replaceFragmentInMainContainer(Fragment fragment, String tag)
    {
        replaceFragment(fragment, tag);
    }

    /**
     * Bring the host's toolbar menu up to date with this screen's state.
     */
    public void refreshActivityState()
    {
        if (this.getActivity() != null) {
            this.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Handle fragment placement on back stack in a specific container.
     *
     * @param fragment fragment to place on the stack
     * @param tag tag name for back navigation
     * @param containerId ID of the container to place fragment
     */
    public void replaceFragmentInContainer(Fragment fragment, String tag, int containerId) {
        FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_left);
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
    
    /**
     * Replace the fragment in a container without animation; the back stack entry has no name.
     *
     * @param containerId ID of the container to place fragment
     * @param fragment    fragment to place on the stack
     * @param tag         tag of the fragment
     */
    public void replaceFragmentById(int containerId, Fragment fragment, String tag)
    {
        // The back stack entry is added with a null name, so popBackStackTo() and the tag search
        // in showOrReplaceFragment() cannot find it.
        this.getActivity().getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag)
            .addToBackStack(null).commit();
    }
    
    /**
     * Replace the fragment in the container holding this fragment.
     *
     * @param fragment fragment to place on the stack
     * @param tag      tag of the fragment
     */
    public void replaceFragmentInParent(Fragment fragment, String tag)
    {
        // The new fragment takes the place of this one in its own container. This only works while
        // this fragment's view is attached.
        replaceFragmentById(getContainerId(), fragment, tag);
    }
    
    
    /**
     * Pop backstack to a fragment tag.
     *
     * @param tag tag name for back navigation
     */
    public void popBackStackTo(String tag)
    {
        // The pop is inclusive, so the entry with this tag is removed too, and the screen below it
        // shows. The pop is queued, not immediate.
        this.getActivity().getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    
    /**
     * Show the fragment in the main container or pop back to it by tag.
     *
     * @param fragment Fragment
     * @param tagName  String
     * @param title    String
     */
    public void showFragmentByTag(final Fragment fragment, final String tagName, final String title)
    {
        showOrReplaceFragment(fragment, tagName, title, R.id.container);
    }
    
    /**
     * Make fragment visible or add if necessary.
     *
     * @param fragment    Fragment
     * @param tagName     on the backstack stack
     * @param title       String
     * @param containerId int
     */
    public void showOrReplaceFragment(final Fragment fragment, final String tagName, final String title,
                                            final int containerId)
    {
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        Fragment foundFragment = fragmentManager.findFragmentByTag(tagName);
        // A fragment found by tag is never re-added. Showing it means popping back to its entry.
        // Only an absent tag triggers a new replace with a back stack entry named after the tag.
        if(foundFragment == null)
        {
            logger.debug("fragment is not present with tag {} replacing fragment", tagName);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_left);
            transaction.replace(containerId, fragment, tagName);
            transaction.addToBackStack(tagName);
            transaction.commit();
            return;
        }
        else    // fragment is present in backstack
        {
            logger.debug("fragment present with tag {}, poping out to resume", tagName);
            // The back stack is searched for entries whose name matches the tag, ignoring case.
            // Each match is popped inclusively, which removes it and everything above it.
            for(int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
            {
                logger.debug("backStackEntry {}, tagName {}", fragmentManager.getBackStackEntryAt(i).getName(),
                    tagName);
                // getName() of an entry added with addToBackStack(null), as in
                // replaceFragmentById(), is null. Such an entry reached in this loop does not
                // match the tag.
                if(tagName.equalsIgnoreCase(fragmentManager.getBackStackEntryAt(i).getName()))
                {
                    // popBackStackImmediate changes the back stack while the loop is still
                    // indexing it, so the entry count and the positions shift after a pop.
                    fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(i).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    
                }
            }
        }
    }
    
    
    @Override
    public CompositeDisposable getCompositeSubscription()
    {
        return disposables;
    }
    
    /**
     * Convenience method for CompositeDisposable.
     *
     * @param disposable Disposable
     */
    @Override
    public void addDisposable(@NonNull final Disposable disposable)
    {
        disposables.add(disposable);
    }
    
    /**
     * Convenience method for CompositeDisposable.
     *
     * @param disposables Disposable
     */
    @Override
    public void addAllDisposables(@NonNull final Disposable... disposables)
    {
        this.disposables.addAll(disposables);
    }
    
    @Override
    public void clearDisposables()
    {
        disposables.clear();
    }
    
    /**
     * Convenience method for CompositeDisposable.
     *
     * @param disposable Disposable
     */
    @Override
    public void removeDisposable(@NonNull final Disposable disposable)
    {
        disposables.remove(disposable);
    }
    
    /**
     * Protected method for unsubscription.
     */
    @Override
    public void unSubscribeDisposables()
    {
        // Disposing the container also stops the refresh indicator and cancels the activity-wide
        // blocking disposable, so no spinner or block is left running after work is cut off.
        setRefreshingState(false);
        
        BaseActivity.cancelBlockingDisposable();
        
        // After dispose() this container can no longer hold work, because anything added to it is
        // disposed at once. initCompositeDisposable() must be called before reuse.
        disposables.dispose();
    }
    
    /**
     * Initialize an empty instance of CompositeDisposable.
     */
    @Override
    public void initCompositeDisposable()
    {
        // Clearing and then disposing is done before the old instance is dropped, so its
        // subscriptions stop. A disposed CompositeDisposable would dispose anything added later,
        // so a fresh instance is always created afterwards.
        if(disposables != null)
        {
            clearDisposables();
            unSubscribeDisposables();
        }
        
        disposables = null;
        disposables = new CompositeDisposable();
    }
    
    /**
     * Route RBA results to the director and deliver picked or captured files.
     *
     * @param requestCode the activity request code
     * @param resultCode  result code
     * @param data        intent data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result first resets the subscription container, so work started before
        // the picker or camera opened is disposed before any result is handled.
        initCompositeDisposable();
        
        // Request codes owned by HRTAction go only to the RBA director. This branch must be
        // checked first because the picker (0) and camera (1) codes below would otherwise claim a
        // matching number.
        if(HRTAction.hasCode(requestCode)) // HRT verification
        {
            RBAAuthDirector.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            logger.debug("onActivityResult()", "requestCode", requestCode);
            
            if(data != null && data.getData() != null)
            {
                logger.debug("onActivityResult() Path: " + data.getData().getPath());
                logger.debug("onActivityResult() Path: " + data.getData().toString());
            }
            
            ArrayList<Uri> uris = new ArrayList<>();
            // Request code 0 is the one openFilePicker() starts with. A single pick arrives in
            // getData(), and a multiple pick arrives in getClipData(), so the two are checked in
            // that order.
            if(requestCode == 0)
            {
                if(data != null && data.getData() != null)
                {
                    uris.add(data.getData());
                    onFilesSelected(uris);
                }
                else if(data != null && data.getClipData() != null)
                {
                    ClipData clipData = data.getClipData();
                    for(int i = 0; i < clipData.getItemCount(); i++)
                    {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                    onFilesSelected(uris);
                    logger.debug("Selected Images" + uris.size());
                }
            }
            else if(requestCode == 1)
            {
                // A cancelled capture delivers nothing, and no URI is built when capturedPhotoFile
                // is null, so onFilesSelected() is never called with an empty list from this
                // branch.
                if(resultCode == Activity.RESULT_OK)
                {
                    if(capturedPhotoFile != null)
                    {
                        Uri result = Uri.fromFile(capturedPhotoFile);
                        uris.add(result);
                        onFilesSelected(uris);
                    }
                }
            }
            else
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    
    /**
     * Callback when Files are Selected.  Override in subclasses to process content
     *
     * @param uris ArrayList<Uri>
     */
    public void onFilesSelected(ArrayList<Uri> uris)
    {
    
    }
    
    /**
     * Start the camera and keep the file it writes to.
     */
    public void prepareCameraFile()
    {
        // The file is stored so onActivityResult() can find the photo, because the camera returns
        // no URI of its own.
        capturedPhotoFile = captureReceiptPhoto();
    }
    
    /**
     * Common camera capture.
     *
     * @return the file the photo is written to, or null when no camera app is available
     */
    public File captureReceiptPhoto()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    
        File photoFile = null;
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(this.getActivity().getPackageManager()) != null)
        {
            // Photos go into a subdirectory of the app cache. The FileProvider authority used
            // below has to expose this path, or getUriForFile throws.
            final File getInstance = new File(this.getActivity().getCacheDir(), "getInstance");
            try {
                // mkdirs() is only tried when the directory is missing. Its boolean result is
                // ignored, so a failed create shows up later when the camera app cannot write the
                // file.
                if (!getInstance.exists())
                {
                    //noinspection ResultOfMethodCallIgnored
                    getInstance.mkdirs();
                }
            }
            catch (SecurityException e)
            {
                logger.warn("Security Exception Thrown: " + e.getMessage());
            }

            // Create the File where the photo should go
            photoFile = new File(getInstance, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri photoURI = FileProvider.getUriForFile(this.getActivity(),
                                            "com.zaldatix.mobile.ZaldatixBank.fileprovider",
                                            photoFile);
        
            // Write and read access to the content URI is granted to every activity that can
            // handle the capture intent. This is in addition to the intent flags below, because
            // the user may pick any of them.
            List<ResolveInfo> resolvedIntentActivities = this.getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                this.getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        
            // Grant temporary permissions for the camera app to use the FileProvider
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 1 must stay in step with the camera branch of onActivityResult().
            startActivityForResult(takePictureIntent, 1);
        
        }
        // This returns null when no camera activity resolves. In that case capturedPhotoFile is
        // left null and a later result for code 1 adds nothing.
        return photoFile;
    }
    
    /**
     * Pick one or more receipt files with {@link Intent#ACTION_GET_CONTENT}.
     */
    public void openFilePicker()
    {
        Intent intent = new Intent();
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            intent.setType("image/*,application/pdf");
        }
        else
        {
            intent.setType("*/*");
            // The array is sized from the list before toArray fills it, because EXTRA_MIME_TYPES
            // needs a String[] rather than a List.
            String[] mimeTypeStrings = new String[MimeTypeHelper.getMimeTypes().size()];
            MimeTypeHelper.getMimeTypes().toArray(mimeTypeStrings);
            
            for(String mimeType : mimeTypeStrings)
            {
                logger.debug("addReceiptFromFileSystem() Array mimeType: " + mimeType);
            }
            logger.debug("addReceiptFromFileSystem() List mimeType: " + MimeTypeHelper.getMimeTypes().toString());
            
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeStrings);
        }
        
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The picker is only started when some activity can handle it, so on a device without one
        // this method does nothing. Request code 0 must match the picker branch of
        // onActivityResult().
        if(intent.resolveActivity(this.getActivity().getPackageManager()) != null) startActivityForResult(intent, 0); // we defined the requestCode as 0
    }
    
    /**
     * Open the webview via the BaseWebActivity
     *
     * @param url URL
     */
    public void openWebUrl(final String url)
    {
        final Intent intent = new Intent(this.getActivity(), BaseWebActivity.class);
        intent.putExtra("EXTRA_URL", url);
        
        this.getActivity().startActivity(intent);
    }
    
    /**
     * Open hosted WebActivity
     *
     * @param embeddedUrl URL
     */
    public void openEmbeddedWeb(final String embeddedUrl)
    {
        BaseActivity.openEmbeddedWeb(this.getActivity(), embeddedUrl);
    }
    
    /**
     * Open hosted WebActivity with title displayed
     *
     * @param embeddedUrl URL
     * @param title Title to display in the WebView
     */
    public void openEmbeddedWebWithTitle(final String embeddedUrl, final String title)
    {
        BaseActivity.openEmbeddedWebWithTitle(this.getActivity(), embeddedUrl, title);
    }
    
    /**
     * Show a tooltip anchored to the view.
     *
     * @param v      View
     * @param tipRes the id of the String resource
     */
    void showTooltip(final View v, final int tipRes)
    {
        new SimpleTooltip.Builder(v.getContext())
            .G(v)
            .I(getContext().getColor(R.color.tooltip_background))
            .K(tipRes)
            .L(80)
            .H(false)
            .M(true)
            .J()
            .Q();
    }
    
    /**
     * Sets the text of the child TextView within the parent view by ID.
     *
     * @param view parent
     * @param idRes child ID
     * @param title CharSequence
     */
    public void setChildText(final View view, final int idRes, final CharSequence title)
    {
        ((TextView) view.findViewById(idRes)).setText(title);
    }
    
    
    /**
     * Check if the user has accepted the permissions.
     *
     * @param aPermissionsCode value
     * @return true if permissions have been granted
     */
    public boolean requestAppPermissions(@NonNull int aPermissionsCode)
    {
        boolean allValid = true;
        for(String perm : BaseActivity.PERMISSIONS)
        {
            // Every permission in the activity list must be granted. If any is missing, the full
            // list is requested again, and false is returned before the user answers.
            if(PermissionChecker.checkSelfPermission(getContext(), perm) != PermissionChecker.PERMISSION_GRANTED)
            {
                allValid = false;
            }
        }
        
        if(!allValid)
        {
            requestPermissions(BaseActivity.PERMISSIONS, aPermissionsCode);
        }
        
        return allValid;
    }
    
    /**
     * Open the screen for the clicked action.
     *
     * @param id int
     * @param currentProduct CurrentProduct
     */
    protected void navigateToProductAction(final int id, final DerivedProduct currentProduct)
    {
        if(id == R.id.btnAccountDetails)     // account details
        {
            final Intent i = new Intent(this.getContext(), AccountDetailsActivity.class);
            i.putExtra("EXTRA_PRODUCT", StringTools.toJson(currentProduct));
            // The account details screen is started for a result with request code 3. That code
            // reaches the default branch of onActivityResult().
            startActivityForResult(i, 3);
        }
        else if(id == R.id.btnTransactions)
        {
            final Intent intent = new Intent(this.getContext(), TransactionActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(currentProduct));
            this.startActivity(intent);
        }
        else if(id == R.id.btnReimburse)     // Quick: reimburse
        {
            this.startActivity(new Intent(this.requireActivity(), ReimburseActivity.class));
            // The reimbursements item in the bottom navigation is marked as checked, so it matches
            // the screen that was opened.
            this.setActivityOption(R.id.action_reimbursements, true);
        }
        else if(id == R.id.btnReceiptFolder)
        {
            final Intent receiptFolderIntent = new Intent(this.requireActivity(), ReceiptFolderActivity.class);
            this.startActivity(receiptFolderIntent);
        }
        else if(id == R.id.btnAllBankAccounts)     // Quick: Bank Accounts
        {
            BaseActivity.openAllBankAccounts(this.requireActivity());
        }
        else if(id == R.id.btnStatements)     // Statements
        {
            openEmbeddedWeb(URLs.EmbeddedWeb.getStatementUrl());
        }
        else if(id == R.id.btnBankAccounts)     // Bank Accounts
        {
            final Intent intent = new Intent(this.getContext(), BankAccountsActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(currentProduct));
            this.startActivity(intent);
        }
        else if(id == R.id.btnDebitCards)     // Debit Cards
        {
            // When getOcProduct() is set, debit cards open the wallet page on the web instead of
            // the native screen.
            if(ZaldatixApplication.getOcProduct() != null)
                BaseActivity.openEmbeddedWeb(this.getContext(), URLs.EmbeddedWeb.getWalletDebitcard());
            else
                this.startActivity(new Intent(this.getContext(), DebitCardsActivity.class));
        }
        else if(id == R.id.btnDistributions)
        {
            final Intent intent = new Intent(this.getContext(), DistributionsActivity.class);
            // DistributionsActivity reads the product under "PRODUCT", not "EXTRA_PRODUCT" as the
            // other screens do.
            intent.putExtra("PRODUCT", StringTools.toJson(currentProduct));
            this.startActivity(intent);
        }
        else if(id == R.id.btnDependents)
        {
            final Intent intent = new Intent(this.getContext(), DependentsActivity.class);
            this.startActivity(intent);
        }
        else if(id == R.id.btnProfile)
        {
            final Intent intent = new Intent(this.getContext(), ProfileActivity.class);
            this.startActivity(intent);
        }
        else if(id == R.id.btnContributions)
        {
            final Intent intent = new Intent(this.getContext(), ContributionsOverviewActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(currentProduct));
            this.startActivity(intent);
        }
        else if(id == R.id.btnExpenses)
        {
            final Intent intent = new Intent(this.getContext(), ExpensesActivity.class);
            this.startActivity(intent);
        }
        
    }
    
    /**
     * Send an accessibility announcement for this screen.
     *
     * @param manager AccessibilityManager
     */
    public void announceForAccessibility(AccessibilityManager manager)
    {
        // The announced text comes from a string resource in the base activity, and the event is
        // tagged with this fragment's class name.
        AccessibilityEvent event = AccessibilityEvent.obtain();
        event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(getClass().getName());
        event.setPackageName(this.getBaseActivity().getPackageName());
        event.getText().add(this.getBaseActivity().getString(2131952809));
        manager.sendAccessibilityEvent(event);
    }
    
    /**
     * Set visibility based on id.
     *
     * @param view View
     * @param resId int
     * @param show boolean
     */
    public void setViewVisibilityById(View view, int resId, boolean show)
    {
        setViewVisible(view.findViewById(resId), show);
    }
    
    /**
     * Sets visibility of a view.
     *
     * @param view View
     * @param show boolean, true shows, false hides
     */
    public void setViewVisible(final View view, final boolean show)
    {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Set visibility based on id.
     *
     * @param root   View
     * @param resId  int
     * @param layout true shows, false hides
     */
    public void setViewVisibility(final View root, final int resId, boolean layout)
    {
        if(layout)
        {
            root.findViewById(resId).setVisibility(View.VISIBLE);
        }
        else
        {
            root.findViewById(resId).setVisibility(View.GONE);
        }
    }
    
    /**
     * Move focus to the given view.
     *
     * @param view View
     */
    void requestFocusFor(View view)
    {
        // This needs a parent, so the view must be attached.
        view.getParent().requestChildFocus(view, view);
    }
    
    /**
     * Hide the bottom bar of the activity.
     */
    public void requestActivityBack()
    {
        // The instanceof test also covers null, so the null check is only there to make that
        // plain.
        if(this.getActivity() != null && this.getActivity() instanceof BaseActivity)
        {
            this.getBaseActivity().hideBottomBar();
        }
    }
    
    /**
     * Show the bottom bar of the activity.
     */
    public void requestShowBottomBar()
    {
        if(this.getActivity() != null && this.getActivity() instanceof BaseActivity)
        {
            this.getBaseActivity().showBottomBar();
        }
    }
    
    
    /**
     * Bind the quick link buttons.
     *
     * @param view View
     */
    protected void bindQuickLinks(final View view)
    {
        MaterialButton btnReimburse = view.findViewById(R.id.btnReimburse);
        MaterialButton btnReceiptFolder = view.findViewById(R.id.btnReceiptFolder);
        MaterialButton btnWallet = view.findViewById(R.id.btnDebitCards);
        // The ids look crossed on purpose. btnAllBankAccounts is the header layout, and
        // btnBankAccounts is the quick button, whose visibility follows hasBankAccountsAllowed().
        LinearLayout btnBankAccounts = view.findViewById(R.id.btnAllBankAccounts);
        MaterialButton btnAllBankAccounts = view.findViewById(R.id.btnBankAccounts);
        MaterialButton btnStatements = view.findViewById(R.id.btnStatements);
        MaterialButton btnProfileAccess = view.findViewById(R.id.btnProfile);
        MaterialButton btnTransactions = view.findViewById(R.id.btnTransactions);
        MaterialButton btnExpenses = view.findViewById(R.id.btnExpenses);
        
        // Check if reimbursements is one of the quick links
        if(ZaldatixApplication.hasReimbursementsAllowable())
            btnReimburse.setVisibility(View.VISIBLE);
        else
            btnReimburse.setVisibility(View.GONE);
        
        if(this.hasDebitCardsAllowed()) btnWallet.setVisibility(View.VISIBLE);
        else btnWallet.setVisibility(View.GONE);
        
        if(this.hasBankAccountsAllowed()) btnAllBankAccounts.setVisibility(View.VISIBLE);
        else btnAllBankAccounts.setVisibility(View.GONE);
        
        // checks derived products, if only one product show Transactions button
        if(ZaldatixApplication.getSortedDerivedProducts().size() > 1) btnTransactions.setVisibility(View.GONE);
        else if(ZaldatixApplication.getSortedDerivedProducts().size() == 1)
        {
            btnTransactions.setVisibility(View.VISIBLE);
            // This check repeats the size check above and also guards against a null first
            // element, hiding the button if the element is null.
            if(ZaldatixApplication.getSortedDerivedProducts() != null
                && ZaldatixApplication.getSortedDerivedProducts().size() > 0
                && ZaldatixApplication.getSortedDerivedProducts().get(0) != null)
            {
                final DerivedProduct product = ZaldatixApplication.getSortedDerivedProducts().get(0);
                btnTransactions.setOnClickListener(view1 -> onTransactionsClick(btnTransactions, product, view1));
            }
            else btnTransactions.setVisibility(View.GONE);
        }
        
        btnReimburse.setOnClickListener(view1 -> onReimburseClick(btnReimburse, view1));
        btnReceiptFolder.setOnClickListener(view1 -> onReceiptFolderClick(btnReceiptFolder, view1));
        btnWallet.setOnClickListener(view1 -> onWalletClick(btnWallet, view1));
        // The header has no button text, so a string resource supplies the analytics link name.
        btnBankAccounts.setOnClickListener(view1 -> onHeaderClick(view1));
        btnAllBankAccounts.setOnClickListener(view1 -> onBankAccountsQuickClick(btnAllBankAccounts, view1));
        btnStatements.setOnClickListener(view1 -> onStatementsClick(btnStatements, view1));
        btnProfileAccess.setOnClickListener(view1 -> onProfileClick(btnProfileAccess, view1));
        btnExpenses.setOnClickListener(view1 -> onExpensesClick(btnExpenses, view1));
    }
    
    /**
     * Are bank accounts allowed.
     *
     * @return boolean
     */
    protected boolean hasBankAccountsAllowed()
    {
        boolean hasAccounts = false;
        for(DerivedProduct product : ZaldatixApplication.getSortedDerivedProducts())
        {
            ProductRules rules = ZaldatixApplication.getProductRules(product.getId());
            // This is true when any product's rules allow bank accounts. A null rule or a null
            // flag counts as not allowed. With no products, it returns false.
            if(rules != null && rules.getBankAccountsAllowable() != null)
                hasAccounts = rules.getBankAccountsAllowable() ? true : hasAccounts;
        }
        return hasAccounts;
    }
    
    /**
     * Clear pending subscriptions when the fragment pauses.
     */
    protected void clearDisposablesOnPause()
    {
        this.clearDisposables();
    }
    
    /**
     * Are wallet debit cards allowed.
     *
     * @return boolean
     */
    protected boolean hasDebitCardsAllowed()
    {
        boolean hasCards = false;
        for(DerivedProduct product : ZaldatixApplication.getSortedDerivedProducts())
        {
            ProductRules rules = ZaldatixApplication.getProductRules(product.getId());
            // This is true when any product's rules allow debit cards. A null rule or a null flag
            // counts as not allowed. With no products, it returns false.
            if(rules != null && rules.getDebitCardsAllowable() != null)
                hasCards = rules.getDebitCardsAllowable() ? true : hasCards;
        }
        return hasCards;
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onTransactionsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onExpensesClick(final MaterialButton button, final View view)
    {
        // The text cast to String expects button text that is a String. The same cast is used by
        // every click handler below.
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onReimburseClick(final MaterialButton button, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onReceiptFolderClick(final MaterialButton button, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onWalletClick(final MaterialButton button, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param view View
     */
    private void onHeaderClick(final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), this.getString(R.string.allBankAccountsHeader), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onBankAccountsQuickClick(final MaterialButton button, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onStatementsClick(final MaterialButton button, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle common quick links once the Quick Links have been determined from bindQuickLinks()
     *
     * @param button MaterialButton
     * @param view   View
     */
    private void onProfileClick(final MaterialButton button, final View view)
    {
        this.trackAndOpenQuickLink(view.getId(), (String) button.getText(), null);
    }
    
    /**
     * Handle click when product action button is clicked.
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onAccountDetailsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenProduct(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Handle click when product action button is clicked.
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onBankAccountsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenProduct(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Handle click when product action button is clicked.
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onDebitCardsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenProduct(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Handle click when product action button is clicked.
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onDependentsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenProduct(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Handle click when product action button is clicked.
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onDistributionsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenProduct(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Handle click when product action button is clicked.
     *
     * @param button  MaterialButton
     * @param product DerivedProduct
     * @param view    View
     */
    private void onContributionsClick(final MaterialButton button, final DerivedProduct product, final View view)
    {
        this.trackAndOpenProduct(view.getId(), (String) button.getText(), product);
    }
    
    /**
     * Bind the product action buttons of each product type.
     *
     * @param product CurrentProduct
     * @param rules   ProductRules
     * @param view    View
     */
    protected void bindProductButtons(final DerivedProduct product, final ProductRules rules, final View view)
    {
        MaterialButton btnAccountDetails = view.findViewById(R.id.btnAccountDetails);
        MaterialButton btnBankAccounts = view.findViewById(R.id.btnBankAccounts);
        MaterialButton btnDebitCards = view.findViewById(R.id.btnDebitCards);
        MaterialButton btnDependents = view.findViewById(R.id.btnDependents);
        MaterialButton btnDistributions = view.findViewById(R.id.btnDistributions);
        MaterialButton btnContributions = view.findViewById(R.id.btnContributions);
        
        // Each listener captures this product, so a product card's buttons always act on the
        // product they were bound with.
        btnAccountDetails.setOnClickListener(
            view1 -> onAccountDetailsClick(btnAccountDetails, product, view1));
        btnBankAccounts.setOnClickListener(v -> onBankAccountsClick(btnBankAccounts, product, v));
        btnDebitCards.setOnClickListener(v -> onDebitCardsClick(btnDebitCards, product, v));
        btnDependents.setOnClickListener(v -> onDependentsClick(btnDependents, product, v));
        btnDistributions.setOnClickListener(
            view12 -> onDistributionsClick(btnDistributions, product, view12));
        btnContributions.setOnClickListener(
            view13 -> onContributionsClick(btnContributions, product, view13));
        
        if(rules != null)
        {
            // isNotTrue hides the button both when the flag is false and when it is null. If rules
            // is null, all three buttons keep their layout visibility.
            if(BooleanUtils.isNotTrue(rules.getDebitCardsAllowable())) btnDebitCards.setVisibility(View.GONE);
            
            if(BooleanUtils.isNotTrue(rules.getDependentsAllowable())) btnDependents.setVisibility(View.GONE);
            
            if(BooleanUtils.isNotTrue(rules.getBankAccountsAllowable())) btnBankAccounts.setVisibility(View.GONE);
        }
        // Notional products hide both distributions and contributions. MSA products hide only
        // contributions.
        if(DerivedProduct.isNotional(product))
        {
            btnDistributions.setVisibility(View.GONE);
            btnContributions.setVisibility(View.GONE);
        }
        
        if(DerivedProduct.isMSA(product))
        {
            btnContributions.setVisibility(View.GONE);
        }
    }
    
    /**
     * Corresponding callback for {@link DatePickerDialog}.
     *
     * @param dialog Dialog UI
     * @param year Year
     * @param month Month of the year
     * @param dayOfMonth Day of month
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int dayOfMonth)
    {
    }
    
    /**
     * Show a message via the activity.
     *
     * @param contentText CharSequence
     */
    public void showToastText(final CharSequence contentText)
    {
        if(this.getActivity() != null) BaseActivity.showToastText(this.getActivity(), contentText);
    }
    
    /**
     * Show a message via the activity.
     *
     * @param contentRes String resource
     */
    public void showToastById(int contentRes)
    {
        if(this.getActivity() != null) BaseActivity.showToastRes(this.getActivity(), contentRes);
    }
    
    /**
     * Track selected derived product.
     *
     * @param id          int
     * @param productName String
     * @param product     CurrentProduct
     */
    protected void trackAndOpenProduct(int id, String productName, DerivedProduct product)
    {
        // The Transactions link is tracked twice: once as a dashboard quick link, and then with
        // the product-section data that every product action gets.
        if(productName.equalsIgnoreCase(getString(R.string.transactions)))
        {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                new HashMap<>(Map.of(
                    "pd.actions.linkName",
                    "zaldatix bank app:quick link:" + productName.toLowerCase(Locale.ROOT),
                    "pd.content.siteSectionL1",
                    "accounts",
                    "pd.content.siteSectionL2",
                    "",
                    "pd.content.pageName",
                    "zaldatix:zaldatix bank app:accounts:dashboard"
                )));
        }
        // The product must not be null here, because its type is read for the section and page
        // names.
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
            new HashMap<>(Map.of(
                "pd.actions.linkName",
                "zaldatix bank app:quick link:" + productName.toLowerCase(Locale.ROOT),
                "pd.content.siteSectionL1",
                "accounts",
                "pd.content.siteSectionL2",
                product.getProductType().toLowerCase(Locale.ROOT),
                "pd.content.pageName",
                "zaldatix:zaldatix bank app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview"
            )));
        
        // pass the host product for the transaction view
        navigateToProductAction(id, product);
    }
    
    /**
     * Common feature for quick links
     *
     * @param id QuickLink ID
     * @param productName Name of Product
     * @param product Optional
     */
    protected void trackAndOpenQuickLink(int id, String productName, DerivedProduct product)
    {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
            new HashMap<>(Map.of(
                "pd.actions.linkName",
                "zaldatix bank app:quick link:" + productName.toLowerCase(Locale.ROOT),
                "pd.content.siteSectionL1",
                "accounts",
                "pd.content.pageName",
                "zaldatix:zaldatix bank app:accounts:dashboard"
            )));
        
        navigateToProductAction(id, product);
    }

    /**
     * Show the progress dialog with the loading text.
     */
    public void showLoadingDialog()
    {
        showProgress(getString(R.string.loading));
    }
    
    /**
     * Show an indeterminate progress dialog.
     */
    public void showProgress(String title)
    {
        // Each call replaces the stored dialog. Only the last one shown can be dismissed through
        // dismissProgressDialog().
        progressDialog = ProgressDialog.show(this.getActivity(), "", title, true);
    }
    
    /**
     * Tint the bottom navigation of the activity.
     */
    public void applyRefreshColor(final int colorId)
    {
        // Nothing happens when there is no activity or no bottom navigation.
        if(this.getBaseActivity() == null || this.getBaseActivity().getBottomNavigation() == null) return;
    
        BaseActivity.tintBottomNavigation(this.getBaseActivity().getBottomNavigation(), colorId);
    }
    
    /**
     * Method for cancelling/dismissing the progress dialog.
     */
    public void dismissProgressDialog()
    {
        // Dismissing is skipped when no dialog was ever shown.
        if(progressDialog != null) progressDialog.dismiss();
    }
    
    /**
     * Set the default status bar color.
     */
    public void applyStatusBarDefault()
    {
        this.requireActivity().getWindow().setStatusBarColor(this.requireActivity().getColor(R.color.blue_light_1));
    }
    
    /**
     * Set the primary status bar color.
     */
    public void applyStatusBarPrimary()
    {
        this.requireActivity().getWindow().setStatusBarColor(this.requireActivity().getColor(R.color.colorPrimary));
    }
    
    
    /**
     * Set the refreshing state of the swipe layout on the main thread.
     *
     * @param state boolean of the refresh state
     */
    public void setRefreshingState(final boolean state)
    {
        // refreshLayout is only touched on the main thread, so this may be called from any thread,
        // including during disposal.
        Observable.just(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ResponseSubscriber<Integer>()
            {
                @Override
                public void onNext(@NonNull final Integer data)
                {
                    // The layout is null until onActivityCreated() runs, so early calls do
                    // nothing.
                    if(refreshLayout != null)
                        refreshLayout.setRefreshing(state);
                }
                
            });
    }
    
    /**
     * Set the checked state of a bottom navigation item.
     *
     * @param item    menu item id
     * @param checked boolean
     */
    public void setActivityOption(int item, boolean checked)
    {
        if(this.getActivity() != null && this.getActivity() instanceof BaseActivity)
        {
            ((BaseActivity)this.getActivity()).setBottomNavItemChecked(item, checked);
        }
    }
    
    /**
     * Show the generic network error dialog and log it.
     */
    protected void showNetworkErrorDialog()
    {
        final MaterialDialog dialog = new MaterialDialog.Builder(this.getActivity())
            .title(R.string.generic_network_error)
            .customView(R.layout.dialog_custom_view, false)
            .positiveText(android.R.string.ok).build();
        dialog.show();
    
        logger.warn(getString(R.string.generic_network_error));
    }
    
    /**
     * Handle the common RBA results.
     *
     * @param result RBAResult
     * @return true only when the result is PASS
     */
    protected boolean handleRbaResult(@NonNull final RBAAuthDirector.RBAResult result)
    {
        boolean pass = false;
        // FAIL clears the stored auth response before showing the expired session message, so no
        // later call reuses it. SYSTEM_UNAVAILABLE only shows the generic error. Any other value
        // returns false with no UI.
        if(result == RBAAuthDirector.RBAResult.FAIL)
        {
            ZaldatixApplication.clearStoredAuthResponse();
            this.getBaseActivity().showSessionExpiredRes(R.string.invalid_session);
        }
        else if(result == RBAAuthDirector.RBAResult.SYSTEM_UNAVAILABLE)
        {
            showGenericErrorDialog();
        }
        else if(result == RBAAuthDirector.RBAResult.PASS)
        {
            pass = true;
        }
        return pass;
    }
    
    /**
     * Whether biometric authentication can be used.
     *
     * @param context Context
     * @return boolean
     */
    protected boolean canUseBiometrics(Context context)
    {
        // This is true either when biometrics can authenticate or when products are refreshing.
        return BiometricDialog.canAuthenticate(context) || ZaldatixApplication.isProductsRefreshing();
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    
        // The swipe layout belongs to the activity and is shared. Each fragment becomes its
        // refresh listener when its activity is created and enables it only if hasSwipeRefresh()
        // returns true.
        refreshLayout = this.getBaseActivity()
            .getSwipeRefreshLayout();
    
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(hasSwipeRefresh());
    
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
            R.color.holo_green_light,
            R.color.holo_blue_bright);
    }
    
    
    /**
     * Invoked by the SwipeRefreshLayout when the user swipes the screen
     */
    @Override
    public void onRefresh()
    {
        // clear any pending RxJava
        initCompositeDisposable();
    }
    
    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    
        // The menu is cleared before inflating, so the search menu replaces any items the activity
        // added. The calendar item from the same menu resource is hidden.
        if(hasSearchMenu())
        {
            menu.clear();
            inflater.inflate(R.menu.menu_transactions, menu);
        
            menu.findItem(R.id.action_calendar).setVisible(false);
        
            final MenuItem item = menu.findItem(R.id.action_search);
            final SearchView actionView = (SearchView) item.getActionView();
        
            if(actionView != null)
            {
                actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
                {
                    @Override
                    public boolean onQueryTextSubmit(final String newText)
                    {
                        logger.debug("onQueryTextSubmit: " + newText);
                        onSearchTextChanged(newText);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(final String newText)
                    {
                        logger.debug("onQueryTextChange: " + newText);
                        onSearchTextChanged(newText);
                        return true;
                    }
                });
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Subscriptions are disposed and the activity back listener is removed here, so the
        // activity no longer calls back into a destroyed fragment.
        unSubscribeDisposables();
        setBackPressedListener(null);
        super.onDestroy();
    }
    
    
    /**
     * Handle the onOptionsItemSelected
     * Log the view, call handleOptionsItem()
     *
     * @param item the MenuItem
     * @return true if the item is handled
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item)
    {
        AnalyticsHelper.getInstance().trackFilteredViewAsync(item.getItemId());
    
        // Subclasses override handleOptionsItem() instead of this method, so tracking always runs
        // first.
        return handleOptionsItem(item);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // clear() keeps the container usable, unlike dispose(), so work can be added again after
        // resume without waiting for onStart().
        clearDisposablesOnPause();
    }
    
    
    /**
     * Hide the keyboard and bottom bar, register the back listener, track the screen and deliver a
     * pending RBA result.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(this.getActivity() != null && this.getActivity() instanceof BaseActivity)
        {
            final BaseActivity activity = (getBaseActivity());
            activity.hideSoftKeyboard();
    
            // Setting setSkipActivityReset(true) lets a fragment keep the bottom bar that other
            // fragments hide on resume.
            if(!skipActivityReset)
            {
                activity.hideBottomBar();
            }
        }
    
        // Each resumed fragment installs its own back handler on the activity. Device Back then
        // reaches navigateBackConfirmed() of whichever fragment resumed last.
        setBackPressedListener(this::navigateBackFromDialog);
    
        final String trackName = this.getClass().getSimpleName();
        AnalyticsHelper.getInstance().trackFilteredStateAsync(trackName);
    
        // deliver a pending RBA result
        if(resultPending)
        {
            resultPending = false;
        
            onRbaResultReceived(pendingRbaResult);
        
            pendingRbaResult = null;
        }
    }
    
    /**
     * Subscriptions are rebuilt on every start because onPause() clears them, and onDestroy() or
     * an earlier reset may have disposed the container.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        
        // initialize this again
        initCompositeDisposable();
    }
    
    
    // VIEW
    
    /**
     * Handle the result to the clicked selection.
     *
     * @param item the MenuItem
     * @return true if the item is handled
     */
    public boolean handleOptionsItem(@NonNull final MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * setTitle from a string resource.
     *
     * @param id of the String
     */
    public void setTitleRes(final int id)
    {
        if(this.getActivity() != null) this.getActivity().setTitle(id);
    }
    
    public void setTitleText(final CharSequence text)
    {
        if(this.getActivity() != null) this.getActivity().setTitle(text);
    }
    
    public void setSkipActivityReset(final boolean skipActivityReset)
    {
        this.skipActivityReset = skipActivityReset;
    }
    
    
    // baseActivity access
    
    public ViewGroup getParentContainer()
    {
        // getView() is not checked, so this must only be used while the view exists.
        return (ViewGroup) this.getView().getParent();
    }
    
    public BaseActivity getBaseActivity()
    {
        return ((BaseActivity) this.getActivity());
    }
    
    public int getContainerId()
    {
        // This returns the id of the view that holds this fragment, so a replacement goes into the
        // same container.
        return getParentContainer().getId();
    }

    /**
     * Make fragment visible or add it to the given container if necessary.
     *
     * @param fragment    Fragment
     * @param tagName     on the backstack stack
     * @param containerId int
     */
    public void showFragmentByTag(final Fragment fragment, final String tagName, final int containerId)
    {
        showOrReplaceFragment(fragment, tagName, null, containerId);
    }
}
