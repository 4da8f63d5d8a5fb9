/*
 * Handles taps on a PayeesRecyclerViewAdapter item bound to a Payee. The tap goes through
 * ClickTracker, then to the static handlePayeeClick with the adapter, the payee and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class PayeeClickListener implements OnTrackedClickListener {
    public final PayeesRecyclerViewAdapter adapter;
    /**
     * Payee captured at construction; the tap always refers to this object.
     */
    public final Payee payee;

    public PayeeClickListener(PayeesRecyclerViewAdapter adapter, Payee payee) {
        this.adapter = adapter;
        this.payee = payee;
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
        PayeesRecyclerViewAdapter.handlePayeeClick(adapter, payee, view);
    }
}
