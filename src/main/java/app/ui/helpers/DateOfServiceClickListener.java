/*
 * Click listener for the date-of-service fragment's end date. A raw click is passed to
 * ClickTracker, and the tracked-click callback forwards the view to the fragment's static end-date
 * handler together with the fragment captured at construction.
 */
package app.ui.helpers;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementDateOfServiceFragment;

public final class DateOfServiceClickListener implements OnTrackedClickListener {
    public final ReimbursementDateOfServiceFragment fragment;

    public DateOfServiceClickListener(ReimbursementDateOfServiceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does not touch the fragment itself; only this listener and the view are handed to
     * ClickTracker.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(this, v);
    }

    /**
     * Passes the stored fragment explicitly because handleEndDateClick is static.
     */
    @Override
    public final void onTrackedClick(View view) {
        final ReimbursementDateOfServiceFragment fragment = this.fragment;
        ReimbursementDateOfServiceFragment.handleEndDateClick(fragment, view);
    }
}
