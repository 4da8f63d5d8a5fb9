/*
 * Routes a click to AccountDetailsFragment.onInterestRatesClick for the fragment captured at
 * construction. onClick does not call the fragment; it hands this listener and the clicked view to
 * ClickTracker.trackClick, and the fragment call sits in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountDetailsClickListener2
    implements OnTrackedClickListener
{
    public final AccountDetailsFragment fragment;

    public AccountDetailsClickListener2(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        AccountDetailsFragment.onInterestRatesClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
