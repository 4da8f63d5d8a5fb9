/*
 * Adapts a TextInputLayoutValidator to the Rule contract. The constructor registers an error
 * listener that stores the latest error text, and getErrorMessage returns that text, which stays
 * null until the validator reports an error. isValid ignores the passed view and runs the
 * validator. isInline returns false, so TextInputValidator only broadcasts this rule's errors.
 * clearErrors and revalidate mute and unmute the validator.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.validator.TextInputLayoutValidator;

/**
 * Rule which wraps a TextInputLayoutValidator
 */
public class TextInputLayoutValidatorRule extends Rule {

    String errorText;

    TextInputLayoutValidator validator;

    public TextInputLayoutValidatorRule(String errorKey, TextInputLayoutValidator validator) {
        super(errorKey, "");
        this.validator = validator;
        validator.setErrorListener(new TextInputLayoutValidator.OnError() {
            @Override
            public void onError(String errorText) {
                TextInputLayoutValidatorRule.this.errorText = errorText;
            }
        });
    }

    @Override
    public String getErrorMessage() {
        return errorText;
    }

    @Override
    public boolean isValid(View view) {
        return validator.validate();
    }

    /**
     * Mutes the error messages of the validator
     */
    public void clearErrors() {
        validator.muteErrors();
    }

    /**
     * Unmutes the error messages which were muted by {@link #clearErrors()}
     */
    public void revalidate() {
        validator.unmuteErrors();
    }

    @Override
    public boolean isInline() {
        return false;
    }
}
