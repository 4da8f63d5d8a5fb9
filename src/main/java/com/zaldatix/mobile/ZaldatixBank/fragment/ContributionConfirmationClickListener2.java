/*
 * Routes a click to ContributionConfirmationFragment.handleConfirmClick for the fragment captured
 * at construction. onClick never calls the fragment directly: it hands this listener and the view
 * to ClickTracker.trackClick, and the fragment call lives in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ContributionConfirmationClickListener2
    implements OnTrackedClickListener
{
    public final ContributionConfirmationFragment fragment;

    public ContributionConfirmationClickListener2(ContributionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        ContributionConfirmationFragment.handleConfirmClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
