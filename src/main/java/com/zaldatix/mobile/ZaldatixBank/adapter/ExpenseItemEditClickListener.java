/*
 * Holds an adapter and an Expense. Each tap is reported to ClickTracker, and onTrackedClick then
 * calls ExpenseItemRecyclerViewAdapter.handleDetailsClick with the adapter, the expense and the
 * view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseItemEditClickListener implements OnTrackedClickListener {
    public final ExpenseItemRecyclerViewAdapter adapter;
    /**
     * The expense this listener acts on, fixed at construction.
     */
    public final Expense expense;

    public ExpenseItemEditClickListener(ExpenseItemRecyclerViewAdapter adapter, Expense expense) {
        this.adapter = adapter;
        this.expense = expense;
    }

    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Forwards to the static handleDetailsClick, passing the adapter because the method is static.
     */
    @Override
    public final void onTrackedClick(View view) {
        ExpenseItemRecyclerViewAdapter.handleDetailsClick(adapter, expense, view);
    }
}
