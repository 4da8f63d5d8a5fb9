/*
 * Handles taps on a BeneficiariesRecyclerViewAdapter row. onClick hands the tap to ClickTracker,
 * and onTrackedClick calls the static dispatchItemClick with the adapter, the stored position, the
 * holder and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class BeneficiariesClickListener implements OnTrackedClickListener {
    public final BeneficiariesRecyclerViewAdapter adapter;
    /**
     * Position fixed when the listener is created and passed through unchanged.
     */
    public final int position;
    public final BeneficiariesRecyclerViewAdapter.ViewHolder viewHolder;

    public BeneficiariesClickListener(BeneficiariesRecyclerViewAdapter adapter, int position, BeneficiariesRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    /**
     * Reports the tap via ClickTracker.trackClick, passing this listener as the tracked object.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Arguments follow the constructor's order, adapter, position and holder, with the view added
     * last.
     */
    @Override
    public final void onTrackedClick(View view) {
        BeneficiariesRecyclerViewAdapter.dispatchItemClick(adapter, position, viewHolder, view);
    }
}
