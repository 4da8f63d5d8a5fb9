/*
 * Handles taps on an entry shown by DependentsView1Adapter. It stores the Dependent object itself,
 * not a position. After ClickTracker records the tap, onTrackedClick gives that object to the
 * static handleDependentClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.ob.ws.dom.Dependent;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class DependentClickListener implements OnTrackedClickListener {
    public final DependentsView1Adapter adapter;
    /**
     * The domain object bound when the listener was built; clicks act on this object whatever the
     * row later shows.
     */
    public final Dependent dependent;

    public DependentClickListener(DependentsView1Adapter adapter, Dependent dependent) {
        this.adapter = adapter;
        this.dependent = dependent;
    }

    /**
     * Sends the tap to ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        DependentsView1Adapter.handleDependentClick(adapter, dependent, view);
    }
}
