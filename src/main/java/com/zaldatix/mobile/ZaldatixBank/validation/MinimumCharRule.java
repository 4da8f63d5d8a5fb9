/*
 * Rule that passes when an EditText holds at least minLength characters, spaces included.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;
import android.widget.EditText;

/**
 * Rule which checks for a minimum character count
 */
public class MinimumCharRule extends  Rule {

    /**
     * Defaults to 0, so any text passes until set.
     */
    int minLength;

    protected MinimumCharRule() {
        super(null, null);
    }

    @Override
    public boolean isValid(View view) {
        EditText editText=(EditText)view;
        return editText.getText().toString().length()>=minLength;
}}
