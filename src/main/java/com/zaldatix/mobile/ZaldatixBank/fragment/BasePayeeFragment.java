/*
 * Shared base for payee screens: it deletes a payee after confirmation and keeps the application's
 * cached payee list in step with the server. confirmDeletePayee shows an OK/Cancel dialog, and OK
 * runs deletePayee2, which calls the delete service on an IO thread. On success the returned payee
 * is removed from the cache by id, a toast is shown and the back stack is popped. On failure, a
 * pending-transaction error gets its own toast and any other error shows a network-error dialog.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base Payee Fragment that provides common payee-specific abilities and fields.
 */
public class BasePayeeFragment extends BaseFragment {

    /**
     * The payee shown by this screen; the delete methods take their payee as an argument instead.
     */
    protected Payee payee;

    private void onDeleteConfirmed(Payee payee, MaterialDialog dialog, DialogAction which) {
        deletePayee2(payee);
    }

    /**
     * Removes the first cached payee whose id equals the id of the payee in the response. Nothing
     * happens when the response or its payee is null, or when no id matches. Example: cached ids
     * [5, 9, 12] and response id 9 remove index 1, leaving [5, 12].
     */
    private void removePayeeFromList(PayeeResponse payeeResponse) {
        if (payeeResponse == null || payeeResponse.getPayee() == null) return;
        int index = 0;
        for (Payee payee : ZaldatixApplication.getPayees()) {
            // Ids are compared as long values, so two Long objects holding the same number match
            // even when they are different objects.
            if (payee.getId().longValue() == payeeResponse.getPayee().getId().longValue()) {
                // The loop breaks right after this remove, so the list is not iterated again after
                // being changed, which would throw ConcurrentModificationException.
                ZaldatixApplication.getPayees().remove(index);
                break;
            }
            index++;
        }
    }

    protected void confirmDeletePayee(Payee payee) {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.txt_delete_message).replace("%ITEM%", "payee"))
                .customView(R.layout.view_divider, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> onDeleteConfirmed(payee, dialog, which))
                .build()
                .show();
    }

    /**
     * Static entry point to the private removePayeeFromList for the given fragment; the success
     * callback goes through it.
     */
    static void removePayeeFromListOf(BasePayeeFragment fragment, PayeeResponse payeeResponse) {
        fragment.removePayeeFromList(payeeResponse);
    }

    /**
     * Shows the loading dialog before the request, and both callbacks dismiss it.
     */
    protected void deletePayee2(Payee payee) {
        BaseActivity.showLoading(getContext());
        ZaldatixApplication.getZaldatixApi().
                deletePayee(ZaldatixApplication.getParticipantId(), payee.getId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResponseSubscriber<PayeeResponse>() {

                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        // The cache is updated before the toast and the back navigation, so it no
                        // longer holds the payee when the previous screen appears.
                        removePayeeFromListOf(BasePayeeFragment.this, response);
                        showToastById(R.string.action_delete_payee_successful);
                        BaseActivity.dismissLoadingDialog();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // From the edit screen, the entry second from the top is popped
                        // inclusively, which removes the top two entries; this needs at least two
                        // entries. Example: with 3 entries the target is index 1, and entries 2
                        // and 1 are popped. From the payee detail screen a single plain pop is
                        // enough.
                        if (BasePayeeFragment.this instanceof EditPayeeFragment) {
                            /* Coming from EditPayeeFragment -> 'pop back' from Payee->EditPayee */
                            fragmentManager.popBackStack(fragmentManager.
                                    getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            /* Coming from PayeeFragment -> pop back to the Payees list */
                            fragmentManager.popBackStack();
                        }
                    }

                    @Override
                    public void onErrorVerified(Throwable throwable, Response response) {
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper();
                        // Only the error code and field pair for a payee with pending transactions
                        // gets the specific toast; any other failure shows the generic
                        // network-error dialog.
                        if(new ErrorHelper().hasErrors(response, "UNABLE_TO_DELETE_PAYEE_DUE_TO_PENDING_TRANSACTIONS", "PRODUCT_PAYEE_PAYEE")) {
                            showToastById(R.string.toast_payee_one_time_error);
                        } else {
                            showNetworkErrorDialog();
                        }
                    }

                });
    }

}
