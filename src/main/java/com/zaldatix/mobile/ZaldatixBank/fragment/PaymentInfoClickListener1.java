/*
 * Click listener bound to one PaymentInfoFragment that sends tracked clicks to the static
 * onFirstFieldClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class PaymentInfoClickListener1 implements OnTrackedClickListener {
    public final PaymentInfoFragment fragment;

    /**
     * Routes the click to ClickTracker.trackClick with this listener. In this class, the fragment
     * handler is called only from onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public PaymentInfoClickListener1(PaymentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        PaymentInfoFragment.onFirstFieldClick(this.fragment, view);
    }
}
