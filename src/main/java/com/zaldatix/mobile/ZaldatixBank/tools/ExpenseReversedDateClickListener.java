/*
 * Forwards a view click through ClickTracker.trackClick to onTrackedClick, which passes the stored
 * Calendar array, dialog and activity, plus the clicked view, to ExpenseHelper.showFromPickerMax.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.app.Activity;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

import java.util.Calendar;

public final class ExpenseReversedDateClickListener
    implements OnTrackedClickListener {

    public final Calendar[] dates;
    public final DatePickerDialogFragment dialog;
    public final Activity activity;

    /**
     * Takes the dates array before the dialog, the reverse of ExpenseDateClickListener, and
     * onTrackedClick passes them to showFromPickerMax in that same order.
     */
    public ExpenseReversedDateClickListener(
        Calendar[] dates,
        DatePickerDialogFragment dialog,
        Activity activity) {
        
        this.dates = dates;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseHelper.showFromPickerMax(
            dates, 
            dialog, 
            activity, 
            view);
    }
}
