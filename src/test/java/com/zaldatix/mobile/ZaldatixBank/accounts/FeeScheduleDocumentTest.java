/*
 * Checks two ways the fee schedule reaches the user. One test goes from an account's overview to
 * its details, taps the fee schedule button, waits for a view intent, then reads the PDF cached on
 * disk and checks that the backend was asked for product 2101's documents. The other parses a
 * documents reply straight into DocumentsResponse to see how the image field is read.
 */
package com.zaldatix.mobile.ZaldatixBank.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountDetailsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.DocumentsResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An EV1 account's fee schedule is found in the product's documents and the PDF the backend serves is shown. */
public class FeeScheduleDocumentTest extends AccountsTestBase {

    @Test
    public void feeScheduleOpensThePdfOfTheProductDocuments() throws Exception {
        AccountOverviewActivity overview = openOverview(signInAsJordan(), "$5,120.30");
        overview.findViewById(R.id.btnAccountDetails).performClick();
        Intent details = nextStarted();
        AccountDetailsActivity screen = Robolectric.buildActivity(AccountDetailsActivity.class, details).setup().get();
        // Waiting for the details text makes sure the screen has loaded its account before the fee
        // schedule button is tapped.
        waitFor("the details", () -> visibleText(screen).contains("E2002 Cedar Valley Schools"));

        screen.findViewById(R.id.ibFeeSchedule).performClick();
        Intent[] started = new Intent[1];
        // Several intents can be started. Each poll takes the next one and keeps it only if it is
        // a view action. The one-element array lets the lambda set a result that the assertions
        // read afterwards.
        waitFor("the document viewer", () -> {
            Intent next = nextStarted();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });

        assertEquals("application/pdf", started[0].getType());
        // The file name ends in 2101, the same product id as the documents request checked below.
        File pdf = new File(screen.getCacheDir(), "pdf/EV1FeeSchedule_2101.pdf");
        String body = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        // Passing the body as the message prints the file's text when the check fails.
        assertTrue(body, body.startsWith("%PDF-") && body.contains("Fee schedule of Health Savings Account"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("api/products/2101/documents")));
    }

    /** A document that comes with its image is read with the image, as the list reply carries it. */
    @Test
    public void aDocumentWithItsImageIsRead() {
        DocumentsResponse documents = StringTools.fromJson(
                "{\"documents\":[{\"id\":7,\"title\":\"Statement\",\"document_image\":\"JVBERi0=\"}]}", DocumentsResponse.class);
        // The JSON string in document_image is expected to reach getDocumentImage as bytes that
        // read %PDF-, the opening of a PDF.
        assertEquals("%PDF-", new String(documents.getDocument().get(0).getDocumentImage(), StandardCharsets.US_ASCII));
    }
}
