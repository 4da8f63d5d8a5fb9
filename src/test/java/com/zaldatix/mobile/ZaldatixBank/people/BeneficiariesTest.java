/*
 * Drives the beneficiaries screens end to end against the stub backend and checks what ends up in
 * its store. Two tests go through the screens, one through the add form and one through the edit
 * menu. The split tests seed beneficiaries straight into the store with relation, open the
 * distribution screen through openDistribution, drop rows onto the top or bottom list with drag,
 * and set each row's seek bar with share. Results are read back through find, which locks the
 * store object just as relation does.
 */
package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Beneficiary;
import com.ob.ws.dom.Name;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BeneficiariesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DistributionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Beneficiaries: named, their relation changed, and the money split between them, all stored. */
public class BeneficiariesTest extends PeopleTestBase {

    @Test
    public void addedBeneficiaryIsStoredAndListed() throws Exception {
        BeneficiariesActivity screen = openList();
        // Tapping the add button brings up the edit form, and the wait that follows holds until
        // its save button exists.
        screen.findViewById(R.id.fragment_beneficiaries_floating_action_button_add_beneficiary).performClick();
        waitFor("the form", () -> screen.findViewById(R.id.edit_beneficiary_save_button) != null);
        text(screen, R.id.edit_beneficiary_first_name, "Jamie");
        text(screen, R.id.edit_beneficiary_last_name, "Rivera");
        // The form takes the birth date as month/day/year, while relation stores dob as
        // year-month-day.
        text(screen, R.id.edit_beneficiary_birth_date, "03/14/1985");
        text(screen, R.id.edit_beneficiary_phone, "2175550166");
        text(screen, R.id.edit_beneficiary_ssn, "123456789");
        text(screen, R.id.edit_beneficiary_address1, "120 Harbor Street");
        text(screen, R.id.edit_beneficiary_city, "Springfield");
        text(screen, R.id.edit_beneficiary_postal_code, "62701");
        ((Spinner) screen.findViewById(R.id.edit_beneficiary_state)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.edit_beneficiary_relationship)).setSelection(1);
        // The state and relationship spinners were set by index just above, and the asserts below
        // expect relationship index 1 to be stored as SPOUSE.
        screen.findViewById(R.id.edit_beneficiary_save_button).performClick();

        // Polls the store until a beneficiary with first name Jamie is there; find returns null
        // until then, so the asserts after it only run once it exists.
        waitFor("the beneficiary stored", () -> find("Jamie") != null);
        assertEquals("SPOUSE", find("Jamie").getRelationshipType());
        // A newly added beneficiary carries a share of 0 until a split assigns one.
        assertEquals(Integer.valueOf(0), find("Jamie").getDistribution());
    }

    @Test
    public void changedRelationIsStored() throws Exception {
        // Seeded straight into the store as a CHILD, so the list shows Sam without going through
        // the add form.
        relation("Sam", "CHILD");
        BeneficiariesActivity screen = openList();
        waitFor("the beneficiary", () -> visibleText(screen).contains("Sam Rivera"));
        // Sam has no split yet, so the row is looked up in the unassigned list and tapped to open
        // the details.
        clickRow(screen.findViewById(R.id.fragment_beneficiaries_recycler_view_unassigned_beneficiaries_list), "Sam Rivera");
        waitFor("the beneficiary's details", () -> screen.findViewById(R.id.beneficiary_relationship) != null);
        // The edit action is fired through onMenuItemSelected with a fake menu item instead of a
        // toolbar tap.
        screen.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_edit));
        waitFor("the form", () -> screen.findViewById(R.id.edit_beneficiary_relationship) != null);
        ((Spinner) screen.findViewById(R.id.edit_beneficiary_relationship)).setSelection(3);
        // After the relationship spinner moves to index 3, R.id.f6 is selected the same way, and
        // the wait below expects index 3 to be stored as PARENT.
        screen.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.f6));

        waitFor("the relation stored", () -> "PARENT".equals(find("Sam").getRelationshipType()));
    }

    @Test
    public void beneficiariesDraggedIntoPrimaryAndContingentGetTheirShares() throws Exception {
        relation("Avery", "SPOUSE");
        relation("Noah", "CHILD");
        DistributionsActivity split = openDistribution();
        // Dropping on tvEmptyListTop puts Avery in rvTop and dropping on tvEmptyListBottom puts
        // Noah in rvBottom, so share then targets the first row of each list.
        drag(split, "Avery Rivera", R.id.tvEmptyListTop);
        drag(split, "Noah Rivera", R.id.tvEmptyListBottom);
        share(split, R.id.rvTop, 100);
        // Each list gets 100 on its own, and the save is expected to keep both: the top entry
        // becomes PRIMARY and the bottom one CONTINGENT.
        share(split, R.id.rvBottom, 100);
        split.findViewById(R.id.distributionSaveButton).performClick();
        waitFor("the split stored", () -> "PRIMARY".equals(find("Avery").getBeneficiaryType())
                && "CONTINGENT".equals(find("Noah").getBeneficiaryType()));
        assertEquals(Integer.valueOf(100), find("Avery").getDistribution());
        assertEquals(Integer.valueOf(100), find("Noah").getDistribution());
    }

    @Test
    public void primarySharesNotAddingUpTo100AreRefused() throws Exception {
        // One beneficiary alone in the top list at 60 leaves that list 40 short of the 100 the
        // save demands.
        relation("Riley", "SIBLING");
        DistributionsActivity split = openDistribution();
        drag(split, "Riley Rivera", R.id.tvEmptyListTop);
        share(split, R.id.rvTop, 60);
        split.findViewById(R.id.distributionSaveButton).performClick();

        // The refusal shows as a dialog; ShadowDialog tracks the latest one, whose standard
        // message view holds the text.
        waitFor("the message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(split.getString(R.string.distribution_must_total_100), message.getText().toString());
        // Riley's type stays null, so the refused split wrote nothing to the store.
        assertEquals(null, find("Riley").getBeneficiaryType());
    }

    private static BeneficiariesActivity openList() throws Exception {
        // openFromMenu starts by signing in and opening the menu row, so every call to openList
        // begins at the dashboard.
        BeneficiariesActivity screen = openFromMenu(R.string.more_beneficiaries, BeneficiariesActivity.class);
        waitFor("the beneficiaries", () -> screen.findViewById(R.id.fragment_beneficiaries_floating_action_button_add_beneficiary) != null);
        return screen;
    }

    /** The HSA allows beneficiaries, so "Manage distribution" opens its split. */
    private static DistributionsActivity openDistribution() throws Exception {
        // The rule is written before the list screen is opened, and the wait below expects the
        // manage button to turn visible with it in place.
        backend.store().productRules(2001).put("beneficiaries_allowable", "yes");
        BeneficiariesActivity screen = openList();
        View manage = screen.findViewById(R.id.fragment_beneficiaries_button_manage_distribution);
        waitFor("the manage button", () -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        // Robolectric records a started activity's intent without launching it, so the test checks
        // its target and builds the activity from that same intent.
        Intent started = nextStarted();
        assertEquals(DistributionsActivity.class.getName(), started.getComponent().getClassName());
        DistributionsActivity split = Robolectric.buildActivity(DistributionsActivity.class, started).setup().get();
        // rvSecondBottom holds the unassigned beneficiaries that drag takes rows from; waiting for
        // items keeps drag from searching an empty list.
        waitFor("the beneficiaries to split", () -> ((RecyclerView) split.findViewById(R.id.rvSecondBottom)).getAdapter().getItemCount() > 0);
        return split;
    }

    /** Drags a not yet assigned beneficiary and drops it on a target (a list, its title or its placeholder). */
    private static void drag(DistributionsActivity split, String name, int target) {
        // The list is laid out first so its rows exist as child views that findText can search.
        TextView label = findText(layOut(split.findViewById(R.id.rvSecondBottom)), name);
        assertNotNull(label);
        // The label can sit several layouts deep, so the walk climbs until the parent is the
        // RecyclerView, leaving row as the whole item view.
        View row = (View) label.getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View drop = split.findViewById(target);
        // DragEvent.obtain is called reflectively with its full parameter list; only the action
        // and the local state are set, and the local state is the dragged row view, which a drop
        // handler reads with getLocalState.
        DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, DragEvent.ACTION_DROP), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, row),
                ClassParameter.from(android.content.ClipDescription.class, null), ClassParameter.from(android.content.ClipData.class, null),
                ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null), ClassParameter.from(boolean.class, false));
        // The drop goes straight to the target view, with no drag start or other drag actions
        // before it.
        drop.dispatchDragEvent(event);
    }

    /** Slides the share of the first row of a list to the value. */
    private static void share(DistributionsActivity split, int list, int percent) {
        // Only the first row is reached; each test using share puts one beneficiary in the list,
        // so that row is the one just dropped.
        View row = layOut(split.findViewById(list)).getChildAt(0);
        ((SeekBar) row.findViewById(R.id.distribution_seek_bar)).setProgress(percent);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // A RecyclerView creates and binds its child views during layout, which nothing triggers
        // here, so the list is measured and laid out by hand in a 1080 by 4000 frame.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void text(BeneficiariesActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void relation(String first, String relationship) {
        Beneficiary b = new Beneficiary();
        // nextId gives each seeded beneficiary its own relation id.
        b.setRelationId(backend.store().nextId());
        // find reads back participant 1001 only, so a beneficiary seeded under another id would
        // never be found.
        b.setParticipantId(1001L);
        Name name = new Name();
        name.setFirst(first);
        name.setLast("Rivera");
        b.setName(name);
        b.setRelationshipType(relationship);
        b.setDistribution(0);
        b.setDob("1985-03-14");
        b.setPhone("2175550166");
        com.ob.ws.dom.Address address = new com.ob.ws.dom.Address();
        address.setAddress1("120 Harbor Street");
        address.setCity("Springfield");
        address.setState("IL");
        address.setPostalCode("62701");
        b.setAddress(address);
        // Added under the store's lock, the same one find takes, so a seed and a lookup never
        // touch the list at once.
        synchronized (backend.store()) {
            backend.store().relations().add(b);
        }
    }

    private static Beneficiary find(String first) {
        synchronized (backend.store()) {
            // Returns the first beneficiary of participant 1001 with this first name, or null when
            // none matches; each test seeds distinct first names.
            return backend.store().relationsOf(1001).stream().filter(b -> first.equals(b.getName().getFirst())).findFirst().orElse(null);
        }
    }
}
