/*
 * Stand-in for the PririMex digital feedback SDK (an outside survey service, not served by the
 * registries here). It takes the app's prompt theme and asks the service whether a survey targets
 * this user; with no service to ask, none does, so no prompt is shown.
 */
package com.pririmex.digital;

import android.content.Context;

import com.pririmex.digital.theming.PririmexCreativeTheme;

public final class PririmexDigital {

    private static PririmexCreativeTheme theme;

    private PririmexDigital() {
    }

    public static void setTheme(PririmexCreativeTheme creativeTheme) {
        theme = creativeTheme;
    }

    /** Shows the targeted survey's prompt, if any; returns whether one was shown. */
    public static boolean showTargetedSurvey(Context context) {
        return false;
    }
}
