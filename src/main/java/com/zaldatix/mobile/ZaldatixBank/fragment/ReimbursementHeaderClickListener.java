/*
 * Routes clicks on a ReimbursementInfoFragment's header through ClickTracker, then to the
 * fragment's static bank-accounts handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ReimbursementHeaderClickListener implements OnTrackedClickListener {
    public final ReimbursementInfoFragment fragment;

    public ReimbursementHeaderClickListener(ReimbursementInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does not call the fragment directly; this listener and the view are handed to
        // ClickTracker.trackClick.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // Bank-accounts handling is reached only through this method, and acts on the fragment
        // given at construction.
        ReimbursementInfoFragment.handleBankAccountsClick(this.fragment, view);
    }
}
