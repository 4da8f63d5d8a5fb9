/*
 * Routes a click to AccountDetailsFragment.onFeeScheduleClick for the fragment captured at
 * construction. onClick never calls the fragment itself: it passes this listener and the view to
 * ClickTracker.trackClick, and the fragment call lives only in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountDetailsClickListener
    implements OnTrackedClickListener
{
    public final AccountDetailsFragment fragment;

    public AccountDetailsClickListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        AccountDetailsFragment.onFeeScheduleClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
