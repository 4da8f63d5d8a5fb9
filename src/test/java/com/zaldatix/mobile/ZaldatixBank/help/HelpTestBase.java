package com.zaldatix.mobile.ZaldatixBank.help;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.robolectric.Robolectric;

/** Steps of the help and settings screens, as a user takes them. */
abstract class HelpTestBase extends AppTestBase {

    /** Signs in, leaves the first-run tour behind and answers the dashboard. */
    static MainActivity dashboard() throws Exception {
        MainActivity main = signInToDashboard();
        // The dashboard may start the first-run tour or other screens; unless they are dropped
        // here, the next startNext would take one of them and fail its class check.
        skipStartedActivities();
        return main;
    }

    /** Drops the activities started so far (e.g. the first-run tour). */
    static void skipStartedActivities() {
        // Each call takes one started intent off the queue, so the loop ends only once the queue
        // is empty. The body is empty on purpose.
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** Opens the bottom bar's menu list on the given screen. */
    static void openMenuList(MainActivity main) throws Exception {
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
    }

    /** Taps the row of a list showing the label. */
    static void clickRow(RecyclerView list, String label) {
        // A RecyclerView has no child rows until it is measured and laid out. The 6000-pixel
        // height lets every row that fits within it become a child; rows below that are never
        // found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row may be the TextView itself, or a layout holding the label somewhere inside it.
            TextView text = row instanceof TextView ? (TextView) row : findText(row, label);
            if (text != null && text.getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        // Reached when no laid-out row shows exactly this label.
        throw new AssertionError("no row " + label);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label exactly, or
     * null.
     */
    private static TextView findText(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), label);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Starts the activity the app just asked for, checking it is the expected one. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        // A null intent means nothing was started; the message then names "null" as what was
        // started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the app started " + intent);
        }
        // setup() takes the activity through create, start and resume, so its views can be used at
        // once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickMenuOption(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }
}
