/*
 * Listener bound to a TermsNConditionsActivity. onClick forwards this listener and the view to
 * ClickTracker.trackClick, while onTrackedClick acts by calling
 * TermsNConditionsActivity.onAcceptClickedFrom with the stored activity and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TermsClickListener implements OnTrackedClickListener {
    public final TermsNConditionsActivity activity;

    public TermsClickListener(TermsNConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(View v) {
        TermsNConditionsActivity.onAcceptClickedFrom(activity, v);
    }
}
