/*
 * Carries a response's status block, made of a numeric code, a list of errors and a message; both
 * MainDenialLetters and MainPDFDenialLetters use it.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLetters;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Status {
    /**
     * Primitive long, so an absent "code" reads as 0 and cannot be told apart from an explicit 0.
     */
    private long code;
    private Object[] errors;
    private String message;

    @JsonProperty("code")
    public long getCode() { return code; }
    @JsonProperty("errors")
    public Object[] getErrors() { return errors; }
    @JsonProperty("message")
    public String getMessage() { return message; }

    @JsonProperty("code")
    public void setCode(long value) { this.code = value; }
    @JsonProperty("errors")
    public void setErrors(Object[] value) { this.errors = value; }
    @JsonProperty("message")
    public void setMessage(String value) { this.message = value; }
}
