/*
 * Routes clicks on a NonNotionalAccountOverviewFragment's body through ClickTracker, then to the
 * fragment's static body handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class NonNotionalBodyClickListener implements OnTrackedClickListener {
    public final NonNotionalAccountOverviewFragment fragment;

    public NonNotionalBodyClickListener(NonNotionalAccountOverviewFragment fragment) {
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
        // The fragment's body handling is reached only through this method, on the fragment given
        // at construction.
        NonNotionalAccountOverviewFragment.handleBodyClick(this.fragment, view);
    }
}
