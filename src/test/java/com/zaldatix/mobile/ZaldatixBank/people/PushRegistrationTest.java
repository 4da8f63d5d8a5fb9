/*
 * Signs in and waits until the stub backend holds at least one device registration, each with a
 * non-empty token.
 */
package com.zaldatix.mobile.ZaldatixBank.people;

import com.zaldatix.mobile.ZaldatixBank.AppTestBase;

import org.junit.Test;

import stubs.server.PeopleRoutes;

/** After sign-in the device registers its push token with the backend. */
public class PushRegistrationTest extends AppTestBase {

    @Test
    public void signInRegistersTheDeviceToken() throws Exception {
        // Cleared first so only registrations made by this sign-in count.
        PeopleRoutes.registeredDevices().clear();
        signInToDashboard();
        waitFor("the device registration", () -> !PeopleRoutes.registeredDevices().isEmpty()
                && PeopleRoutes.registeredDevices().values().stream().allMatch(t -> t != null && !t.isEmpty()));
    }
}
