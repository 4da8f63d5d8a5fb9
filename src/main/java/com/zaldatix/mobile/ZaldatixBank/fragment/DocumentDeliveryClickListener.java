/*
 * Routes a click to DocumentDeliveryFragment.onEditClick for the fragment captured at
 * construction. onClick does not call the fragment; it passes this listener and the view to
 * ClickTracker.trackClick, and the fragment call sits in onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class DocumentDeliveryClickListener
    implements OnTrackedClickListener
{
    public final DocumentDeliveryFragment fragment;

    public DocumentDeliveryClickListener(DocumentDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackedClick(View view) {
        DocumentDeliveryFragment.onEditClick(fragment, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
