/*
 * Rewrites the Editable after each change into a dollar amount with two decimals, reading every
 * typed digit as cents. The formatting flag blocks re-entry, because the insert and replace calls
 * below fire afterTextChanged again.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

public class CurrencyDollarSymbolTextWatcher   implements TextWatcher
{
    int    decimalPlaces  = 2;
    boolean formatting 	  = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable arg0)
    {
        if (!formatting)
        {
            formatting = true;
            // Digits are read before the '$' is inserted; "$1.234" yields "1234", formatted as
            // 12.34 and shown as "$12.34".
            String digits = arg0.toString().replaceAll( "\\D", "" );
                // "##0.00" keeps at least one integer digit and exactly two decimals, so "5"
                // becomes "0.05".
                DecimalFormat df = new DecimalFormat("##0.00");
            arg0.insert(0,"$");
                try
                {
                	String doubleAsString = df.format( Double.parseDouble(digits)/100);
                	arg0.replace(0,arg0.length(),doubleAsString);
                	arg0.insert(0,"$");
                }
                catch (NumberFormatException nfe)
                {
                	// With no digits left, parseDouble("") throws and the field is cleared, which
                	// also removes the '$' inserted above.
                	arg0.clear();
                }
                formatting = false;
        }
    }//end afterTextChanged
}
