/*
 * Routes a click to PaymentConfirmationFragment.onCancelClick for the fragment captured at
 * construction. onClick never calls the fragment directly; it hands this listener and the clicked
 * view to ClickTracker.trackClick, and the fragment call sits in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class PaymentConfirmationClickListener3
    implements OnTrackedClickListener
{
    public final PaymentConfirmationFragment fragment;

    public PaymentConfirmationClickListener3(PaymentConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        PaymentConfirmationFragment.onCancelClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
