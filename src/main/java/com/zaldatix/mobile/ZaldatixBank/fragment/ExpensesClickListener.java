/*
 * Routes a click to ExpensesFragment.handleAddExpenseClick for the fragment captured at
 * construction. onClick does not call the fragment; it gives this listener and the view to
 * ClickTracker.trackClick, and the fragment call lives in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpensesClickListener
    implements OnTrackedClickListener
{
    public final ExpensesFragment fragment;

    public ExpensesClickListener(ExpensesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpensesFragment.handleAddExpenseClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
