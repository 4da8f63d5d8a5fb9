/*
 * Handles taps for an investment Product shown in an InvestmentsRecyclerViewAdapter holder. It
 * keeps no adapter reference. After ClickTracker, onTrackedClick calls the static
 * onOpenInvestmentsAltClick with the holder, the product and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentProductDetailClickListener implements OnTrackedClickListener {
    public final InvestmentsRecyclerViewAdapter.ViewHolder viewHolder;
    /**
     * The Product bound at construction; the click acts on it.
     */
    public final Product product;

    public InvestmentProductDetailClickListener(InvestmentsRecyclerViewAdapter.ViewHolder viewHolder, Product product) {
        this.viewHolder = viewHolder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * Calls onOpenInvestmentsAltClick, which is not the entry point
     * InvestmentProductViewHolderClickListener uses.
     */
    @Override
    public final void onTrackedClick(View view) {
        InvestmentsRecyclerViewAdapter.onOpenInvestmentsAltClick(viewHolder, product, view);
    }
}
