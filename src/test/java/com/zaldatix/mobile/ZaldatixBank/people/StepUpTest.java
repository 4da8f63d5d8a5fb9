/*
 * Drives the profile editor's e-mail change up to the step-up page and checks that participant
 * 1001's stored e-mail stays the same when that page is cancelled or fails. Both tests share
 * editEmail, which opens the profile and taps the toolbar button twice, once to open the edit form
 * and once to submit the new address. The step-up page is then answered through answerStepUp with
 * no password or a wrong one. The cancelled case also expects the edit form back and no passed
 * step-up.
 */
package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A sensitive change goes on only once the step-up page is passed. */
public class StepUpTest extends PeopleTestBase {

    @Test
    public void cancelledStepUpLeavesTheProfileUnchanged() throws Exception {
        ActivityController<ProfileActivity> screen = editEmail();
        assertEquals("alex.rivera@mail.example", backend.store().participant(1001).getEmail());
        // A null answer is passed. The test then expects the edit form to return and the sign-in
        // service to record no passed step-up.
        answerStepUp(screen, null);

        waitFor("the edit form again", () -> screen.get().findViewById(R.id.edit_field_email) != null);
        assertEquals("alex.rivera@mail.example", backend.store().participant(1001).getEmail());
        assertTrue(backend.signInService().passedStepUps().isEmpty());
    }

    @Test
    public void failedStepUpChangesNothingAndEndsTheSession() throws Exception {
        ActivityController<ProfileActivity> screen = editEmail();
        answerStepUp(screen, "wrong-password");

        // The failed answer must end in a showing dialog whose message view holds the app's
        // invalid-session string.
        waitFor("the message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals(screen.get().getString(R.string.invalid_session), message.getText().toString());
        assertEquals("alex.rivera@mail.example", backend.store().participant(1001).getEmail());
    }

    /** Opens the profile editor, changes the e-mail and taps Done, which opens the step-up page. */
    private static ActivityController<ProfileActivity> editEmail() throws Exception {
        ActivityController<ProfileActivity> screen = ProfileTest.openProfile();
        ProfileActivity profile = screen.get();
        // The same toolbar button is tapped twice. The first tap opens the edit form, and the
        // second, after the new address is typed, submits it and leads to the step-up page.
        tapToolbarButton(profile);
        waitFor("the edit form", () -> profile.findViewById(R.id.edit_field_email) != null);
        ((EditText) profile.findViewById(R.id.edit_field_email)).setText("alex.r@post.example");
        tapToolbarButton(profile);
        return screen;
    }
}
