/*
 * Handles taps on an ExpenseItemRecyclerViewAdapter item, keyed by an Expense object. Once
 * ClickTracker has the tap, onTrackedClick calls the static handlePayClick with the adapter, the
 * expense and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseItemClickListener implements OnTrackedClickListener {
    public final ExpenseItemRecyclerViewAdapter adapter;
    /**
     * The Expense bound at construction; the click acts on it, not on a row index.
     */
    public final Expense expense;

    public ExpenseItemClickListener(ExpenseItemRecyclerViewAdapter adapter, Expense expense) {
        this.adapter = adapter;
        this.expense = expense;
    }

    /**
     * Hands this listener and the view to ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseItemRecyclerViewAdapter.handlePayClick(adapter, expense, view);
    }
}
