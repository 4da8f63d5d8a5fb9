package com.zaldatix.mobile.ZaldatixBank.service;

import android.content.Context;
import android.content.Intent;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.rest.TokenManager;

/**
 * Ends the user's session: revokes the access token at the server, clears the session and
 * returns to the sign-in.
 */
public final class SessionService {

    private SessionService() {
    }

    public static void logoutSession(Context context) {
        TokenManager.getInstance().revokeToken();
        ZaldatixApplication.clearSession();
        Intent intent = new Intent(context, OIDCLoginWebActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK removes every screen of the
        // signed-in session, so back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
