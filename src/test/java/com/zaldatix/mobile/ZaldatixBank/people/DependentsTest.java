package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Dependent;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.DependentsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Family members: listed from the backend, added there and shown back. */
public class DependentsTest extends PeopleTestBase {

    @Test
    public void addedFamilyMemberIsStoredAndListed() throws Exception {
        DependentsActivity screen = openList();
        screen.findViewById(R.id.btn_add_family_member).performClick();
        waitFor("the add form", () -> screen.findViewById(R.id.button_save) != null);
        fillForm(screen, "05/20/2019");
        screen.findViewById(R.id.button_save).performClick();

        waitFor("the saved message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dependent stored = backend.store().dependentsOf(1001).stream()
                .filter(d -> "Maya".equals(d.getName().getFirst())).findFirst().orElse(null);
        assertNotNull(stored);
        assertTrue(stored.getDateOfBirth().startsWith("2019-05-20"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the new member in the list", () -> visibleText(screen).contains("Maya"));
    }

    @Test
    public void familyMemberWithoutBirthDateIsRefused() throws Exception {
        DependentsActivity screen = openList();
        int before = backend.store().dependentsOf(1001).size();
        screen.findViewById(R.id.btn_add_family_member).performClick();
        waitFor("the add form", () -> screen.findViewById(R.id.button_save) != null);
        fillForm(screen, "");
        screen.findViewById(R.id.button_save).performClick();
        shadowIdle();

        EditText birth = screen.findViewById(R.id.edittext_date_of_birth);
        assertEquals("This field is required.", String.valueOf(birth.getError()));
        assertEquals(before, backend.store().dependentsOf(1001).size());
    }

    private static DependentsActivity openList() throws Exception {
        DependentsActivity screen = openFromMenu(R.string.more_dependents, DependentsActivity.class);
        waitFor("the family members", () -> visibleText(screen).contains("Sam Rivera"));
        return screen;
    }

    private static void fillForm(DependentsActivity screen, String birthDate) {
        ((EditText) screen.findViewById(R.id.edittext_first_name)).setText("Maya");
        ((EditText) screen.findViewById(R.id.edittext_last_name)).setText("Rivera");
        ((EditText) screen.findViewById(R.id.edittext_date_of_birth)).setText(birthDate);
        ((Spinner) screen.findViewById(R.id.spinner_relationship)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinner_gender)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinner_state)).setSelection(1);
        ((EditText) screen.findViewById(R.id.edittext_line1)).setText("120 Harbor Street");
        ((EditText) screen.findViewById(R.id.edittext_city)).setText("Springfield");
        ((EditText) screen.findViewById(R.id.edittext_zip)).setText("62701");
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
