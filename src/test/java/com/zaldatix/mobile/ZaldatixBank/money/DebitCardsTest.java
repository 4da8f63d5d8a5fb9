/*
 * Tests the debit-card screen opened from the dashboard's quick link against the stub backend.
 * Each test taps through the screen, confirms the app's dialogs with positive, and waits until the
 * backend store shows the expected cards. cards and card read participant 1001's cards under the
 * store lock. After each test, restore removes added dependents and cards with ids of 100,000 or
 * more and resets every card to ACTIVE.
 */
package com.zaldatix.mobile.ZaldatixBank.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.DebitCardsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Debit cards, reached from the dashboard's quick link. */
public class DebitCardsTest extends MoneyTestBase {

    @Test
    public void orderACardForAnAdultDependent() throws Exception {
        // The dependent is added to the store before the screen opens, so the dependents list
        // includes the dependent.
        adultDependent("Jamie", "Rivera");
        DebitCardsActivity screen = openDebitCards();
        clickId(screen.findViewById(R.id.container), R.id.add_button);
        waitFor("the dependents", () -> shownText(screen).contains("Jamie Rivera"));
        // The list is bound at this point, so a missing name means the app left the dependent out,
        // not that rows were still loading.
        assertFalse("a dependent under 18 gets no card", shownText(screen).contains("Sam Rivera"));
        // This taps the row button in the first bound row of the dependents list.
        clickId(screen.findViewById(R.id.container), R.id.view_1_provider_answer_button);
        // The first confirmation orders the card; the wait below checks the store for it.
        positive();
        waitFor("the card ordered", () -> cards().stream().anyMatch(k -> "Jamie Rivera".equals(k.getEmbossedName())));
        // The second confirmation dismisses the result dialog and returns to the card list.
        positive();
        waitFor("the new card in the list", () -> screen.findViewById(R.id.dependentsRecyclerView) == null
                && shownText(screen).contains("Jamie Rivera"));
        DebitCard ordered = cards().stream().filter(k -> "Jamie Rivera".equals(k.getEmbossedName())).findFirst().orElseThrow();
        assertEquals("REQUESTED", ordered.getStatus());
        // The new card belongs to product 2001, the signed-in participant's product.
        assertEquals(Long.valueOf(2001), ordered.getProductId());
    }

    @Test
    public void aLostCardIsCancelledAndReplacedOnlyOnce() throws Exception {
        DebitCardsActivity screen = openDebitCards();
        clickId(screen.findViewById(R.id.container), R.id.lost_card_button);
        // btn_submit appearing marks the replacement-request page.
        waitFor("the replacement request", () -> screen.findViewById(R.id.btn_submit) != null);
        clickId(screen.findViewById(R.id.container), R.id.btn_submit);
        // Card 4001 is the seeded card; reporting it lost sets its status to LOST and adds a
        // REQUESTED card with the same embossed name.
        waitFor("the card cancelled", () -> "LOST".equals(card(4001L).getStatus()));
        assertTrue(cards().stream().anyMatch(k -> "REQUESTED".equals(k.getStatus()) && "ALEX J RIVERA".equals(k.getEmbossedName())));
        positive();
        waitFor("the list", () -> screen.findViewById(R.id.btn_submit) == null
                && shownText(screen).contains(screen.getString(R.string.debitCardRequest)));

        clickId(screen.findViewById(R.id.container), R.id.lost_card_button);
        waitFor("the replacement request", () -> screen.findViewById(R.id.btn_submit) != null);
        clickId(screen.findViewById(R.id.container), R.id.btn_submit);
        // The message resource holds a %PHONE_NUMBER% placeholder, filled with the default phone
        // resource as the app fills it.
        String refused = screen.getString(R.string.err_multiple_request).replace("%PHONE_NUMBER%", screen.getString(R.string.gen_zaldatix_default_phone));
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null && refused.equals(ShadowToast.getTextOfLatestToast().toString()));
        // The second request is refused, so exactly one REQUESTED card exists.
        assertEquals(1, cards().stream().filter(k -> "REQUESTED".equals(k.getStatus())).count());
    }

    private static DebitCardsActivity openDebitCards() throws Exception {
        MainActivity main = signInToDashboard();
        // performClick fires the quick link directly, without the layout pass the base class's
        // helpers make.
        main.findViewById(R.id.btnDebitCards).performClick();
        DebitCardsActivity screen = Robolectric.buildActivity(DebitCardsActivity.class, nextStarted()).setup().get();
        waitFor("the cards", () -> shownText(screen).contains("ALEX J RIVERA"));
        return screen;
    }

    /** Confirms the dialog the app shows (one with a positive button, not the loading one). */
    private static void positive() throws Exception {
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getVisibility() == android.view.View.VISIBLE);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static List<DebitCard> cards() {
        synchronized (backend.store()) {
            // The cards are copied into a new list while the lock is held, so callers stream over
            // a snapshot instead of the live store.
            return backend.store().debitCardsOfParticipant(1001L).stream().collect(Collectors.toList());
        }
    }

    private static DebitCard card(long id) {
        // orElseThrow fails the test with NoSuchElementException if no card has this id.
        return cards().stream().filter(k -> k.getId() == id).findFirst().orElseThrow();
    }

    /** A grown-up member of the family, added at the bank's side. */
    private static void adultDependent(String first, String last) {
        Dependent d = new Dependent();
        Name n = new Name();
        n.setFirst(first);
        n.setLast(last);
        synchronized (backend.store()) {
            // The id comes from the store under its lock; restore removes only dependents with ids
            // of 100,000 or more.
            d.setId(backend.store().nextId());
            d.setParticipantId(1001L);
            d.setName(n);
            // Born in 1990, the dependent is over 18 and eligible for a card.
            d.setDateOfBirth("1990-04-02");
            d.setRelationshipType("SPOUSE");
            d.setRelationshipDescription("Spouse");
            d.setStatus("ACTIVE");
            backend.store().dependents().add(d);
        }
    }

    /** Takes what the tests added out of the store, and puts the seeded card back as it was. */
    @After
    public void restore() {
        synchronized (backend.store()) {
            backend.store().dependents().removeIf(d -> d.getId() >= 100_000);
            backend.store().debitCards().removeIf(k -> k.getId() >= 100_000);
            // Every card, seeded or not, returns to ACTIVE with no replacement type, undoing the
            // lost-card test.
            backend.store().debitCards().forEach(k -> {
                k.setStatus("ACTIVE");
                k.setReplacementType(null);
            });
            // The max-cards rule is set back to "no", so a card ordered in one test does not block
            // ordering in the next.
            backend.store().productRules(2001L).put("debit_cards_max_cards_reached", "no");
        }
    }
}
