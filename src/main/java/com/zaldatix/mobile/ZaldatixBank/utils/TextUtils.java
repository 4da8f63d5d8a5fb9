package com.zaldatix.mobile.ZaldatixBank.utils;

import java.util.Locale;

/**
 * Turns enum-style names into the words shown on screen: underscores become spaces and each word
 * is capitalised, so "DEPENDENT_CARE" and "dependent care" both give "Dependent Care". The result
 * matches the enum display texts ignoring case, for example ExpenseType.getExpenseType().
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Label of a spinner or list entry, for example "OTHER" gives "Other".
     */
    public static String toDisplayLabel(String text) {
        return toDisplayText(text);
    }

    /**
     * Display name of a category, for example "PARKING" gives "Parking".
     */
    public static String toDisplayName(String text) {
        return toDisplayText(text);
    }

    /**
     * Display text of an enum value, for example "TWO_WEEKS" gives "Two Weeks". A null value gives
     * an empty string.
     */
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String word : text.trim().split("[_\\s]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(word.substring(0, 1).toUpperCase(Locale.US))
                    .append(word.substring(1).toLowerCase(Locale.US));
        }
        return result.toString();
    }
}
