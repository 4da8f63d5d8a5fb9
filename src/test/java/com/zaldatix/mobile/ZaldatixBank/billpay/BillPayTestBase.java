/*
 * Gives the bill pay tests the steps a user takes, built on AppTestBase's waitFor, nextStarted and
 * backend. A test opens a screen from the bottom bar's menu, waits for a tagged fragment, types
 * into its fields and taps views by their visible text. When an action makes the app start the
 * step-up check, passStepUp completes it. It then hands the result back to the waiting activity in
 * the order Android uses. Every helper runs on the test's thread and drives views directly rather
 * than through input events.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps a user takes in the bill pay and payee screens. */
abstract class BillPayTestBase extends AppTestBase {

    /** Opens the bottom bar's menu, taps the row and starts the activity the app then starts. */
    static <T extends Activity> ActivityController<T> openFromMenu(MainActivity main, int label, Class<T> expected) throws Exception {
        // The menu tab is selected by calling the activity's listener directly rather than tapping
        // the bar.
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        // The menu's list existing shows the menu screen is in place before its row is searched.
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickText(main, main.getString(label));
        Intent started = nextStarted();
        // Checked before building, so a wrong screen fails with the two class names instead of a
        // later missing-view error.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The controller is returned rather than the activity so callers can pause and resume it,
        // as passStepUp needs.
        return Robolectric.buildActivity(expected, started).setup();
    }

    /** Taps the view showing exactly this text (or the nearest clickable view around it). */
    static void clickText(Activity activity, String text) {
        // Measuring the whole window at a fixed 1080 by 6000 pixels lets a RecyclerView bind rows
        // that would sit below a phone-sized screen, so text far down a list can be found.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        TextView found = find(root, text);
        if (found == null) {
            // The message lists all visible text, so a failure shows what the screen held instead.
            throw new AssertionError("no view shows " + text + " in:\n" + visibleText(activity));
        }
        View target = found;
        // Climbs parents until a clickable view; the walk stops at the window root, whose parent
        // is not a View. For example, a label inside a row whose container has the click listener
        // taps the container; if no ancestor is clickable, the label itself is tapped.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : found).performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * string exactly, case included. A view that is INVISIBLE or GONE is skipped together with all
     * its descendants, so hidden copies of a label are never tapped.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for the fragment the screen shows under this tag. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, String tag) throws Exception {
        Fragment[] f = new Fragment[1];
        // Also waits for isResumed, so a fragment that has been added but is still moving through
        // its lifecycle is not returned.
        waitFor(tag, () -> (f[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed());
        // Unchecked cast: a caller asking for the wrong type gets a ClassCastException at its own
        // assignment.
        return (T) f[0];
    }

    /**
     * Sets text directly; an id missing from root gives a NullPointerException, and a view that is
     * not a TextView gives a ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * The step-up page the app opened passes the user: the RBA screen gets the page's completion
     * address, and its result goes back to the screen that asked, which then resumes.
     */
    static void passStepUp(ActivityController<? extends Activity> host) throws Exception {
        Intent[] started = new Intent[1];
        // The app starts the step-up screen some time after its request, so intents are polled
        // until one appears.
        waitFor("the step-up page", () -> (started[0] = nextStarted()) != null);
        assertEquals(RBAActivity.class.getName(), started[0].getComponent().getClassName());
        RBAActivity rba = Robolectric.buildActivity(RBAActivity.class, started[0]).setup().get();
        WebView web = rba.findViewById(R.id.webview);
        // Loading the completion address with result=pass is what makes the screen set RESULT_OK,
        // which the next line checks.
        navigate(web, backend.webUrl() + "account/embedded/hrt_complete?result=pass");
        assertEquals(Activity.RESULT_OK, shadowOf(rba).getResultCode());
        // Android delivers a result while the caller is paused and resumes it afterwards, so the
        // host is paused, given the result and resumed in that order.
        host.pause();
        // The original intent is passed so Robolectric can match it to the pending request and
        // deliver the result with that request's code.
        shadowOf(host.get()).receiveResult(started[0], shadowOf(rba).getResultCode(), shadowOf(rba).getResultIntent());
        host.resume();
    }
}
