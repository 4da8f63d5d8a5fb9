/*
 * Click listener bound to one ContributionInstFragment that sends tracked clicks to the static
 * onFirstFieldClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ContributionInstClickListener1 implements OnTrackedClickListener {
    public final ContributionInstFragment fragment;

    /**
     * Passes this listener to ClickTracker.trackClick instead of calling the fragment. In this
     * class, onFirstFieldClick runs only from onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public ContributionInstClickListener1(ContributionInstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        ContributionInstFragment.onFirstFieldClick(this.fragment, view);
    }
}
