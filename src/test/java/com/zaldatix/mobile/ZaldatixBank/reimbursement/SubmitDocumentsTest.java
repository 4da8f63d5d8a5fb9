/*
 * Tests the documentation screen for a denied claim, reached from the "Tap here to upload"
 * notification. A receipt picked in the receipt folder shows up in the screen's count. It is then
 * submitted after a confirmation and stored against claim C-44188. Submitting with no receipt only
 * shows a prompt and stores nothing. The picker's answer is simulated by handing the activity a
 * result intent that carries PICKED.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.SubmitDocumentationActivity;

import org.junit.Test;

import stubs.server.ReimbursementRoutes;

/** A receipt submitted for a denied claim is stored against its claim number. */
public class SubmitDocumentsTest extends ClaimsTestBase {

    /**
     * JSON answer of the receipt picker: one receipt, 9101, with one image, 9201. The submit test
     * expects the image id, not the receipt id, among the claim's documents.
     */
    private static final String PICKED = "{\"receipts\":[{\"id\":9101,\"participant_id\":1001,"
            + "\"images\":[{\"id\":9201,\"receipt_id\":9101,\"image_name\":\"eye-exam.jpg\",\"media_type\":\"image/jpeg\"}]}]}";

    /**
     * Opening path shared by both tests; it returns the activity started by tapping the
     * notification row.
     */
    private static SubmitDocumentationActivity openDeniedClaim() throws Exception {
        MainActivity main = signInToDashboard();
        openNotifications(main, "Tap here to upload");
        clickRowContaining(main.findViewById(R.id.notifications_list), "Tap here to upload");
        return startedActivity(SubmitDocumentationActivity.class);
    }

    @Test
    public void aReceiptSubmittedForAClaimIsStoredAgainstIt() throws Exception {
        SubmitDocumentationActivity documents = openDeniedClaim();
        String screen = visibleText(documents);
        assertTrue(screen, screen.contains("$60.00") && screen.contains("Vision") && screen.contains("Eye exam"));

        documents.findViewById(R.id.addReceiptButton).performClick();
        // Takes the intent the add button started from Robolectric's record, so the test can
        // answer it the way the picker would.
        Intent picker = shadowOf(documents).getNextStartedActivity();
        assertEquals(ExpenseReceiptsActivity.class.getName(), picker.getComponent().getClassName());
        // the receipt folder answers with the receipt the user picked
        shadowOf(documents).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_SELECTED_RECEIPTS", PICKED));
        // The count changes only after the result is handled, so the test waits for "(1)" before
        // submitting.
        waitFor("the receipt count", () -> visibleText(documents).contains("(1)"));

        documents.findViewById(R.id.submitButton).performClick();
        tap(shownDialog(), DialogAction.POSITIVE);
        dialogSaying(documents.getString(R.string.DOCUMENTS_SUBMITTED_SUCCESSFULLY));
        assertTrue(ReimbursementRoutes.claimDocuments("C-44188").contains(9201L));
    }

    @Test
    public void submittingWithoutAReceiptAsksForOne() throws Exception {
        SubmitDocumentationActivity documents = openDeniedClaim();
        // Reads the count before the click, so the check holds whatever earlier tests stored for
        // the same claim.
        int stored = ReimbursementRoutes.claimDocuments("C-44188").size();
        documents.findViewById(R.id.submitButton).performClick();
        dialogSaying(documents.getString(R.string.PLEASE_ADD_ACCEPTABLE_DOCUMENTS));
        assertEquals(stored, ReimbursementRoutes.claimDocuments("C-44188").size());
    }
}
