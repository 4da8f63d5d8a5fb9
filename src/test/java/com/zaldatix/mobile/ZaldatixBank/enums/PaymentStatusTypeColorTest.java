/*
 * Checks how PaymentStatusTypeColor maps a status name to a colour. "paid" and "Pending" must
 * match whatever their case and resolve to different colours. An unknown name or null must give
 * UNKNOWN, which uses the same colour resource as CLOSED. Each colour is resolved through the
 * app's resources, so a resource id that is not defined would throw there.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A payment's status picks a colour resource that the app's resources resolve. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStatusTypeColorTest {

    @Test
    public void statusNamesMatchIgnoringCaseAndUnknownFallsBackToTextColour() {
        Context context = RuntimeEnvironment.getApplication();

        // Lower-case "paid" and capitalised "Pending" exercise case-insensitive matching, and the
        // resolved colour ints are compared rather than the resource ids.
        int paid = ContextCompat.getColor(context, PaymentStatusTypeColor.getPaymentStatusTypeColor("paid").getColorValue());
        int pending = ContextCompat.getColor(context, PaymentStatusTypeColor.getPaymentStatusTypeColor("Pending").getColorValue());
        assertNotEquals(paid, pending);

        assertEquals(PaymentStatusTypeColor.UNKNOWN, PaymentStatusTypeColor.getPaymentStatusTypeColor("refunded"));
        assertEquals(PaymentStatusTypeColor.UNKNOWN, PaymentStatusTypeColor.getPaymentStatusTypeColor(null));
        // Compares resource ids, so UNKNOWN must point at CLOSED's exact resource.
        assertEquals(PaymentStatusTypeColor.CLOSED.getColorValue(), PaymentStatusTypeColor.UNKNOWN.getColorValue());
    }
}
