/*
 * Works like the plain login listener but also keeps an EditText. onClick goes through
 * ClickTracker.trackClick, and onTrackedClick passes the activity, the stored input field and the
 * clicked view to TestLoginActivity.loginFromTextFrom.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.view.View;
import android.widget.EditText;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TestLoginFieldClickListener implements OnTrackedClickListener {
    public final TestLoginActivity activity;
    public final EditText input;

    public TestLoginFieldClickListener(TestLoginActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(View v) {
        TestLoginActivity.loginFromTextFrom(activity, input, v);
    }
}
