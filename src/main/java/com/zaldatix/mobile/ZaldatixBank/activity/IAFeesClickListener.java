package com.zaldatix.mobile.ZaldatixBank.activity;

import com.zaldatix.mobile.ZaldatixBank.object.Fee;

/**
 * Remembers the investment-fee row last opened on the plan fees screen; a new home screen starts
 * with none.
 */
public final class IAFeesClickListener {

    private static Fee lastSelectedFee;

    private IAFeesClickListener() {
    }

    /**
     * Clears the remembered fee, so no row counts as opened last.
     */
    public static void reset() {
        lastSelectedFee = null;
    }
}
