/*
 * Click listener for a TransactionSection header. It holds the section and a HeaderViewHolder and
 * passes raw clicks to ClickTracker.trackClick. onTrackedClick calls
 * TransactionSection.onHeaderAltClick with both and the view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TransactionHeaderAltClickListener implements OnTrackedClickListener {
    /**
     * Passed on unchanged, so the handler receives the exact holder this listener was created for.
     */
    public final TransactionSection.HeaderViewHolder holder;
    public final TransactionSection section;

    public TransactionHeaderAltClickListener(TransactionSection section, TransactionSection.HeaderViewHolder headerViewHolder) {
        this.section = section;
        this.holder = headerViewHolder;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        TransactionSection.onHeaderAltClick(this.section, this.holder, view);
    }
}
