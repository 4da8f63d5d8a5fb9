/*
 * Holds an InvestmentsRecyclerViewAdapter holder and a Product. Each tap goes to ClickTracker, and
 * onTrackedClick then calls the static onLearnMoreBridge with the holder, the product and the
 * view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentProductRemoveClickListener implements OnTrackedClickListener {
    public final InvestmentsRecyclerViewAdapter.ViewHolder viewHolder;
    /**
     * The Product this listener is bound to, fixed at construction.
     */
    public final Product product;

    public InvestmentProductRemoveClickListener(InvestmentsRecyclerViewAdapter.ViewHolder viewHolder, Product product) {
        this.viewHolder = viewHolder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Only the holder, the product and the view are passed; no adapter is involved.
     */
    @Override
    public final void onTrackedClick(View view) {
        InvestmentsRecyclerViewAdapter.onLearnMoreBridge(viewHolder, product, view);
    }
}
