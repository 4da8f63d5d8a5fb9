/*
 * Routes a click to NotionalAccountOverviewFragment.invokeRecentTransactionsClick for the fragment
 * captured at construction. onClick never calls the fragment directly: it hands this listener and
 * the clicked view to ClickTracker.trackClick, and the fragment call sits only in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class NotionalAccountClickListener
    implements OnTrackedClickListener
{
    public final NotionalAccountOverviewFragment fragment;

    public NotionalAccountClickListener(NotionalAccountOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        NotionalAccountOverviewFragment.invokeRecentTransactionsClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
