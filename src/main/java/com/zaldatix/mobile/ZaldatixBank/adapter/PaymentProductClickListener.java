/*
 * Selects an item in a PaymentProductsAdapter when it is tapped. After ClickTracker gets the tap,
 * onTrackedClick calls selectPosition with the index stored at construction.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class PaymentProductClickListener implements OnTrackedClickListener {
    public final PaymentProductsAdapter adapter;
    /**
     * Index given to selectPosition, fixed when the listener is built.
     */
    public final int position;

    public PaymentProductClickListener(PaymentProductsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    /**
     * The view argument is ignored here; only the stored index reaches the adapter.
     */
    @Override
    public final void onTrackedClick(View view) {
        adapter.selectPosition(position);
    }
}
