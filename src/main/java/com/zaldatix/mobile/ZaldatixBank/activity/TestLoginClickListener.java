/*
 * Holds a TestLoginActivity. onClick goes through ClickTracker.trackClick with this listener and
 * the view, and onTrackedClick calls TestLoginActivity.onLoginClickedFrom with that activity and
 * the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TestLoginClickListener implements OnTrackedClickListener {
    public final TestLoginActivity activity;

    public TestLoginClickListener(TestLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(View v) {
        TestLoginActivity.onLoginClickedFrom(activity, v);
    }
}
