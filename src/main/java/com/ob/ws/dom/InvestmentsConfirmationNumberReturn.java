/*
 * Base result type carrying one confirmation number; subclasses add their own fields and inherit
 * its JSON mapping.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Investment transaction return details
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsConfirmationNumberReturn {
    /**
     * Package-private rather than private so same-package subclasses can read and assign it
     * directly.
     */
    @JsonProperty("confirmation_number")
    String confirmationNumber;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

}
