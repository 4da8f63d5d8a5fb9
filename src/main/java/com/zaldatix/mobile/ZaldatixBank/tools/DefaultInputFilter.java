package com.zaldatix.mobile.ZaldatixBank.tools;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Input filter that drops every typed or pasted character not in the allowed set, for example
 * with AppConstant.allowedCharacters "Main St. #4<>" becomes "Main St. #4". Chain it with an
 * InputFilter.LengthFilter to also cap the length.
 */
public class DefaultInputFilter implements InputFilter {

    private final String allowedCharacters;

    public DefaultInputFilter(String allowedCharacters) {
        this.allowedCharacters = allowedCharacters;
    }

    /**
     * Returns null (keep the source as is) when every character is allowed, otherwise the source
     * without the other characters, with its spans kept.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Chars are tested one at a time; each half of a surrogate pair must be in the allowed set
        // on its own.
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (allowedCharacters.indexOf(c) >= 0) {
                kept.append(c);
            }
        }
        // Null tells the TextView to keep the source unchanged; a deletion passes an empty source
        // and also lands here.
        if (kept.length() == end - start) {
            return null;
        }
        if (source instanceof Spanned) {
            // Spans such as the keyboard's composing underline stay on the kept characters.
            SpannableString filtered = new SpannableString(kept);
            int to = 0;
            for (int i = start; i < end; i++) {
                if (allowedCharacters.indexOf(source.charAt(i)) >= 0) {
                    // to++ is the kept character's position in filtered, so a span over several
                    // kept characters becomes one span per character.
                    TextUtils.copySpansFrom((Spanned) source, i, i + 1, null, filtered, to++);
                }
            }
            return filtered;
        }
        return kept;
    }
}
