/*
 * Handles taps on an AccountInfoDependentsAdapter row. onClick reports the tap to ClickTracker,
 * and onTrackedClick passes the adapter, the holder and the view to the adapter's static
 * handleItemClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountInfoDependentsClickListener implements OnTrackedClickListener {
    public final AccountInfoDependentsAdapter adapter;
    public final AccountInfoDependentsAdapter.ViewHolder viewHolder;

    public AccountInfoDependentsClickListener(AccountInfoDependentsAdapter adapter, AccountInfoDependentsAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * The only work here is the ClickTracker call, which is given this listener and the view.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Supplies the adapter explicitly because handleItemClick is static.
     */
    @Override
    public final void onTrackedClick(View view) {
        AccountInfoDependentsAdapter.handleItemClick(adapter, viewHolder, view);
    }
}
