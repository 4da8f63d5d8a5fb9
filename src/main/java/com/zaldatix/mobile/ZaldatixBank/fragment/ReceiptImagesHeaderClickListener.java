/*
 * Routes clicks on a ReceiptImagesFragment's header through ClickTracker, then to the fragment's
 * static header handler.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ReceiptImagesHeaderClickListener implements OnTrackedClickListener {
    public final ReceiptImagesFragment fragment;

    public ReceiptImagesHeaderClickListener(ReceiptImagesFragment fragment) {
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
        // The fragment's header handling runs only from here, on the fragment given at
        // construction.
        ReceiptImagesFragment.handleHeaderClick(this.fragment, view);
    }
}
