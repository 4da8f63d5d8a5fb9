package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.View;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

/**
 * The receipts of an expense being paid or reimbursed (BillpayExpenseReceiptsActivity). It is the
 * receipt folder of that expense with an "add receipt" tile at the end of the grid; the tile asks
 * the host, through the callback, to open the receipt folder for picking more receipts.
 */
public class BillPayReceiptsFolderFragment extends ReceiptsFolderFragment {

    /**
     * Called when the user asks to add receipts.
     */
    public interface ReceiptFolderCallback {
        void onAction();
    }

    private ReceiptFolderCallback callback;

    public static BillPayReceiptsFolderFragment newInstance(Expense expense, boolean fromBulkReimbursement, ReceiptFolderCallback callback) {
        BillPayReceiptsFolderFragment fragment = new BillPayReceiptsFolderFragment();
        Bundle args = new Bundle();
        // The expense is passed as JSON so it survives recreation. A null expense is stored as
        // null.
        args.putString("ARG_EXPENSE", expense != null ? StringTools.toJson(expense) : null);
        args.putBoolean("ARG_FROM_BULK_REIMBURSEMENT", fromBulkReimbursement);
        args.putBoolean("ARG_MODE", false);
        fragment.setArguments(args);
        // The callback is not kept across recreation; a recreated fragment's tile does nothing.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);
        // The same grid, with the add tile after the receipts.
        adapter = new ReceiptsFolderRecyclerViewAdapter(receipts, this, true, getArguments() != null && getArguments().getBoolean("ARG_MODE"));
        adapter.setSelectionListener(this);
        dragSelectView.setAdapter(adapter);
    }

    @Override
    public void onAddClicked() {
        // The callback is null after recreation, and then the tile does nothing.
        if (callback != null) {
            callback.onAction();
        }
    }
}
