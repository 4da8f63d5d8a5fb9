package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

class ReceiptAdapter$ImageOverlayView$1 implements View.OnClickListener {

    ReceiptAdapter.ImageOverlayView overlayView;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Calls the overlay's close callback; the overlay field must be set first or this throws.
        ReceiptAdapter.ImageOverlayView.getCloseCallback(overlayView).onClose();
    }
}
