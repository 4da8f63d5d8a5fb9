package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reaching the people screens from the dashboard's menu. */
abstract class PeopleTestBase extends AppTestBase {

    /** Signs in, opens the bottom bar's menu list, taps the row and starts the activity it opens. */
    static <T extends Activity> T openFromMenu(int label, Class<T> expected) throws Exception {
        return startFromMenu(label, expected).get();
    }

    /** As openFromMenu, with the activity's controller (to pause and resume it around another screen). */
    static <T extends Activity> ActivityController<T> startFromMenu(int label, Class<T> expected) throws Exception {
        return startFromMenu(signInToDashboard(), label, expected);
    }

    /** As startFromMenu, from the dashboard given (that of another user). */
    static <T extends Activity> ActivityController<T> startFromMenu(MainActivity main, int label, Class<T> expected) throws Exception {
        // The menu tab is selected by calling the navigation handler directly, without a tap.
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickRow(main.findViewById(R.id.recyclerView), main.getString(label));
        // The activity the row asked to start is not launched by itself; it is built here from
        // that intent, so it gets the same extras.
        Intent started = nextStarted();
        // Fails at once if the row opens another screen than the one expected.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup();
    }

    static void clickRow(RecyclerView list, String label) {
        // The RecyclerView creates its rows only during layout; at 1080x4000 px only rows that fit
        // in that height exist, and a row below it ends in "no row".
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, label) != null) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The view showing exactly this text inside the given view, or null. */
    static TextView findText(View view, String text) {
        // Exact match, so "Sam" does not match a row showing "Sam Rivera".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first toolbar button the screen shows (Edit, Done). */
    static void tapToolbarButton(Activity screen) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // Item 0 is whatever the toolbar shows first: Edit before editing, Done while editing.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    /**
     * Answers the step-up page the paused screen opened: passes it with the password, or backs out
     * of it when the password is null; the page's result goes back to the screen, which comes back.
     */
    static void answerStepUp(ActivityController<? extends Activity> screen, String password) throws Exception {
        Intent started = nextStarted();
        assertEquals(RBAActivity.class.getName(), started.getComponent().getClassName());
        // Paused and stopped as on a device while another screen covers it.
        screen.pause().stop();
        RBAActivity page = Robolectric.buildActivity(RBAActivity.class, started).setup().get();
        if (password == null) {
            page.onBackPressed();
        } else {
            navigate(page.findViewById(R.id.webview), backend.stepUp(USER, password));
        }
        // The page finishing means its result code and intent are set.
        waitFor("the step-up page to close", page::isFinishing);
        // The result is handed over before the screen restarts and resumes, the order Android uses
        // when returning to an activity.
        org.robolectric.Shadows.shadowOf(screen.get()).receiveResult(started,
                org.robolectric.Shadows.shadowOf(page).getResultCode(), org.robolectric.Shadows.shadowOf(page).getResultIntent());
        screen.restart().resume();
    }
}
