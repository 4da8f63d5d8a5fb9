/*
 * Reformats the text after each edit to one decimal place, treating all typed digits as tenths.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * TextWatcher to format the units input
 */

public class UnitsTextWatcher implements TextWatcher {

    int decimalDigits = 2;
    private static final BigDecimal ONE_HUNDRED = new BigDecimal(100);
    boolean updating = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (!updating) {
            // Set before replace(), which fires this method again; the flag makes that nested call
            // return at once.
            updating = true;
            if (StringUtils.isNotBlank(s.toString())) {
                try {
                    // Digits are read as tenths: "12.3" plus a typed 4 gives 1234, shown as 123.4;
                    // text with no digit throws and is cleared.
                    double n =  Double.parseDouble(s.toString().replaceAll("\\D", "")) / 10d;
                    String formatted = new DecimalFormat("#0.0").format(n);
                    s.replace(0, s.length(), formatted);

                } catch (Exception e) {
                    // Clear invalid edit
                    s.clear();
                }
            }

            updating = false;
        }
    }
}
