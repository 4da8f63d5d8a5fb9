/*
 * Exercises the buttons on a scheduled payment's row in the Health Savings Account list. Each test
 * first adds its own SCHEDULED payment to the backend store, opens the list and finds the row by
 * the payment's description. Confirming cancel removes the payment from the store and the list.
 * Cancel on a payment the store has meanwhile marked PROCESSED keeps it and shows the app's error
 * popup. The change button opens the bill-pay flow with the payment fetched for that transaction.
 * Each test uses its own description, so rows from different tests don't collide in the shared
 * store.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;

/** Cancelling a scheduled payment from the transactions list; a refused cancel keeps it. */
public class ScheduledItemsTest extends TransactionsTestBase {

    @Test
    public void cancellingAScheduledPaymentRemovesItInTheBackendAndTheList() throws Exception {
        long id = scheduledPayment("Harbor Physical Therapy");
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the scheduled payment", () -> visibleText(screen).contains("Harbor Physical Therapy"));

        rowOf(screen, "Harbor Physical Therapy").findViewById(com.zaldatix.mobile.ZaldatixBank.R.id.transaction_item_button).performClick();
        // The latest dialog is the cancel confirmation, and its positive button sends the DELETE.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();

        // Waits for the row to leave the list first, so the backend checks run after the app has
        // handled the cancel.
        waitFor("the payment to leave the list", () -> !visibleText(screen).contains("Harbor Physical Therapy"));
        assertFalse(backend.store().transactions().stream().anyMatch(t -> t.getId() == id));
        // The DELETE must target product 2001's v2.0 payments path with this id and be recorded
        // with no error.
        assertTrue(backend.requests().stream().anyMatch(r -> r.method().equals("DELETE")
                && r.path().endsWith("products/2001/payments/v2.0/" + id) && r.error() == null));
    }

    @Test
    public void aPaymentNoLongerScheduledStaysAndTheAppShowsItsErrorMessage() throws Exception {
        long id = scheduledPayment("Bayside Imaging");
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the scheduled payment", () -> visibleText(screen).contains("Bayside Imaging"));
        // The status changes after the list has loaded, so the row still shows as scheduled while
        // the backend no longer holds the payment as SCHEDULED.
        synchronized (backend.store()) {
            backend.store().transactions().stream().filter(t -> t.getId() == id).forEach(t -> t.setStatus("PROCESSED"));
        }

        rowOf(screen, "Bayside Imaging").findViewById(com.zaldatix.mobile.ZaldatixBank.R.id.transaction_item_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        String message = screen.getString(com.zaldatix.mobile.ZaldatixBank.R.string.server_error_popup_text);
        // The popup appears only after the backend answers, so the test polls the dialog text
        // instead of reading it right after the click.
        waitFor("the error message", () -> dialogText().contains(message));
        // A refused cancel must leave the payment in the store.
        assertTrue(backend.store().transactions().stream().anyMatch(t -> t.getId() == id));
    }

    /** Changing a scheduled payment opens the bill-pay flow with the payment fetched behind the row. */
    @Test
    public void changingAScheduledPaymentOpensItWithThePaymentBehindTheTransaction() throws Exception {
        long id = scheduledPayment("Cedar Grove Pharmacy");
        TransactionActivity screen = openTransactions("Health Savings Account");
        waitFor("the scheduled payment", () -> visibleText(screen).contains("Cedar Grove Pharmacy"));

        rowOf(screen, "Cedar Grove Pharmacy").findViewById(com.zaldatix.mobile.ZaldatixBank.R.id.transaction_item_action_button).performClick();
        android.content.Intent[] started = new android.content.Intent[1];
        // Waits because the flow starts only after the click; the array element lets the lambda
        // keep the intent it took.
        waitFor("the bill-pay flow", () -> (started[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName().endsWith("KotoBillPayActivity"));
        // EXTRA_PAYMENT carries the payment as JSON; it is parsed back to compare its id and
        // description with the scheduled one.
        com.ob.ws.dom.Payment payment = com.zaldatix.mobile.ZaldatixBank.tools.StringTools.fromJson(
                started[0].getStringExtra("EXTRA_PAYMENT"), com.ob.ws.dom.Payment.class);
        assertTrue(payment.getId() == id && payment.getDescription().equals("Cedar Grove Pharmacy"));
        // The app must have requested the payment behind this transaction id.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("transactions/" + id + "/payment")));
        synchronized (backend.store()) {
            backend.store().transactions().removeIf(t -> t.getId() == id); // the other tests' lists stay as seeded
        }
    }

    /** Adds a scheduled payment of the HSA in five days to the backend; answers its id. */
    static long scheduledPayment(String description) {
        // Taking nextId and adding the item happen under the store's lock, as one step for any
        // other code that locks the store.
        Transaction t = new Transaction();
        synchronized (backend.store()) {
            t.setId(backend.store().nextId());
            t.setProductId(2001L);
            t.setParticipantId(1001L);
            t.setType("PAYMENT");
            t.setStatus("SCHEDULED");
            t.setAmount(new BigDecimal("-40.00"));
            // LocalDate.toString gives an ISO yyyy-mm-dd date, here five days after today.
            t.setDate(LocalDate.now().plusDays(5).toString());
            t.setDescription(description);
            backend.store().transactions().add(t);
        }
        return t.getId();
    }

    /** The list row that shows this description. */
    static View rowOf(TransactionActivity screen, String description) {
        // Climbs from the matched text to the first ancestor containing a transaction_item_button,
        // which is the row. The description must be on screen: findText returns null otherwise,
        // and the loop fails on that null.
        View view = findText(screen.getWindow().getDecorView(), description);
        while (view.findViewById(com.zaldatix.mobile.ZaldatixBank.R.id.transaction_item_button) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
