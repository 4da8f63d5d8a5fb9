/*
 * Click listener bound to one ReceiptsFolderFragment that forwards tracked clicks to the static
 * onFirstAddReceiptOptionClick, passing that fragment and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ReceiptsFolderClickListener1 implements OnTrackedClickListener {
    public final ReceiptsFolderFragment fragment;

    /**
     * Passes this listener to ClickTracker.trackClick instead of calling the fragment directly.
     * The handler runs only from onTrackedClick.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    public ReceiptsFolderClickListener1(ReceiptsFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        ReceiptsFolderFragment.onFirstAddReceiptOptionClick(this.fragment, view);
    }
}
