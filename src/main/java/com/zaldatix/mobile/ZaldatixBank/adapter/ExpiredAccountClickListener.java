/*
 * Handles taps on an ExpiredAccountRecyclerViewAdapter item. It stores the adapter, the holder and
 * an index. After ClickTracker, onTrackedClick calls the static handleItemClick in that same
 * order, with the view last.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpiredAccountClickListener implements OnTrackedClickListener {
    public final ExpiredAccountRecyclerViewAdapter adapter;
    public final ExpiredAccountRecyclerViewAdapter.ViewHolder viewHolder;
    /**
     * Index set at construction and not read again from the holder when the tap arrives.
     */
    public final int position;

    public ExpiredAccountClickListener(ExpiredAccountRecyclerViewAdapter adapter, ExpiredAccountRecyclerViewAdapter.ViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    /**
     * Passes this listener and the view to ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpiredAccountRecyclerViewAdapter.handleItemClick(adapter, viewHolder, position, view);
    }
}
