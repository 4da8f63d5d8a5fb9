/*
 * Click listener tied to one IWantToFragment that calls onDismissClick as an instance method on
 * that fragment rather than through a static helper.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

/**
 * Forwards clicks to IWantToFragment.onDismissClick. onClick goes through ClickTracker; the handler
 * runs only from onTrackedClick.
 */
public final class IWantToClickListener implements OnTrackedClickListener {
    /**
     * Set once in the constructor. If this is null, onTrackedClick throws a NullPointerException
     * when it calls onDismissClick.
     */
    public final IWantToFragment fragment;

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public IWantToClickListener(IWantToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        this.fragment.onDismissClick(view);
    }
}
