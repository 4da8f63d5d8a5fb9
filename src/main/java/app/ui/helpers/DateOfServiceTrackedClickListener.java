/*
 * Click listener for the date-of-service fragment's start date. A raw click is given to
 * ClickTracker, and the tracked-click callback passes the view and the fragment held since
 * construction to the fragment's static start-date handler.
 */
package app.ui.helpers;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementDateOfServiceFragment;

public final class DateOfServiceTrackedClickListener implements OnTrackedClickListener {
    public final ReimbursementDateOfServiceFragment fragment;

    public DateOfServiceTrackedClickListener(final ReimbursementDateOfServiceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only forwards this listener and the view to ClickTracker; the fragment is not called here.
     */
    @Override
    public void onClick(final View v) {
        ClickTracker.trackClick(this, v);
    }

    /**
     * The fragment is passed as an argument because handleStartDateClick is static.
     */
    @Override
    public final void onTrackedClick(final View v) {
        final ReimbursementDateOfServiceFragment fragment = this.fragment;
        ReimbursementDateOfServiceFragment.handleStartDateClick(fragment, v);
    }
}
