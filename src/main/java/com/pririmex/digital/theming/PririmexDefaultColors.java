package com.pririmex.digital.theming;

import android.graphics.Color;

/**
 * Default colors of the prompt themes, packed ARGB ints: a white background with dark text and
 * blue buttons.
 */
final class PririmexDefaultColors {
    static final int BACKGROUND = Color.WHITE;
    /**
     * Literals are 0xAARRGGBB. The FF alpha makes them opaque; without it they would be
     * transparent.
     */
    static final int TEXT = 0xFF212121;
    static final int BUTTON = 0xFF0B4F8A;
    static final int CLOSE_BUTTON = 0xFF757575;

    private PririmexDefaultColors() {
    }
}
