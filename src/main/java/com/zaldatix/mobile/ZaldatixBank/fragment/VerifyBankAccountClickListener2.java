/*
 * Click listener bound to one VerifyBankAccountFragment that forwards tracked clicks to the
 * fragment class's static handleBackClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class VerifyBankAccountClickListener2 implements OnTrackedClickListener {
    public final VerifyBankAccountFragment fragment;

    /**
     * Hands this listener and the view to ClickTracker.trackClick. Within this class,
     * handleBackClick is reached only through onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public VerifyBankAccountClickListener2(VerifyBankAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        VerifyBankAccountFragment.handleBackClick(this.fragment, view);
    }
}
