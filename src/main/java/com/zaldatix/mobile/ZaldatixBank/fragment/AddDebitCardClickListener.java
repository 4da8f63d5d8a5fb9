/*
 * Routes a click to AddDebitCard.openProfileFor for the AddDebitCard captured at construction.
 * onClick only passes this listener and the view to ClickTracker.trackClick; the AddDebitCard call
 * is made in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AddDebitCardClickListener
    implements OnTrackedClickListener
{
    public final AddDebitCard fragment;

    public AddDebitCardClickListener(AddDebitCard fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        AddDebitCard.openProfileFor(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
