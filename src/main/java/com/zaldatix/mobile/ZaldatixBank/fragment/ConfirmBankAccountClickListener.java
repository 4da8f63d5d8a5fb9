/*
 * Click listener tied to one ConfirmBankAccountFragment: onClick passes the view and this listener
 * to ClickTracker.trackClick, and onTrackedClick forwards the view to the fragment's static
 * dispatchSubmitClick with the fragment stored at construction.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class ConfirmBankAccountClickListener implements OnTrackedClickListener
{
    public final ConfirmBankAccountFragment fragment;

    public ConfirmBankAccountClickListener(final ConfirmBankAccountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(final View v)
    {
        ConfirmBankAccountFragment.dispatchSubmitClick(fragment, v);
    }
}
