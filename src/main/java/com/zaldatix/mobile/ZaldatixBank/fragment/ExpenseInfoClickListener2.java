/*
 * Click listener bound to one ExpenseInfoFragment that sends tracked clicks to the static
 * onSecondFieldClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseInfoClickListener2 implements OnTrackedClickListener {
    public final ExpenseInfoFragment fragment;

    /**
     * Routes the click to ClickTracker.trackClick with this listener. In this class, the fragment
     * handler is called only from onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public ExpenseInfoClickListener2(ExpenseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseInfoFragment.onSecondFieldClick(this.fragment, view);
    }
}
