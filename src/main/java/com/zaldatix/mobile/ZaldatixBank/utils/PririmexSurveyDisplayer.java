package com.zaldatix.mobile.ZaldatixBank.utils;

import android.content.Context;

import com.pririmex.digital.PririmexDigital;
import com.pririmex.digital.theming.AppPromptCreativeTheme;
import com.pririmex.digital.theming.PririmexCreativeTheme;

/**
 * Offers the feedback survey: hands the app's prompt theme to the survey service, which shows the
 * prompt when a survey targets this user.
 */
public class PririmexSurveyDisplayer {

    private final Context context;

    public PririmexSurveyDisplayer(Context context) {
        this.context = context;
    }

    public void display() {
        PririmexDigital.setTheme(new PririmexCreativeTheme.Builder()
                .setAppPromptCreativeTheme(new AppPromptCreativeTheme.Builder().build())
                .build());
        PririmexDigital.showTargetedSurvey(context);
    }
}
