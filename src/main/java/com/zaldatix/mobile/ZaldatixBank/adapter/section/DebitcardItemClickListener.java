/*
 * Click listener holding a DebitcardProductSection and a DebitCard. Raw clicks go to
 * ClickTracker.trackClick, and onTrackedClick passes both stored values plus the view to
 * DebitcardProductSection.onDamagedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.ob.ws.dom.DebitCard;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class DebitcardItemClickListener implements OnTrackedClickListener {
    /**
     * Captured when the listener is built, so the handler receives the card bound at that time.
     */
    public final DebitCard card;
    public final DebitcardProductSection section;

    public DebitcardItemClickListener(DebitcardProductSection section, DebitCard debitCard) {
        this.section = section;
        this.card = debitCard;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        DebitcardProductSection.onDamagedClick(this.section, this.card, view);
    }
}
