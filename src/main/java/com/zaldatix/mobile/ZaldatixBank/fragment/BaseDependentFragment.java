/*
 * Shared base for screens about one family member (dependent): it asks the user to confirm, calls
 * the remove-dependent service, and on success pops the fragment back stack.
 * confirmRemoveDependent shows an OK/Cancel dialog; OK goes through onRemoveConfirmed to
 * removeDependent. That method runs the request on an IO thread and handles the result on the main
 * thread. The subscription is registered through addDisposable.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base Dependent Fragment that provides common dependent item-specific abilities and fields.
 */
public class BaseDependentFragment extends BaseFragment {

    protected Product product;
    protected Dependent dependent;

    /**
     * Dialog callback: the dialog and button arguments are not used, and only the dependent
     * captured from the caller is passed on.
     */
    private void onRemoveConfirmed(Dependent dependent, MaterialDialog dialog, DialogAction which) {
        removeDependent(dependent);
    }

    /**
     * The title fills the %ITEM% placeholder of the shared delete message with "family member".
     * Only the positive button leads to removal, and Cancel triggers nothing further here.
     */
    protected void confirmRemoveDependent(@NonNull Dependent dependent) {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.txt_delete_message).replace("%ITEM%", "family member"))
                .customView(R.layout.view_divider, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> onRemoveConfirmed(dependent, dialog, which))
                .build()
                .show();
    }

    /**
     * Shows the loading dialog first, and both the success path and the error path dismiss it. The
     * request carries the signed-in participant's id and the dependent's id.
     */
    protected void removeDependent(@NonNull Dependent dependent) {
        BaseActivity.showLoading(getContext());

        addDisposable(ZaldatixApplication.getZaldatixApi().
                removeDependentParticipant(ZaldatixApplication.getParticipantId(), dependent.getId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResponseSubscriber<DependentResponse>() {

                    @Override
                    public void onNextVerified(DependentResponse response) {
                        // The success message is passed to applyRefreshColor before the screen is
                        // left.
                        applyRefreshColor(R.string.action_delete_dependent_successful);
                        BaseActivity.dismissLoadingDialog();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // From the edit screen, the topmost back-stack entry is popped
                        // inclusively; from any other screen, a plain popBackStack returns to the
                        // list. Example: with 2 entries, the edit screen targets index 1, and only
                        // that entry is removed.
                        if (BaseDependentFragment.this instanceof EditDependentFragment) {
                            /* Coming from EditDependentFragment -> 'pop back' from Dependent->EditDependent */
                            fragmentManager.popBackStack(fragmentManager.
                                    getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            /* Coming from DependentFragment -> pop back to the Dependents list */
                            fragmentManager.popBackStack();
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
                        // On failure the screen stays where it is; the loading dialog is closed
                        // and the server's error response is shown.
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }

                }));
    }
}
