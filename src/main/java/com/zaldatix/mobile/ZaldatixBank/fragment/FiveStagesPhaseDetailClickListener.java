/*
 * Click listener bound to one FiveStagesPhaseDetailFragment that forwards tracked clicks to the
 * static handleCloseButton, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class FiveStagesPhaseDetailClickListener implements OnTrackedClickListener {
    public final FiveStagesPhaseDetailFragment fragment;

    /**
     * Hands this listener and the view to ClickTracker.trackClick. Within this class,
     * handleCloseButton runs only through onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public FiveStagesPhaseDetailClickListener(FiveStagesPhaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        FiveStagesPhaseDetailFragment.handleCloseButton(this.fragment, view);
    }
}
