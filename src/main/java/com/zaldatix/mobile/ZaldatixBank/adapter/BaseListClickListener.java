/*
 * Handles taps on a BaseListRecyclerViewAdapter row. After the tap is reported to ClickTracker,
 * onTrackedClick calls the adapter's own instance method onItemClick with the stored position,
 * holder and view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class BaseListClickListener implements OnTrackedClickListener {
    public final BaseListRecyclerViewAdapter adapter;
    /**
     * Index captured at construction; a later change in the list does not update it.
     */
    public final int position;
    public final BaseListRecyclerViewAdapter.ViewHolder viewHolder;

    public BaseListClickListener(BaseListRecyclerViewAdapter adapter, int position, BaseListRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * The argument order differs from the constructor's: position comes first, then holder, then
     * view.
     */
    @Override
    public final void onTrackedClick(View view) {
        adapter.onItemClick(position, viewHolder, view);
    }
}
