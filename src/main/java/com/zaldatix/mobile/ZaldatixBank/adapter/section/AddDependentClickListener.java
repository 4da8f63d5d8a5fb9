/*
 * Click listener for adding a dependent. It captures a section, a row position and a Dependent
 * when built, and passes each raw click to ClickTracker.trackClick. onTrackedClick then hands the
 * captured values and the view to AddDependentSection.onAddDependentClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.ob.ws.dom.Dependent;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AddDependentClickListener implements OnTrackedClickListener {
    public final AddDependentSection section;
    /**
     * Fixed at construction, so the handler gets the index the row had when this listener was
     * created.
     */
    public final int position;
    public final Dependent product;

    public AddDependentClickListener(AddDependentSection section, int position, Dependent dependent) {
        this.section = section;
        this.position = position;
        this.product = dependent;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        AddDependentSection.onAddDependentClick(this.section, this.position, this.product, view);
    }
}
