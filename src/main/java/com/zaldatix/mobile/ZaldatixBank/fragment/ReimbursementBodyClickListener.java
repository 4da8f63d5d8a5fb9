/*
 * Routes clicks on a ReimbursementInfoFragment's body through ClickTracker, then to the fragment's
 * static submit handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ReimbursementBodyClickListener implements OnTrackedClickListener {
    public final ReimbursementInfoFragment fragment;

    public ReimbursementBodyClickListener(ReimbursementInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does not call the fragment directly; this listener and the view are handed to
        // ClickTracker.trackClick.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // Submit handling is reached only through this method, and acts on the fragment given at
        // construction.
        ReimbursementInfoFragment.handleSubmitClick(this.fragment, view);
    }
}
