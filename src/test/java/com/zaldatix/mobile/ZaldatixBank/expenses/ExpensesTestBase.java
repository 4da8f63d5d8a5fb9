/*
 * Helpers that drive the app's screens in Robolectric tests. Before each test, spinner selection
 * is switched to the device-like mode and the image library's content provider is registered;
 * after each test, the spinner switch is cleared. openFromMenu goes from the bottom bar's menu
 * entry to a list row, checks the intent that the row started and builds that activity itself,
 * because Robolectric only records activity starts. Rows are found by laying a RecyclerView out at
 * a fixed size and matching the joined text of each row's visible TextViews.
 */
package com.zaldatix.mobile.ZaldatixBank.expenses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Ways through the app's screens shared by the expense and receipt tests. */
abstract class ExpensesTestBase extends AppTestBase {

    /** Spinners select as on a device (the listener hears of it on layout, with the selected view). */
    @org.junit.Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Picasso's provider from its manifest entry, created at start as the system does. */
    @org.junit.Before
    public void picassoProvider() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.zaldatix.mobile.ZaldatixBank.com.squareup.picasso");
    }

    /**
     * System properties are JVM-wide, so the switch set before each test is cleared after it and
     * does not reach tests that expect the default.
     */
    @org.junit.After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens an entry of the bottom-bar menu list and starts the activity it opens. */
    static <T extends Activity> T openFromMenu(MainActivity main, int label, Class<T> expected) throws Exception {
        // Calling the activity's listener with the menu item acts as a tap on the bar; the entry
        // list can be searched only once its RecyclerView is in the view tree, hence the wait.
        MenuItem menu = main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu);
        main.onNavigationItemSelected(menu);
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickRow(main.findViewById(R.id.recyclerView), main.getString(label));
        Intent started = nextStarted();
        // The test fails if the row started any other activity. The started intent is passed to
        // buildActivity so the new activity sees its extras, and setup takes it through create,
        // start and resume.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Lays the list out and taps the row (or the card) showing the text. */
    static void clickRow(RecyclerView list, String text) {
        View row = rowWith(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
    }

    static View rowWith(RecyclerView list, String text) {
        // An exact width of 1080 and a height of up to 20000 pixels let the RecyclerView bind as
        // many rows as fit; a row below that height is never created, so it is never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // This is a substring match, so the first child that contains the text wins: "Eye
            // exam" would also match a row reading "Eye exam follow-up".
            if (textOf(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view is skipped with its whole subtree. Each visible TextView adds its text and
        // a newline, so two visible labels A and B give "A\nB\n".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirmDialog() {
        // The cast fails if no dialog has been shown or if the latest dialog is not a
        // MaterialDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }

    static String dialogTitle() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getTitleView().getText().toString();
    }

    static Expense storedExpense(long id) {
        // The lookup holds the store object's monitor while the stream runs, so it excludes other
        // code that locks the same object; the result is null when no expense has the id.
        synchronized (backend.store()) {
            return backend.store().expenses().stream().filter(e -> e.getId() == id).findFirst().orElse(null);
        }
    }

    static boolean clickMenu(Activity activity, int id) {
        // The result is true in every case, whatever the activity does with the item.
        shadowOf(activity).clickMenuItem(id);
        return true;
    }
    static void grantReceiptPermissions() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /** Taps an item of the contextual action bar (the selection toolbar) on screen. */
    static void clickCabItem(Activity activity, int id) {
        androidx.appcompat.widget.Toolbar bar = findToolbarWith(activity.getWindow().getDecorView(), id);
        if (bar == null) {
            throw new AssertionError("no selection bar with item " + id);
        }
        bar.getMenu().performIdentifierAction(id, 0);
    }

    private static androidx.appcompat.widget.Toolbar findToolbarWith(View view, int id) {
        // The search is depth-first in child order, so the first toolbar whose menu holds the id
        // is returned even if a later toolbar holds it too.
        if (view instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) view).getMenu().findItem(id) != null) {
            return (androidx.appcompat.widget.Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.appcompat.widget.Toolbar found = findToolbarWith(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps an item of the popup menu the fragment showed (its own listener gets the item). */
    static void clickPopupItem(Activity activity, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener fragment, int menuRes, int id) {
        // The popup is built only to inflate the menu resource and is never shown. The item goes
        // straight to the fragment's listener, which receives null if the id is not in that
        // resource.
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(activity, activity.getWindow().getDecorView());
        popup.inflate(menuRes);
        fragment.onMenuItemClick(popup.getMenu().findItem(id));
    }
}
