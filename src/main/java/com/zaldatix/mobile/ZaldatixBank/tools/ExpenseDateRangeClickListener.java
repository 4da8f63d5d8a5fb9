/*
 * Forwards a view click through ClickTracker.trackClick to onTrackedClick, which passes the stored
 * dialog, Calendar array and activity, plus the clicked view, to ExpenseHelper.showEndPickerMin.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.app.Activity;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

import java.util.Calendar;

public final class ExpenseDateRangeClickListener
    implements OnTrackedClickListener {

    public final DatePickerDialogFragment dialog;
    public final Calendar[] dates;
    public final Activity activity;

    public ExpenseDateRangeClickListener(
        DatePickerDialogFragment dialog,
        Calendar[] dates,
        Activity activity) {

        this.dialog = dialog;
        this.dates = dates;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // onClick does no work itself; it hands this listener and the view to
        // ClickTracker.trackClick instead of calling showEndPickerMin directly.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseHelper.showEndPickerMin(
            dialog, 
            dates,
            activity, 
            view);
    }
}
