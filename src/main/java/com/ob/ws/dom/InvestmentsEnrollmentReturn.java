/*
 * Adds a status code and description to the inherited confirmation number, so its JSON holds
 * confirmation_number, status_code and status_desc.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsEnrollmentReturn extends InvestmentsConfirmationNumberReturn {
    @JsonProperty("status_code")
    private Integer statusCode;
    @JsonProperty("status_desc")
    private String statusDesc;

    /**
     * Reads the base class's package-private field directly and returns the same value as the
     * inherited getter. The JSON name still comes from the field's annotation in the base class.
     */
    @Override
    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    @Override
    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
