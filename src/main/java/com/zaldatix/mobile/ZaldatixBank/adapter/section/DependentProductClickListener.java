/*
 * Click listener for a dependent row. It keeps the section, a RecyclerView.ViewHolder and the
 * Dependent given at construction, and routes raw clicks through ClickTracker.trackClick.
 * onTrackedClick passes them and the view to DependentProductSection.onEditClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class DependentProductClickListener implements OnTrackedClickListener {
    public final Dependent dependent;
    /**
     * Typed as the general RecyclerView.ViewHolder, so any holder subclass the section binds can
     * be supplied.
     */
    public final RecyclerView.ViewHolder holder;
    public final DependentProductSection section;

    public DependentProductClickListener(DependentProductSection section, RecyclerView.ViewHolder viewHolder, Dependent dependent) {
        this.section = section;
        this.holder = viewHolder;
        this.dependent = dependent;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        DependentProductSection.onEditClick(this.section, this.holder, this.dependent, view);
    }
}
