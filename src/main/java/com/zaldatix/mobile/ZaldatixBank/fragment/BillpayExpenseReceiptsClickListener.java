/*
 * Click listener bound to one BillpayExpenseReceiptsActivity that forwards clicks to the
 * activity's static handleClick, passing that activity and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class BillpayExpenseReceiptsClickListener implements OnTrackedClickListener {
    public final BillpayExpenseReceiptsActivity activity;

    /**
     * Hands this listener and the view to ClickTracker.trackClick, so the activity's handler runs
     * only through onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public BillpayExpenseReceiptsClickListener(BillpayExpenseReceiptsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrackedClick(View view) {
        BillpayExpenseReceiptsActivity.handleClick(this.activity, view);
    }
}
