/*
 * Click listener for one ExpensesFragment: onClick gives the view and this listener to
 * ClickTracker.trackClick, and onTrackedClick calls the static
 * ExpensesFragment.handleCloseDrawerClick with the fragment captured in the constructor.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpensesOtherClickListener implements OnTrackedClickListener
{
    public final ExpensesFragment fragment;

    public ExpensesOtherClickListener(final ExpensesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(final View v)
    {
        ExpensesFragment.handleCloseDrawerClick(fragment, v);
    }

    @Override
    public void onClick(final View v)
    {
        ClickTracker.trackClick(this, v);
    }
}
