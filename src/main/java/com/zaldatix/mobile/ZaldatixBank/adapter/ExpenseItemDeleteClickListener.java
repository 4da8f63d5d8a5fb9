/*
 * Holds an adapter and an Expense. Its tap is routed through ClickTracker and then to
 * ExpenseItemRecyclerViewAdapter.handleReceiptClick with the adapter, the expense and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseItemDeleteClickListener implements OnTrackedClickListener {
    public final ExpenseItemRecyclerViewAdapter adapter;
    /**
     * Expense captured when the listener is built; handleReceiptClick receives this object.
     */
    public final Expense expense;

    public ExpenseItemDeleteClickListener(ExpenseItemRecyclerViewAdapter adapter, Expense expense) {
        this.adapter = adapter;
        this.expense = expense;
    }

    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Goes to handleReceiptClick, which is a different entry point from the one
     * ExpenseItemClickListener uses.
     */
    @Override
    public final void onTrackedClick(View view) {
        ExpenseItemRecyclerViewAdapter.handleReceiptClick(adapter, expense, view);
    }
}
