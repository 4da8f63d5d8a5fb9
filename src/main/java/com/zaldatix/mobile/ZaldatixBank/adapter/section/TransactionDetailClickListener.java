/*
 * Click listener tied to one Transaction of a TransactionSection. It sends raw clicks to
 * ClickTracker.trackClick, and onTrackedClick calls TransactionSection.onTransactionDetailClick
 * with the section, that transaction and the clicked view.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class TransactionDetailClickListener implements OnTrackedClickListener {
    public final TransactionSection section;
    /**
     * Fixed when the listener is built, so the handler always gets this same transaction.
     */
    public final Transaction transaction;

    public TransactionDetailClickListener(TransactionSection section, Transaction transaction) {
        this.section = section;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        TransactionSection.onTransactionDetailClick(this.section, this.transaction, view);
    }
}
