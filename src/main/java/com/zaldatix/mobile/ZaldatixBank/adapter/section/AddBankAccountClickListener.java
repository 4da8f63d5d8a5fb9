/*
 * Carries one account row's click to AddBankAccountSection: the section, list position and account
 * are fixed when the listener is built, and the click is passed through ClickTracker before the
 * section's static handler receives them.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

public final class AddBankAccountClickListener implements OnTrackedClickListener
{
    // Section
    public final AddBankAccountSection section;
    // Position in list
    public final int position;
    // Account to add
    public final BankAccount account;

    /*
     * CONSTRUCTOR
     */
    public AddBankAccountClickListener(AddBankAccountSection section, int position, BankAccount account)
    {
        this.section = section;
        this.position = position;
        this.account = account;
    }

    /*
     * IMPLEMENTED METHODS: OnTrackedClickListener
     */
    @Override
    public void onClick(View v)
    {
        // No handling happens here; the click is only handed to ClickTracker.trackClick along with
        // this listener and the view.
        ClickTracker.trackClick(this, v);
    }

    @Override
    public final void onTrackedClick(View v)
    {
        // Uses the section, position and account captured in the constructor, not values read at
        // click time.
        AddBankAccountSection.handleAccountClick(this.section, this.position, this.account, v);
    }

}
