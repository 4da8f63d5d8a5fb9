/*
 * Routes a click to ContributionInfoFragment.handleNextClick. It passes the fragment and the
 * ContributionViewModel, both fixed at construction, along with the clicked view. onClick only
 * hands this listener and the view to ClickTracker.trackClick, so the handler call happens in
 * onTrackedClick, never in onClick.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel;

public final class ContributionInfoClickListener
    implements OnTrackedClickListener
{
    public final ContributionInfoFragment fragment;

    public final ContributionViewModel viewModel;

    public ContributionInfoClickListener(ContributionInfoFragment fragment, ContributionViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public final void onTrackedClick(View view) {
        ContributionInfoFragment.handleNextClick(fragment, viewModel, view);
    }
    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(this, view);
    }
}
