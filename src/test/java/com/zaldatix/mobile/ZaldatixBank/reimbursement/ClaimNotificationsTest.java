/*
 * Signs in, opens the dashboard's notification list and checks that it shows the backend's
 * statement and expense notifications. It then taps three rows in turn and checks which activity
 * each one starts. The $42.15 row opens repayment for claim C-44210, the upload-receipt row opens
 * documentation for C-44188, and the View expenses row opens the expenses journal.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.SubmitDocumentationActivity;

import org.junit.Test;

/** The claim notifications from the backend, and their actions opening the follow-up screens. */
public class ClaimNotificationsTest extends ClaimsTestBase {

    @Test
    public void notificationsListTheBackendsClaimsAndOpenTheirScreens() throws Exception {
        MainActivity main = signInToDashboard();
        openNotifications(main, "$42.15");

        String list = listText(main.findViewById(R.id.notifications_list));
        assertTrue(list, list.contains("Your account statement is ready."));
        assertTrue(list, list.contains("View expenses"));

        clickRowContaining(main.findViewById(R.id.notifications_list), "$42.15");
        Intent repay = nextStarted();
        assertEquals(RepaymentActivity.class.getName(), repay.getComponent().getClassName());
        // The notification handed over in the extra must name the claim whose row was tapped.
        assertTrue(repay.getStringExtra("EXTRA_NOTIFICATION").contains("C-44210"));

        // Only the first 12 characters of the app's upload-receipt string are matched. The string
        // must be at least that long, or substring throws.
        clickRowContaining(main.findViewById(R.id.notifications_list), main.getString(R.string.receipt_upload_receipt).substring(0, 12));
        Intent documents = nextStarted();
        assertEquals(SubmitDocumentationActivity.class.getName(), documents.getComponent().getClassName());
        assertTrue(documents.getStringExtra("EXTRA_NOTIFICATION").contains("C-44188"));

        clickRowContaining(main.findViewById(R.id.notifications_list), "View expenses");
        assertEquals(ExpensesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
