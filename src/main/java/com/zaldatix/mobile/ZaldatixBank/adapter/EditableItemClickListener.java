/*
 * Handles taps on an EditableItemRecyclerViewAdapter item. After the ClickTracker call,
 * onTrackedClick passes the adapter, the stored position and the view to the static
 * handleDeleteClick; no holder is kept.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class EditableItemClickListener implements OnTrackedClickListener {
    public final EditableItemRecyclerViewAdapter adapter;
    /**
     * Index captured at construction and handed to handleDeleteClick unchanged.
     */
    public final int position;

    public EditableItemClickListener(EditableItemRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Passes this listener and the view to ClickTracker.trackClick.
     */
    @Override
    public void onClick(View view) {
        com.zaldatix.mobile.ZaldatixBank.object.ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        EditableItemRecyclerViewAdapter.handleDeleteClick(adapter, position, view);
    }
}
