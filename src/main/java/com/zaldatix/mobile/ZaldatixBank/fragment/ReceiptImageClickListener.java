/*
 * Click listener for one receipt image: it keeps the adapter, the Image and its position, and
 * onTrackedClick passes the view, image and position to the listener returned by
 * ReceiptImagesRecyclerViewAdapter.getListener, while onClick only hands the view to
 * ClickTracker.trackClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.ob.ws.dom.Image;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ReceiptImageClickListener implements OnTrackedClickListener
{
    public final ReceiptImagesRecyclerViewAdapter owner;
    
    public final Image image;
    
    /**
     * Fixed when the listener is built; a click reports this value, not the row's position at
     * click time.
     */
    public final int position;
    
    public ReceiptImageClickListener(final ReceiptImagesRecyclerViewAdapter owner, final Image image, final int position) {
        this.owner = owner;
        this.image = image;
        this.position = position;
    }
    
    @Override
    public final void onTrackedClick(final View view) {
        ReceiptImagesRecyclerViewAdapter.getListener(this.owner).onImageButtonClick(view, this.image, this.position);
    }

    @Override
    public void onClick(final View view) {
        ClickTracker.trackClick(this, view);
    }
}
