/*
 * Static factories that each configure and build a TextInputLayoutValidator for one EditText. They
 * cover prohibited characters (optional, untrimmed, symbols allowed), a required minimum value,
 * required letters only, and a required ZIP code format.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

import android.widget.EditText;

import com.zaldatix.mobile.ZaldatixBank.validator.TextInputLayoutValidator;

import java.math.BigDecimal;

public class ValidatorUtils {

    public static TextInputLayoutValidator prohibitedCharsValidator(EditText editText, char[] symbols)	{
        return new TextInputLayoutValidator.Builder(editText)
            .setProhibitedChars	(symbols)
            .setAllowSymbols(true)
            .setTrimInput(false)
            .setRequired(false)
            .build();
    }

    /**
     * minValue is parsed with new BigDecimal, so a non-numeric string throws NumberFormatException
     * before any validator is built.
     */
    public static TextInputLayoutValidator minValueValidator(EditText editText, String minValue)	{
        return new TextInputLayoutValidator.Builder(editText)
        .setRequired(true)
        .setMinValue(new BigDecimal(minValue))
        .setCustomMessage()
        .build();
    }

    public static TextInputLayoutValidator alphaOnlyValidator(EditText editText) {
        return 		new TextInputLayoutValidator.Builder(editText)
        .setRequired(true)
        .setAlphaOnly()
        .build();
    }

    public static TextInputLayoutValidator zipCodeValidator(EditText editText) {
        return 		new TextInputLayoutValidator.Builder(editText)
        .setRequired(true)
        .setZipCodeFormat(true)
        .build();
    }
}
