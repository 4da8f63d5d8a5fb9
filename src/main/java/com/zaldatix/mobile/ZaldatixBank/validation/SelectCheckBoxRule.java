/*
 * Passes when the RadioGroup has a checked button; Android reports -1 when none is selected.
 */
package com.zaldatix.mobile.ZaldatixBank.validation;

import android.view.View;
import android.widget.RadioGroup;

public class SelectCheckBoxRule extends Rule {


    public SelectCheckBoxRule(String errorKey, String errorMessage) {
        super(errorKey,errorMessage);
    }

    @Override
    public boolean isValid(View view) {
       return ((RadioGroup)view).getCheckedRadioButtonId() != -1;

    }
}
