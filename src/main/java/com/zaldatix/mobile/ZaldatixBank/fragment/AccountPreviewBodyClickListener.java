/*
 * Routes clicks on an AccountPreviewFragment's body through ClickTracker, then to the fragment's
 * static body handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountPreviewBodyClickListener implements OnTrackedClickListener {
    public final AccountPreviewFragment fragment;

    public AccountPreviewBodyClickListener(AccountPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does not call the fragment directly; it hands this listener and the view to
        // ClickTracker.trackClick.
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // The fragment's body handling runs only from here, on the fragment given at construction.
        AccountPreviewFragment.handleBodyClick(this.fragment, view);
    }
}
