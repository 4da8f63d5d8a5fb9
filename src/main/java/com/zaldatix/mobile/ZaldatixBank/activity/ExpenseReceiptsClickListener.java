/*
 * Click listener tied to an ExpenseReceiptsActivity. onClick hands this listener and the view to
 * ClickTracker.trackClick, and onTrackedClick does the work by calling
 * ExpenseReceiptsActivity.onAddReceiptClick with the stored activity and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseReceiptsClickListener implements OnTrackedClickListener {
    public final ExpenseReceiptsActivity activity;

    public ExpenseReceiptsClickListener(ExpenseReceiptsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(View v) {
        ExpenseReceiptsActivity.onAddReceiptClick(activity, v);
    }
}
