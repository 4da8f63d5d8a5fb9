/*
 * Handles taps on a ProductBeneficiariesRecyclerViewAdapter row. It keeps the adapter and the
 * holder. After the ClickTracker call, onTrackedClick forwards both, with the view, to the static
 * handleBeneficiaryClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ProductBeneficiariesClickListener implements OnTrackedClickListener {
    public final ProductBeneficiariesRecyclerViewAdapter adapter;
    /**
     * Holder captured at construction, so each tap refers to this row's views.
     */
    public final ProductBeneficiariesRecyclerViewAdapter.ViewHolder viewHolder;

    public ProductBeneficiariesClickListener(ProductBeneficiariesRecyclerViewAdapter adapter, ProductBeneficiariesRecyclerViewAdapter.ViewHolder viewHolder) {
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
     * Passes the adapter explicitly because handleBeneficiaryClick is static.
     */
    @Override
    public final void onTrackedClick(View view) {
        ProductBeneficiariesRecyclerViewAdapter.handleBeneficiaryClick(adapter, viewHolder, view);
    }
}
