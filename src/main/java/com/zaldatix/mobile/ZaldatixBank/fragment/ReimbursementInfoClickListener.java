/*
 * Click listener for one ReimbursementInfoFragment: onClick passes the view and this listener to
 * ClickTracker.trackClick, and onTrackedClick calls the static
 * ReimbursementInfoFragment.handleProfileClick with the stored fragment and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ReimbursementInfoClickListener implements OnTrackedClickListener
{
    public final ReimbursementInfoFragment fragment;

    public ReimbursementInfoClickListener(final ReimbursementInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(final View v)
    {
        ReimbursementInfoFragment.handleProfileClick(fragment, v);
    }
}
