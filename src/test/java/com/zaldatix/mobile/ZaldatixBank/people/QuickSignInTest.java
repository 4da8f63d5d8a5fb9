/*
 * Tests the sign-in screen a returning user sees. comeBack signs in once, writes the preview and
 * biometric preferences, clears the session, drains started intents and opens a fresh sign-in
 * screen. Each test then checks whether the balance preview and the biometric prompt appear, and
 * what follows when the prompt succeeds or is cancelled.
 */
package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Back on the sign-in screen with a stored sign-in: the balance preview and the biometric prompt. */
public class QuickSignInTest extends PeopleTestBase {

    @Test
    public void withThePreferencesOnThePreviewShowsAndBiometricsSignIn() throws Exception {
        // With both preferences on, the preview shows the balance and the prompt opens, and a
        // successful check is expected to start the dashboard.
        OIDCLoginWebActivity signIn = comeBack(true, true);

        waitFor("the preview balances", () -> visibleText(signIn).contains("$3,250.75"));
        waitFor("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it took from nextStarted for the
        // assert that follows.
        waitFor("the dashboard to be started", () -> (started[0] = nextStarted()) != null && started[0].getComponent() != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void theStoredSignInWorksAtEveryStart() throws Exception {
        // Biometrics are off here, so only the preview is checked.
        OIDCLoginWebActivity first = comeBack(true, false);
        waitFor("the preview balances", () -> visibleText(first).contains("$3,250.75"));

        // Clearing the session again and building a second sign-in screen shows the stored sign-in
        // still yields the preview on a later start.
        ZaldatixApplication.clearSession();
        OIDCLoginWebActivity second = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();
        waitFor("the preview balances again", () -> visibleText(second).contains("$3,250.75"));
    }

    @Test
    public void withThePreferencesOffNeitherShows() throws Exception {
        OIDCLoginWebActivity signIn = comeBack(false, false);

        // With both preferences off, the web sign-in page stays visible, no preview fragment is
        // added and no prompt opens.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.webview).getVisibility());
        assertNull(signIn.getSupportFragmentManager().findFragmentByTag("AccountPreviewFragment"));
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    @Test
    public void cancelledBiometricPromptLeavesTheSignInPage() throws Exception {
        OIDCLoginWebActivity signIn = comeBack(false, true);
        waitFor("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        android.webkit.WebView page = signIn.findViewById(R.id.webview);
        // While the prompt is up, the web view has loaded nothing.
        assertNull(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());

        // A user cancel is expected to load the web sign-in page and to start no other activity.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        waitFor("the sign-in page", () -> org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl() != null);
        assertNull(nextStarted());
    }

    /** Signs in once (the sign-in is stored), sets the preferences, and opens the app again. */
    private static OIDCLoginWebActivity comeBack(boolean preview, boolean biometrics) throws Exception {
        signInToDashboard();
        // commit writes the preferences at once, so the sign-in screen built below reads the new
        // values.
        ZaldatixApplication.getCryptoUtils().getPreferences().edit()
                .putBoolean("pref_preview_enabled", preview)
                .putBoolean("pref_touchid_enabled", biometrics).commit();
        ZaldatixApplication.clearSession();
        while (nextStarted() != null) {
            // what the dashboard opened before the app was left
        }
        // The shadow BiometricManager reports the device able to authenticate, so the tests turn
        // the prompt on or off through the preference alone.
        ShadowBiometricManager device = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        device.setCanAuthenticate(true);
        // A new sign-in activity, as if the app were opened again.
        return Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();
    }
}
