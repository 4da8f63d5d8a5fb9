/*
 * Click listener bound to one ViewBankAccountFragment that forwards tracked clicks to the static
 * handleVerifyClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ViewBankAccountClickListener implements OnTrackedClickListener {
    public final ViewBankAccountFragment fragment;

    /**
     * Hands this listener and the view to ClickTracker.trackClick. In this class,
     * handleVerifyClick runs only from onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public ViewBankAccountClickListener(ViewBankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        ViewBankAccountFragment.handleVerifyClick(this.fragment, view);
    }
}
