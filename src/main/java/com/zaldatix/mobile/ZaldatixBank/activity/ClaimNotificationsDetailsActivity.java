/*
 * Shows one or more claim letters as styled HTML in a WebView and lets the user print the result.
 * onCreate reads the title, productId, docType and letterId extras, splits letterId into
 * letterIds, shows a progress dialog and asks the repository for each id, with this activity as
 * the listener. Each onPdfDenialLettersLoaded callback increments count and keeps any non-null
 * result in letters. When count equals letterIds.length, the page is built from asset templates
 * and style sheets, its placeholders are filled by the fill method that matches docType, and it is
 * loaded into the WebView before the dialog is dismissed. The print button hands the WebView's
 * current content to the system print service.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import org.apache.commons.codec.binary.Base64;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.DocType;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.Letter;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.pririmex.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements BaseListener, but only onPdfDenialLettersLoaded does any work here; the other
 * callbacks are empty.
 */
public class ClaimNotificationsDetailsActivity extends AppCompatActivity implements BaseListener {

    private static Logger logger = LoggerFactory.getLogger(ClaimNotificationsDetailsActivity.class);
    /**
     * Created anew on each showProgressDialog call and dismissed by hideProgressDialog; stays null
     * if showProgressDialog returned early.
     */
    ProgressDialog progressDialog;
    /**
     * Taken from the intent and matched case-insensitively against the DocType names DL, DLR and
     * DCFU_E to choose the templates and fill method; any other value produces an empty page.
     */
    String docType;
    WebView webView;
    ImageButton printButton;
    TextView titleView;
    /**
     * Non-null letters in the order their callbacks arrive; rendering walks this list.
     */
    List<MainPDFDenialLetters> letters = new ArrayList<>();
    /**
     * Counts every callback, including those with a null letter, so that rendering starts even
     * when some letters fail.
     */
    int count = 0;
    /**
     * Set in onCreate before any request is sent; its length is the number of callbacks to wait
     * for.
     */
    String[] letterIds;

    /**
     * The adapter is taken from the WebView's current content, so printing shows whatever page is
     * loaded at that moment. The job name is the app name plus " Print", and default print
     * attributes let the system dialog choose paper and layout. When no print service is returned,
     * the method does nothing.
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + " Print";


        if (printManager != null) {
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }

    }

    /**
     * The null guard covers the case where showProgressDialog exited early because its context was
     * null.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Parses the text as a double and formats it with two decimals, rounding half-up: "12.5" gives
     * "12.50" and "7.345" gives "7.35". String.format uses the default locale, so some locales
     * write a comma as the separator. Empty text throws NumberFormatException and null throws
     * NullPointerException, which is why callers check for an empty repayment amount before they
     * call this.
     */
    private String formatAmount(String amount) throws NumberFormatException {
        return String.format("%.2f", Double.parseDouble(amount));
    }

    /**
     * Required by BaseListener; this screen ignores reimbursement results.
     */
    @Override
    public void onReimbursementsLoaded(List<ProductReimbursement> productReimbursementList, boolean isSpendingAccount) {
    }

    /**
     * Required by BaseListener; eligible-expense results are not used here.
     */
    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense mainEligibleExpense) {
    }

    /**
     * Runs when the progress dialog is cancelled, which happens only through the back key because
     * outside touches are disabled. When the context is a ClaimNotificationsActivity, the method
     * clears that activity's disposables and the shared set held by OIDCLoginWebActivity. For any
     * other context, cancelling only closes the dialog.
     */
    private static void onProgressCancelled(Context context, DialogInterface dialogInterface) {
        if (context instanceof ClaimNotificationsActivity) {
            ClaimNotificationsActivity claimNotificationsActivity = (ClaimNotificationsActivity) context;
            claimNotificationsActivity.clearDisposables();
            OIDCLoginWebActivity.getDisposables().clear();
        }
    }

    /**
     * Reads the whole bootstrapmin.css asset into a buffer sized by available() with a single
     * read, wraps it in a style element and appends it. The builder passed in is returned, so the
     * caller's reassignment keeps the same object. A missing asset throws IOException to the
     * caller.
     */
    private StringBuilder appendBootstrapCss(StringBuilder denialLetter) throws IOException {
        InputStream cssInputStream = getAssets().open("bootstrapmin.css");
        byte[] cssBuffer = new byte[cssInputStream.available()];
        cssInputStream.read(cssBuffer);
        String css = "<style>" + new String(cssBuffer) + "</style>";
        denialLetter.append(css);
        cssInputStream.close();
        return denialLetter;
    }

    /**
     * Lets every placeholder with no value turn into an empty string instead of the text "null".
     */
    private String nullToEmpty(String input) {
        return input == null ? "" : input;
    }

    /**
     * Null becomes "" first, then TextUtils.htmlEncode escapes the characters <, >, &, ' and ".
     * For example, "A & B" becomes "A &amp; B", so letter data cannot add markup to the page.
     */
    private String escapeHtml(String input) {
        return TextUtils.htmlEncode(nullToEmpty(input));
    }

    /**
     * Fills the template text built for DCFU_E letters. String.replace swaps every occurrence of
     * each [[[name]]] placeholder, and placeholders that the template lacks are simply skipped.
     * Besides the plain fields, it builds an HTML table from the letter's denial details and
     * inserts it at [[[TABLE_ROWS_COLUMNS]]]. A date that does not match yyyy-MM-dd throws
     * ParseException, and a non-numeric amount throws NumberFormatException.
     */
    private String fillDcdlTemplate(StringBuilder sb, MainPDFDenialLetters mainletters) throws ParseException, NumberFormatException {

        // The first pattern parses the server's year-month-day text and the second writes it as
        // month/day/year. parse(String) reads only the leading text that matches the pattern, so a
        // trailing time part is ignored.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");

        String html = new String(sb);
        Letter denialLetter = mainletters.getLetter();
        // With no letter, the template is returned unchanged, so its placeholders stay visible as
        // raw text.
        if (denialLetter == null) return new String(sb);

        html = html.replace("[[[admin_name]]]", escapeHtml(denialLetter.getAdminName()));
        html = html.replace("[[[admin_addr1]]]", escapeHtml(denialLetter.getAdminAddr1()));
        html = html.replace("[[[admin_city]]]", escapeHtml(denialLetter.getAdminCity()));
        html = html.replace("[[[admin_state]]]", escapeHtml(denialLetter.getAdminState()));
        html = html.replace("[[[admin_zip]]]", escapeHtml(denialLetter.getAdminZip()));
        html = html.replace("[[[participant_first_name]]]", escapeHtml(denialLetter.getParticipantFirstName()));
        html = html.replace("[[[participant_last_name]]]", escapeHtml(denialLetter.getParticipantLastName()));
        html = html.replace("[[[participant_addr1]]]", escapeHtml(denialLetter.getParticipantAddr1()));
        html = html.replace("[[[participant_addr2]]]", escapeHtml(denialLetter.getParticipantAddr2()));
        html = html.replace("[[[participant_city]]]", escapeHtml(denialLetter.getParticipantCity()));
        html = html.replace("[[[participant_state]]]", escapeHtml(denialLetter.getParticipantState()));
        html = html.replace("[[[participant_zip]]]", escapeHtml(denialLetter.getParticipantZip()));
        html = html.replace("[[[employer_name]]]", escapeHtml(denialLetter.getEmployerName()));
        html = html.replace("[[[employer_alias]]]", escapeHtml(denialLetter.getEmployerAlias()));
        html = html.replace("[[[participant_employee_number]]]", escapeHtml(denialLetter.getParticipantEmployeeNumber()));

        // An empty or missing date skips parsing and leaves the placeholder blank.
        String date = nullToEmpty(denialLetter.getDlCreateDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[dl_create_date]]]", date);
        html = html.replace("[[[debit_letter_title]]]", escapeHtml(denialLetter.getDebitLetterTitle()));
        html = html.replace("[[[debit_letter_greeting]]]", escapeHtml(denialLetter.getDebitLetterGreeting()));
        html = html.replace("[[[recipient]]]", escapeHtml(denialLetter.getRecipient()));
        // The text is escaped first and the newlines become <br/> after that. In the reverse
        // order, the inserted tags would themselves be escaped and shown as text.
        String debitLetterBody = escapeHtml(denialLetter.getDebitLetterBody()).replace("\n", "<br/>");
        html = html.replace("[[[debit_letter_body]]]", debitLetterBody);
        String closeText = escapeHtml(denialLetter.getDebitClosingText()).replace("\n", "<br/>");
        html = html.replace("[[[debit_closing_text]]]", closeText);
        html = html.replace("[[[debit_signature_name]]]", escapeHtml(denialLetter.getDebitSignaturename()));
        // The table is built in its own builder and placed into the page in one replace after the
        // loop.
        StringBuilder tableRowsColumns = new StringBuilder();
        tableRowsColumns.append("<div class=row pb-3 style='overflow-x:auto'><div class=col><table class=debit-card-table w-100 ><tbody>");
        // Lowercasing with Locale.ENGLISH makes the match ignore case the same way on every device
        // locale. A "request for more information" letter gets seven header cells, and other
        // letters get five. Adding Amount Due makes eight or six columns, and the colspan=8 detail
        // rows match the wider layout.
        if (nullToEmpty(denialLetter.getDebitRequestType()).toLowerCase(Locale.ENGLISH).contains("request for more information"))
            tableRowsColumns.append("<tr class=thead-default><th><u>Claim No</u></th>" +
                    "<th><u>Plan Name</u></th><th><u>Transaction Date</u></th>" +
                    "<th><u>Merchant</u></th><th><u>Claim Amount</u></th>" +
                    "<th><u>Eligible Amount</u></th><th><u>Documentation Required</u></th>");
        else tableRowsColumns.append(
                "<tr class=thead-default><th><u>Claim No</u></th><th><u>Plan Name</u></th><th><u>Transaction Date</u></th><th><u>Merchant</u></th><th><u>Claim Amount</u></th>");
        tableRowsColumns.append("<th><u>Amount Due</u></th>");

        // One row is added for each denial-detail entry. The claim number, plan, date, merchant
        // and amounts come from letter-level fields, so they repeat on every row, and only the
        // reason and action rows differ per entry. An empty list leaves only the header row.
        for (int i = 0; i < denialLetter.getDenialDetail().size(); i++) {
            tableRowsColumns.append("<tr><td class=pr-3>");
            tableRowsColumns.append(escapeHtml(denialLetter.getParticipantClaimNumber()));
            tableRowsColumns.append("</td>");
            tableRowsColumns.append("<td>");
            tableRowsColumns.append(escapeHtml(denialLetter.getPlanDisplayName()));
            tableRowsColumns.append("</td>");
            // The submission date is parsed again on each pass; an empty value leaves the cell
            // blank.
            date = nullToEmpty(denialLetter.getClaimSubmissionDate());
            if (!date.isEmpty()) date = output.format(input.parse(date));
            tableRowsColumns.append("<td>");
            tableRowsColumns.append(date);
            tableRowsColumns.append("</td>");
            tableRowsColumns.append("<td>");
            tableRowsColumns.append(escapeHtml(denialLetter.getProvider()));
            tableRowsColumns.append("</td>");
            // The "$" is written into the cell ahead of the formatted number, for example "
            // $12.50".
            tableRowsColumns.append("<td class=currency> $");
            tableRowsColumns.append(formatAmount(denialLetter.getClaimAmount()));
            tableRowsColumns.append("</td>");
            if (nullToEmpty(denialLetter.getDebitRequestType()).toLowerCase(Locale.ENGLISH).contains("request for more information")) {
                tableRowsColumns.append("<td class=currency> $");
                tableRowsColumns.append(formatAmount(denialLetter.getDebitRmiEligibleAmt()));
                tableRowsColumns.append("</td>");
                tableRowsColumns.append("<td class=currency> $");
                tableRowsColumns.append(formatAmount(denialLetter.getDebitRmiDocumentReqAmt()));
                tableRowsColumns.append("</td>");
            }
            tableRowsColumns.append("<td class=currency> $");
            // A missing repayment amount leaves a cell that shows only "$" instead of calling
            // formatAmount with empty text.
            String repaymentAmount = nullToEmpty(denialLetter.getRepaymentAmount());
            tableRowsColumns.append(repaymentAmount.isEmpty() ? "" : formatAmount(repaymentAmount));
            tableRowsColumns.append("</td>");
            // Request-for-more-information letters get a full-width row under each claim row. The
            // reason and the description each appear only when their value is non-null.
            if (nullToEmpty(denialLetter.getDebitRequestType()).toLowerCase(Locale.ENGLISH).contains("request for more information")) {
                tableRowsColumns.append("<tr><td colspan=8 class=pl-2 pt-2>");
                if (denialLetter.getDenialDetail().get(i).getDenialReason()!=null) {
                    // The reason is stored as Base64. It is decoded, turned into a string with the
                    // default charset and then HTML-escaped before it is shown.
                    byte[] base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getDenialDetail().get(i).getDenialReason()).getBytes());
                    tableRowsColumns.append("<strong>Request For More Information Reason:</strong>").append(TextUtils.htmlEncode(new String(base64Decoded))).append("<br/>");
                }
                if (denialLetter.getDenialDetail().get(i).getDenialAction()!=null) {
                    tableRowsColumns.append("<strong>Description:</strong>").append(escapeHtml(denialLetter.getDenialDetail().get(i).getDenialAction()));
                }
                tableRowsColumns.append("</td></tr>");
            }
            // Unlike the branch above, this row always shows the reason, the action and the
            // amount. A null reason decodes to an empty string, and a request type that contains
            // both phrases gets both rows.
            if (nullToEmpty(denialLetter.getDebitRequestType()).toLowerCase(Locale.ENGLISH).contains("ineligible notice")) {
                tableRowsColumns.append("<tr><td colspan=8 class=pl-2 pt-2>");
                byte[] base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getDenialDetail().get(i).getDenialReason()).getBytes());
                tableRowsColumns.append("<strong>Ineligible Reason:</strong>").append(TextUtils.htmlEncode(new String(base64Decoded))).append("<br/>");
                tableRowsColumns.append("<strong>Action Required:</strong>").append(escapeHtml(denialLetter.getDenialDetail().get(i).getDenialAction()));
                tableRowsColumns.append("<div class=pl-4> <strong>Amount:</strong>");
                tableRowsColumns.append("<span class=currency> $");
                // The per-detail action amount goes through formatAmount, so it must be numeric
                // text.
                tableRowsColumns.append(formatAmount(denialLetter.getDenialDetail().get(i).getDenialActionAmount())).append(" </span> </div>");
                tableRowsColumns.append("</td></tr>");
            }
        }

        tableRowsColumns.append("</tbody></table></div></div>");
        // The finished table replaces its single placeholder after all rows are closed.
        html = html.replace("[[[TABLE_ROWS_COLUMNS]]]", tableRowsColumns.toString());
        // The contact and administrator block at the end of the letter is filled from escaped
        // letter-level fields.
        html = html.replace("[[[debit_admin_name]]]", escapeHtml(denialLetter.getDebitAdminName()));
        html = html.replace("[[[debit_contact_to]]]", escapeHtml(denialLetter.getDebitContactTo()));
        html = html.replace("[[[contact_addr1]]]", escapeHtml(denialLetter.getContactAddr1()));
        html = html.replace("[[[contact_city]]]", escapeHtml(denialLetter.getContactCity()));
        html = html.replace("[[[contact_state]]]", escapeHtml(denialLetter.getContactState()));
        html = html.replace("[[[contact_zip]]]", escapeHtml(denialLetter.getContactZip()));
        html = html.replace("[[[contact_phone_number]]]", escapeHtml(denialLetter.getContactPhoneNumber()));
        html = html.replace("[[[contact_fax_number]]]", escapeHtml(denialLetter.getContactFaxNumber()));
        html = html.replace("[[[contact_email_addr]]]", escapeHtml(denialLetter.getContactEmailAddr()));

        return html;
    }


    /**
     * Fills the template text for DL letters. It reads the same header fields as the other fill
     * methods and decodes several Base64 text fields (admin custom text, denial reason and custom
     * text, appeal text, and HRA appeal text) before escaping them and turning newlines into
     * <br/>. Only the first denial-detail entry is used. Amounts are written as "$" plus
     * formatAmount, so they must be numeric text.
     */
    private String fillDlTemplate(StringBuilder sb, MainPDFDenialLetters mainletters) throws ParseException, NumberFormatException {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");

        String html = new String(sb);
        Letter denialLetter = mainletters.getLetter();
        html = html.replace("[[[admin_name]]]", escapeHtml(denialLetter.getAdminName()));
        html = html.replace("[[[admin_addr1]]]", escapeHtml(denialLetter.getAdminAddr1()));
        html = html.replace("[[[admin_city]]]", escapeHtml(denialLetter.getAdminCity()));
        html = html.replace("[[[admin_state]]]", escapeHtml(denialLetter.getAdminState()));
        html = html.replace("[[[admin_zip]]]", escapeHtml(denialLetter.getAdminZip()));
        html = html.replace("[[[participant_first_name]]]", escapeHtml(denialLetter.getParticipantFirstName()));
        html = html.replace("[[[participant_last_name]]]", escapeHtml(denialLetter.getParticipantLastName()));
        html = html.replace("[[[participant_addr1]]]", escapeHtml(denialLetter.getParticipantAddr1()));
        html = html.replace("[[[participant_addr2]]]", escapeHtml(denialLetter.getParticipantAddr2()));
        html = html.replace("[[[participant_city]]]", escapeHtml(denialLetter.getParticipantCity()));
        html = html.replace("[[[participant_state]]]", escapeHtml(denialLetter.getParticipantState()));
        html = html.replace("[[[participant_zip]]]", escapeHtml(denialLetter.getParticipantZip()));
        html = html.replace("[[[employer_name]]]", escapeHtml(denialLetter.getEmployerName()));

        String date = nullToEmpty(denialLetter.getDlCreateDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[dl_create_date]]]", date);


        // A missing value decodes to an empty array, giving an empty string, so the placeholder is
        // simply cleared.
        byte[] base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getAdminCustomText()).getBytes());
        html = html.replace("[[[admin_custom_text]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));

        date = nullToEmpty(denialLetter.getClaimSubmissionDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[claim_submission_date]]]", date);

        date = nullToEmpty(denialLetter.getServiceStartDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[service_start_date]]]", date);

        // Without denial details, the four denial placeholders are not replaced and stay in the
        // page as written.
        if (denialLetter.getDenialDetail() != null && denialLetter.getDenialDetail().size() > 0) {
            date = nullToEmpty(denialLetter.getDenialDetail().get(0).getDenialDate());
            if (!date.isEmpty()) date = output.format(input.parse(date));
            html = html.replace("[[[denial_date]]]", date);

            base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getDenialDetail().get(0).getDenialReason()).getBytes());
            html = html.replace("[[[denial_reason]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));

            base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getDenialDetail().get(0).getDenialCustomText()).getBytes());
            html = html.replace("[[[denial_custom_text]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));
            html = html.replace("[[[denial_action]]]", escapeHtml(denialLetter.getDenialDetail().get(0).getDenialAction()));
        }
        html = html.replace("[[[provider]]]", escapeHtml(denialLetter.getProvider()));
        html = html.replace("[[[recipient]]]", escapeHtml(denialLetter.getRecipient()));
        html = html.replace("[[[plan_display_name]]]", escapeHtml(denialLetter.getPlanDisplayName()));
        html = html.replace("[[[participant_claim_number]]]", escapeHtml(denialLetter.getParticipantClaimNumber()));
        // The four totals are always formatted, with no empty-string check like the one used for
        // the repayment amount.
        html = html.replace("[[[claim_amount]]]", "$" + formatAmount(denialLetter.getClaimAmount()));
        html = html.replace("[[[total_paid_amount]]]", "$" + formatAmount(denialLetter.getTotalPaidAmount()));
        html = html.replace("[[[total_payable_amount]]]", "$" + formatAmount(denialLetter.getTotalPayableAmount()));
        html = html.replace("[[[total_denied_amount]]]", "$" + formatAmount(denialLetter.getTotalDeniedAmount()));
        // The appeal text is Base64-encoded, so it is decoded before it is escaped, and its line
        // breaks become <br/>.
        String appealText = nullToEmpty(denialLetter.getAppealText());
        byte[] base64ReportDecoded = Base64.decodeBase64(appealText.getBytes());
        html = html.replace("[[[appeal_text]]]", TextUtils.htmlEncode(new String(base64ReportDecoded)).replace("\n", "<br/>"));

        html = html.replace("[[[participant_email_url]]]", escapeHtml(denialLetter.getParticipantEmailUrl()));
        html = html.replace("[[[contact_phone_number]]]", escapeHtml(denialLetter.getContactPhoneNumber()));
        html = html.replace("[[[contact_display_name]]]", escapeHtml(denialLetter.getContactDisplayName()));
        String hraAppealText = nullToEmpty(denialLetter.getHraAppealText());
        base64Decoded = Base64.decodeBase64(hraAppealText.getBytes());
        html = html.replace("[[[hra_appeal_text]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));
        // The HRA image is a Base64 JPEG placed in a data URI at a fixed 340 by 200 size. Escaping
        // keeps a stray quote from ending the src attribute. A null image removes the placeholder.
        String imageHref = denialLetter.getHraImage() == null ? "" : "<img height=\"200\" width=\"340\" src=\"data:image/jpeg;base64," + escapeHtml(denialLetter.getHraImage()) + "\" />";
        html = html.replace("[[[hra_image]]]", imageHref);

        return html;
    }


    /**
     * Fills the template text for DLR letters in the same steps as fillDlTemplate. It adds the
     * report file name, a decoded repayment-notification text and the repayment amount. Only the
     * first denial-detail entry is read, and the same ParseException and NumberFormatException
     * rules apply.
     */
    private String fillDlrTemplate(StringBuilder sb, MainPDFDenialLetters mainletters) throws ParseException, NumberFormatException {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");

        String html = new String(sb);
        Letter denialLetter = mainletters.getLetter();
        html = html.replace("[[[admin_name]]]", escapeHtml(denialLetter.getAdminName()));
        html = html.replace("[[[admin_addr1]]]", escapeHtml(denialLetter.getAdminAddr1()));
        html = html.replace("[[[admin_city]]]", escapeHtml(denialLetter.getAdminCity()));
        html = html.replace("[[[admin_state]]]", escapeHtml(denialLetter.getAdminState()));
        html = html.replace("[[[admin_zip]]]", escapeHtml(denialLetter.getAdminZip()));
        html = html.replace("[[[participant_first_name]]]", escapeHtml(denialLetter.getParticipantFirstName()));
        html = html.replace("[[[participant_last_name]]]", escapeHtml(denialLetter.getParticipantLastName()));
        html = html.replace("[[[participant_addr1]]]", escapeHtml(denialLetter.getParticipantAddr1()));
        html = html.replace("[[[participant_addr2]]]", escapeHtml(denialLetter.getParticipantAddr2()));
        html = html.replace("[[[participant_city]]]", escapeHtml(denialLetter.getParticipantCity()));
        html = html.replace("[[[participant_state]]]", escapeHtml(denialLetter.getParticipantState()));
        html = html.replace("[[[participant_zip]]]", escapeHtml(denialLetter.getParticipantZip()));
        html = html.replace("[[[employer_name]]]", escapeHtml(denialLetter.getEmployerName()));

        String date = nullToEmpty(denialLetter.getDlCreateDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[dl_create_date]]]", date);


        byte[] base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getAdminCustomText()).getBytes());
        html = html.replace("[[[admin_custom_text]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));

        date = nullToEmpty(denialLetter.getClaimSubmissionDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[claim_submission_date]]]", date);

        date = nullToEmpty(denialLetter.getServiceStartDate());
        if (!date.isEmpty()) date = output.format(input.parse(date));
        html = html.replace("[[[service_start_date]]]", date);

        if (denialLetter.getDenialDetail() != null && denialLetter.getDenialDetail().size() > 0) {
            date = nullToEmpty(denialLetter.getDenialDetail().get(0).getDenialDate());
            if (!date.isEmpty()) date = output.format(input.parse(date));
            html = html.replace("[[[denial_date]]]", date);

            base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getDenialDetail().get(0).getDenialReason()).getBytes());
            html = html.replace("[[[denial_reason]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));

            base64Decoded = Base64.decodeBase64(nullToEmpty(denialLetter.getDenialDetail().get(0).getDenialCustomText()).getBytes());
            html = html.replace("[[[denial_custom_text]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));
            html = html.replace("[[[denial_action]]]", escapeHtml(denialLetter.getDenialDetail().get(0).getDenialAction()));
        }
        html = html.replace("[[[provider]]]", escapeHtml(denialLetter.getProvider()));
        html = html.replace("[[[recipient]]]", escapeHtml(denialLetter.getRecipient()));
        html = html.replace("[[[plan_display_name]]]", escapeHtml(denialLetter.getPlanDisplayName()));
        html = html.replace("[[[participant_claim_number]]]", escapeHtml(denialLetter.getParticipantClaimNumber()));
        html = html.replace("[[[claim_amount]]]", "$" + formatAmount(denialLetter.getClaimAmount()));
        html = html.replace("[[[total_paid_amount]]]", "$" + formatAmount(denialLetter.getTotalPaidAmount()));
        html = html.replace("[[[total_payable_amount]]]", "$" + formatAmount(denialLetter.getTotalPayableAmount()));
        html = html.replace("[[[total_denied_amount]]]", "$" + formatAmount(denialLetter.getTotalDeniedAmount()));
        html = html.replace("[[[report_file_name]]]", escapeHtml(denialLetter.getReportFileName()));
        String repaymentNotificationText = nullToEmpty(denialLetter.getRepaymentNotificationText());
        // This overload decodes the String directly instead of its bytes, which gives the same
        // result for Base64 text.
        byte[] base64ReportDecoded = Base64.decodeBase64(repaymentNotificationText);
        html = html.replace("[[[repayment_notification_text]]]", TextUtils.htmlEncode(new String(base64ReportDecoded)).replace("\n", "<br/>"));

        String appealText = nullToEmpty(denialLetter.getAppealText());
        base64ReportDecoded = Base64.decodeBase64(appealText.getBytes());
        html = html.replace("[[[appeal_text]]]", TextUtils.htmlEncode(new String(base64ReportDecoded)).replace("\n", "<br/>"));

        html = html.replace("[[[participant_email_url]]]", escapeHtml(denialLetter.getParticipantEmailUrl()));
        html = html.replace("[[[contact_phone_number]]]", escapeHtml(denialLetter.getContactPhoneNumber()));
        html = html.replace("[[[contact_display_name]]]", escapeHtml(denialLetter.getContactDisplayName()));
        String hraAppealText = nullToEmpty(denialLetter.getHraAppealText());
        base64Decoded = Base64.decodeBase64(hraAppealText.getBytes());
        html = html.replace("[[[hra_appeal_text]]]", TextUtils.htmlEncode(new String(base64Decoded)).replace("\n", "<br/>"));
        String imageHref = denialLetter.getHraImage() == null ? "" : "<img height=\"200\" width=\"340\" src=\"data:image/jpeg;base64," + escapeHtml(denialLetter.getHraImage()) + "\" />";
        html = html.replace("[[[hra_image]]]", imageHref);
        // nullToEmpty turns a missing repayment amount into "", which leaves the placeholder blank
        // because formatAmount would reject it with NumberFormatException.
        String repaymentAmount = nullToEmpty(denialLetter.getRepaymentAmount());
        html = html.replace("[[[repayment_amount]]]", repaymentAmount.isEmpty() ? "" : "$" + formatAmount(repaymentAmount));

        return html;
    }

    /**
     * Same steps as appendBootstrapCss, but for the denialletter.css asset. The caller appends
     * this sheet before the Bootstrap sheet, so when two rules are equally specific, the Bootstrap
     * rule wins because it comes later.
     */
    private StringBuilder appendDenialLetterCss(StringBuilder denialLetter) throws IOException {
        InputStream cssInputStream = getAssets().open("denialletter.css");
        byte[] cssBuffer = new byte[cssInputStream.available()];
        cssInputStream.read(cssBuffer);
        String css = "<style>" + new String(cssBuffer) + "</style>";
        denialLetter.append(css);
        cssInputStream.close();
        return denialLetter;
    }

    /**
     * A null context only logs a warning, so progressDialog stays as it was and hideProgressDialog
     * still works. Devices below API 21 get a different dialog theme.
     */
    private void showProgressDialog(Context context, CharSequence message) {
        if (context == null) {
            logger.warn("Context is NULL");
            return;
        }

        // A spinner is used because the number of pending letters is not shown.
        progressDialog = new ProgressDialog(context, Build.VERSION.SDK_INT < 21 ? R.style.AlertDialogTheme : R.style.AlertProgressDialogTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The lambda captures the context passed in, so cancelling reaches onProgressCancelled
        // with that same context.
        progressDialog.setOnCancelListener(dialogInterface -> ClaimNotificationsDetailsActivity.onProgressCancelled(context, dialogInterface));
        progressDialog.setMessage(message);
        progressDialog.show();
    }


    /**
     * Required by BaseListener; this screen uses only the PDF letter callback.
     */
    @Override
    public void onDenialLettersLoaded(MainDenialLetters mainDenialLetters, Long productId) {

    }

    /**
     * The callback may arrive once for each requested id, in any order.
     */
    @Override
    public void onPdfDenialLettersLoaded(MainPDFDenialLetters mainDenialLetters, Long productId) {
        count++;
        // A letter that failed to load (null) is left out.
        if (mainDenialLetters != null) letters.add(mainDenialLetters);
        // Render only once every requested letter has arrived
        if (count == letterIds.length) {
            // For each letter, a header asset, both style blocks and a body asset are appended to
            // one shared builder, which is then replaced by the filled text. Each fill pass covers
            // the whole page built so far. Placeholders already replaced stay fixed, and only
            // those still present take the current letter's values.
            StringBuilder mainHtml = new StringBuilder();
            try {
                for (int i = 0; i < letters.size(); i++) {
                    // equalsIgnoreCase lets docType match the enum name in any letter case.
                    if (docType.equalsIgnoreCase(DocType.DL.name())) {
                        InputStream dlhtmlInputStream = getAssets().open("dl_Letter_header.html");
                        // The buffer is sized by available() and filled by a single read, which
                        // assumes the whole asset is readable at once.
                        byte[] html = new byte[dlhtmlInputStream.available()];
                        dlhtmlInputStream.read(html);
                        mainHtml.append(new String(html));
                        mainHtml = appendDenialLetterCss(mainHtml);
                        mainHtml = appendBootstrapCss(mainHtml);
                        InputStream dlLetterInputStream = getAssets().open("dl_Letter.html");
                        html = new byte[dlLetterInputStream.available()];
                        dlLetterInputStream.read(html);
                        mainHtml.append(new String(html));
                        // The fill methods return a String, so the builder is rebuilt from it
                        // before the next letter is appended.
                        mainHtml = new StringBuilder(fillDlTemplate(mainHtml, letters.get(i)));
                        dlhtmlInputStream.close();
                        dlLetterInputStream.close();
                    } else if (docType.equalsIgnoreCase(DocType.DLR.name())) {
                        InputStream dlrhtmlInputStream = getAssets().open("dlr_RepaymentHeaderLetter.html");
                        byte[] dlrhtml = new byte[dlrhtmlInputStream.available()];
                        dlrhtmlInputStream.read(dlrhtml);
                        mainHtml.append(new String(dlrhtml));
                        mainHtml = appendDenialLetterCss(mainHtml);
                        mainHtml = appendBootstrapCss(mainHtml);
                        InputStream dlrLetterInputStream = getAssets().open("dlr_RepaymentLetter.html");
                        dlrhtml = new byte[dlrLetterInputStream.available()];
                        dlrLetterInputStream.read(dlrhtml);
                        mainHtml.append(new String(dlrhtml));
                        mainHtml = new StringBuilder(fillDlrTemplate(mainHtml, letters.get(i)));

                        dlrhtmlInputStream.close();
                        dlrLetterInputStream.close();
                    } else if (docType.equalsIgnoreCase(DocType.DCFU_E.name())) {
                        InputStream dlhtmlInputStream = getAssets().open("dcdlHeader.html");
                        byte[] html = new byte[dlhtmlInputStream.available()];
                        dlhtmlInputStream.read(html);
                        mainHtml.append(new String(html));
                        mainHtml = appendDenialLetterCss(mainHtml);
                        mainHtml = appendBootstrapCss(mainHtml);

                        InputStream dcdlInputStream = getAssets().open("dcdl.html");
                        html = new byte[dcdlInputStream.available()];
                        dcdlInputStream.read(html);
                        mainHtml.append(new String(html));
                        mainHtml = new StringBuilder(fillDcdlTemplate(mainHtml, letters.get(i)));
                        dlhtmlInputStream.close();
                        dcdlInputStream.close();
                    }
                }
                // The page is built entirely in memory; any IOException or ParseException above
                // skips this load, but the dialog is still dismissed below.
                // loadData reads the page as a URL: "%" and "#" in the style sheets are escaped so
                // they do not start an escape or a fragment.
                webView.loadData(mainHtml.toString().replace("%", "%25").replace("#", "%23"), "text/HTML", "UTF-8");
            } catch (IOException e) {
                // After a missing asset, the page is not loaded and the WebView keeps its previous
                // content.
                logger.error("Exception", e);
            } catch (ParseException e) {
                // A date in the wrong format ends rendering the same way as a missing asset.
                logger.error("Exception", e);
            }
            // Runs after both success and caught failures, but only after the last expected
            // callback. If count never reaches letterIds.length, the dialog stays open.
            hideProgressDialog();

        }

    }

    /**
     * Prints the WebView's current content; pressing the button before loading finishes prints the
     * page as it is at that moment.
     */
    public void printLetter() {
        printWebView(this.webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the webview, print_image_button and title views looked up below.
        setContentView(R.layout.activity_claim_notifications_details);

        webView = findViewById(R.id.webview);
        printButton = findViewById(R.id.print_image_button);
        titleView = (TextView) findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title instead of failing.
        titleView.setText(title == null ? "" : title);
        // Tapping the title acts as the back button.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printLetter();
            }
        });
        titleView.setTextColor(ContextCompat.getColor(this, R.color.resetprimarydarkgray5));


        // Kept as a string and parsed inside the request loop, so a non-numeric value fails each
        // request separately and is logged there.
        String productId = getIntent().getStringExtra("productId");

        docType = getIntent().getStringExtra("docType");
        String letterId = getIntent().getStringExtra("letterId");
        WebViewClient webViewClient = new WebViewClient();
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript is enabled for the loaded letter page.
        webSettings.setJavaScriptEnabled(true);
        // Several ids arrive joined by "@@"; for example "101@@102" becomes two ids, so rendering
        // waits for two callbacks. Text with no separator gives one id, and an empty string gives
        // one empty id.
        letterIds = letterId.split("@@");

        // The dialog is shown before any request, so a callback cannot try to dismiss it before it
        // exists.
        showProgressDialog(this, "Loading...");

        // Request each letter; results arrive in onPdfDenialLettersLoaded
        for (int i = 0; i < letterIds.length; i++) {
            try {
                // The check tests only the first id. When the first id is empty, no request is
                // sent for any index, including later non-empty ids.
                if (letterIds[0] != null && !letterIds[0].isEmpty())
                    ZaldatixApplication.createDenielLettersRepo(Long.parseLong(productId), this).
                            fetchPdfDenialLetters(letterIds[i], docType);
            } catch (Exception e) {
                // A failure for one id is logged and the loop moves on to the next id.
                logger.error("Exception", e);
            }


        }
    }


}
