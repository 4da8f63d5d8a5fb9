/*
 * Routes a ViewCheckFragment header click through ClickTracker, then to the fragment's static
 * front handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ViewCheckHeaderClickListener implements OnTrackedClickListener {
    public final ViewCheckFragment fragment;

    public ViewCheckHeaderClickListener(ViewCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is not called here; this listener and the view go to
        // ClickTracker.trackClick.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // Front handling is reached only through this method, on the fragment given at
        // construction.
        ViewCheckFragment.handleFrontClick(this.fragment, view);
    }
}
