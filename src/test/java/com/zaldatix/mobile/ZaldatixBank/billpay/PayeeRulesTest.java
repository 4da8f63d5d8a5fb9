/*
 * Checks two payee rules against the backend's store. The first opens the add form, fills only the
 * nickname and a state, and presses done. The name field must show the required error, and
 * participant 1001's payee count must not change. The second adds a pending payment on product
 * 2001 to the store, then tries to delete the payee shown as "Family clinic". It expects a failure
 * toast, with payee 7001 still stored. The payment is removed in a finally block, so later tests
 * see the store as it was.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.PayeesActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditPayeeFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.ViewPayeeFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** The rules behind the payees: required fields, and no deleting a payee with a pending payment. */
public class PayeeRulesTest extends BillPayTestBase {

    @Test
    public void payeeWithoutNameIsNotSavedAndTheFieldSaysWhy() throws Exception {
        ActivityController<PayeesActivity> controller = openFromMenu(signInToDashboard(), R.string.more_payees, PayeesActivity.class);
        PayeesActivity payees = controller.get();
        payees.findViewById(R.id.addPayeeButton).performClick();
        EditPayeeFragment add = fragment(payees, "EditPayeeFragment");
        type(add.getView(), R.id.nickname_input, "No name");
        ((android.widget.Spinner) add.getView().findViewById(R.id.state_spinner)).setSelection(3);

        // Counting before the save lets an unchanged count afterwards show that nothing was
        // stored.
        int before = backend.store().payeesOf(1001L).size();
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));

        assertEquals("This field is required.", ((TextView) add.getView().findViewById(R.id.name_input)).getError().toString());
        assertEquals(before, backend.store().payeesOf(1001L).size());
    }

    @Test
    public void payeeWithPendingPaymentIsKeptAndTheAppSaysSo() throws Exception {
        // The delete rule needs a pending payment on the product, so one is put straight into the
        // store, with its id taken from the store's nextId.
        Transaction pending = new Transaction();
        pending.setId(backend.store().nextId());
        pending.setProductId(2001L);
        pending.setType("PAYMENT");
        pending.setStatus("PENDING");
        pending.setAmount(new BigDecimal("40.00"));
        pending.setDescription("Lakeview Family Clinic");
        // The list is changed under the store's lock, the same lock these tests hold for every
        // read and write of it.
        synchronized (backend.store()) {
            backend.store().transactions().add(pending);
        }
        try {
            PayeesActivity payees = openFromMenu(signInToDashboard(), R.string.more_payees, PayeesActivity.class).get();
            waitFor("the payees on file", () -> visibleText(payees).contains("Family clinic"));
            clickText(payees, "Family clinic");
            ViewPayeeFragment view = fragment(payees, "ViewPayeeFragment");

            // The delete item is invoked on the fragment directly, and the confirmation's positive
            // button is tapped next.
            view.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

            // The refusal shows only as a toast, so the wait polls until its exact text appears.
            waitFor("the refusal", () -> "The payee could not be deleted. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            // Exactly one stored payee with id 7001 must remain: it was neither deleted nor
            // duplicated.
            assertEquals(1, backend.store().payeesOf(1001L).stream().filter(p -> p.getId() == 7001L).count());
        } finally {
            // Runs even when an assertion fails, so the pending payment never leaks into later
            // tests.
            synchronized (backend.store()) {
                backend.store().transactions().remove(pending);
            }
        }
    }
}
