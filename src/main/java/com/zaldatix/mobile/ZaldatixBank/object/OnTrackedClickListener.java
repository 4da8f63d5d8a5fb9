/*
 * Extends the click listener with a second callback, onTrackedClick; implementers must supply
 * both, since neither has a body.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import android.view.View;

public interface OnTrackedClickListener extends View.OnClickListener {

    @Override
    void onClick(View v);

    void onTrackedClick(View view);
}
