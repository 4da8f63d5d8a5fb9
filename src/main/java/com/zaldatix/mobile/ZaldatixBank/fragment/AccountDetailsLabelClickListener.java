/*
 * Routes a click to AccountDetailsFragment.onAccountNumberClick. It passes the fragment and the
 * TextView label, both fixed at construction, together with the clicked view. onClick only hands
 * this listener and the view to ClickTracker.trackClick, so the fragment call runs from
 * onTrackedClick alone.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;
import android.widget.TextView;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountDetailsLabelClickListener
    implements OnTrackedClickListener
{
    public final AccountDetailsFragment fragment;

    public final TextView label;

    public AccountDetailsLabelClickListener(AccountDetailsFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onTrackedClick(View view) {
        AccountDetailsFragment.onAccountNumberClick(fragment, label, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
