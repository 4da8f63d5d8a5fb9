package com.zaldatix.mobile.ZaldatixBank.validation;

/**
 * Extenstion of Rule which allows specification of error messages at runtime, for arbitrary context-dependent errors
 */
public abstract class DynamicValidationRule extends Rule {

    /**
     * Starts empty, so getErrorMessage returns "" until a subclass sets a message.
     */
    protected String message="";

    /**
     * The static message passed up is empty, because the message is meant to come from the field
     * instead.
     */
    public DynamicValidationRule(String errorKey)
    {
        super(errorKey,"");
    }


    /**
     *
     * @return The last error message which was set for the rule
     */
    public String getErrorMessage() {
        return message;
    }
}
