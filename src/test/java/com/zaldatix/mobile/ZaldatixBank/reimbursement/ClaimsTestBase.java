package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldatix.mobile.ZaldatixBank.AppTestBase;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.NotificationDataManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the reimbursement and claim tests: the app's own taps, rows and dialogs. */
abstract class ClaimsTestBase extends AppTestBase {

    /** The app keeps the claims it has dealt with in a process-wide list; each test starts without. */
    @Before
    public void forgetHandledClaims() {
        // Without clearing this list, a claim handled in one test would be missing from the next
        // test's notifications.
        NotificationDataManager.getNotificationClaimIDToRemove().clear();
    }

    /** Taps the bell on the dashboard and waits for the notification list to show the rows. */
    static void openNotifications(MainActivity main, String rowText) throws Exception {
        main.findViewById(R.id.imageView_notification).performClick();
        try {
            waitFor("the notification list", () -> main.findViewById(R.id.notifications_list) != null
                    && visibleText(main).contains(rowText));
        } catch (AssertionError e) {
            // The visible text is appended so a timeout shows what the dashboard held instead.
            throw new AssertionError(e.getMessage() + "; screen:\n" + visibleText(main));
        }
    }

    /** Lays the whole list out (all rows) and answers its text. */
    static String listText(RecyclerView list) {
        // A RecyclerView only creates children for rows that fit its height. Exactly 1080 wide and
        // up to 6000 high brings every row of these lists into getChildCount; a list taller than
        // 6000 still loses its last rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return textOf(list);
    }

    /** Lays the list out and taps the first row whose text contains the given text. */
    static void clickRowContaining(RecyclerView list, String text) {
        // Laying out first makes the rows below the former bounds exist as children.
        listText(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (textOf(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        // Reached when no laid out row contains the text, including a row past the 6000 height.
        throw new AssertionError("no row with " + text);
    }

    /** All text inside a view, one view a line. */
    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view is skipped with everything under it, so the text matches what is
        // on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Signs in, taps this row of the bottom bar's menu and brings up the activity the app starts. */
    static <T extends Activity> T fromMenu(int row, Class<T> type) throws Exception {
        MainActivity main = signInToDashboard();
        // The navigation listener is called directly rather than tapping the bottom bar.
        main.onNavigationItemSelected(main.getBottomNavigation().getMenu().findItem(R.id.bottom_nav_item_menu));
        waitFor("the menu", () -> main.findViewById(R.id.recyclerView) != null);
        clickRowContaining(main.findViewById(R.id.recyclerView), main.getString(row));
        return startedActivity(type);
    }

    /** On the expense step of "pay or reimburse": records an expense through the details and confirmation and closes the saved message. */
    @SuppressWarnings("unchecked")
    static void recordExpense(PayReimburseActivity pay, String amount, String description, String usDate, String type) throws Exception {
        waitFor("the amount step", () -> pay.findViewById(R.id.editAmount) != null);
        ((EditText) pay.findViewById(R.id.editAmount)).setText(amount);
        pay.findViewById(R.id.button_continue).performClick();

        waitFor("the expense details", () -> pay.findViewById(R.id.expense_info_description_edit_text) != null);
        ((EditText) pay.findViewById(R.id.expense_info_description_edit_text)).setText(description);
        ((EditText) pay.findViewById(R.id.expense_info_start_edit_text)).setText(usDate);
        Spinner types = pay.findViewById(R.id.expense_info_expense_type_spinner);
        // The type is picked by its label. getPosition answers -1 for a label not in the adapter,
        // so the label must match an entry exactly.
        types.setSelection(((ArrayAdapter<String>) types.getAdapter()).getPosition(type));
        pay.findViewById(R.id.continue_button).performClick();

        waitFor("the confirmation", () -> pay.findViewById(R.id.confirmation_confirm_button) != null);
        pay.findViewById(R.id.confirmation_confirm_button).performClick();
        // The saved message must be closed through its positive button before the caller goes on.
        tap((MaterialDialog) dialogSaying(pay.getString(R.string.expense_saved)), DialogAction.POSITIVE);
    }

    /** The activity the app started last, of the given class, brought up to resumed. */
    static <T extends Activity> T startedActivity(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor("the app to start " + type.getSimpleName(), () -> (started[0] = nextStarted()) != null);
        // This fails if the first start seen is of any other class, so earlier starts must be
        // taken by the caller.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Robolectric does not launch started activities itself: the activity is built from the
        // intent and brought up to resumed here.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The dialog shown last, while it is showing. */
    static MaterialDialog shownDialog() throws Exception {
        MaterialDialog[] dialog = new MaterialDialog[1];
        waitFor("a dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing MaterialDialog ends the wait; a platform dialog shown last keeps it
            // going.
            if (d instanceof MaterialDialog && d.isShowing()) {
                dialog[0] = (MaterialDialog) d;
                return true;
            }
            return false;
        });
        return dialog[0];
    }

    /** Waits for a showing dialog whose text contains the given text. */
    static Dialog dialogSaying(String text) throws Exception {
        Dialog[] dialog = new Dialog[1];
        try {
            waitFor("a dialog saying " + text, () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // The text may sit anywhere in the dialog's window, in the title or the body.
                if (d != null && d.isShowing() && textOf(d.getWindow().getDecorView()).contains(text)) {
                    dialog[0] = d;
                    return true;
                }
                return false;
            });
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            // The last dialog's text, or null when none was shown, tells what came up instead.
            throw new AssertionError(e.getMessage() + "; last dialog: " + (d == null ? null : textOf(d.getWindow().getDecorView())));
        }
        return dialog[0];
    }

    static void tap(MaterialDialog dialog, DialogAction which) {
        dialog.getActionButton(which).performClick();
        // Idling the main looper runs whatever the button posted before the caller's next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
