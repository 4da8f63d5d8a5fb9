/*
 * Rewrites the Editable after each change as an amount with two decimals, reading every digit as
 * cents. The formatting flag stops the replace from re-entering this method.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

public class CurrencyTextWatcher   implements TextWatcher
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
	   String digits = arg0.toString().replaceAll( "\\D", "" );
		  // Typing "1234" gives "12.34", and "5" gives "0.05" because "##0.00" keeps one integer
		  // digit.
		  DecimalFormat df = new DecimalFormat("##0.00");
			try
			{
		  	String doubleAsString = df.format( Double.parseDouble(digits)/100);
		  	arg0.replace(0,arg0.length(),doubleAsString);
			}
		  	catch (NumberFormatException nfe)
		  	{
		  	    // With no digits, parsing throws and the field is emptied.
		  	    arg0.clear();
		  	}
          formatting = false;
      }
    }//end afterTextChanged
}
