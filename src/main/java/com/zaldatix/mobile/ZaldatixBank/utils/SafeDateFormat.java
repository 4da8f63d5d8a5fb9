package com.zaldatix.mobile.ZaldatixBank.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Re-formats date strings from one pattern to another without throwing: text that does not parse
 * gives null. For example "03/07/2025" from "MM/dd/yyyy" to "yyyy-MM-dd" gives "2025-03-07".
 */
public final class SafeDateFormat {

    private SafeDateFormat() {
    }

    /**
     * The date in the target pattern, or null when the text is null or does not match the source
     * pattern. Text after the parsed part is ignored, so a full timestamp read with
     * "yyyy-MM-dd'T'HH:mm:ss" may carry fractions or a zone.
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return null;
        }
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.US);
        from.setLenient(false);
        try {
            Date parsed = from.parse(date.trim());
            return new SimpleDateFormat(toPattern, Locale.US).format(parsed);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same conversion as {@link #convertFormat(String, String, String)}.
     */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        return convertFormat(date, fromPattern, toPattern);
    }
}
