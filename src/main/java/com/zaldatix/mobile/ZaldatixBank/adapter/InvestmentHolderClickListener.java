/*
 * Handles taps inside an InvestmentsRecyclerViewAdapter row. It stores the adapter and the holder.
 * After the tap is given to ClickTracker, onTrackedClick forwards them with the view to the static
 * onSetupDialogClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentHolderClickListener implements OnTrackedClickListener {
    public final InvestmentsRecyclerViewAdapter adapter;
    public final InvestmentsRecyclerViewAdapter.ViewHolder viewHolder;

    public InvestmentHolderClickListener(InvestmentsRecyclerViewAdapter adapter, InvestmentsRecyclerViewAdapter.ViewHolder viewHolder) {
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
     * Passes the adapter explicitly because onSetupDialogClick is static.
     */
    @Override
    public final void onTrackedClick(View view) {
        InvestmentsRecyclerViewAdapter.onSetupDialogClick(adapter, viewHolder, view);
    }
}
