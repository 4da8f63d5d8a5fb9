/*
 * Helpers for the accounts tests, which find and tap things in a view tree that has been laid out.
 * openOverview lays out the dashboard's account list and taps the row that contains the product
 * name. It then builds the overview activity from the intent the tap started. rowWithText,
 * textView and textOf search the tree by its text and include views that are not visible.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.robolectric.Robolectric;

/** Helpers of the accounts tests: reaching a product's overview from the dashboard. */
abstract class AccountsTestBase extends AppTestBase {

    /** Signs in and taps the dashboard row of the product named, then opens the overview started. */
    static AccountOverviewActivity openOverview(String accountName) throws Exception {
        return openOverview(signInToDashboard(), accountName);
    }

    /**
     * Takes a dashboard that is already signed in, so a test can open several overviews from one
     * sign-in.
     */
    static AccountOverviewActivity openOverview(MainActivity main, String accountName) throws Exception {
        RecyclerView accounts = main.findViewById(R.id.accounts_recycler_view);
        // The list creates its rows only once it has been measured and laid out.
        layOut(accounts);
        rowWithText(accounts, accountName).performClick();
        Intent started = nextStarted();
        // Only the next started intent is checked; a missing intent or one for another activity
        // fails the test and shows that intent.
        if (started == null || !AccountOverviewActivity.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the overview was not started: " + started);
        }
        return Robolectric.buildActivity(AccountOverviewActivity.class, started).setup().get();
    }

    static void layOut(View view) {
        // The width is exactly 1080 and the height at most 4000 pixels; rows below 4000 are not
        // laid out and cannot be found.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    /** The child of the list whose text contains the given text. */
    static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // textOf covers all of a row's children, so a row matches on any of its texts, and the
            // first matching row in child order wins.
            if (textOf(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + textOf(list));
    }

    /** The text view under root whose text starts with the given text. */
    static TextView textView(View root, String text) {
        // The search goes depth first and returns the first match in child order, or null when no
        // text view matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView under the view, visible or not, one per line in
     * depth-first order, and gives an empty string when there is none.
     */
    static String textOf(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

}
