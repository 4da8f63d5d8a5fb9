/*
 * Drives the contributions screens end to end under Robolectric against the stub backend. Each
 * test signs in, reaches a screen through the base class's tap helpers, fills fields with type,
 * and waits with waitFor for each page. It then checks what MoneyRoutes recorded in the backend
 * store. Helpers such as startContribution, scheduledContributionListed, changeOnConfirmation and
 * openCalculator return an activity already at a known page, so a test carries on from there.
 * Static fields hold state between calls: overview keeps the screen the flow began from, and
 * calculatorScreen keeps the last calculator so it can be destroyed before the next opens. After
 * each test, removeContributions deletes the stored contributions, resets the filing statuses and
 * clears the capture directory property.
 */
package com.zaldatix.mobile.ZaldatixBank.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ob.ws.dom.Contribution;
import com.ob.ws.dom.ProductNonNotional;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ContributionsOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.TransactionsActivity;
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.EditContributionActivity;
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lanlazo.misnap.misnapworkflow_UX2.MiSnapWorkflowActivity_UX2;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubs.server.MoneyRoutes;

/**
 * Contributions, reached from the bottom-bar menu: making one from a bank account or by
 * depositing a check, and the overview's calculator.
 */
public class ContributionsTest extends MoneyTestBase {

    static {
        // spinners select as the framework does (listeners hear of it at layout, with the row)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void aOneTimeContributionFromTheBankAccountIsStoredAndCounted() throws Exception {
        // startContribution leaves the flow on the page choosing the transfer source; radio_one is
        // the bank-account source, the one this test uses.
        MakeContributionActivity flow = startContribution();
        clickId(flow.findViewById(R.id.container), R.id.radio_one);
        clickId(flow.findViewById(R.id.container), R.id.continue_button);
        // Each waitFor polls until its page's view exists, so a click never lands on the page
        // before it.
        waitFor("the amount page", () -> flow.findViewById(R.id.amountInput) != null);
        // $1,950.00 is the remaining amount the seeded backend yields for product 2001; later
        // tests derive their expected remainders from it.
        waitFor("what remains", () -> visibleText(flow).contains("$1,950.00 available to contribute"));
        // inAWeek gives a date seven days ahead in the MM/dd/yyyy form the field accepts.
        type(flow, R.id.secondaryInput, inAWeek());
        type(flow, R.id.amountInput, "150.00");
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        // The check that amountInput is gone makes sure the page has changed, so "Everyday
        // checking" is not matched on the amount page.
        waitFor("the bank accounts", () -> flow.findViewById(R.id.amountInput) == null
                && visibleText(flow).contains("Everyday checking"));
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        waitFor("the review", () -> flow.findViewById(R.id.action_button) != null);
        clickId(flow.findViewById(R.id.container), R.id.action_button);
        waitFor("the confirmation", () -> flow.findViewById(R.id.confirmation_action_button) != null);

        List<Contribution> made = MoneyRoutes.of(backend).contributions();
        assertEquals(1, made.size());
        // BigDecimal.compareTo ignores scale, so 150.00 and 150 compare equal, where equals would
        // not.
        assertEquals(0, new BigDecimal("150.00").compareTo(made.get(0).getAmount()));
        assertEquals("CURRENT_YEAR", made.get(0).getYear());
        // 5001 is the bank account id the stub store holds for product 2001, the same id
        // scheduledContributionListed uses.
        assertEquals(Long.valueOf(5001), made.get(0).getBankAccountId());

        clickId(flow.findViewById(R.id.container), R.id.confirmation_action_button);
        waitFor("the flow to close", flow::isFinishing);
        // overview is the contributions screen startContribution opened; it is still alive after
        // the flow finishes, so its view-all link can be tapped.
        clickText(overview.findViewById(R.id.container), overview.getString(R.string.contributions_view_all));
        // nextStarted returns the intent the tap started, and the list activity is built from it
        // by hand, as Robolectric starts nothing on its own.
        TransactionsActivity list = Robolectric.buildActivity(TransactionsActivity.class, nextStarted()).setup().get();
        waitFor("the contribution in the list", () -> shownText(list).contains("Contribution from Everyday checking"));
    }

    @Test
    public void aRecurringTotalAboveWhatRemainsIsRefusedUntilItFits() throws Exception {
        MakeContributionActivity flow = startContribution();
        clickId(flow.findViewById(R.id.container), R.id.radio_one);
        clickId(flow.findViewById(R.id.container), R.id.continue_button);
        waitFor("the amount page", () -> flow.findViewById(R.id.amountInput) != null);
        // toggleButton switches to a recurring contribution, so Continue leads to the recurring
        // page rather than the bank accounts.
        clickId(flow.findViewById(R.id.container), R.id.toggleButton);
        type(flow, R.id.amountInput, "100.00");
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        waitFor("the recurring page", () -> flow.findViewById(R.id.recurringAmountInput) != null);
        type(flow, R.id.secondaryInput, inAWeek());
        type(flow, R.id.recurringAmountInput, "2000.00");
        // 2000.00 exceeds the $1,950.00 remaining, so the page shows the limit message and
        // disables Continue before anything is sent.
        assertTrue(visibleText(flow).contains("The amount can't be more than $1,950.00."));
        assertFalse(flow.findViewById(R.id.continueButton).isEnabled());

        // 1200.00 fits within 1,950.00, so Continue is enabled again.
        type(flow, R.id.recurringAmountInput, "1200.00");
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        waitFor("the bank accounts", () -> flow.findViewById(R.id.recurringAmountInput) == null
                && visibleText(flow).contains("Everyday checking"));
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        waitFor("the review", () -> flow.findViewById(R.id.action_button) != null);
        clickId(flow.findViewById(R.id.container), R.id.action_button);
        waitFor("the confirmation", () -> flow.findViewById(R.id.confirmation_action_button) != null);

        Contribution made = MoneyRoutes.of(backend).contributions().get(0);
        // No frequency was chosen, so WEEKLY is the value the flow stores when left unchanged.
        assertEquals("WEEKLY", made.getFrequency());
        assertEquals(0, new BigDecimal("1200.00").compareTo(made.getAmountTotal()));
        // The remainder drops by the recurring total: 1,950.00 − 1,200.00 = 750.00.
        assertEquals(0, new BigDecimal("750.00").compareTo(MoneyRoutes.of(backend).totals(2001L).getCurrentYearRemaining()));
    }

    @Test
    public void aContributionThatNoLongerFitsIsRefusedByTheBackendWithTheAppsMessage() throws Exception {
        MakeContributionActivity flow = startContribution();
        clickId(flow.findViewById(R.id.container), R.id.radio_one);
        clickId(flow.findViewById(R.id.container), R.id.continue_button);
        waitFor("the amount page", () -> flow.findViewById(R.id.amountInput) != null);
        type(flow, R.id.secondaryInput, inAWeek());
        // 1900.00 fits the 1,950.00 shown when the amount is entered, so the flow reaches the
        // review without complaint.
        type(flow, R.id.amountInput, "1900.00");
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        waitFor("the bank accounts", () -> flow.findViewById(R.id.amountInput) == null
                && visibleText(flow).contains("Everyday checking"));
        clickId(flow.findViewById(R.id.container), R.id.continueButton);
        waitFor("the review", () -> flow.findViewById(R.id.action_button) != null);
        // meanwhile the payroll contributions of the year used up most of what remained
        ProductNonNotional detail = (ProductNonNotional) backend.store().currentDetail(2001L);
        BigDecimal payroll = detail.getCurrentYearEmployeeContribution();
        // Adding 1,000.00 of payroll contributions makes the 1,900.00 no longer fit at the
        // backend.
        detail.setCurrentYearEmployeeContribution(payroll.add(new BigDecimal("1000.00")));
        try {
            clickId(flow.findViewById(R.id.container), R.id.action_button);
            waitFor("the refusal", () -> flow.getString(R.string.server_error_popup_text).equals(dialogMessage()));
            assertTrue(MoneyRoutes.of(backend).contributions().isEmpty());
        } finally {
            detail.setCurrentYearEmployeeContribution(payroll);
        }
    }

    @Test
    public void aChangeAboveWhatRemainsIsStoppedByTheConfirmationScreen() throws Exception {
        // The scheduled contribution holds 100.00; 1,900.00 is more than remains.
        EditContributionActivity edit = changeOnConfirmation(scheduledContributionListed(), "1900.00");
        // Requests are cleared here so the check below sees only what the tap on R.id.k sends.
        backend.clearRequests();
        clickId(edit.findViewById(R.id.container), R.id.k);

        assertEquals(edit.getString(R.string.invalid_amount_too_high), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path().endsWith("/contributions")));
        // The stored amount stays 100.00, so the refusal happened in the app before any change
        // reached the backend.
        assertEquals(0, new BigDecimal("100.00").compareTo(MoneyRoutes.of(backend).contributions().get(0).getAmount()));
    }

    /** A scheduled contribution's new amount is stored and listed once the list comes back. */
    @Test
    public void aScheduledContributionsNewAmountIsStoredAndListed() throws Exception {
        // The controller is kept, not just the activity, so the list can be paused and resumed
        // after the change.
        org.robolectric.android.controller.ActivityController<TransactionsActivity> listed = scheduledContributionListed();
        EditContributionActivity edit = changeOnConfirmation(listed, "150.00");
        clickId(edit.findViewById(R.id.container), R.id.k);

        // The edit screen finishes once the change is accepted.
        waitFor("the change", () -> edit.isFinishing());
        assertEquals(0, new BigDecimal("150.00").compareTo(MoneyRoutes.of(backend).contributions().get(0).getAmount()));
        // Pausing and resuming the list makes it show the stored amount again; the wait below
        // expects $150.00 after this.
        listed.pause().resume();
        waitFor("the new amount", () -> shownText(listed.get()).contains("$150.00"));
    }

    /** Schedules a one-time contribution of $100.00 in a week and opens the list of contributions that shows it. */
    private static org.robolectric.android.controller.ActivityController<TransactionsActivity> scheduledContributionListed() throws Exception {
        // The contribution is stored directly in the backend, so the test needs no trip through
        // the make-contribution flow.
        Contribution scheduled = new Contribution();
        scheduled.setAmount(new BigDecimal("100.00"));
        scheduled.setFrequency("ONE_TIME");
        scheduled.setYear("CURRENT_YEAR");
        scheduled.setBankAccountId(5001L);
        // The store takes the ISO date form (yyyy-MM-dd) from LocalDate.toString, unlike the
        // MM/dd/yyyy typed into the screens.
        scheduled.setTransactionDate(LocalDate.now().plusDays(7).toString());
        MoneyRoutes.of(backend).schedule(1001L, 2001L, scheduled, backend.store().bankAccountsOfProduct(2001L).get(0));
        ContributionsOverviewActivity list = openFromMenu(signInToDashboard(), R.string.more_contributions, ContributionsOverviewActivity.class);
        // Waiting for the view-all link ensures the contributions screen has loaded before it is
        // tapped.
        waitFor("the contribution actions", () -> visibleText(list).contains(list.getString(R.string.contributions_view_all)));
        clickText(list.findViewById(R.id.container), list.getString(R.string.contributions_view_all));
        org.robolectric.android.controller.ActivityController<TransactionsActivity> listed =
                Robolectric.buildActivity(TransactionsActivity.class, nextStarted()).setup();
        waitFor("the scheduled contribution", () -> shownText(listed.get()).contains("Contribution from Everyday checking"));
        return listed;
    }

    /** Opens the listed contribution's change screen, enters the amount and goes on to the confirmation. */
    private static EditContributionActivity changeOnConfirmation(
            org.robolectric.android.controller.ActivityController<TransactionsActivity> listed, String amount) throws Exception {
        clickId(listed.get().findViewById(R.id.container), R.id.action);
        // A one-slot array lets the lambda keep the intent that nextStarted returned, since a
        // lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // nextStarted hands out each started intent once, so the intent is captured in the same
        // call that finds it is non-null.
        waitFor("the change screen", () -> (started[0] = nextStarted()) != null);
        EditContributionActivity edit = Robolectric.buildActivity(EditContributionActivity.class, started[0]).setup().get();
        waitFor("the contribution", () -> edit.findViewById(R.id.inst_amount) != null);
        type(edit, R.id.inst_amount, amount);
        clickId(edit.findViewById(R.id.container), R.id.inst_next);
        // inst_next is gone and R.id.k is present only once the confirmation page has replaced the
        // entry page.
        waitFor("the confirmation", () -> edit.findViewById(R.id.inst_next) == null && edit.findViewById(R.id.k) != null);
        return edit;
    }

    @Test
    public void aCheckPhotographedOnBothSidesIsDepositedThroughTheAppsCalls() throws Exception {
        // Both sides are written as files in a fresh temporary directory before the flow starts,
        // so the capture activity can find them there.
        File dir = Files.createTempDirectory("misnap").toFile();
        checkPicture(new File(dir, "CheckFront.jpg"));
        checkPicture(new File(dir, "CheckBack.jpg"));
        // The directory is passed through a system property that the capture activity reads;
        // removeContributions clears it after the test.
        System.setProperty(MiSnapWorkflowActivity_UX2.CAPTURE_DIR_PROPERTY, dir.getPath());
        MakeContributionActivity flow = startContribution();
        // radio_two is the check-deposit source.
        clickId(flow.findViewById(R.id.container), R.id.radio_two);
        clickId(flow.findViewById(R.id.container), R.id.continue_button);
        waitFor("the deposit page", () -> flow.findViewById(R.id.check_deposit_amount_input) != null);

        clickId(flow.findViewById(R.id.container), R.id.check_front_capture_button);
        // capture runs the camera activity the tap requested and returns its result to the flow.
        capture(flow);
        waitFor("the front to review", () -> flow.findViewById(R.id.preview) != null);
        // R.id.button accepts the previewed picture and returns to the deposit page.
        clickId(flow.findViewById(R.id.container), R.id.button);
        waitFor("the deposit page", () -> flow.findViewById(R.id.check_back_capture_button) != null);
        clickId(flow.findViewById(R.id.container), R.id.check_back_capture_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The back side is captured only after the dialog shown by the back-capture tap is
        // confirmed.
        capture(flow);
        waitFor("the back to review", () -> flow.findViewById(R.id.preview) != null);
        clickId(flow.findViewById(R.id.container), R.id.button);
        waitFor("the deposit page", () -> flow.findViewById(R.id.check_deposit_amount_input) != null);
        type(flow, R.id.check_deposit_amount_input, "250.00");
        // On the deposit page, R.id.button submits the amount and both pictures for review.
        clickId(flow.findViewById(R.id.container), R.id.button);
        waitFor("the review", () -> flow.findViewById(R.id.action_button) != null);
        clickId(flow.findViewById(R.id.container), R.id.action_button);
        waitFor("the deposit made", () -> flow.findViewById(R.id.confirmation_action_button) != null);

        // Only a deposit marked completed counts; orElseThrow fails the test with
        // NoSuchElementException if none was finished.
        MoneyRoutes.Deposit made = MoneyRoutes.of(backend).deposits().stream().filter(d -> d.completed).findFirst().orElseThrow();
        assertEquals(0, new BigDecimal("250.00").compareTo(made.amount));
        // Comparing the stored bytes with the files on disk shows the pictures reached the backend
        // unchanged.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(dir, "CheckFront.jpg").toPath()), made.front));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(dir, "CheckBack.jpg").toPath()), made.back));
        // The deposit lowers the remainder like a contribution does: 1,950.00 − 250.00 = 1,700.00.
        assertEquals(0, new BigDecimal("1700.00").compareTo(MoneyRoutes.of(backend).totals(2001L).getCurrentYearRemaining()));
    }

    /** Picasso's provider from its manifest entry (check pictures), created at start as the system does. */
    @org.junit.Before
    public void picassoProvider() {
        // @Before runs this before every test; the authority string is the application id followed
        // by Picasso's package, as the manifest entry forms it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.zaldatix.mobile.ZaldatixBank.com.squareup.picasso");
    }

    /** Runs the check-capture SDK the app started and hands its picture back to the app. */
    private static void capture(MakeContributionActivity flow) {
        // The flow asks for a result, so the intent is read from the started-for-result record
        // rather than from nextStarted.
        Intent asked = shadowOf(flow).getNextStartedActivityForResult().intent;
        MiSnapWorkflowActivity_UX2 camera = Robolectric.buildActivity(MiSnapWorkflowActivity_UX2.class, asked).setup().get();
        // The camera activity has set its result while building, and receiveResult delivers that
        // result code and intent to the flow's onActivityResult.
        shadowOf(flow).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** A small picture of a check, as the camera would take it. */
    private static void checkPicture(File file) throws Exception {
        // The image is 120 by 60 pixels of RGB with no pixels set, so it encodes as a plain black
        // JPEG.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", file);
    }

    @Test
    public void theCalculatorGivesTheLimitOfTheChosenFilingStatusForEachYear() throws Exception {
        // openCalculator returns only after the current year's individual limit, $4,300.00, is
        // shown.
        ContributionsOverviewActivity calculator = openCalculator(contributions());

        // chooseCoverage needs the confirmation dialog; without it the choice is not applied.
        chooseCoverage(calculator, R.id.g0);
        waitFor("the family limit", () -> label(calculator, R.id.g0).equals("Family\n($8,550.00)**"));
        // The family choice is saved to the backend as the current year's filing status.
        assertEquals("FAMILY", MoneyRoutes.of(backend).yearStatus(2001L).filingStatus);

        // Tapping j0 switches the calculator to the prior year; its individual limit is $4,150.00
        // and its family limit $8,300.00.
        clickId(calculator.findViewById(R.id.container), R.id.j0);
        waitFor("the prior year", () -> label(calculator, R.id.h0).equals("Individual\n($4,150.00)**")
                && label(calculator, R.id.O0).equals("$250.00"));
        chooseCoverage(calculator, R.id.g0);
        waitFor("the prior year's family limit", () -> label(calculator, R.id.g0).equals("Family\n($8,300.00)**")
                && label(calculator, R.id.O0).equals("$4,400.00"));
        // The prior-year choice is stored in its own field, separate from the current year's
        // filing status.
        assertEquals("FAMILY", MoneyRoutes.of(backend).yearStatus(2001L).priorYearFilingStatus);
    }

    @Test
    public void theCalculatorShowsTheSavedAmountsWhenOpenedAgain() throws Exception {
        ContributionsOverviewActivity list = contributions();
        ContributionsOverviewActivity calculator = openCalculator(list);
        type(calculator, R.id.s, "125.00");
        type(calculator, R.id.t, "20.00");
        type(calculator, R.id.v, "75.00");
        clickId(calculator.findViewById(R.id.container), R.id.k);
        // The wait ends only on a POST to the calculator path that returned without error, so the
        // amounts are stored before the calculator is reopened.
        waitFor("the saved calculator", () -> backend.requests().stream().anyMatch(r -> r.method().equals("POST")
                && r.path().endsWith("/contributionscalculator") && r.error() == null));

        // openCalculator first destroys the screen used above, so the amounts can come only from
        // the backend.
        ContributionsOverviewActivity reopened = openCalculator(list);
        // The fields begin at 0.00 until the saved amounts load, so waiting for a change avoids
        // reading too early.
        waitFor("the saved amounts", () -> !label(reopened, R.id.s).equals("0.00"));
        assertEquals("125.00 20.00 75.00", label(reopened, R.id.s) + " " + label(reopened, R.id.t) + " " + label(reopened, R.id.v));
    }

    /** Signs in and opens the contributions screen from the menu, once it offers its actions. */
    private static ContributionsOverviewActivity contributions() throws Exception {
        ContributionsOverviewActivity list = openFromMenu(signInToDashboard(), R.string.more_contributions, ContributionsOverviewActivity.class);
        // This waits for the overview link rather than the make-contribution action, since the
        // calculator tests tap that link next.
        waitFor("the contribution actions", () -> visibleText(list).contains(list.getString(R.string.contributions_overview)));
        return list;
    }

    /** The calculator screen opened last (its products observer is one for all calculator screens). */
    private static ActivityController<ContributionsOverviewActivity> calculatorScreen;

    /**
     * Leaves the calculator opened last, as going back does, and opens the overview's calculator
     * from the contributions screen, once it shows the current year's limit.
     */
    private static ContributionsOverviewActivity openCalculator(ContributionsOverviewActivity list) throws Exception {
        // Destroying the previous screen leaves one calculator observing products at a time;
        // without it, an earlier screen would keep reacting to updates.
        if (calculatorScreen != null) {
            calculatorScreen.pause().stop().destroy();
        }
        clickText(list.findViewById(R.id.container), list.getString(R.string.contributions_overview));
        // calculatorScreen is static, so the screen survives into the next test's first
        // openCalculator call, which destroys it there.
        calculatorScreen = Robolectric.buildActivity(ContributionsOverviewActivity.class, nextStarted()).setup();
        ContributionsOverviewActivity calculator = calculatorScreen.get();
        // The null check comes first, since label casts and reads h0 directly and would fail
        // before the layout appears.
        waitFor("the current year's limit", () -> calculator.findViewById(R.id.h0) != null
                && label(calculator, R.id.h0).equals("Individual\n($4,300.00)**"));
        return calculator;
    }

    private static String label(Activity screen, int id) {
        // The view must exist and be a TextView; otherwise the call throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a coverage type and confirms the change in the app's dialog. */
    private static void chooseCoverage(Activity screen, int id) {
        // The view is given a touch-down event at (1,1) instead of a click; no up event follows.
        View button = screen.findViewById(id);
        // obtain takes down time, event time, action, x, y and meta state, here 0, 0, ACTION_DOWN,
        // 1, 1 and 0.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        button.dispatchTouchEvent(down);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The contributions screen the flow was started from. */
    private static ContributionsOverviewActivity overview;

    /**
     * Seven days ahead keeps the date in the future whenever the test runs.
     */
    private static String inAWeek() {
        return LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    private static MakeContributionActivity startContribution() throws Exception {
        MainActivity main = signInToDashboard();
        ContributionsOverviewActivity screen = openFromMenu(main, R.string.more_contributions, ContributionsOverviewActivity.class);
        String make = screen.getString(R.string.contributions_make_contribution);
        waitFor("the contribution actions", () -> visibleText(screen).contains(make));
        clickText(screen.findViewById(R.id.container), make);
        Intent started = nextStarted();
        // overview is set only after the tap, so the first test can return to this same screen
        // once the flow closes.
        overview = screen;
        MakeContributionActivity flow = Robolectric.buildActivity(MakeContributionActivity.class, started).setup().get();
        // radio_one appearing marks the transfer-source page as built.
        waitFor("the transfer source", () -> flow.findViewById(R.id.radio_one) != null);
        return flow;
    }

    /** Takes the contributions the tests made out of the store again, and the filing statuses back. */
    @After
    public void removeContributions() {
        // The store is changed under its own lock, as the other test code that reads or edits it
        // does.
        synchronized (backend.store()) {
            System.clearProperty(MiSnapWorkflowActivity_UX2.CAPTURE_DIR_PROPERTY);
            // The calculator test switches both statuses to FAMILY; they are reset here to
            // INDIVIDUAL, which its expected labels start from.
            MoneyRoutes.of(backend).yearStatus(2001L).filingStatus = "INDIVIDUAL";
            MoneyRoutes.of(backend).yearStatus(2001L).priorYearFilingStatus = "INDIVIDUAL";
            // A stored contribution is a transaction with the same id, so removing those ids
            // clears what the tests made.
            MoneyRoutes.of(backend).contributions().forEach(k -> backend.store().transactions().removeIf(t -> t.getId().equals(k.getId())));
        }
    }
}
