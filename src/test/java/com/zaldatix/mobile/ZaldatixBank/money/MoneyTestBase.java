package com.zaldatix.mobile.ZaldatixBank.money;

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

import org.robolectric.Robolectric;

/** Reaching the money screens as a user does: the bottom-bar menu list, taps on rows and views. */
public abstract class MoneyTestBase extends AppTestBase {

    /** Opens the bottom-bar menu of the dashboard, taps the row and starts the activity it asks for. */
    protected static <T extends Activity> T openFromMenu(MainActivity main, int label, Class<T> type) throws Exception {
        // The menu tab is selected through the activity's own handler rather than by a tap on the
        // bar.
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickText(main.findViewById(R.id.recyclerView), main.getString(label));
        Intent started = nextStarted();
        // A null intent or another activity fails here with the intent in the message.
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started);
        }
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Lays the view out and clicks the first visible view showing exactly this text (or its clickable parent). */
    protected static void clickText(View root, String label) {
        // Views are not laid out on their own in these tests: 1080 wide, at most 4000 tall, and at
        // least 1920 once laid out, so lists bind their rows before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        View found = find(root, label);
        if (found == null) {
            throw new AssertionError("nothing shows " + label);
        }
        // Climbs to the nearest clickable ancestor; if there is none, the topmost view reached is
        // clicked.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** Lays the view out and clicks the first visible view with this id. */
    protected static void clickId(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        View found = findId(root, id);
        if (found == null) {
            // getResourceEntryName throws for an id that is not a resource, which would replace
            // this message.
            throw new AssertionError("no visible view " + root.getResources().getResourceEntryName(id));
        }
        found.performClick();
    }

    /** Lays the screen out (lists bind their rows then) and answers all text it shows. */
    protected static String shownText(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        return visibleText(activity);
    }

    /** Types into the text field with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The message of the dialog the app shows last. */
    protected static String dialogMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the last one is dismissed.
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static View findId(View view, int id) {
        // Hidden or gone subtrees are skipped whole, so a hidden view with the same id never
        // matches; the search is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = findId(((ViewGroup) view).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, not a substring.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
