/*
 * Keeps an input in the form "0." followed by digits. Text without "0." is reset to "0.", and text
 * whose remainder after removing "0." is not all digits has its extra dots dropped. The formatting
 * flag stops these replace calls from re-entering.
 */
package com.zaldatix.mobile.ZaldatixBank.validator;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang3.StringUtils;

public class DepositTextWatcher   implements TextWatcher
{
  private boolean formatting 	  = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public synchronized void afterTextChanged(Editable arg0)
    {
      if (!formatting)
      {
      formatting = true;
	   try {
         String str = arg0.toString();
         String first2 = "0.";
         String last2 = "";
         // Every occurrence of "0." is removed; "0.5." becomes "5.", which is not numeric, so the
         // field is rewritten as "0.5".
         String str_last2 =  str.replace(first2, last2);
         if (StringUtils.contains(str, "0.")) {
             if (!StringUtils.isNumeric(str_last2)) {
                 String newStr = first2 + str_last2.replace(".", last2);
                 arg0.replace(0, arg0.length(), newStr);//will trigger the afterTextChanged again
             }
         }else {
             arg0.replace(0, arg0.length(), first2);
         }
       }catch(Exception e)
       {
           // Any exception resets the field to "0.".
           arg0.replace(0,arg0.length(),"0.");
       }
          formatting = false;
    }
    }//end afterTextChanged
}
