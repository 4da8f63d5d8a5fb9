/*
 * Handles taps for an investment Product in an InvestmentsRecyclerViewAdapter holder. After the
 * ClickTracker call, onTrackedClick gives the holder, the product and the view to the static
 * onOpenInvestmentsClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class InvestmentProductViewHolderClickListener implements OnTrackedClickListener {
    public final InvestmentsRecyclerViewAdapter.ViewHolder viewHolder;
    /**
     * Product bound at construction; it is not looked up again from the holder.
     */
    public final Product product;

    public InvestmentProductViewHolderClickListener(InvestmentsRecyclerViewAdapter.ViewHolder viewHolder, Product product) {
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
        InvestmentsRecyclerViewAdapter.onOpenInvestmentsClick(viewHolder, product, view);
    }
}
