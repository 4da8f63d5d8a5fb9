/*
 * Holds an InvestmentsRecyclerViewAdapter and one of its holders. Taps are reported to
 * ClickTracker, and onTrackedClick then calls the static onDetailsRowClick with the adapter, the
 * holder and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentsClickListener implements OnTrackedClickListener {
    public final InvestmentsRecyclerViewAdapter adapter;
    public final InvestmentsRecyclerViewAdapter.ViewHolder viewHolder;

    public InvestmentsClickListener(InvestmentsRecyclerViewAdapter adapter, InvestmentsRecyclerViewAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * The tap goes to ClickTracker.trackClick along with this listener.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Passes the adapter explicitly, unlike the product listeners that call
     * InvestmentsRecyclerViewAdapter with a holder only.
     */
    @Override
    public final void onTrackedClick(View view) {
        InvestmentsRecyclerViewAdapter.onDetailsRowClick(adapter, viewHolder, view);
    }
}
