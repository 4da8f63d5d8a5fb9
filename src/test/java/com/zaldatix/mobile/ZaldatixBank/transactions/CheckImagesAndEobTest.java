/*
 * Covers two downloads from the Health Savings Account's transactions list. The first is the front
 * and back images of a cleared check, which the app writes to its cache directory. The second is
 * an EOB PDF, which it writes to the cache and opens with a view intent. scrolledTo steps through
 * the RecyclerView until the wanted row is laid out. clickInRow climbs from the row's text to the
 * view carrying the wanted label and clicks it.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A cleared check shows both sides the backend serves; an EOB link opens its document. */
public class CheckImagesAndEobTest extends TransactionsTestBase {

    @Test
    public void aClearedCheckShowsItsFrontAndBack() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        // Rows exist only for laid-out positions, so the wait scrolls the list instead of only
        // reading the screen text.
        waitFor("the processed payments", () -> scrolledTo(screen, "Lakeside Dental Group"));

        clickInRow(screen, "Lakeside Dental Group", screen.getString(R.string.view_check_button));
        waitFor("the check", () -> screen.findViewById(R.id.fragment_view_check_image) != null);
        for (String side : new String[] {"FrontCheck", "BackCheck"}) {
            // Each side's file name is the side plus 10457, in the activity's cache directory.
            byte[] image = Files.readAllBytes(new File(screen.getCacheDir(), side + "10457.gif").toPath());
            // Requires more than 100 bytes and the "GIF8" that starts every GIF header, so an
            // empty body or an error body fails.
            assertTrue(side, image.length > 100 && new String(image, 0, 4, StandardCharsets.ISO_8859_1).equals("GIF8"));
        }
    }

    @Test
    public void anEobLinkOpensTheDocumentTheBackendServes() throws Exception {
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the transactions", () -> scrolledTo(screen, "Riverside Imaging"));

        clickInRow(screen, "Riverside Imaging", "View EOB");
        Intent[] view = new Intent[1];
        // A lambda can set an element of an effectively final array but not a local variable. A
        // started intent that is not ACTION_VIEW makes this poll false, and the next poll takes
        // the next intent.
        waitFor("the document viewer", () -> (view[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(view[0].getAction()));
        assertEquals("application/pdf", view[0].getType());
        String pdf = new String(Files.readAllBytes(new File(screen.getCacheDir(), "EOB_EOB-55012.pdf").toPath()),
                StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so the binary PDF becomes a string without
        // decoding errors; the test wants the %PDF header and the payee name inside.
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Riverside Imaging"));
    }

    /** Scrolls the transactions list row by row until the screen shows the text. */
    private static boolean scrolledTo(TransactionActivity screen, String text) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.transactions_list);
        // Visits each adapter position in turn and returns false after the last one if the text
        // never showed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Scrolling only requests a layout, so measuring and laying out at a fixed 1080 by
            // 1920 binds the rows near that position before the text is read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            if (visibleText(screen).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view showing the label inside the list row that shows the row text. */
    private static void clickInRow(TransactionActivity screen, String rowText, String label) {
        View row = findText(screen.getWindow().getDecorView(), rowText);
        // Climbs from the row text to the first ancestor that also contains the label, which is
        // the row holding both.
        while (row != null && findText(row, label) == null) {
            row = (View) row.getParent();
        }
        View button = findText(row, label);
        // The label's text view need not be clickable itself, so the click goes to its nearest
        // clickable ancestor.
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
    }
}
