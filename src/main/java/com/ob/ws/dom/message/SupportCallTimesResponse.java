/*
 * Pairs contact details with an operation Status under the JSON keys contactDetails and status;
 * both fields start null and are public, so callers can set them directly as well as through the
 * setters.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SupportCallTimesResponse {

    @JsonProperty("contactDetails")
    public ContactDetails contactDetails;

    @JsonProperty("status")
    public Status status;

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public Status getStatus() {
        return status;
    }

    public void setContactDetails(ContactDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
