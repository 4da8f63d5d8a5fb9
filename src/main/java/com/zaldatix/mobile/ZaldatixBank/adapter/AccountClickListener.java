/*
 * Handles taps on an AccountRecyclerViewAdapter row. Each tap goes to ClickTracker.trackClick
 * first, and the row action runs in onTrackedClick, which calls the adapter's static
 * handleDisabledClick with the adapter and holder captured at construction.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountClickListener implements OnTrackedClickListener {
    public final AccountRecyclerViewAdapter adapter;
    public final AccountRecyclerViewAdapter.ViewHolder viewHolder;

    public AccountClickListener(AccountRecyclerViewAdapter adapter, AccountRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * Does no row work itself; it passes this listener and the tapped view to
     * ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * The adapter and holder come from the constructor, so one listener instance stays tied to one
     * holder.
     */
    @Override
    public final void onTrackedClick(View view) {
        AccountRecyclerViewAdapter.handleDisabledClick(adapter, viewHolder, view);
    }
}
