package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertTrue;

import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.rest.TokenManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * With a stored sign-in and the quick preview on, an expired access token is refreshed through
 * authenticate/refresh and the balances load with the new token.
 */
public class TokenRefreshTest extends AppTestBase {

    @Test
    public void expiredAccessTokenIsRefreshedAndTheLoadGoesOn() throws Exception {
        signInToDashboard();
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("pref_preview_enabled", true).commit();
        backend.expireAccessTokensNow();
        ZaldatixApplication.clearSession();
        backend.clearRequests();

        OIDCLoginWebActivity preview = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();

        waitFor("the preview balances", () -> visibleText(preview).contains("$3,250.75"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("authenticate/refresh") && r.error() == null));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/participants/1001/products") && r.error() == null));
    }

    @Test
    public void refusedRefreshTokenClearsTheStoredSignIn() throws Exception {
        signInToDashboard();
        backend.signInService().expireRefreshTokensNow();

        TokenManager.getInstance().refreshAccessToken(null);

        waitFor("the stored sign-in to be cleared", () -> !ZaldatixApplication.hasStoredAuthResponse());
    }
}
