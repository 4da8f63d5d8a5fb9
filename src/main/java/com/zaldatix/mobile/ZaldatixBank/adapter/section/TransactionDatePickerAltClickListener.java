/*
 * Click listener pairing a TransactionSection with a DatePickerDialogFragment. Raw clicks go to
 * ClickTracker.trackClick, and onTrackedClick calls TransactionSection.onDatePickerAltClick with
 * the section, the picker and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TransactionDatePickerAltClickListener implements OnTrackedClickListener {
    /**
     * Fixed at construction, so every click on this listener hands over the same fragment
     * instance.
     */
    public final DatePickerDialogFragment picker;
    public final TransactionSection section;

    public TransactionDatePickerAltClickListener(TransactionSection section, DatePickerDialogFragment datePickerDialogFragment) {
        this.section = section;
        this.picker = datePickerDialogFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        TransactionSection.onDatePickerAltClick(this.section, this.picker, view);
    }
}
