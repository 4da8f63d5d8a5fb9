/*
 * Click listener that holds an ExpenseInfoFragment and a DatePickerDialogFragment, and forwards
 * tracked clicks to the static onDateFieldClick with both of them plus the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ExpenseInfoDatePickerClickListener implements OnTrackedClickListener {
    public final ExpenseInfoFragment fragment;
    public final DatePickerDialogFragment datePicker;

    /**
     * Passes this listener and the view to ClickTracker.trackClick. onDateFieldClick is reached
     * only from onTrackedClick, using the date picker fixed at construction.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public ExpenseInfoDatePickerClickListener(ExpenseInfoFragment fragment, DatePickerDialogFragment datePicker) {
        this.fragment = fragment;
        this.datePicker = datePicker;
    }

    @Override
    public final void onTrackedClick(View view) {
        ExpenseInfoFragment.onDateFieldClick(this.fragment, this.datePicker, view);
    }
}
