package com.zaldatix.mobile.ZaldatixBank.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.loki.activity.LokiSVActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubs.server.PeopleRoutes;

/** An account not yet verified is verified after sign-in, before the dashboard opens. */
public class SecurityVerificationTest extends PeopleTestBase {

    private OIDCLoginWebActivity signIn;
    private Intent verificationStarted;

    @Before
    public void unverifiedAccount() {
        PeopleRoutes.verification(1001).accountStatus = "Unverified";
    }

    @Test
    public void accountNumberVerifiesTheAccount() throws Exception {
        LokiSVActivity screen = signInToVerification();
        chooseRoute(screen, R.string.loki_step1_auth_type_account_number);
        waitFor("the account number step", () -> step(screen).getView().findViewById(R.id.accountNumberInput) != null);
        ((EditText) step(screen).getView().findViewById(R.id.accountNumberInput)).setText(PeopleRoutes.verification(1001).accountNumber);
        step(screen).getView().findViewById(R.id.button).performClick();

        waitFor("the verified message", () -> visibleText(screen).contains(screen.getString(R.string.loki_success_message)));
        assertEquals("Verified", PeopleRoutes.verification(1001).accountStatus);
        step(screen).getView().findViewById(R.id.messageText).performClick();
        assertDashboardOpens(screen);
    }

    /** Signs in; the sign-in screen opens the verification instead of the dashboard. */
    private LokiSVActivity signInToVerification() throws Exception {
        signIn = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();
        navigate(signIn.findViewById(R.id.webview), backend.signIn(USER, PASSWORD));
        waitFor("the verification to be started", () -> (verificationStarted = nextStarted()) != null);
        assertEquals(LokiSVActivity.class.getName(), verificationStarted.getComponent().getClassName());
        LokiSVActivity screen = Robolectric.buildActivity(LokiSVActivity.class, verificationStarted).setup().get();
        waitFor("the routes", () -> visibleText(screen).contains(screen.getString(R.string.loki_step1_auth_type_card)));
        return screen;
    }

    /** Picks a route on the first step and continues. */
    private static void chooseRoute(LokiSVActivity screen, int label) {
        RecyclerView routes = step(screen).getView().findViewById(R.id.recyclerView);
        clickRow(routes, screen.getString(label));
        View next = step(screen).getView().findViewById(R.id.button);
        assertTrue(next.isEnabled());
        next.performClick();
    }

    private static Fragment step(LokiSVActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The verification's result reaches the sign-in screen, which opens the dashboard. */
    private void assertDashboardOpens(LokiSVActivity screen) throws Exception {
        assertTrue(screen.isFinishing());
        Shadows.shadowOf(signIn).receiveResult(verificationStarted, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        Intent[] started = new Intent[1];
        waitFor("the dashboard to be started", () -> (started[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
