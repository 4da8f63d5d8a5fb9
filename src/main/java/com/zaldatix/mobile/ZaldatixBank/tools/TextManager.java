/*
 * Fills the `supercharge_info` template's single format argument with the `oc_product` text and a
 * trailing space when `hasOcProduct` is true, and with "" otherwise.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.content.Context;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;

public class TextManager {
    public static String buildMessage(Context ctx) {
        String template = ctx.getString(R.string.supercharge_info);
        if (ZaldatixApplication.hasOcProduct()) {
            String ocp = ctx.getString(R.string.oc_product);
            return String.format(template, ocp + " ");
        }

        return String.format(template, "");

    }
}
