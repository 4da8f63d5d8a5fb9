/*
 * Forwards clicks on one investment row to InvestmentsRecyclerViewAdapter.onItemClickBridge.
 * onClick only passes the click to ClickTracker; onTrackedClick does the forward.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentClickListener implements OnTrackedClickListener {

	public final InvestmentsRecyclerViewAdapter adapter;
	public final InvestmentsRecyclerViewAdapter.ViewHolder holder;
	/**
	 * Copied once in the constructor, so the forwarded position is the one given when this
	 * listener was made, even if the row has moved since.
	 */
	public final int position;

	public InvestmentClickListener(InvestmentsRecyclerViewAdapter adapter, InvestmentsRecyclerViewAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(this, v);
	}

	@Override
	public final void onTrackedClick(View v) {
		InvestmentsRecyclerViewAdapter.onItemClickBridge(adapter, holder, position, v);
	}
}
