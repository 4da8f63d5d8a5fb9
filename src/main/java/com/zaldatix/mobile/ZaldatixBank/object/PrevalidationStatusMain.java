/*
 * Wraps a single status of type com.ob.ws.dom.message.Status under the JSON key status, whereas
 * PrevalidationMain uses the Status type from this package.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PrevalidationStatusMain {

    @JsonProperty("status")
    private com.ob.ws.dom.message.Status status;

    public com.ob.ws.dom.message.Status getStatus() {
        return this.status;
    }

    public void setStatus(com.ob.ws.dom.message.Status val) {
        this.status = val;
    }

}
