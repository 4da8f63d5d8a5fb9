/*
 * Jackson model of a response with two members, sso_outbound and status, each mapped to a field by
 * its JsonProperty name and exposed through plain getters and setters.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SSOoutboundMain {
    @JsonProperty("sso_outbound")
    private SSOoutbound ssoOutbound;

    @JsonProperty("status")
    private Status status;

    public SSOoutbound getSsoOutbound() {
        return ssoOutbound;
    }

    public Status getStatus() {
        return status;
    }

    public void setSsoOutbound(SSOoutbound ssoOutbound) {
        this.ssoOutbound = ssoOutbound;
    }

    public void setStatus(Status status) { this.status = status; }
}
