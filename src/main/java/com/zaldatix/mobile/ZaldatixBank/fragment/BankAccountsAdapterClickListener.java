/*
 * Routes a click on a bank-accounts list row to the static
 * BankAccountsRecyclerViewAdapter.onRowClick, passing the adapter and the row's ViewHolder that
 * were captured when the listener was built.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class BankAccountsAdapterClickListener implements OnTrackedClickListener {
    public final BankAccountsRecyclerViewAdapter adapter;
    public final BankAccountsRecyclerViewAdapter.ViewHolder viewHolder;

    /**
     * Does not run the row handler itself. It passes this listener and the view to
     * ClickTracker.trackClick, and within this class onRowClick is reached only through
     * onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public BankAccountsAdapterClickListener(BankAccountsRecyclerViewAdapter adapter, BankAccountsRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onTrackedClick(View view) {
        BankAccountsRecyclerViewAdapter.onRowClick(this.adapter, this.viewHolder, view);
    }
}
