/*
 * Shared helpers for the transactions tests. openTransactions walks from the dashboard to a
 * product's transactions screen, building each activity from the intent the previous screen
 * started. The view helpers search the window's view tree for a visible text view with exactly the
 * given text. They then click its nearest clickable ancestor, or collect a dialog's text for
 * assertions. These static helpers keep no state of their own and use the inherited sign-in,
 * waitFor and nextStarted methods.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.robolectric.Robolectric;

/** Reaches a product's transactions the way a user does: dashboard, account, "view all". */
public abstract class TransactionsTestBase extends AppTestBase {

    /** Signs in, taps the account named on the dashboard and its "view all" transactions link. */
    protected static TransactionActivity openTransactions(String accountName) throws Exception {
        MainActivity main = signInToDashboard();
        clickText(main, accountName);
        Intent[] started = new Intent[1];
        // The intent the dashboard click starts is taken with nextStarted and its activity built
        // and set up by hand; the array element lets the lambda store it.
        waitFor("the account overview", () -> (started[0] = nextStarted()) != null);
        AccountOverviewActivity overview = Robolectric.buildActivity(AccountOverviewActivity.class, started[0]).setup().get();
        // The link may not exist right after setup, so the wait polls for it.
        waitFor("the view-all link", () -> overview.findViewById(R.id.recent_transactions_view_all_button) != null);
        overview.findViewById(R.id.recent_transactions_view_all_button).performClick();
        // started[0] is reused for the second intent, the one the view-all link starts.
        waitFor("the transactions screen", () -> (started[0] = nextStarted()) != null);
        return Robolectric.buildActivity(TransactionActivity.class, started[0]).setup().get();
    }

    /** Clicks the first clickable view holding a text view that shows exactly this text. */
    protected static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // On failure, the message lists all visible text of the activity to show what was on
        // screen.
        assertNotNull("no view shows " + text + " in:\n" + visibleText(activity), view);
        // Climbs to the nearest clickable ancestor and stops at the root, where the parent is no
        // longer a View; if nothing is clickable, the root gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** All text of the dialog shown last, one view a line ("" when none). */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so the isShowing check keeps stale text
        // out.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text and a newline in child order; unlike
     * findText, it does not skip hidden views.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    protected static View findText(View view, String text) {
        // Hidden subtrees are skipped whole, so text under a GONE or INVISIBLE parent is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so a partial match does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searches depth-first in child order and returns the first match, so when the same
            // text appears twice, the one earliest in the tree wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
