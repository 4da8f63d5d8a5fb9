/*
 * Links an InvestmentsRecyclerViewAdapter holder and a Product to the static
 * onInvestmentOptionsClick. Each tap passes through ClickTracker first, and no adapter instance is
 * held.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentProductHeaderClickListener implements OnTrackedClickListener {
    public final InvestmentsRecyclerViewAdapter.ViewHolder viewHolder;
    /**
     * Product captured when the listener is built and passed on each tap.
     */
    public final Product product;

    public InvestmentProductHeaderClickListener(InvestmentsRecyclerViewAdapter.ViewHolder viewHolder, Product product) {
        this.viewHolder = viewHolder;
        this.product = product;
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
        InvestmentsRecyclerViewAdapter.onInvestmentOptionsClick(viewHolder, product, view);
    }
}
