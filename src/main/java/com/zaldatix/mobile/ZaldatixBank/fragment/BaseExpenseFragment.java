/*
 * Shared base for expense screens that lets the user delete the expense held in the expense field.
 * A confirmation dialog leads to deleteExpense2, which calls the delete service on an IO thread
 * and handles the result on the main thread. On success a message dialog appears, and once the
 * user acknowledges it they leave the screen. On failure the error response is shown and the
 * screen stays.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base Fragment that provides common expense-specific abilities and fields.
 */
public class BaseExpenseFragment extends BaseFragment {
    /**
     * Package-private. It must be set before deleteExpense2 runs, because its id is what is sent
     * to the service.
     */
    Expense expense;

    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        deleteExpense2();
    }

    /**
     * Uses the shared delete title with "expense" in place of %ITEM%; show() builds the dialog and
     * displays it in one call.
     */
    protected void confirmDeleteExpense() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.txt_delete_message).replace("%ITEM%","expense"))
                .customView(R.layout.view_divider, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> onDeleteConfirmed(dialog, which))
                .show();
    }

    protected void deleteExpense2() {
        BaseActivity.showLoading(getActivity());
        // The delete request names the signed-in participant and the current expense's id, and its
        // subscription is handed to addDisposable.
        addDisposable(ZaldatixApplication.getZaldatixApi().deleteExpense(ZaldatixApplication.getParticipantId(), expense.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
                    @Override
                    public void onNextVerified(ExpenseResponse response) {
                        BaseActivity.dismissLoadingDialog();
                        BaseActivity.showMessageDialogWithCallback(getBaseActivity(),
                                getString(R.string.delete_expense_successful),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Inside the expenses activity only back navigation is
                                        // taken, so the user stays within that activity; from any
                                        // other host the whole activity is closed.
                                        if (getActivity() instanceof ExpensesActivity) {
                                            navigateBackConfirmed();
                                        } else {
                                            getActivity().finish();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
                        // On failure the loading dialog is closed and the error response is shown,
                        // with no navigation.
                        BaseActivity.dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), response);
                    }
                }));
    }
}
