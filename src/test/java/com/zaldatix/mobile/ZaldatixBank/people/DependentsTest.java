/*
 * Exercises the family members screen, opened from the menu, against the backend store for
 * participant 1001. It covers adding a member, refusing one without a birth date, editing, keeping
 * a student's school details through an edit, and removing. addMember puts a member straight into
 * the store. openEditor opens the list and taps that member's row, then waits until the form shows
 * their first name. fillForm then overwrites every field with the same fixed values, so the edit
 * tests set the first name afterwards to tell their change apart.
 */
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

        // The saved message is waited for before the store is read. It is dismissed only
        // afterwards, when the list is expected to show the new member.
        waitFor("the saved message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dependent stored = backend.store().dependentsOf(1001).stream()
                .filter(d -> "Maya".equals(d.getName().getFirst())).findFirst().orElse(null);
        assertNotNull(stored);
        // startsWith lets the stored value carry more after the date; the month/day/year typed on
        // the form is expected in year-month-day order.
        assertTrue(stored.getDateOfBirth().startsWith("2019-05-20"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the new member in the list", () -> visibleText(screen).contains("Maya"));
    }

    @Test
    public void familyMemberWithoutBirthDateIsRefused() throws Exception {
        DependentsActivity screen = openList();
        // This is the count before saving; an unchanged count after shows the empty birth date
        // kept the member out of the store.
        int before = backend.store().dependentsOf(1001).size();
        screen.findViewById(R.id.btn_add_family_member).performClick();
        waitFor("the add form", () -> screen.findViewById(R.id.button_save) != null);
        fillForm(screen, "");
        screen.findViewById(R.id.button_save).performClick();
        // Runs the tasks posted to the main looper so the form's validation has shown before the
        // field's error is read.
        shadowIdle();

        EditText birth = screen.findViewById(R.id.edittext_date_of_birth);
        assertEquals("This field is required.", String.valueOf(birth.getError()));
        assertEquals(before, backend.store().dependentsOf(1001).size());
    }

    @Test
    public void editedFamilyMemberIsStored() throws Exception {
        addMember("Ezra");
        DependentsActivity screen = openEditor("Ezra Rivera");
        fillForm(screen, "02/02/2019");
        ((EditText) screen.findViewById(R.id.edittext_first_name)).setText("Ezekiel");
        screen.findViewById(R.id.button_save).performClick();

        waitFor("the change stored", () -> backend.store().dependentsOf(1001).stream()
                .anyMatch(d -> "Ezekiel".equals(d.getName().getFirst())));
    }

    /** A student's school and status, on file, stay on file when another detail is edited. */
    @Test
    public void editedStudentKeepsTheSchool() throws Exception {
        Dependent member = addMember("Lena");
        // The member object is the one added to the store, so these student fields are on file
        // without another save.
        member.setStudentStatus("PART_TIME");
        member.setSchoolName("Lakeview College");
        member.setEnrolledUnits("9.0");
        member.setStudentEffDt("2025-09-01");
        synchronized (backend.store()) {
            // first in the list, so that its row shows on the small screen
            backend.store().dependents().remove(member);
            backend.store().dependents().add(0, member);
        }
        DependentsActivity screen = openEditor("Lena Rivera");
        fillForm(screen, "02/02/2019");
        ((EditText) screen.findViewById(R.id.edittext_first_name)).setText("Helena");
        screen.findViewById(R.id.button_save).performClick();

        waitFor("the change stored", () -> backend.store().dependentsOf(1001).stream()
                .anyMatch(d -> "Helena".equals(d.getName().getFirst())));
        Dependent stored = backend.store().dependentsOf(1001).stream().filter(d -> "Helena".equals(d.getName().getFirst())).findFirst().get();
        // The edit must not have cleared the student fields, which fillForm does not touch.
        assertEquals("PART_TIME", stored.getStudentStatus());
        assertEquals("Lakeview College", stored.getSchoolName());
        assertEquals("2025-09-01", stored.getStudentEffDt());
    }

    @Test
    public void removedFamilyMemberIsDeleted() throws Exception {
        addMember("Theo");
        DependentsActivity screen = openEditor("Theo Rivera");
        // Removal asks first, and the positive button of the latest dialog confirms it.
        screen.findViewById(R.id.button_remove).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Passes only once no member with this first name is left for participant 1001.
        waitFor("the member deleted", () -> backend.store().dependentsOf(1001).stream()
                .noneMatch(d -> "Theo".equals(d.getName().getFirst())));
    }

    /** A family member on file for the participant (not on any account). */
    private static Dependent addMember(String first) {
        Dependent member = new Dependent();
        // The member gets a store id and participant 1001, with a birth date in year-month-day
        // form. It is added only to the store's members list.
        member.setId(backend.store().nextId());
        member.setParticipantId(1001L);
        com.ob.ws.dom.Name name = new com.ob.ws.dom.Name();
        name.setFirst(first);
        name.setLast("Rivera");
        member.setName(name);
        member.setDateOfBirth("2019-02-02");
        member.setRelationshipType("CHILD");
        member.setStatus("ACTIVE");
        synchronized (backend.store()) {
            backend.store().dependents().add(member);
        }
        return member;
    }

    /** Opens the list and, by tapping a family member, the form with their details. */
    private static DependentsActivity openEditor(String name) throws Exception {
        DependentsActivity screen = openFromMenu(R.string.more_dependents, DependentsActivity.class);
        waitFor("the family members", () -> visibleText(screen).contains(name));
        // clickRow taps the row in the list that shows this name.
        clickRow(screen.findViewById(R.id.dependents_list), name);
        // The form counts as loaded once the first name field plus a space starts the given name;
        // for example, a field holding First passes against First Last, while an empty field or
        // another member's name fails.
        waitFor("the edit form", () -> screen.findViewById(R.id.button_save) != null
                && name.startsWith(((EditText) screen.findViewById(R.id.edittext_first_name)).getText().toString() + " "));
        return screen;
    }

    private static DependentsActivity openList() throws Exception {
        DependentsActivity screen = openFromMenu(R.string.more_dependents, DependentsActivity.class);
        // A seeded member's name shows once the list has loaded.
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
