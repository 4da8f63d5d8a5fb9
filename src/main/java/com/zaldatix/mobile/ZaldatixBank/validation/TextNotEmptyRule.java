/*
 * Fails when the view's text is null, empty or only whitespace, such as "  "; views that are
 * neither EditText nor spinner yield "" and always fail.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

public class TextNotEmptyRule extends Rule {

    public TextNotEmptyRule(String errorKey, String errorMessage) {
        super(errorKey,errorMessage);
    }

    @Override
    public boolean isValid(View view) {

        String value = getText2(view);

        if (StringUtils.isEmpty(value) || StringUtils.isWhitespace(value))
            return false;

        return true;
    }
}
