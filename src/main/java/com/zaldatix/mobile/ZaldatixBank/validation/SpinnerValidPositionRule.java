/*
 * Fails only when the view's text, such as a spinner's selected item, equals invalidValue ignoring
 * case; null text passes.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;

public class SpinnerValidPositionRule extends Rule {

    String invalidValue;

    public SpinnerValidPositionRule(String errorKey, String errorMessage, String invalidValue) {
        super(errorKey,errorMessage);
        this.invalidValue=invalidValue;
    }

    @Override
    public boolean isValid(View view) {
        String value = getText2(view);
            return value==null || !value.equalsIgnoreCase(invalidValue);
    }
}
