/*
 * Forwards a view click through ClickTracker.trackClick to onTrackedClick, which passes the stored
 * dialog, Calendar array and activity, plus the clicked view, to ExpenseHelper.showFromPickerMin.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.app.Activity;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

import java.util.Calendar;

public final class ExpenseDateClickListener
    implements OnTrackedClickListener {

    public final DatePickerDialogFragment dialog;
    /**
     * Stores the caller's array reference, not a copy; final fixes only the reference, so the
     * elements can still change through any other holder of the array.
     */
    public final Calendar[] dates;
    public final Activity activity;

    public ExpenseDateClickListener(
        DatePickerDialogFragment dialog,
        Calendar[] dates,
        Activity activity) {

        this.dialog = dialog;
        this.dates = dates;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseHelper.showFromPickerMin(
            dialog,
            dates,
            activity,
            view);
    }
}
