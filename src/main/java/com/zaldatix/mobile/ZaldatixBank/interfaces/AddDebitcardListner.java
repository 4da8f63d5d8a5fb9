/*
 * Callbacks for a debit card being added and for the add attempt's success result.
 */
package com.zaldatix.mobile.ZaldatixBank.interfaces;

import com.ob.ws.dom.DebitCard;

public interface AddDebitcardListner {

    void onDebitCardAdded(DebitCard debitCard, String refernceNumber, long inteam, boolean isChecking);

    void onAddResult(boolean isSuccess, String refernceNumber);
}
