/*
 * Routes a click to AddDebitCard.cancelFor for the AddDebitCard captured at construction. onClick
 * only passes this listener and the view to ClickTracker.trackClick; the AddDebitCard call is made
 * in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AddDebitCardClickListener2
    implements OnTrackedClickListener
{
    public final AddDebitCard fragment;

    public AddDebitCardClickListener2(AddDebitCard fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        AddDebitCard.cancelFor(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
