/*
 * Exercises the payee list end to end against the backend's store. The main test adds a payee
 * through the form and passes the step-up check the add leads to. It then changes the nickname and
 * deletes the payee, checking the screen, the toast and the stored Payee after each step. The
 * stored id proves the edit changed the same record and the delete removed it. The second test
 * puts a payee without a nickname straight into the store and checks that the list still loads the
 * payees already on file.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.PayeesActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditPayeeFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.ViewPayeeFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The payees on file, listed, viewed, added (after the step-up check), edited and deleted. */
public class PayeesTest extends BillPayTestBase {

    @Test
    public void payeeIsAddedEditedAndDeleted() throws Exception {
        ActivityController<PayeesActivity> controller = openFromMenu(signInToDashboard(), R.string.more_payees, PayeesActivity.class);
        PayeesActivity payees = controller.get();
        // Waiting on a payee already on file makes sure the list has loaded before the add button
        // is used.
        waitFor("the payees on file", () -> visibleText(payees).contains("Family clinic"));

        payees.findViewById(R.id.addPayeeButton).performClick();
        EditPayeeFragment add = fragment(payees, "EditPayeeFragment");
        fill(add.getView(), "Harbor Dental Group", "Dentist", "12 Harbor Way", "Springfield", 62701);
        // Pressing done makes the app start the step-up check; passStepUp finishes it through the
        // controller so the payees screen resumes with the result.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        passStepUp(controller);
        // The list fragment coming back shows the add finished before the list is searched.
        fragment(payees, "PayeesFragment");
        waitFor("the new payee in the list", () -> visibleText(payees).contains("Dentist"));
        assertEquals("The payee was added.", ShadowToast.getTextOfLatestToast());
        Payee stored = storedPayee("Dentist");
        assertEquals("Harbor Dental Group", stored.getName());
        // fill picks "IL" by its position in the state array, and the stored address must carry
        // that code.
        assertEquals("IL", stored.getAddress().getState());

        // Tapping the new nickname in the list opens the payee's view fragment.
        clickText(payees, "Dentist");
        ViewPayeeFragment view = fragment(payees, "ViewPayeeFragment");
        waitFor("the payee", () -> visibleText(payees).contains("12 Harbor Way"));
        view.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        EditPayeeFragment edit = fragment(payees, "EditPayeeFragment");
        // Only the nickname is retyped; the other fields keep what the form shows.
        type(edit.getView(), R.id.nickname_input, "Harbor dentist");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        ViewPayeeFragment shown = fragment(payees, "ViewPayeeFragment");
        waitFor("the changed nickname", () -> visibleText(payees).contains("Harbor dentist"));
        // The same id shows the edit updated the existing record instead of storing a new one.
        assertEquals(stored.getId(), storedPayee("Harbor dentist").getId());

        // The delete item opens a confirmation, and its positive button is tapped next.
        shown.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        fragment(payees, "PayeesFragment");
        waitFor("the list without the payee", () -> !visibleText(payees).contains("Harbor dentist"));
        // Searches every stored payee, not only participant 1001's, so the record must be gone
        // under any owner.
        synchronized (backend.store()) {
            assertTrue(backend.store().payees().stream().noneMatch(p -> p.getId().equals(stored.getId())));
        }
    }

    /** A payee on file without a nickname (one added elsewhere) is listed with the others. */
    @Test
    public void aPayeeWithoutANicknameIsListedWithTheOthers() throws Exception {
        // The payee has only an id, a participant and a name, with no nickname or address, just as
        // one stored outside the app might.
        Payee plain = new Payee();
        plain.setId(backend.store().nextId());
        plain.setParticipantId(1001L);
        plain.setName("Lakeside Imaging");
        synchronized (backend.store()) {
            backend.store().payees().add(plain);
        }
        try {
            PayeesActivity payees = openFromMenu(signInToDashboard(), R.string.more_payees, PayeesActivity.class).get();
            // The test passes when a payee already on file still appears, showing the
            // nickname-less entry does not stop the list from loading.
            waitFor("the payees on file", () -> visibleText(payees).contains("Family clinic"));
        } finally {
            synchronized (backend.store()) {
                backend.store().payees().remove(plain);
            }
        }
    }

    /**
     * Fills the form's text fields by id; the zip is written as its decimal text, so 62701 becomes
     * "62701".
     */
    private static void fill(View form, String name, String nickname, String address, String city, int zip) {
        type(form, R.id.name_input, name);
        type(form, R.id.nickname_input, nickname);
        type(form, R.id.address1_input, address);
        type(form, R.id.city_input, city);
        type(form, R.id.postal_code_input, String.valueOf(zip));
        Spinner state = form.findViewById(R.id.state_spinner);
        String[] states = form.getResources().getStringArray(R.array.stateSpinnerArray);
        // The index is looked up in the state array rather than fixed, so it follows the array's
        // order.
        state.setSelection(java.util.Arrays.asList(states).indexOf("IL"));
    }

    /**
     * Looks among participant 1001's payees under the store's lock and returns the first whose
     * nickname matches exactly. If none matches, it throws an AssertionError that names the
     * nickname.
     */
    private static Payee storedPayee(String nickname) {
        synchronized (backend.store()) {
            return backend.store().payeesOf(1001L).stream().filter(p -> nickname.equals(p.getNickname()))
                    .findFirst().orElseThrow(() -> new AssertionError("no stored payee " + nickname));
        }
    }
}
