/*
 * Forwards clicks on one row of the account-info beneficiaries list to that list's adapter.
 * onClick only hands the click and this listener to ClickTracker; the forward to
 * AccountInfoBeneficiariesAdapter.handleItemClick, with the stored adapter and holder, happens in
 * onTrackedClick.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AccountInfoBeneficiaryClickListener implements OnTrackedClickListener {

	public final AccountInfoBeneficiariesAdapter adapter;
	public final AccountInfoBeneficiariesAdapter.ViewHolder holder;

	public AccountInfoBeneficiaryClickListener(AccountInfoBeneficiariesAdapter adapter, AccountInfoBeneficiariesAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(this, v);
	}

	@Override
	public final void onTrackedClick(View v) {
		AccountInfoBeneficiariesAdapter.handleItemClick(adapter, holder, v);
	}
}
