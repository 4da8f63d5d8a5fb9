/*
 * Checks the way into the app. The launcher hands over to the sign-in web page, and a sign-in
 * redirect with good credentials reaches the dashboard with the seeded balances and participant. A
 * redirect with a wrong password leaves the user on the sign-in page with an alert. The base
 * class's navigate feeds each redirect straight to the WebView's client, since Robolectric loads
 * no real pages.
 */
package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The launcher opens the sign-in; a good sign-in reaches the dashboard, a wrong password does not. */
public class SignInTest extends AppTestBase {

    @Test
    public void launcherOpensTheSignInPage() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts the sign-in only after a delay; idling the main looper for one second
        // of its clock runs that step.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted();
        assertEquals(OIDCLoginWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OIDCLoginWebActivity signIn = Robolectric.buildActivity(OIDCLoginWebActivity.class, next).setup().get();
        WebView page = signIn.findViewById(R.id.webview);
        // The page loaded is the backend's authenticate address, with the android platform and a
        // tracking id.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .startsWith(backend.mobileUrl() + "cap2/secure/authenticate?platform=android&trackingid="));
        System.out.println("Launcher screen:\n" + visibleText(splash) + "Sign-in screen:\n" + visibleText(signIn));
    }

    @Test
    public void goodCredentialsReachTheDashboardWithTheSeededAccounts() throws Exception {
        MainActivity main = signInToDashboard();
        String screen = visibleText(main);
        assertTrue(screen, screen.contains("$3,250.75"));
        assertTrue(screen, screen.contains("$1,920.40"));
        // The participant id is set by the session the sign-in created; 1001 belongs to the seeded
        // user.
        assertEquals(Long.valueOf(1001L), ZaldatixApplication.getParticipantId());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnSignIn() throws Exception {
        OIDCLoginWebActivity signIn = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();
        WebView page = signIn.findViewById(R.id.webview);
        // True means the client handled the redirect itself rather than letting the WebView load
        // it.
        assertTrue(navigate(page, backend.signIn(USER, "wrong-password")));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // No activity was started, so the dashboard was not reached.
        assertNull(nextStarted());
        assertEquals(signIn.getString(R.string.sign_in_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("cap2/secure/authenticate"));
        // A null participant id shows that no session was kept after the refusal.
        assertNull(ZaldatixApplication.getParticipantId());
    }
}
