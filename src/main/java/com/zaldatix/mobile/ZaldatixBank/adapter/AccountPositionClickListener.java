/*
 * Handles taps on an AccountRecyclerViewAdapter item and carries that item's index. onClick goes
 * through ClickTracker, and onTrackedClick calls the static handleItemClick with the adapter, the
 * holder, the stored index and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountPositionClickListener implements OnTrackedClickListener {
    public final AccountRecyclerViewAdapter adapter;
    public final AccountRecyclerViewAdapter.ViewHolder viewHolder;
    /**
     * Row index fixed when the listener is built; it is passed unchanged at click time and is not
     * read again from the holder.
     */
    public final int position;

    public AccountPositionClickListener(AccountRecyclerViewAdapter adapter, AccountRecyclerViewAdapter.ViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    /**
     * Passes this listener and the view to ClickTracker.trackClick and does nothing else.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        AccountRecyclerViewAdapter.handleItemClick(adapter, viewHolder, position, view);
    }
}
