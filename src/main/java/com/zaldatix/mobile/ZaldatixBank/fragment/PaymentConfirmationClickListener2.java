/*
 * Routes a click to PaymentConfirmationFragment.onAddReceiptsClick for the fragment captured at
 * construction. onClick never calls the fragment directly; it hands this listener and the clicked
 * view to ClickTracker.trackClick, and the fragment call sits in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class PaymentConfirmationClickListener2
    implements OnTrackedClickListener
{
    public final PaymentConfirmationFragment fragment;

    public PaymentConfirmationClickListener2(PaymentConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        PaymentConfirmationFragment.onAddReceiptsClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
