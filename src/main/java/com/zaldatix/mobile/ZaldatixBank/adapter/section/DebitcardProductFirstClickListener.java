/*
 * Click listener that stores only a DebitcardProductSection and hands raw clicks to
 * ClickTracker.trackClick. onTrackedClick calls DebitcardProductSection.onAddClick with the
 * section and the clicked view, so no row data is involved.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class DebitcardProductFirstClickListener implements OnTrackedClickListener {
    public final DebitcardProductSection section;

    public DebitcardProductFirstClickListener(DebitcardProductSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        DebitcardProductSection.onAddClick(this.section, view);
    }
}
