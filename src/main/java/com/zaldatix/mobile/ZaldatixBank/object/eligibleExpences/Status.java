/*
 * Status block for the eligible-expense response, holding a code, errors and a message under their
 * JSON keys; it matches the denielLetters Status field for field.
 */
package com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Status {
    /**
     * Primitive long, so an absent "code" reads as 0.
     */
    private long code;
    /**
     * The elements are untyped, so Jackson fills them with generic maps, lists or scalar values.
     */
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
