/*
 * Routes clicks on a ViewExpenseFragment view through ClickTracker, then to the fragment's static
 * openReceiptsFor handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ViewExpenseClickListener implements OnTrackedClickListener {
    public final ViewExpenseFragment fragment;

    public ViewExpenseClickListener(ViewExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is not called here; this listener and the view go to
        // ClickTracker.trackClick.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // openReceiptsFor is reached only through this method, on the fragment given at
        // construction.
        ViewExpenseFragment.openReceiptsFor(this.fragment, view);
    }
}
