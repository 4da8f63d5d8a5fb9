/*
 * Forwards clicks on a product's start action to InvestmentsRecyclerViewAdapter.onStartNowBridge.
 * onClick only passes the click to ClickTracker with this listener. onTrackedClick sends the
 * adapter, the DerivedProduct p and the holder, all fixed at construction, so a listener always
 * refers to one product.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentProductClickListener implements OnTrackedClickListener {

	public final InvestmentsRecyclerViewAdapter adapter;
	public final DerivedProduct p;
	public final InvestmentsRecyclerViewAdapter.ViewHolder holder;

	public InvestmentProductClickListener(InvestmentsRecyclerViewAdapter adapter, DerivedProduct p, InvestmentsRecyclerViewAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.p = p;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(this, v);
	}

	@Override
	public final void onTrackedClick(View v) {
		InvestmentsRecyclerViewAdapter.onStartNowBridge(adapter, p, holder, v);
	}
}
