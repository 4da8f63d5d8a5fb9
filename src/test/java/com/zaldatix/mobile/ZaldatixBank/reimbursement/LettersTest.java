/*
 * Reaches the claim letters through the dashboard's $42.15 notification and its repayment screen,
 * opens a letter by its exact title, and reads the HTML that the details activity loads into its
 * WebView. The tests check that names, addresses, claim ids, reasons and amounts from the backend
 * appear in the page, and that no [[[ marker is left in it. Dates in titles and text are computed
 * from today by day() in MM/dd/yyyy form.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ClaimNotificationsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ClaimNotificationsDetailsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The denial and repayment letters, rendered from the backend's data through the app's templates. */
public class LettersTest extends ClaimsTestBase {

    @Test
    public void aRepaymentLetterIsRenderedFromTheBackendsDataAndSentToPrint() throws Exception {
        RecyclerView list = openLetters();
        String rows = listText(list);
        // The list must hold both denial letters, titled with the dates five and three days back.
        assertTrue(rows, rows.contains("Denial Letter " + day(-5)));
        assertTrue(rows, rows.contains("Denial Letter with Repayment " + day(-3)));

        ClaimNotificationsDetailsActivity details = openLetter(list, "Denial Letter with Repayment " + day(-3));
        String page = page(details);
        assertTrue(page, page.contains("Alex Rivera<br/>120 Harbor Street Apt 4<br/>Springfield, IL 62701"));
        assertTrue(page, page.contains("C-44210"));
        assertTrue(page, page.contains("Denied on " + day(-3) + ": The items bought are not eligible under your plan."));
        assertTrue(page, page.contains("Please repay the amount below to your account within 30 days."));
        assertTrue(page, page.contains("Amount to repay: <span class=\"currency\">$42.15"));
        // The rendered page must carry no [[[ left over from the template.
        assertFalse(page, page.contains("[[["));

        // Robolectric has no print service: the job reaches the PrintManager, which turns it down.
        details.findViewById(R.id.print_image_button).performClick();
        // The print tap counts as reaching the PrintManager when that tag logs exactly this
        // message about the print feature being unavailable.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").stream()
                .anyMatch(log -> log.msg.equals("Feature android.software.print not available")));
    }

    @Test
    public void aRequestForMoreInformationListsTheAmountsToDocument() throws Exception {
        RecyclerView list = openLetters();
        String page = page(openLetter(list, "Debit Card Letter(Request for more information) " + day(-15)));

        assertTrue(page, page.contains("<th><u>Eligible Amount</u></th><th><u>Documentation Required</u></th><th><u>Amount Due</u></th>"));
        // A whole table row is compared, so a change in column order, cell class or amount
        // formatting fails it. The date in it is 20 days back.
        assertTrue(page, page.contains("<td class=pr-3>C-44210</td><td>Medical Flexible Spending Account</td><td>" + day(-20)
                + "</td><td>Lakeview Pharmacy</td><td class=currency> $42.15</td><td class=currency> $0.00</td>"
                + "<td class=currency> $42.15</td><td class=currency> $42.15</td>"));
        assertTrue(page, page.contains("<strong>Request For More Information Reason:</strong>We need an itemized receipt"));
        assertTrue(page, page.contains("eligible expense.<br/>Please send the documents within 30 days"));
        assertFalse(page, page.contains("[[["));
    }

    /** Dashboard, the repayable claim's notification, its repayment screen, and there the claim letters. */
    private static RecyclerView openLetters() throws Exception {
        MainActivity main = signInToDashboard();
        openNotifications(main, "$42.15");
        clickRowContaining(main.findViewById(R.id.notifications_list), "$42.15");
        RepaymentActivity repayment = startedActivity(RepaymentActivity.class);
        // Tapping w1 must start the claim letters activity, which is then brought up.
        repayment.findViewById(R.id.w1).performClick();
        ClaimNotificationsActivity letters = startedActivity(ClaimNotificationsActivity.class);
        RecyclerView list = letters.findViewById(R.id.claim_letters_list);
        // Waits for the adapter to hold exactly three letters, so any other count times out.
        waitFor("the letters", () -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Taps the row's title, which is what the app makes tappable. */
    private static ClaimNotificationsDetailsActivity openLetter(RecyclerView list, String title) throws Exception {
        // The list is laid out first so each letter row is a child. contentEquals requires the
        // whole title to match, not just part of it.
        listText(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.title);
            if (title.contentEquals(row.getText())) {
                row.performClick();
                return startedActivity(ClaimNotificationsDetailsActivity.class);
            }
        }
        throw new AssertionError("no letter " + title + " in\n" + listText(list));
    }

    private static String page(ClaimNotificationsDetailsActivity details) throws Exception {
        WebView webView = details.findViewById(R.id.webview);
        // The page is read from Robolectric's record of the last loadData call on the WebView.
        // Waiting covers the app loading it after the activity is up.
        waitFor("the letter", () -> shadowOf(webView).getLastLoadData() != null);
        return shadowOf(webView).getLastLoadData().data;
    }

    private static String day(int delta) {
        // For example, day(-3) gives the date three days back as MM/dd/yyyy, the form used in the
        // letter titles.
        return LocalDate.now().plusDays(delta).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }
}
