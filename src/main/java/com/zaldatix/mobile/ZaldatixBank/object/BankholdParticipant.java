/*
 * Adds to Participant one JSON-bound flag under the key bank_hold.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Participant;

public class BankholdParticipant extends Participant {
    /**
     * Being a primitive, it stays false when the key is missing.
     */
    @JsonProperty("bank_hold")
    private boolean bankHold;

    public boolean isBankHold() {
        return bankHold;
    }

    public void setBankHold(boolean bankHold) {
        this.bankHold = bankHold;
    }
}
