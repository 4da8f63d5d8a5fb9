/*
 * Signs in a participant whose product 2201 has its terms flag UNACCEPTED and follows the screens
 * the app starts: the terms, then document delivery, then the dashboard. The backend's flag must
 * read ACCEPTED once the terms are accepted. startNext waits for each started intent and builds
 * that activity.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.DocumentDeliveryActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.TermsNConditionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A participant whose product's terms are not accepted is shown them after signing in. */
public class AcceptTermsTest extends AccountsTestBase {

    @Test
    public void acceptingTheTermsIsStoredAndLeadsOnToTheDashboard() throws Exception {
        OIDCLoginWebActivity signIn = Robolectric.buildActivity(OIDCLoginWebActivity.class).setup().get();
        navigate(signIn.findViewById(R.id.webview), backend.signIn("casey.morgan", "Maple-Pass-63"));
        TermsNConditionsActivity terms = startNext(TermsNConditionsActivity.class);
        // The flag stays UNACCEPTED while the terms are only shown.
        assertEquals("UNACCEPTED", backend.store().product(2201L).getTcFlag());

        terms.findViewById(R.id.btn_accept).performClick();
        DocumentDeliveryActivity delivery = startNext(DocumentDeliveryActivity.class);
        assertEquals("ACCEPTED", backend.store().product(2201L).getTcFlag());

        // The done button is awaited before the click, since the form may not show it at first.
        waitFor("the delivery form", () -> delivery.findViewById(R.id.btn_done) != null);
        delivery.findViewById(R.id.btn_done).performClick();
        // Reaching MainActivity is the last check; startNext fails the test if it is never
        // started.
        startNext(MainActivity.class);
    }

    /** Waits for the app to start the next activity, checks it is the one expected and starts it. */
    private static <T extends android.app.Activity> T startNext(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        // nextStarted takes each intent off the queue, so an intent for another activity is
        // dropped and the wait goes on until the expected one appears.
        waitFor(type.getSimpleName() + " to be started", () -> (started[0] = nextStarted()) != null
                && started[0].getComponent() != null && type.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
