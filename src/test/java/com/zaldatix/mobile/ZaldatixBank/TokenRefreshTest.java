/*
 * Checks how the token manager renews tokens. With a stored sign-in, the sign-in screen's preview
 * gets an expired access token renewed and then loads the balances. Calling refreshAccessToken, as
 * the hourly timer would, renews the token and replaces the timer, and the dashboard can then
 * fetch again. A refused refresh token clears the stored sign-in. The backend's expire calls make
 * its tokens invalid at once.
 */
package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertTrue;

import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.DashboardFragment;
import com.zaldatix.mobile.ZaldatixBank.rest.TokenManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Timer;

/**
 * With a stored sign-in and the quick preview on, an expired access token is refreshed through
 * authenticate/refresh and the balances load with the new token; in use, the session's token is
 * refreshed every hour.
 */
public class TokenRefreshTest extends AppTestBase {

    @Test
    public void expiredAccessTokenIsRefreshedAndTheLoadGoesOn() throws Exception {
        signInToDashboard();
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("pref_preview_enabled", true).commit();
        // The tokens are expired first, then only the session in memory is cleared, which leaves
        // the stored sign-in and its refresh token for the preview.
        backend.expireAccessTokensNow();
        ZaldatixApplication.clearSession();
        // The requests are cleared so the asserts below see only the preview's requests.
        backend.clearRequests();

        OIDCLoginWebActivity preview = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();

        waitFor("the preview balances", () -> visibleText(preview).contains("$3,250.75"));
        // A null error marks a request the backend answered successfully; both the refresh and the
        // products fetch must have succeeded.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("authenticate/refresh") && r.error() == null));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/participants/1001/products") && r.error() == null));
    }

    @Test
    public void theHourlyRefreshStartsWithTheSessionAndRenewsItsAccessToken() throws Exception {
        Timer before = refreshTimer();
        MainActivity main = signInToDashboard();
        Timer started = refreshTimer();
        // A new timer, not the one from before sign-in, shows that the sign-in started the hourly
        // refresh.
        assertTrue(started != null && started != before);
        backend.expireAccessTokensNow();
        backend.clearRequests();

        TokenManager.getInstance().refreshAccessToken(null); // what the timer runs when the hour is up

        // A different timer shows that the refresh ran and scheduled itself again.
        waitFor("the timer to be started again", () -> refreshTimer() != started);
        ((DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("DashboardFragment")).onRefresh();
        // The old token is expired, so products fetched without error show that the renewed token
        // was sent.
        waitFor("the products fetched with the new token", () -> backend.requests().stream()
                .anyMatch(r -> r.path().endsWith("/participants/1001/products") && r.error() == null));
    }

    @Test
    public void refusedRefreshTokenClearsTheStoredSignIn() throws Exception {
        signInToDashboard();
        // Refresh tokens are refused from now on, so the refresh below fails at the sign-in
        // service.
        backend.signInService().expireRefreshTokensNow();

        TokenManager.getInstance().refreshAccessToken(null);

        waitFor("the stored sign-in to be cleared", () -> !ZaldatixApplication.hasStoredAuthResponse());
    }
}
