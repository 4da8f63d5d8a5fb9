/*
 * Tests the app tour shown on first sign-in and from the help list, and the feedback entry of that
 * list. One boolean preference decides whether the tour runs. With the key removed, sign-in starts
 * the tour and stores it as seen; with the key set true, the tour is absent from the intents the
 * dashboard started. The first-run test pages through the tour to its finish button, then checks
 * that finishing returns to the dashboard and that analytics recorded the page and button names.
 */
package com.zaldatix.mobile.ZaldatixBank.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.AppTourViewPagerActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.FeedbackActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** App tour (first run and from the help list) and feedback, reached from the help list. */
public class TourAndHelpListTest extends HelpTestBase {

    private static final String SEEN = "KEY_IS_APP_ONBOARDING_VISITED";

    @Test
    public void firstRunShowsTheTourWhichIsStoredAsSeenAndFinishesOnTheDashboard() throws Exception {
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().remove(SEEN).commit();
        signInToDashboard();
        // Intents without a component are skipped; the first explicit intent the dashboard started
        // must be the tour.
        Intent intent = startedByDashboard.stream().filter(i -> i.getComponent() != null).findFirst().orElse(null);
        assertEquals(AppTourViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("VISIT_STARTED", intent.getStringExtra("OB_OBD_"));
        // The flag is already stored when the tour has only been started, before any of its pages
        // is shown or finished.
        assertTrue(ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean(SEEN, false));

        AppTourViewPagerActivity tour = Robolectric.buildActivity(AppTourViewPagerActivity.class, intent).setup().get();
        // This clears what was started so far, so the intent read after the finish tap is the one
        // that tap caused.
        skipStartedActivities();
        View finish = tour.findViewById(R.id.btn_app_tour_finish);
        // The loop taps the next button at most ten times and stops as soon as the finish button
        // shows, so a tour that never shows it cannot loop forever.
        for (int page = 0; page < 10 && finish.getVisibility() != View.VISIBLE; page++) {
            tour.findViewById(R.id.btn_app_tour_start).performClick();
            waitFor("the next page", () -> true);
        }
        assertTrue(visibleText(tour).contains(tour.getString(R.string.onboardingFinishTitle1)));
        finish.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tour's page views and its finish tap reach analytics under the code's names
        assertTrue(AnalyticsHelper.getInstance().getEvents().stream().anyMatch(e -> e.getKind().equals("page")
                && e.getName().equals("zaldatix:zaldatix bank app:onboarding:welcome to zaldatix bank")));
        assertTrue(AnalyticsHelper.getInstance().getEvents().stream().anyMatch(e -> e.getName().equals("link")
                && "zaldatix bank app:button:get started".equals(e.getData().get("pd.actions.linkName"))));
    }

    @Test
    public void tourIsNotShownAgainOnceSeen() throws Exception {
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean(SEEN, true).commit();
        signInToDashboard();
        // Intents with no component pass; only an explicit start of the tour fails the check.
        for (Intent intent : startedByDashboard) {
            assertTrue(intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(AppTourViewPagerActivity.class.getName()));
        }
    }

    @Test
    public void helpListTakesTheTourAgain() throws Exception {
        MainActivity main = dashboard();
        // The help list is reached through the options menu's help item, not through the bottom
        // bar.
        clickMenuOption(main, R.id.action_help);
        waitFor("the help list", () -> main.findViewById(R.id.recyclerView) != null);
        clickRow(main.findViewById(R.id.recyclerView), main.getString(R.string.help_take_app_tour));
        AppTourViewPagerActivity tour = startNext(AppTourViewPagerActivity.class);
        assertTrue(visibleText(tour).contains(tour.getString(R.string.txt_step1)));
    }

    @Test
    public void helpListOpensFeedback() throws Exception {
        MainActivity main = dashboard();
        clickMenuOption(main, R.id.action_help);
        waitFor("the help list", () -> main.findViewById(R.id.recyclerView) != null);
        clickRow(main.findViewById(R.id.recyclerView), main.getString(R.string.help_send_feedback));
        FeedbackActivity feedback = startNext(FeedbackActivity.class);
        assertTrue(visibleText(feedback).contains("Tell us what you think of the app."));
    }
}
