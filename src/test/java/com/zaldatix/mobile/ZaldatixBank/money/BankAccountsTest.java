/*
 * Runs the bank accounts screen, opened from the dashboard menu, against the backend. It covers
 * adding an account whose institution comes from its routing number, verifying it with the
 * micro-deposit amounts MoneyRoutes reports, refusing wrong amounts or an unknown routing number,
 * renaming and removing, and keeping a typed nickname across a pause. unverifiedAccount seeds
 * accounts straight into the store and links them to product 2001. The After method strips added
 * accounts by id so each test starts from the same list. toolbarAction finds toolbar menu items by
 * their label once they appear.
 */
package com.zaldatix.mobile.ZaldatixBank.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubs.server.MoneyRoutes;

/** Bank accounts, reached from the bottom-bar menu: add, verify, rename, remove. */
public class BankAccountsTest extends MoneyTestBase {

    @Test
    public void addAnAccountLookedUpByRoutingAndVerifyItsDeposits() throws Exception {
        BankAccountsActivity screen = openBankAccounts();
        clickId(screen.findViewById(R.id.container), R.id.fab_add_item);
        waitFor("the add form", () -> screen.findViewById(R.id.input_routing) != null);
        // Typing the routing number is enough to start the lookup; the institution name appears
        // without another tap.
        type(screen, R.id.input_routing, "071000013");
        waitFor("the institution", () -> visibleText(screen).contains("Lakeside Community Bank"));
        type(screen, R.id.input_account, "555123456");
        type(screen, R.id.input_nickname, "Rainy day savings");
        clickId(screen.findViewById(R.id.container), R.id.radio_button_savings);
        clickId(screen.findViewById(R.id.container), R.id.button_submit);
        // Submitting the form leads to a confirmation step, and the store is checked only after
        // that step is confirmed.
        waitFor("the confirmation", () -> screen.findViewById(R.id.btn_confirm_account_submit) != null);
        clickId(screen.findViewById(R.id.container), R.id.btn_confirm_account_submit);
        // Both parts matter: the confirmation must be gone and the nickname listed, which shows
        // the list is back.
        waitFor("the new account in the list", () -> screen.findViewById(R.id.btn_confirm_account_submit) == null
                && visibleText(screen).contains("Rainy day savings"));

        // The new account is found by nickname. It must be stored as savings with the looked-up
        // institution and be linked to product 2001.
        BankAccount stored = added();
        assertEquals("SAVINGS", stored.getBankAccountType());
        assertEquals("Lakeside Community Bank", stored.getInstitution());
        assertTrue(backend.store().bankAccountsOfProduct(2001L).contains(stored));

        clickText(screen.findViewById(R.id.container), "Rainy day savings");
        waitFor("the account", () -> screen.findViewById(R.id.btn_verifyBankAccount) != null);
        clickId(screen.findViewById(R.id.container), R.id.btn_verifyBankAccount);
        waitFor("the verify form", () -> screen.findViewById(R.id.first_deposit_amount_input) != null);
        // These are the amounts the backend sent for this account. toPlainString types them as
        // plain decimals such as 0.12, never in exponent form.
        BigDecimal[] sent = MoneyRoutes.of(backend).microDeposits(stored);
        type(screen, R.id.first_deposit_amount_input, sent[0].toPlainString());
        type(screen, R.id.second_deposit_amount_input, sent[1].toPlainString());
        clickId(screen.findViewById(R.id.container), R.id.btn_verifyDeposit);
        // The store's own object is watched, so the check sees the backend's change directly; the
        // screen must then show Verified.
        waitFor("the verification", () -> "VERIFIED".equals(stored.getVerificationStatusType()));
        waitFor("the verified status", () -> visibleText(screen).contains("Verified"));
    }

    @Test
    public void anUnknownRoutingNumberShowsTheAppsMessage() throws Exception {
        BankAccountsActivity screen = openBankAccounts();
        clickId(screen.findViewById(R.id.container), R.id.fab_add_item);
        waitFor("the add form", () -> screen.findViewById(R.id.input_routing) != null);
        type(screen, R.id.input_routing, "999999999");
        // The error dialog's message must equal the app's generic server error text, and the
        // institution field stays empty.
        waitFor("the error", () -> screen.getString(R.string.server_error_popup_text).equals(dialogMessage()));
        assertEquals("", ((TextView) screen.findViewById(R.id.input_institution)).getText().toString());
    }

    @Test
    public void wrongDepositAmountsAreRefused() throws Exception {
        BankAccount pending = unverifiedAccount("New savings");
        BankAccountsActivity screen = openBankAccounts();
        waitFor("the pending account", () -> visibleText(screen).contains("New savings"));
        clickText(screen.findViewById(R.id.container), "New savings");
        waitFor("the account", () -> screen.findViewById(R.id.btn_verifyBankAccount) != null);
        clickId(screen.findViewById(R.id.container), R.id.btn_verifyBankAccount);
        waitFor("the verify form", () -> screen.findViewById(R.id.first_deposit_amount_input) != null);
        BigDecimal[] sent = MoneyRoutes.of(backend).microDeposits(pending);
        // The first amount is one cent off, for example 0.12 sent becomes 0.13 typed, while the
        // second is right. The pair must be refused and the account left UNVERIFIED.
        type(screen, R.id.first_deposit_amount_input, sent[0].add(new BigDecimal("0.01")).toPlainString());
        type(screen, R.id.second_deposit_amount_input, sent[1].toPlainString());
        clickId(screen.findViewById(R.id.container), R.id.btn_verifyDeposit);
        waitFor("the refusal", () -> screen.getString(R.string.server_error_popup_text).equals(dialogMessage()));
        assertEquals("UNVERIFIED", pending.getVerificationStatusType());
    }

    @Test
    public void renameAnAccountThenRemoveIt() throws Exception {
        BankAccount account = unverifiedAccount("Old savings");
        BankAccountsActivity screen = openBankAccounts();
        waitFor("the account", () -> visibleText(screen).contains("Old savings"));
        clickText(screen.findViewById(R.id.container), "Old savings");
        waitFor("the account's page", () -> screen.findViewById(R.id.btn_verifyBankAccount) != null);
        // Edit and Save are toolbar menu items, so they are tapped through toolbarAction by their
        // labels.
        toolbarAction(screen, R.string.btn_edit);
        waitFor("the edit form", () -> screen.findViewById(R.id.input_nickname) != null);
        type(screen, R.id.input_nickname, "Holiday fund");
        toolbarAction(screen, R.string.save);
        // The rename is seen on the object the test holds, which is the one in the store.
        waitFor("the new nickname", () -> "Holiday fund".equals(account.getNickname()));
        waitFor("the list", () -> screen.findViewById(R.id.input_nickname) == null && visibleText(screen).contains("Holiday fund"));

        clickText(screen.findViewById(R.id.container), "Holiday fund");
        waitFor("the account's page", () -> screen.findViewById(R.id.btn_verifyBankAccount) != null);
        toolbarAction(screen, R.string.btn_delete);
        // Delete asks first, and the positive button of the latest dialog confirms it.
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The store is checked before the screen, which must then be back on a list without the
        // account.
        waitFor("the account removed", () -> !backend.store().bankAccounts().contains(account));
        waitFor("the list", () -> screen.findViewById(R.id.btn_verifyBankAccount) == null && !visibleText(screen).contains("Holiday fund"));
    }

    /** A nickname typed on the edit form is still there when the user comes back to the app. */
    @Test
    public void aTypedNicknameOutlastsLeavingTheApp() throws Exception {
        unverifiedAccount("Spare savings");
        BankAccountsActivity screen = openBankAccounts();
        waitFor("the account", () -> visibleText(screen).contains("Spare savings"));
        clickText(screen.findViewById(R.id.container), "Spare savings");
        waitFor("the account's page", () -> screen.findViewById(R.id.btn_verifyBankAccount) != null);
        toolbarAction(screen, R.string.btn_edit);
        waitFor("the edit form", () -> screen.findViewById(R.id.input_nickname) != null);
        type(screen, R.id.input_nickname, "Trip money");

        // the form is paused and resumed, as when the user leaves the app and comes back
        androidx.fragment.app.FragmentManager fragments = screen.getSupportFragmentManager();
        // The fragment in the container is the edit form holding the typed nickname.
        androidx.fragment.app.Fragment form = fragments.findFragmentById(R.id.container);
        // Capping the form at STARTED pauses it and raising it to RESUMED resumes it. commitNow
        // applies each step at once, so the field is read after both.
        fragments.beginTransaction().setMaxLifecycle(form, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(form, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        assertEquals("Trip money", ((TextView) screen.findViewById(R.id.input_nickname)).getText().toString());
    }

    /** Taps the toolbar button with this label. */
    private static void toolbarAction(BankAccountsActivity screen, int label) throws Exception {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        String title = screen.getString(label);
        MenuItem[] item = new MenuItem[1];
        // The menu items can appear after the page loads, so the menu is searched on each poll.
        // The one-element array carries the match out of the lambda.
        waitFor("the toolbar button " + title, () -> {
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                if (title.contentEquals(toolbar.getMenu().getItem(i).getTitle())) {
                    item[0] = toolbar.getMenu().getItem(i);
                    return true;
                }
            }
            return false;
        });
        ((MenuBuilder) toolbar.getMenu()).performItemAction(item[0], 0);
    }

    private static BankAccountsActivity openBankAccounts() throws Exception {
        MainActivity main = signInToDashboard();
        BankAccountsActivity screen = openFromMenu(main, R.string.more_bank_accounts, BankAccountsActivity.class);
        // A seeded account's nickname shows once the list has loaded.
        waitFor("the accounts", () -> visibleText(screen).contains("Everyday checking"));
        return screen;
    }

    /** An account added at the bank's side, linked to the HSA, waiting for its verification. */
    private BankAccount unverifiedAccount(String nickname) {
        BankAccount a = new BankAccount();
        // The store is locked while the account is added and linked. get(2001L) requires product
        // 2001 to already have a list of linked ids.
        synchronized (backend.store()) {
            a.setId(backend.store().nextId());
            a.setParticipantId(1001L);
            a.setNickname(nickname);
            a.setRouting("021000021");
            a.setAccount("778899");
            a.setBankAccountType("SAVINGS");
            a.setInstitution("Harbor National Bank");
            a.setVerificationStatusType("UNVERIFIED");
            backend.store().bankAccounts().add(a);
            backend.store().productBankAccounts().get(2001L).add(a.getId());
        }
        return a;
    }

    /** Takes the accounts the tests added out of the store again. */
    @After
    public void removeAddedAccounts() {
        synchronized (backend.store()) {
            // Only ids of 100_000 or more are taken out, from the accounts and from every
            // product's links. This depends on ids from nextId, and on accounts the app adds,
            // being in that range while seeded ones stay below it.
            backend.store().bankAccounts().removeIf(a -> a.getId() >= 100_000);
            backend.store().productBankAccounts().values().forEach(ids -> ids.removeIf(id -> id >= 100_000));
        }
    }

    private static BankAccount added() {
        synchronized (backend.store()) {
            // orElseThrow fails the caller if no account carries the nickname the add test typed.
            return backend.store().bankAccounts().stream().filter(a -> "Rainy day savings".equals(a.getNickname()))
                    .findFirst().orElseThrow();
        }
    }
}
