package com.zaldatix.mobile.ZaldatixBank.object;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Transformation between displayable text and password. When the
 * argument is transformed, returns a CharSequence whose first five characters
 * are displayed as bullet characters.
 */
public class SSNPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The superclass transformation is not used, so characters after the fifth stay visible.
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        /**
         * Holds the reference, so later edits to the source show through.
         */
        private CharSequence mSource;

        PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        @Override
        public char charAt(int i) {
            // Only indices 0-4 are masked, so "123456789" shows as "•••••6789".
            if (i < 5) {
                return '\u2022';
            }
            return mSource.charAt(i);
        }

        @Override
        public int length() {
            return mSource.length(); // Return default
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Indices are relative to the full text, so subSequence(3, 7) of "123456789" yields
            // "••45".
            StringBuilder sb = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                sb.append(charAt(i)); // Keep masked characters
            }
            return sb.toString();
        }
    }
}
