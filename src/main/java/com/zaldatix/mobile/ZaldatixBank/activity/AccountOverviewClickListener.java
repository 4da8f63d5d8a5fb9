/*
 * Click listener built with an AccountOverviewActivity and an account number TextView. onClick
 * only passes this listener and the view to ClickTracker.trackClick. The action sits in
 * onTrackedClick, which calls AccountOverviewActivity.toggleAccountNumber with the stored
 * activity, the text view and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.view.View;
import android.widget.TextView;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountOverviewClickListener implements OnTrackedClickListener {
    public final AccountOverviewActivity activity;
    public final TextView accountNumberText;

    public AccountOverviewClickListener(AccountOverviewActivity activity, TextView accountNumberText) {
        this.activity = activity;
        this.accountNumberText = accountNumberText;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(View v) {
        AccountOverviewActivity.toggleAccountNumber(activity, accountNumberText, v);
    }
}
