/*
 * Routes clicks on a NonNotionalAccountOverviewFragment's header through ClickTracker, then to the
 * fragment's static header handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class NonNotionalHeaderClickListener implements OnTrackedClickListener {
    public final NonNotionalAccountOverviewFragment fragment;

    public NonNotionalHeaderClickListener(NonNotionalAccountOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does not act on the fragment here; this listener and the view go to
        // ClickTracker.trackClick.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // The fragment's header handling is reached only through this method, on the fragment
        // given at construction.
        NonNotionalAccountOverviewFragment.handleHeaderClick(this.fragment, view);
    }
}
