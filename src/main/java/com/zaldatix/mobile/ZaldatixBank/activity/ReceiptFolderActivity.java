/*
 * Hosts the receipts folder screen, which is used to browse receipts, attach them to an expense,
 * or pick several. onCreate reads the expense JSON and the mode flags from the intent. It then
 * shows the folder fragment once the required permissions are granted, either right away or from
 * onRequestPermissionsResult. The fragment reports back through the listener methods, which keep a
 * shared receipts list. Selecting receipts or pressing back returns that list as JSON with
 * RESULT_OK, and popping a detail fragment off the back stack reloads the folder.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsFolderFragment;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptFolderActivity extends BaseActivity implements ReceiptsFolderFragment.OnReceiptsFolderFragmentListener, FragmentManager.OnBackStackChangedListener {
    private static Logger LOG = LoggerFactory.getLogger(ReceiptFolderActivity.class);

    /**
     * Parsed from EXTRA_EXPENSE, and null when that extra is absent. expenseExtra keeps the raw
     * JSON so that onBackPressed can return it unchanged.
     */
    public Expense expense;
    private String expenseExtra;
    protected FragmentManager fragmentManager;
    /**
     * Current selection shared with the fragment. The list instance never changes; only its
     * contents do.
     */
    protected final List<Receipt> receipts = new ArrayList<>();
    private boolean viewOnly = false;
    protected boolean fromBulkReimbursement = false;
    protected boolean attachMultipleExpense;
    protected String attachedReceipts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // receipt thumbnails load through Fresco, with the signed-in user's headers
        ZaldatixApplication.initFresco();
        setContentView(R.layout.activity_receipt_folder);
        setBottomNavItemChecked(R.id.bottom_menu_receipts, true);

        viewOnly = getIntent().getBooleanExtra("VIEW", false);

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);


        if (getIntent().hasExtra("EXTRA_EXPENSE")) {
            LOG.debug("Has EXTRA_EXPENSE");
            expenseExtra = getIntent().getStringExtra("EXTRA_EXPENSE");
            expense = StringTools.fromJson(expenseExtra, Expense.class);
        }

        fromBulkReimbursement = getIntent().getBooleanExtra("EXTRA_FROM_BULK_REIMBURSEMENT", false);
        attachMultipleExpense = getIntent().getBooleanExtra("EXTRA_ATTACH_MULTIPLE_EXPENSE", false);
        attachedReceipts = getIntent().getStringExtra("EXTRA_ATTACHED_RECEIPTS");

        // The folder is shown here only when requestRequiredPermissions returns true. Otherwise
        // onRequestPermissionsResult shows it after the permissions are granted.
        if (requestRequiredPermissions(1)) {
            showReceiptFolder();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void onPermissionRetry(View v) {
        requestRequiredPermissions(1);
    }

    private void onPermissionRetryEmpty(View v) {
        requestRequiredPermissions(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LOG.debug("onRequestPermissionsResult()");
        // An empty result array (an interrupted request) and any denied permission both show a
        // snackbar whose action asks again. Only all-granted shows the folder.
        if (grantResults.length > 0) {
            boolean allGranted = true;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (!allGranted) {
                showSnackbarWithAction(getBottomNavigation(), this::onPermissionRetry);
                return;
            }

            showReceiptFolder();
        } else {
            showSnackbarWithAction(getBottomNavigation(), this::onPermissionRetryEmpty);
        }
    }

    protected int getContainerId() {
        return R.id.receiptFolderFragmentContainer;
    }

    /**
     * Adds the folder fragment only when none with its tag exists, so calls from both onCreate and
     * the permission callback don't stack fragments. attachMultipleExpense takes precedence: when
     * it is set, a selection fragment is used even if an expense was passed. An expense alone
     * opens the folder for that expense, and neither gives a selection fragment.
     */
    public void showReceiptFolder() {
        Fragment fragment;

        if(fragmentManager.findFragmentByTag("ReceiptFolderFragment") == null) {
            if (expense != null || attachMultipleExpense) {
                if(attachMultipleExpense) {
                    fragment = ReceiptsFolderFragment.newInstanceForSelection(attachMultipleExpense, fromBulkReimbursement, attachedReceipts);
                }
                else {
                    fragment = ReceiptsFolderFragment.newInstanceWithExpense(true, expense, viewOnly, fromBulkReimbursement, attachedReceipts);
                }
            } else {
                fragment = ReceiptsFolderFragment.newInstanceForSelection(attachMultipleExpense, fromBulkReimbursement, attachedReceipts);
            }

            // commitAllowingStateLoss does not throw if the activity state was already saved,
            // which can happen when this runs from the permission callback.
            fragmentManager.beginTransaction()
                    .replace(getContainerId(), fragment, "ReceiptFolderFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public List<Receipt> getSelectedReceipts() {
        return receipts;
    }

    /**
     * Returns the chosen receipts and the expense re-serialized from the object, then closes the
     * screen.
     */
    @Override
    public void onReceiptsSelected(@NonNull List<Receipt> selectedReceipts) {
        LOG.debug("onReceiptsSelected() selectedReceipts size: " + selectedReceipts.size());

        final Intent result = new Intent();
        final ReceiptsResponse response = new ReceiptsResponse();
        response.setReceipts(selectedReceipts);
        result.putExtra("EXTRA_SELECTED_RECEIPTS", StringTools.toJson(response));
        result.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));

        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Copies into the existing list instead of replacing it, so the reference handed out by
     * getSelectedReceipts stays current.
     */
    @Override
    public void setSelectedReceipts(List<Receipt> receipts) {
        this.receipts.clear();
        this.receipts.addAll(receipts);
    }

    protected boolean isViewOnly() {
        return viewOnly;
    }

    /**
     * Removes every selected receipt whose id equals the id of one in the given list; ids must be
     * non-null. Matches are collected first so that this.receipts is not modified while it is
     * being iterated.
     */
    public void removeReceipts(List<Receipt> receipts) {
        final List<Receipt> toRemove = new ArrayList<>();
        for (Receipt receipt : receipts) {
            for (Receipt item : this.receipts) {
                if (item.getId().equals(receipt.getId())) {
                    toRemove.add(item);
                }
            }
        }

        for (Receipt receipt : toRemove) {
            this.receipts.remove(receipt);
        }
    }

    @Override
    public void onBackStackChanged() {
        // No "ReceiptFragment" present means the detail view was popped or never shown, so the
        // folder reloads its receipts. The folder fragment must exist by then, because the lookup
        // result is cast and used directly.
        if (fragmentManager.findFragmentByTag("ReceiptFragment") == null){
            ((ReceiptsFolderFragment) fragmentManager.findFragmentByTag("ReceiptFolderFragment")).loadReceipts(false, false);
        }
    }

    /**
     * Back also returns RESULT_OK with the current selection. The expense goes back as the
     * original JSON string, and only when one was passed in.
     */
    @Override
    public void onBackPressed() {
        final Intent result = new Intent();
        final ReceiptsResponse response = new ReceiptsResponse();
        response.setReceipts(receipts);

        if (expenseExtra != null)
            result.putExtra("EXTRA_EXPENSE", expenseExtra);

        result.putExtra("EXTRA_SELECTED_RECEIPTS", StringTools.toJson(response));

        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }
}
