/*
 * Handles taps on a TransactionsRecyclerViewAdapter row. onClick reports the tap to ClickTracker,
 * and onTrackedClick passes the adapter, the holder and the view to the static onItemClickBridge.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TransactionsClickListener implements OnTrackedClickListener {
    public final TransactionsRecyclerViewAdapter adapter;
    public final TransactionsRecyclerViewAdapter.ViewHolder viewHolder;

    public TransactionsClickListener(TransactionsRecyclerViewAdapter adapter, TransactionsRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * Passes this listener and the view to ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * The adapter and holder are both fixed at construction, so one listener instance serves one
     * holder.
     */
    @Override
    public final void onTrackedClick(View view) {
        TransactionsRecyclerViewAdapter.onItemClickBridge(adapter, viewHolder, view);
    }
}
