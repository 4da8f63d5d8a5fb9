/*
 * Click listener bound to one RequestDebitCardFragment that forwards tracked clicks to the static
 * handleDisputeClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class RequestDebitCardClickListener1 implements OnTrackedClickListener {
    public final RequestDebitCardFragment fragment;

    /**
     * Passes this listener to ClickTracker.trackClick rather than calling the fragment. In this
     * class, handleDisputeClick runs only from onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public RequestDebitCardClickListener1(RequestDebitCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        RequestDebitCardFragment.handleDisputeClick(this.fragment, view);
    }
}
