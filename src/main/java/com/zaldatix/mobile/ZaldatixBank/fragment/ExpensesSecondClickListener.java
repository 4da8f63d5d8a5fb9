/*
 * Click listener holding one ExpensesFragment: onClick sends the view and this listener to
 * ClickTracker.trackClick, and onTrackedClick routes the click to the static
 * ExpensesFragment.handleBulkReimburseClick with that fragment.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpensesSecondClickListener implements OnTrackedClickListener
{
    public final ExpensesFragment fragment;

    public ExpensesSecondClickListener(final ExpensesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(final View v)
    {
        ExpensesFragment.handleBulkReimburseClick(fragment, v);
    }

    @Override
    public void onClick(final View v)
    {
        ClickTracker.trackClick(this, v);
    }
}
