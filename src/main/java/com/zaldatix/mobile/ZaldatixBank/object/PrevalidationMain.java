/*
 * Pairs a Prevalidation with a Status from this package, and with no annotations Jackson maps them
 * to the keys prevalidation and status taken from the accessor names.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

public class PrevalidationMain {

    private Prevalidation prevalidation;
    private Status status;

    public Prevalidation getPrevalidation() {
        return this.prevalidation;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setPrevalidation(Prevalidation val) {
        this.prevalidation = val;
    }

    public void setStatus(Status val) {
        this.status = val;
    }

}
