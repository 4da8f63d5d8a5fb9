/*
 * Covers both ways a session ends. The first test signs off through the bottom-bar menu and the
 * confirming list screen. It then checks that the sign-in intent clears the task, that the backend
 * received a revoke of the old access token, and that the stored sign-in still feeds the quick
 * view. The second test drives the process lifecycle by hand. Stopping the app enqueues the logout
 * countdown work and starting it again cancels that work; a stop that is left alone logs out,
 * revokes the token, opens sign-in and posts a notification.
 */
package com.zaldatix.mobile.ZaldatixBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.NavListActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.service.LogoutSessionCountdownWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/**
 * Signing off from the menu, or leaving the app in the background for the countdown, revokes the
 * token, clears the session and returns to sign-in.
 */
public class SignOffTest extends AppTestBase {

    @Test
    public void signOffRevokesTheTokenAndReturnsToSignInWhereTheQuickViewStillWorks() throws Exception {
        MainActivity main = signInToDashboard();
        // The quick view uses this preference; commit writes it at once, so the sign-in screen
        // started later reads it.
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("pref_preview_enabled", true).commit();
        // The token is kept before signing off, so the revoke can be matched to this exact token.
        String accessToken = ZaldatixApplication.getStoredAuthResponse().getCredential().getAccess();

        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        // Signing off from the menu opens a confirming list instead of signing off at once.
        clickRow(main.findViewById(R.id.recyclerView), main.getString(R.string.sign_off_message));

        Intent confirm = nextStarted();
        assertEquals(NavListActivity.class.getName(), confirm.getComponent().getClassName());
        NavListActivity list = Robolectric.buildActivity(NavListActivity.class, confirm).setup().get();
        clickRow(list.findViewById(R.id.recyclerView), list.getString(R.string.logout_yes));

        Intent signIn = nextStarted();
        assertEquals(OIDCLoginWebActivity.class.getName(), signIn.getComponent().getClassName());
        // The flag clears the back stack, so going back cannot return to the dashboard.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(ZaldatixApplication.getParticipantId());
        // The revoke is sent in the background, so the test waits until the backend records it.
        waitFor("the revoke", () -> backend.revokedTokens().contains(accessToken));

        // the stored sign-in is kept for the next start: the quick view refreshes it and shows the balances
        OIDCLoginWebActivity next = Robolectric.buildActivity(OIDCLoginWebActivity.class, signIn).setup().get();
        waitFor("the quick view's balances", () -> visibleText(next).contains("$3,250.75"));
    }

    @Test
    @Config(instrumentedPackages = "androidx.work") // its clock then follows the test's clock
    public void leftInTheBackgroundTheSessionIsLoggedOutWhenTheCountdownEnds() throws Exception {
        signInToDashboard();
        String accessToken = ZaldatixApplication.getStoredAuthResponse().getCredential().getAccess();
        // what the host reports as the app's activities go to the background and come back
        LifecycleRegistry app = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The registry is first moved to resumed, so each stop and start below is a real change of
        // its state.
        app.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        app.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        waitForCountdown(WorkInfo.State.ENQUEUED);
        // Coming back before the countdown ends must cancel the queued work.
        app.handleLifecycleEvent(Lifecycle.Event.ON_START);
        waitForCountdown(WorkInfo.State.CANCELLED);
        // The full countdown passes after the cancel, so a countdown still pending would log out
        // here; the session must survive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(LogoutSessionCountdownWorker.LOGOUT_COUNTDOWN_MINUTES));
        assertNotNull(ZaldatixApplication.getParticipantId());

        app.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        waitForCountdown(WorkInfo.State.ENQUEUED);
        // Each round of the wait moves the looper's clock on by one minute, so the countdown runs
        // out after that many rounds and its log-out can run.
        waitFor("the log-out at the countdown's end", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return ZaldatixApplication.getParticipantId() == null;
        });
        Intent[] signIn = new Intent[1];
        waitFor("the sign-in to be started", () -> (signIn[0] = nextStarted()) != null);
        assertEquals(OIDCLoginWebActivity.class.getName(), signIn[0].getComponent().getClassName());
        waitFor("the revoke", () -> backend.revokedTokens().contains(accessToken));
        ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // Exactly one notification is expected, the one posted for the log-out.
        waitFor("the logged-out notification", () -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.show_logout_notification_message),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * The countdown is unique work under WORK_NAME; the wait polls all infos under that name until
     * any one of them is in the given state.
     */
    private static void waitForCountdown(WorkInfo.State state) throws Exception {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        waitFor("the countdown " + state, () -> work.getWorkInfosForUniqueWork(LogoutSessionCountdownWorker.WORK_NAME).get()
                .stream().anyMatch(info -> info.getState() == state));
    }

    /**
     * Clicks the row whose text equals the label exactly, and fails the test when no row does.
     */
    private static void clickRow(RecyclerView list, String label) {
        // A RecyclerView creates its rows only when it is laid out, so it is laid out at 1080 by
        // 4000 pixels first; rows below that height are never found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows that are themselves TextViews can match, and their whole text must equal
            // the label.
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
