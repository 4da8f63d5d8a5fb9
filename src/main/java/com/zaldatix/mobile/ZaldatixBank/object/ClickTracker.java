/*
 * Wraps a click handler: if the view has an id, that id goes to AnalyticsHelper's
 * trackFilteredViewAsync first, and then the view is passed to the given listener either way.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;

public final class ClickTracker {

    public static void trackClick(final OnTrackedClickListener onTrackedClickListener, final View view) {
        //Tracking
        if (view.getId() != View.NO_ID)
            AnalyticsHelper.getInstance().trackFilteredViewAsync(view.getId());
        //Invoke listener implementation
        onTrackedClickListener.onTrackedClick(view);
    }
}
