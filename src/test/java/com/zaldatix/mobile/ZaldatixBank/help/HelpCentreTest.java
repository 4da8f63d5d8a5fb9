/*
 * Opens the help centre from the dashboard's support icon and checks what its quick links show.
 * The call-times link is checked twice. For the default account it shows hours fetched from the
 * backend's contact-details endpoint; after another account is picked it shows only that account's
 * message. A third test opens the wire and ACH details.
 */
package com.zaldatix.mobile.ZaldatixBank.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.support.activity.SupportV2Activity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;

import org.junit.Test;

/** Help centre: FAQs, call times from the backend for the chosen account, wire and ACH details. */
public class HelpCentreTest extends HelpTestBase {

    private static SupportV2Activity openHelpCentre() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.imageView_support).performClick();
        return startNext(SupportV2Activity.class);
    }

    @Test
    public void callTimesShowTheContactDetailsTheBackendHoldsForTheAccount() throws Exception {
        SupportV2Activity support = openHelpCentre();
        assertTrue(visibleText(support).contains("What happens to my HSA if I leave my employer?"));

        support.findViewById(R.id.quick_link_call_times).performClick();
        waitFor("the call times", () -> visibleText(support).contains("Monday to Friday, 8 a.m. to 8 p.m. ET"));

        String text = visibleText(support);
        assertTrue(text.contains("CALL CENTER:"));
        assertTrue(text.contains("Saturday, 9 a.m. to 1 p.m. ET"));
        // The request log shows the hours came from the backend for the HSA: the query used the
        // HSA's alias and product type and returned no error.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("api/clientcontactdetails")
                && r.query().contains("account_alias=HSA") && r.query().contains("product_type=HSA") && r.error() == null));
        // The quick link tap reaches analytics with the code's link name
        assertTrue(AnalyticsHelper.getInstance().getEvents().stream().anyMatch(e -> e.getName().equals("link")
                && "zaldatix bank app:quick link:call times".equals(e.getData().get("pd.actions.linkName"))));
    }

    @Test
    public void contactDetailsWithoutHoursShowOnlyTheMessage() throws Exception {
        SupportV2Activity support = openHelpCentre();
        // With this account chosen, the reply carries no hours, so the "CALL CENTER:" header must
        // be absent and only the message shown.
        clickRow(support.findViewById(R.id.accounts_list), "Medical FSA");

        support.findViewById(R.id.quick_link_call_times).performClick();
        waitFor("the call message", () -> visibleText(support).contains("Our team answers calls every day, day and night."));
        assertFalse(visibleText(support).contains("CALL CENTER:"));
    }

    @Test
    public void wireAndAchShowTheHsaAccountNumber() throws Exception {
        SupportV2Activity support = openHelpCentre();
        support.findViewById(R.id.quick_link_wire_and_ach).performClick();
        // The routing-number label appearing marks the wire details as loaded.
        waitFor("the wire details", () -> visibleText(support).contains(support.getString(R.string.RoutingNumber)));
        assertTrue(visibleText(support).contains("4821"));
    }
}
