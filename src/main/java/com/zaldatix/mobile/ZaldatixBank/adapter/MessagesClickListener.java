/*
 * Handles taps on a MessagesRecyclerViewAdapter row. After ClickTracker records the tap,
 * onTrackedClick calls the adapter's instance method onMessageClicked with the stored holder and
 * the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class MessagesClickListener implements OnTrackedClickListener {
    public final MessagesRecyclerViewAdapter adapter;
    public final MessagesRecyclerViewAdapter.ViewHolder viewHolder;

    public MessagesClickListener(MessagesRecyclerViewAdapter adapter, MessagesRecyclerViewAdapter.ViewHolder viewHolder) {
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
     * Calls an instance method, so the adapter is the receiver rather than an argument.
     */
    @Override
    public final void onTrackedClick(View view) {
        adapter.onMessageClicked(viewHolder, view);
    }
}
