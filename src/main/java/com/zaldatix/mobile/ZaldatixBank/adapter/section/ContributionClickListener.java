/*
 * Click listener that stores a label, a Context and a ContributionSection, and passes each raw
 * click to ClickTracker.trackClick. onTrackedClick then forwards the label, context, section and
 * view to the static ContributionSection.onContributionClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.content.Context;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ContributionClickListener implements OnTrackedClickListener {
    public final Context context;
    public final String label;
    public final ContributionSection section;

    public ContributionClickListener(String label, Context context, ContributionSection section) {
        this.label = label;
        this.context = context;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }

    @Override
    public final void onTrackedClick(View view) {
        // The handler takes the label first, before the context and section, which is not the
        // constructor's field order.
        ContributionSection.onContributionClick(this.label, this.context, this.section, view);
    }
}
