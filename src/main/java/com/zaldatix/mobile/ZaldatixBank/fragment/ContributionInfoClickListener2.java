/*
 * Routes a click to the static ContributionInfoFragment.handleCancelClick with only the
 * ContributionViewModel captured at construction and the view. No fragment instance is held or
 * passed. onClick only hands this listener and the view to ClickTracker.trackClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel;

public final class ContributionInfoClickListener2
    implements OnTrackedClickListener
{
    public final ContributionViewModel viewModel;

    public ContributionInfoClickListener2(ContributionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onTrackedClick(View view) {
        ContributionInfoFragment.handleCancelClick(viewModel, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
