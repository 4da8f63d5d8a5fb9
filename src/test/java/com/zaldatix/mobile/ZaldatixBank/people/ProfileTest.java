/*
 * Checks the profile screen against the stub backend. One test edits contact details, passes the
 * step-up, and checks both the store and the screen. The other only opens the second user's
 * profile. openProfile reaches the screen through the dashboard menu and waits until the user's
 * email shows.
 */
package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ob.ws.dom.Participant;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The profile: shown from the backend for each user, its contact details changed there after the step-up. */
public class ProfileTest extends PeopleTestBase {

    @Test
    public void changedContactDetailsAreStoredAndShown() throws Exception {
        ActivityController<ProfileActivity> screen = openProfile();
        ProfileActivity profile = screen.get();
        // The first toolbar tap opens the edit form; the second, after the edits, submits them.
        tapToolbarButton(profile);
        waitFor("the edit form", () -> profile.findViewById(R.id.edit_field_email) != null);
        ((EditText) profile.findViewById(R.id.edit_field_email)).setText("alex.rivera@post.example");
        ((EditText) profile.findViewById(R.id.edit_field_address1)).setText("9 Lake Road");
        ((EditText) profile.findViewById(R.id.edit_field_phone_work)).setText("2175550123");
        tapToolbarButton(profile);
        // Submitting leads to a step-up page; passing it with the password hands the result back
        // so the screen can go on.
        answerStepUp(screen, PASSWORD);

        // The email field being gone means the form has closed, and the new address must then
        // show.
        waitFor("the profile again", () -> profile.findViewById(R.id.edit_field_email) == null
                && visibleText(profile).contains("alex.rivera@post.example"));
        // Exactly one passed step-up, by USER, is expected.
        assertEquals(java.util.List.of(USER), backend.signInService().passedStepUps());
        Participant stored = backend.store().participant(1001);
        assertEquals("alex.rivera@post.example", stored.getEmail());
        assertEquals("9 Lake Road", stored.getAddress().getAddress1());
        // Three phone entries are expected after the work number is set.
        assertEquals(3, stored.getPhones().size());
    }

    @Test
    public void theProfileOfTheSecondUserOpens() throws Exception {
        openProfile(signInAsJordan(), "jordan.lee@mail.example");
    }

    static ActivityController<ProfileActivity> openProfile() throws Exception {
        return openProfile(signInToDashboard(), "alex.rivera@mail.example");
    }

    /** Opens the profile from this dashboard's menu, once it shows the user's email. */
    static ActivityController<ProfileActivity> openProfile(MainActivity main, String email) throws Exception {
        ActivityController<ProfileActivity> screen = startFromMenu(main, R.string.more_profile, ProfileActivity.class);
        waitFor("the profile", () -> visibleText(screen.get()).contains(email));
        return screen;
    }
}
