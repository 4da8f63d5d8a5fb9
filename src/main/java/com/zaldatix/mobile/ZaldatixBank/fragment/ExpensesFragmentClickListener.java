/*
 * Click listener bound to one ExpensesFragment: onClick hands the view and this listener to
 * ClickTracker.trackClick, while onTrackedClick passes the stored fragment and the view to the
 * static ExpensesFragment.handleClearFiltersClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpensesFragmentClickListener implements OnTrackedClickListener
{
    public final ExpensesFragment fragment;

    public ExpensesFragmentClickListener(final ExpensesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(final View v)
    {
        ExpensesFragment.handleClearFiltersClick(fragment, v);
    }

    @Override
    public void onClick(final View v)
    {
        ClickTracker.trackClick(this, v);
    }
}
