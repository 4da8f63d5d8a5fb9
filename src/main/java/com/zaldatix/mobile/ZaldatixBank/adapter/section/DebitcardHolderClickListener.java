/*
 * Click listener bound to one debit card row. It keeps the section, the row's ItemViewHolder and
 * the DebitCard, and sends raw clicks to ClickTracker.trackClick. onTrackedClick calls
 * DebitcardProductSection.onLostClick with these three and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.ob.ws.dom.DebitCard;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class DebitcardHolderClickListener implements OnTrackedClickListener {
    public final DebitCard card;
    public final DebitcardProductSection.ItemViewHolder holder;
    public final DebitcardProductSection section;

    /**
     * All three values are final, so one listener always reports the same holder and card it was
     * built with.
     */
    public DebitcardHolderClickListener(DebitcardProductSection section, DebitcardProductSection.ItemViewHolder itemViewHolder, DebitCard debitCard) {
        this.section = section;
        this.holder = itemViewHolder;
        this.card = debitCard;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        DebitcardProductSection.onLostClick(this.section, this.holder, this.card, view);
    }
}
