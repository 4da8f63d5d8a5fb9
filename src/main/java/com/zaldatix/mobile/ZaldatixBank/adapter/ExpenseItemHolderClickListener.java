/*
 * Handles taps for an ExpenseItemRecyclerViewAdapter item. Unlike the other expense listeners, it
 * keeps both the Expense and the row holder. After ClickTracker, onTrackedClick passes all three,
 * plus the view, to the static handleClaimClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseItemHolderClickListener implements OnTrackedClickListener {
    public final ExpenseItemRecyclerViewAdapter adapter;
    public final Expense expense;
    /**
     * Holder kept so handleClaimClick can work with the row views as well as the expense.
     */
    public final ExpenseItemRecyclerViewAdapter.ViewHolder viewHolder;

    public ExpenseItemHolderClickListener(ExpenseItemRecyclerViewAdapter adapter, Expense expense, ExpenseItemRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.expense = expense;
        this.viewHolder = viewHolder;
    }

    /**
     * Only reports the tap through ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseItemRecyclerViewAdapter.handleClaimClick(adapter, expense, viewHolder, view);
    }
}
