/*
 * Runs the verification flow that follows sign-in for an account the stub marks Unverified.
 * signInToVerification signs in through the web view, expects LokiSVActivity to start instead of
 * the dashboard, and keeps the sign-in screen, the intent and the controller in fields.
 * chooseRoute picks a route on the first step, and step returns whichever fragment now fills the
 * container. The route tests fill that fragment's fields and check the stub's account status. The
 * closing tests hand the verification's result back to the kept sign-in screen to see what it
 * opens next.
 */
package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.zaldatix.mobile.ZaldatixBank.loki.activity.LokiSVActivity;
import com.zaldatix.mobile.ZaldatixBank.loki.fragments.SVAccountLockFragment;
import com.zaldatix.mobile.ZaldatixBank.loki.fragments.SVChoosePhoneNumberFragment;
import com.zaldatix.mobile.ZaldatixBank.loki.fragments.SVGetOTPFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.TimerTask;

import stubs.server.PeopleRoutes;

/**
 * An account not yet verified is verified after sign-in, before the dashboard opens. The app counts
 * failed attempts for the whole run, so the test that puts the bank hold on runs last (by name).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SecurityVerificationTest extends PeopleTestBase {

    /**
     * Kept so the verification's result can be handed back to the sign-in screen that started it.
     */
    private OIDCLoginWebActivity signIn;
    /**
     * The request intent, passed back with the result so it matches the sign-in screen's pending
     * request.
     */
    private Intent verificationStarted;
    /**
     * Held for teardown in closeVerification; it stays null when a test never reaches the
     * verification.
     */
    private ActivityController<LokiSVActivity> verification;

    @Before
    public void unverifiedAccount() {
        // Set before each test, so every sign-in is routed to verification whatever an earlier
        // test stored.
        PeopleRoutes.verification(1001).accountStatus = "Unverified";
    }

    /** The verification screen closes (as it does on a device once finished), with its observers. */
    @After
    public void closeVerification() {
        if (verification != null) {
            // Runs the lifecycle down in order so the screen does not outlive its test.
            verification.pause().stop().destroy();
        }
    }

    @Test
    public void accountNumberVerifiesTheAccount() throws Exception {
        LokiSVActivity screen = signInToVerification();
        chooseRoute(screen, R.string.loki_step1_auth_type_account_number);
        waitFor("the account number step", () -> step(screen).getView().findViewById(R.id.accountNumberInput) != null);
        ((EditText) step(screen).getView().findViewById(R.id.accountNumberInput)).setText(PeopleRoutes.verification(1001).accountNumber);
        // The number typed just above is the stub's own, so this attempt should pass.
        step(screen).getView().findViewById(R.id.button).performClick();

        waitFor("the verified message", () -> visibleText(screen).contains(screen.getString(R.string.loki_success_message)));
        assertEquals("Verified", PeopleRoutes.verification(1001).accountStatus);
        // Tapping the success message finishes the screen, which assertDashboardOpens checks
        // first.
        step(screen).getView().findViewById(R.id.messageText).performClick();
        assertDashboardOpens(screen);
    }

    @Test
    public void textedCodeReadFromTheMessageVerifiesTheAccount() throws Exception {
        LokiSVActivity screen = signInToVerification();
        chooseRoute(screen, R.string.loki_step1_auth_type_phone_text_msg);
        // The check covers the view as well as the fragment type because the button lookup below
        // needs the view.
        waitFor("the phone step", () -> step(screen) instanceof SVChoosePhoneNumberFragment && step(screen).getView() != null);
        step(screen).getView().findViewById(R.id.button).performClick();
        waitFor("the code step", () -> step(screen) instanceof SVGetOTPFragment && step(screen).getView() != null);
        PeopleRoutes.Verification sent = PeopleRoutes.verification(1001);
        // The stub records the number the code went to and the code itself.
        assertEquals("+12175550188", sent.sentTo);

        // The SMS retriever hands the app's receiver the consent prompt, which gives the message.
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        // The broadcast carries a success status and the consent intent, and is sent with the
        // retriever's permission so a receiver registered under it gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent), SmsRetriever.SEND_PERMISSION);
        Intent[] prompt = new Intent[1];
        // The app is expected to start the consent intent, and the wait keeps the intent it took.
        waitFor("the consent prompt", () -> (prompt[0] = nextStarted()) != null);
        // Returning RESULT_OK with a message that contains the sent code plays the user's consent,
        // and the code must then be read out of that text.
        Shadows.shadowOf(screen).receiveResult(prompt[0], Activity.RESULT_OK, new Intent()
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your Zaldatix code is " + sent.sentCode + ". It expires in 10 minutes."));
        View verify = step(screen).getView().findViewById(R.id.button);
        // Waiting for the button to be enabled shows the message was read and the code filled in.
        waitFor("the code filled in", verify::isEnabled);
        verify.performClick();

        waitFor("the verified message", () -> visibleText(screen).contains(screen.getString(R.string.loki_success_message)));
        assertEquals("Verified", PeopleRoutes.verification(1001).accountStatus);
    }

    @Test
    public void cardDigitsMustMatchACardOnFile() throws Exception {
        LokiSVActivity screen = signInToVerification();
        chooseRoute(screen, R.string.loki_step1_auth_type_card);
        waitFor("the card step", () -> step(screen).getView().findViewById(R.id.sv_card_digits_input) != null);
        EditText digits = step(screen).getView().findViewById(R.id.sv_card_digits_input);
        // Four digits that match no card on file leave the status Unverified and show the error
        // container.
        digits.setText("9999");
        step(screen).getView().findViewById(R.id.button).performClick();
        View mismatch = step(screen).getView().findViewById(R.id.sv_card_error_container);
        waitFor("the mismatch message", () -> mismatch.getVisibility() == View.VISIBLE);
        assertEquals("Unverified", PeopleRoutes.verification(1001).accountStatus);

        // The test expects these digits to match a card on file.
        digits.setText("4417");
        step(screen).getView().findViewById(R.id.button).performClick();
        waitFor("the verified message", () -> visibleText(screen).contains(screen.getString(R.string.loki_success_message)));
        assertEquals("Verified", PeopleRoutes.verification(1001).accountStatus);
    }

    @Test
    public void closingTheFirstStepReturnsToTheSignInPageSignedOut() throws Exception {
        LokiSVActivity screen = signInToVerification();
        // The token is read before closing, since the revoke check below needs it after the
        // sign-out.
        String accessToken = ZaldatixApplication.getStoredAuthResponse().getCredential().getAccess();
        step(screen).getView().findViewById(R.id.button_close).performClick();
        assertSignInPageAgain(screen);

        // Closing signs out: the participant id is cleared and the access token taken earlier must
        // reach the backend's revoke list.
        assertNull(ZaldatixApplication.getParticipantId());
        waitFor("the revoke", () -> backend.revokedTokens().contains(accessToken));
        // the hourly refresh is cancelled: its timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> refreshTimer().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }

    @Test
    public void wrongAccountNumbersAreRefusedUntilTheBankHoldGoesOn() throws Exception {
        LokiSVActivity screen = signInToVerification();
        chooseRoute(screen, R.string.loki_step1_auth_type_account_number);
        waitFor("the account number step", () -> step(screen).getView().findViewById(R.id.accountNumberInput) != null);
        // Counts only the refusals that show the mismatch message; 8 bounds the loop if the lock
        // never comes.
        int failures = 0;
        while (!(step(screen) instanceof SVAccountLockFragment) && failures < 8) {
            View message = step(screen).getView().findViewById(R.id.labelText);
            // The message is hidden before each attempt, so seeing it again means this attempt was
            // refused, not an earlier one.
            message.setVisibility(View.GONE);
            ((EditText) step(screen).getView().findViewById(R.id.accountNumberInput)).setText("5520000000000");
            // The number typed just above is not the stub's, so each attempt fails.
            step(screen).getView().findViewById(R.id.button).performClick();
            // Each attempt ends either in the visible mismatch message or in the lock step.
            waitFor("the answer", () -> message.getVisibility() == View.VISIBLE || step(screen) instanceof SVAccountLockFragment);
            if (message.getVisibility() == View.VISIBLE) {
                failures++;
                // The expected text is the mismatch string with its %s replaced by the customer
                // care number.
                assertEquals(screen.getString(R.string.loki_account_number_do_not_match).replace("%s",
                        screen.getString(R.string.loki_customer_care_number)), ((TextView) message).getText().toString());
                // No hold is set while refusals still come back as messages.
                assertFalse(backend.store().participant(1001).isBankHold());
            }
        }
        waitFor("the hold message", () -> visibleText(screen).contains(screen.getString(R.string.loki_account_locked_title))
                || visibleText(screen).contains("placed on hold"));
        // Four refusals are expected before the attempt that puts the hold on, and the account
        // stays Unverified.
        assertEquals(4, failures);
        assertTrue(backend.store().participant(1001).isBankHold());
        assertEquals("Unverified", PeopleRoutes.verification(1001).accountStatus);
        // Closing the lock step ends verification with a result other than verified, which returns
        // to the sign-in page.
        step(screen).getView().findViewById(R.id.accountLockCloseButton).performClick();
        assertSignInPageAgain(screen);
    }

    /** Signs in; the sign-in screen opens the verification instead of the dashboard. */
    private LokiSVActivity signInToVerification() throws Exception {
        // A fresh sign-in screen each time, kept in the field for the result hand-back.
        signIn = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();
        navigate(signIn.findViewById(R.id.webview), backend.signIn(USER, PASSWORD));
        // The assignment inside the lambda keeps the intent for the class check and for the later
        // receiveResult.
        waitFor("the verification to be started", () -> (verificationStarted = nextStarted()) != null);
        assertEquals(LokiSVActivity.class.getName(), verificationStarted.getComponent().getClassName());
        verification = Robolectric.buildActivity(LokiSVActivity.class, verificationStarted).setup();
        LokiSVActivity screen = verification.get();
        // The card route's label showing means the first step's list is ready.
        waitFor("the routes", () -> visibleText(screen).contains(screen.getString(R.string.loki_step1_auth_type_card)));
        return screen;
    }

    /** Picks a route on the first step and continues. */
    private static void chooseRoute(LokiSVActivity screen, int label) throws Exception {
        waitFor("the route", () -> visibleText(screen).contains(screen.getString(label)));
        // The routes are rows of the current step's list; clickRow lays it out and taps the row
        // showing the label.
        RecyclerView routes = step(screen).getView().findViewById(R.id.recyclerView);
        clickRow(routes, screen.getString(label));
        View next = step(screen).getView().findViewById(R.id.button);
        // Next must be enabled once a route has been picked.
        assertTrue(next.isEnabled());
        next.performClick();
    }

    private static Fragment step(LokiSVActivity screen) {
        // Each step is the fragment in R.id.container, so this returns whichever step shows now.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The verification's result reaches the sign-in screen, which opens the dashboard. */
    private void assertDashboardOpens(LokiSVActivity screen) throws Exception {
        assertTrue(screen.isFinishing());
        // The result code and data the verification set are passed to the sign-in screen together
        // with the original request intent, as the system would on return.
        Shadows.shadowOf(signIn).receiveResult(verificationStarted, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        Intent[] started = new Intent[1];
        waitFor("the dashboard to be started", () -> (started[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** A result other than verified brings back the sign-in page; nothing else opens. */
    private void assertSignInPageAgain(LokiSVActivity screen) throws Exception {
        assertTrue(screen.isFinishing());
        Shadows.shadowOf(signIn).receiveResult(verificationStarted, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        // The web view showing again means the sign-in page is back.
        waitFor("the sign-in page", () -> signIn.findViewById(R.id.webview).getVisibility() == View.VISIBLE);
        // Nothing is started, so neither the dashboard nor any other screen follows.
        assertNull(nextStarted());
    }
}
