/*
 * Hosts the bank account fragments, starting from a list built for the product passed as JSON or a
 * default list without one. Fragments report back through listener callbacks. A confirmation
 * either updates the nickname or posts a new account, depending on whether the account already has
 * an id, and a delete request first goes through a confirm dialog and then the delete call. On
 * success each path shows a snackbar, dismisses the loading dialog and pops a number of back stack
 * entries chosen from which tagged fragments exist. Errors dismiss the loading dialog and show the
 * server's error response.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.BankAccountsFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.ConfirmBankAccountFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditBankAccountFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.ViewBankAccountFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Implements the edit, view and confirm fragment listeners, so those fragments send save, delete
 * and unchanged events here.
 */
public class BankAccountsActivity extends BaseActivity implements EditBankAccountFragment.Listener, ViewBankAccountFragment.Listener, ConfirmBankAccountFragment.Listener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_accounts);

        BankAccountsFragment fragment;

        // Without a product extra, the list fragment is created with its no-argument constructor.
        if (getIntent().hasExtra("EXTRA_PRODUCT"))
            fragment = BankAccountsFragment.newInstance(StringTools.fromJson(getIntent().getStringExtra("EXTRA_PRODUCT"), Product.class));
        else
            fragment = new BankAccountsFragment();

        // The initial fragment is added without a back stack entry, so later pops never remove it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "BankAccountsFragment").commit();
    }

    /**
     * Looks up the product's rules by id to pick one of two disclaimer texts, then shows a dialog
     * whose OK button dismisses it.
     */
    public static void showDisclaimerDialog(Context context, Product product) {
        final ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());

        // BooleanUtils.isTrue treats null as false, so a missing flag shows the not-required text.
        int disclaimer = BooleanUtils.isTrue(productRules.getBankAccountsDisclaimerRequired())
                ? R.string.bank_account_disclaimer_required
                : R.string.bank_account_disclaimer_not_required;

        final MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(R.string.information)
                .content(disclaimer)
                .positiveText(android.R.string.ok)
                .onPositive(BankAccountsActivity::dismissDialog)
                .build();

        materialDialog.show();
    }

    private static void dismissDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
    }

    @Override
    public void onAccountUnchanged(@NonNull Boolean skipped) {
        onBankAccountSaveFinished(skipped);
    }

    /**
     * Shows the update-success snackbar and then unwinds two back stack entries through
     * popToPreviousEntry.
     */
    private void onBankAccountSaveFinished(@NonNull Boolean skipped) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        showSuccessSnackbarRes(getBottomNavigation(), R.string.update_bank_account_successful_message);

        popToPreviousEntry(fragmentManager);
    }

    /**
     * With n ≥ 2 entries this pops down to and including entry n-2, removing the top two; for
     * example, 4 entries leave 2. With fewer entries it makes a single popBackStack call.
     */
    private void popToPreviousEntry(FragmentManager fragmentManager) {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        if (backStackEntryCount >= 2) {
            FragmentManager.BackStackEntry second = fragmentManager.getBackStackEntryAt(backStackEntryCount - 2);

            fragmentManager.popBackStack(second.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onAccountDeleted(@NonNull Long productId, @NonNull Long bankAccountId) {
        confirmDeleteBankAccount(productId, bankAccountId);
    }

    /**
     * The %ITEM% placeholder is replaced with "bank account", and only the positive button leads
     * to the delete call.
     */
    protected void confirmDeleteBankAccount(@NonNull Long productId, @NonNull Long bankAccountId) {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.are_you_sure_delete).replace("%ITEM%", "bank account"))
                .customView(R.layout.dialog_delete_bank_account, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((materialDialog, dialogAction) -> onDeleteConfirmed(productId, bankAccountId, materialDialog, dialogAction))
                .build()
                .show();
    }

    @Override
    public void onAccountConfirmed(@NonNull Product product, @NonNull BankAccount bankAccount) {
        saveBankAccount(product, bankAccount);
    }

    private void saveBankAccount(@NonNull Product product, @NonNull BankAccount bankAccount) {
        BaseActivity.showLoading(this);

        // An existing id means the account already exists, so only its nickname is sent; otherwise
        // the whole account is posted under the product.
        final boolean isUpdate = bankAccount.getId() != null;

        Observable apiCall = isUpdate
                ? ZaldatixApplication.getZaldatixApi().updateBankAccountNickname(ZaldatixApplication.getParticipantId(), bankAccount.getId(), bankAccount.getNickname())
                : ZaldatixApplication.getZaldatixApi().postBankAccount(product.getId(), bankAccount);

        // Because apiCall is a raw Observable, subscribeWith loses its generic result type, so the
        // cast to Disposable is needed to register it.
        addDisposable((Disposable) apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<BankAccountResponse>() {
                    @Override
                    public void onNextVerified(BankAccountResponse bankAccountResponse) {
                        FragmentManager fragmentManager = getSupportFragmentManager();

                        if (isUpdate) {
                            showSuccessSnackbarRes(getBottomNavigation(), R.string.update_bank_account_successful_message);
                            dismissLoadingDialog();

                            popToPreviousEntry(fragmentManager);
                        } else {
                            showSuccessSnackbarRes(getBottomNavigation(), R.string.add_bank_account_successful);
                            // The disclaimer dialog appears only for newly added accounts, never
                            // for nickname updates.
                            BankAccountsActivity.showDisclaimerDialog(BankAccountsActivity.this, product);
                            dismissLoadingDialog();

                            // The confirm and add fragment tags decide how many back stack entries
                            // to unwind.
                            boolean isConfirm = fragmentManager.findFragmentByTag("ConfirmBankAccntFrgmnt") != null;

                            // When both fragments exist, the stack is unwound to and including
                            // entry count-3, removing three entries; for example, 5 entries leave
                            // 2. This assumes at least 3 entries exist.
                            if (isConfirm && fragmentManager.findFragmentByTag("AddBankAccntFrgmt") != null) {
                                // Go back 3 entries
                                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                                FragmentManager.BackStackEntry targetEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 3);

                                fragmentManager.popBackStack(targetEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else if (isConfirm) {
                                // Go back 2 entries
                                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                                FragmentManager.BackStackEntry targetEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 2);

                                fragmentManager.popBackStack(targetEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else {
                                // Go back one entry
                                fragmentManager.popBackStack();
                            }
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
                        dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(BankAccountsActivity.this, errorResponse);
                    }
                }));
    }

    /**
     * Receives the delete dialog's positive-button callback and starts the delete with the
     * captured ids.
     */
    private void onDeleteConfirmed(Long productId, Long bankAccountId, MaterialDialog materialDialog, DialogAction dialogAction) {
        deleteBankAccount2(productId, bankAccountId);
    }

    public void deleteBankAccount2(@NonNull Long productId, @NonNull Long bankAccountId) {
        BaseActivity.showLoading(this);

        addDisposable(ZaldatixApplication.getZaldatixApi().deleteBankAccount(productId, bankAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<BankAccountResponse>() {
                    @Override
                    public void onNextVerified(BankAccountResponse bankAccountResponse) {
                        showSuccessSnackbarRes(getBottomNavigation(), R.string.bank_account_delete_success);
                        dismissLoadingDialog();

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // If a fragment tagged EditBankAccountFragment is present, two entries are
                        // removed; otherwise one is, leaving the screen that opened the account.
                        Fragment addFragment = BankAccountsActivity.this.getSupportFragmentManager().findFragmentByTag("EditBankAccountFragment");
                        boolean isAddFragment = addFragment != null;

                        if (isAddFragment) {
                            // Go back 2 entries
                            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                            FragmentManager.BackStackEntry second = fragmentManager.getBackStackEntryAt(backStackEntryCount - 2);

                            fragmentManager.popBackStack(second.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            // Go back one entry
                            fragmentManager.popBackStack();
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response errorResponse) {
                        dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(BankAccountsActivity.this, errorResponse);
                    }
                }));
    }
}
