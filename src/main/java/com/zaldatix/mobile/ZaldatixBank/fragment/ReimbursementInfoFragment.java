/*
 * Runs the screen where the user sets up a reimbursement for an expense by picking a product, an
 * amount (the full expense amount or a custom one) and a delivery method, either a check or an
 * electronic transfer to a verified bank account. onCreate takes the shared Reimbursement from the
 * listener, onCreateView wires the views, and every onResume calls setContent2 to rebuild the
 * product, radio and bank-account state from that saved data. The bankAccounts list backs the
 * account spinner, with a placeholder at index 0, and is rebuilt whenever the selected product
 * changes. On submit, handleSubmitClick runs a chain of checks, saveContent writes the form back
 * to the listener, and navigation happens either at once or after eligible expenses load through
 * the onEligibleExpenseLoaded callback.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Participant;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Provider;
import com.ob.ws.dom.ReimbursementType;
import com.ob.ws.dom.UniqueId;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.BankAccountSpinnerAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.repository.EligibleExpenceRepo;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReimbursementInfoFragment extends PaymentInfoFragment {
    private static Logger logger = LoggerFactory.getLogger(ReimbursementInfoFragment.class);
    /**
     * The list instance handed to the spinner adapter; loadBankAccounts clears and refills it in
     * place, so spinner positions equal list indexes and position 0 is always the placeholder once
     * it has been loaded.
     */
    private final List<BankAccount> bankAccounts = new ArrayList<>();
    protected LinearLayout checkContainer;
    protected TextInputLayout accountInputLayout;
    protected TextView labelView;
    /**
     * Bound to the dateEditText view but holds the limit that checkValidation compares with the
     * expense amount.
     */
    protected EditText limitEditText;
    protected LinearLayout frequencyLayout;
    /**
     * Position 1 shows the account-number input, and any other position shows the check container.
     * Position 0 is also the only one isValidForSubmit accepts, and saveContent shows progress for
     * any position other than 0.
     */
    protected Spinner typeSpinner;
    private Spinner bankAccountSpinner;
    private ArrayAdapter bankAccountAdapter;
    /**
     * Read from the listener in onCreate and may be null until saveContent creates it; most
     * restore logic reads its type, product id and bank account id.
     */
    private Reimbursement reimbursementData;
    private RadioGroup radioGroup;

    /**
     * Chooses check only when the saved type is not ELECTRONIC and the selected product has no
     * verified account; in every other case electronic is chosen and the saved account is
     * restored. For example, a saved CHECK type on a product that has a verified account ends up
     * as electronic. Callers must ensure reimbursementData is non-null.
     */
    private void restoreRadioSelection() {
        // Set radio button state based on saved content data
        if ((!Objects.equals(reimbursementData.getType(), ReimbursementType.ELECTRONIC)
                && hasNoVerifiedAccount())) {
            radioGroup.check(R.id.reimbursement_radio_check);
        } else {
            radioGroup.check(R.id.reimbursement_radio_electronic);
            selectBankAccount(reimbursementData.getBankAccountId());
        }
    }

    /**
     * Writes the form into expense and reimbursementData and pushes both to the listener. It
     * throws NumberFormatException when an amount field is empty or not numeric, and
     * saveAndStartActivity relies on that. A new Expense is created only outside reimbursement
     * mode, so in reimbursement mode with no expense the expense fields are skipped and null is
     * passed on.
     */
    private void saveContent() {
        if (!this.isReimbursement && this.expense == null) this.expense = new Expense();
        if (reimbursementData == null) reimbursementData = new Reimbursement();
        if (this.expense != null) {
            this.expense.setAmount(new BigDecimal(expenseAmountInput.getText().toString()));
            this.expense.setPaymentType(PaymentType.REIMBURSEMENT.name());
            if (payeeSpinner.getSelectedItemPosition() > 0) {
                // Payee spinner position 0 is a placeholder, so position 3 maps to
                // getPayees().get(2).
                Payee payee = ZaldatixApplication.getPayees().get(payeeSpinner.getSelectedItemPosition() - 1);
                this.expense.setPayee(payee);
            } else {
                this.expense.setPayee(null);
            }
        }
        ProductReimbursement productReimbursement = productsAdapter.getSelectedReimbursement();

        // A product that is not allowed leaves the previously stored product id in place.
        if (productReimbursement != null && productsAdapter.isAllowed(productReimbursement)) {
            reimbursementData.setProductId(productReimbursement.getId());
        }

        // When the full-amount radio is checked, the amount comes from reimburseAmountInput, and
        // otherwise from the custom paymentAmountInput; new BigDecimal on empty text throws here,
        // after the product id may already have been set.
        BigDecimal reimbursementAmount = new BigDecimal(
                (paymentTypeGroup.getCheckedRadioButtonId() == R.id.radioReimb ?
                        reimburseAmountInput : paymentAmountInput).getText().toString());
        reimbursementData.setAmount(reimbursementAmount);
        // Notional products carry no delivery method, so their type and bank account id are left
        // untouched.
        if (productReimbursement != null && !DerivedProduct.isReimburseNotional(productReimbursement)) {
            boolean radioCheck = radioGroup.getCheckedRadioButtonId() == R.id.reimbursement_radio_check;

            reimbursementData.setType(radioCheck ? ReimbursementType.CHECK : ReimbursementType.ELECTRONIC);
            // A bank account id is stored only for electronic with a real account picked; on the
            // placeholder the earlier id stays.
            if (!radioCheck && bankAccountSpinner.getSelectedItemPosition() > 0) {
                // Unlike the payee lookup, there is no minus one, because the placeholder is
                // itself stored in bankAccounts.
                Long id = bankAccounts.get(bankAccountSpinner.getSelectedItemPosition()).getId();
                reimbursementData.setBankAccountId(id);
            }
        }
        if (productReimbursement != null) {
            reimbursementData.setProductType(productReimbursement.getProductType());
        }
        listener.setExpense(expense);
        listener.setReimbursement(reimbursementData);
        // Progress is visible whenever the type spinner is past its first entry.
        listener.setProgressVisible(typeSpinner.getSelectedItemPosition() == 0 ? false : true);
        // This flow produces a reimbursement, so any payment held by the listener is cleared.
        listener.setPayment(null);
    }

    /**
     * Returns the index within the product's own account list, not counting the placeholder, of
     * the first account whose status matches VERIFIED ignoring case, or -1 when there is none or
     * no list. Callers add one to turn it into a spinner position.
     */
    private int findVerifiedAccountIndex(@NonNull ProductReimbursement reimbursement) {
        List<BankAccount> accounts = ZaldatixApplication.getBankAccountsByProduct().get(reimbursement.getId());
        if (accounts != null) {
            for (int i = 0; i < accounts.size(); i++) {
                if (StringUtils.equalsIgnoreCase(accounts.get(i).getVerificationStatusType(), VerificationStatusType.VERIFIED.name())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts the verified accounts with a blocking Rx pipeline, which is synchronous because the
     * source is an in-memory list. It returns 0 when the map or the product's list is missing.
     */
    private int countVerifiedAccounts(@NonNull ProductReimbursement reimbursement) {
        if (ZaldatixApplication.getBankAccountsByProduct() != null && ZaldatixApplication.getBankAccountsByProduct().get(reimbursement.getId()) != null) {
            return Observable.fromIterable(ZaldatixApplication.getBankAccountsByProduct().get(reimbursement.getId()))
                    .filter(ReimbursementInfoFragment::isVerified)
                    .toList()
                    .blockingGet()
                    .size();
        }
        return 0;
    }

    /**
     * Goes to payment confirmation in reimbursement mode, or when the expense is already saved
     * (has an id) and the product is not notional. Otherwise it goes to ExpenseInfoFragment; for
     * example, a new expense with a null id goes to expense info. Outside reimbursement mode
     * expense must be non-null, which saveContent ensures.
     */
    private void navigateNext(ProductReimbursement reimbursement) {
        boolean reimburseNotional = DerivedProduct.isReimburseNotional(reimbursement);
        if (this.isReimbursement || (this.expense.getId() != null && !this.isReimbursement && !reimburseNotional)) {
            replaceFragmentInMainContainer(PaymentConfirmationFragment.newInstance(true), "PaymentConfFragment");
        }
        else {
            replaceFragmentInMainContainer(new ExpenseInfoFragment(), "ExpenseInfoFragment");
        }
    }

    /**
     * Always true here; onReimbursementSelected uses it to decide whether the frequency layout can
     * be shown.
     */
    @Override
    protected boolean isReimbursementMode() {
        return true;
    }

    private boolean hasVerifiedAccounts(@NonNull ProductReimbursement reimbursement) {
        return countVerifiedAccounts(reimbursement) > 0;
    }

    private void loadBankAccounts(@NonNull ProductReimbursement reimbursement) {
        // The selected account is read before the list is rebuilt so it can be restored after
        // notifyDataSetChanged.
        int selectedPosition = bankAccountSpinner.getSelectedItemPosition();
        Long selectedId = selectedPosition > 0 && selectedPosition < bankAccounts.size()
                ? bankAccounts.get(selectedPosition).getId() : null;
        // The placeholder has id -1 and an UNVERIFIED status, so verified counts and id matches
        // never pick it.
        BankAccount defaultOption = new BankAccount();
        defaultOption.setNickname(getString(R.string.select_bank_account));
        defaultOption.setId(-1L);
        defaultOption.setVerificationStatusType(VerificationStatusType.UNVERIFIED.name());
        bankAccounts.clear();
        bankAccounts.add(defaultOption);
        List<BankAccount> accounts = ZaldatixApplication.getBankAccountsByProduct().get(reimbursement.getId());
        if (accounts != null) {
            bankAccounts.addAll(accounts);
        }

        bankAccountAdapter.notifyDataSetChanged();
        // Resets to the placeholder before the automatic and restored choices below are applied.
        bankAccountSpinner.setSelection(0);
        int verifiedCount = countVerifiedAccounts(reimbursement);
        if (verifiedCount > 0) {
            ViewTools.setEnabledById(getView(), R.id.reimbursement_radio_electronic, true);
            setChildText(getView(), R.id.reimbursement_radio_electronic, getString(R.string.electronic_transfer));
            // Auto-selection happens only with exactly one verified account. For example, with
            // accounts [unverified, verified], findVerifiedAccountIndex returns 1 and the spinner
            // moves to position 2.
            if (verifiedCount == 1 && bankAccounts.size() > verifiedCount) {
                bankAccountSpinner.setSelection(findVerifiedAccountIndex(reimbursement) + 1);
            }
        }

        // An account the user had already picked overrides the automatic choice above while it is
        // still in the rebuilt list.
        for (int i = 1; selectedId != null && i < bankAccounts.size(); i++) {
            if (selectedId.equals(bankAccounts.get(i).getId())) {
                bankAccountSpinner.setSelection(i);
            }
        }

        // If nothing real is selected yet and the saved type is electronic, the saved account id
        // is restored through selectBankAccount.
        if (bankAccountSpinner.getSelectedItemPosition() < 1
                && reimbursementData != null
                && Objects.equals(reimbursementData.getType(), ReimbursementType.ELECTRONIC)) {
            radioGroup.check(R.id.reimbursement_radio_electronic);
            selectBankAccount(reimbursementData.getBankAccountId());
        }
    }

    /**
     * Validates only when the type spinner is at position 1; every other position, and any
     * unparsable number, returns false. With an expense of 60 and a limit of 50 it passes; with a
     * limit of 60 against 50 it sets limit_more_than_prescription; with a limit of 0 it sets
     * limit_is_zero. The errors are shown on limitEditText.
     */
    @Override
    protected boolean checkValidation() {
        boolean valid = false;
        logger.debug("checkValidation()");
        if (typeSpinner.getSelectedItemPosition() == 1) {
            try {
                double expenseAmount = Double.parseDouble(expenseAmountInput.getText().toString());
                double limit = Double.parseDouble(limitEditText.getText().toString());
                if (limit == 0) {
                    limitEditText.setError(getString(R.string.limit_is_zero));
                    valid = false;
                } else if (!(expenseAmount >= limit)) {
                    limitEditText.setError(getString(R.string.limit_more_than_prescription));
                    valid = false;
                } else {
                    valid = true;
                }
            } catch (NumberFormatException ex) {
                logger.error("Exception", ex);
            }
        }
        return valid;
    }

    /**
     * Delegates to saveContent, so the same NumberFormatException on a missing amount propagates
     * to the caller.
     */
    @Override
    protected void buildPayment() {
        this.saveContent();
    }


    /**
     * After the base payee load, the bank account spinner is rebuilt for whichever product is
     * currently selected.
     */
    @Override
    protected void loadPayees() {
        super.loadPayees();
        ProductReimbursement reimbursement = productsAdapter.getSelectedReimbursement();
        if (reimbursement != null) {
            loadBankAccounts(reimbursement);
        }
    }

    /**
     * The delivery method counts as valid only with the type spinner at 0. With a custom amount,
     * the amount watcher is run first so isPaymentAmountValid is current before it is read. The
     * unavailable dialog is shown whenever the amount check fails, even when the method check also
     * fails.
     */
    private boolean isValidForSubmit() {
        amountValidator.getIsFieldValid();
        boolean checkMethod = false;
        int typeSelection = typeSpinner.getSelectedItemPosition();
        if (typeSelection == 0) {
            if (paymentTypeGroup.getCheckedRadioButtonId() != R.id.radioReimb) {
                // Passing null relies on the watcher recomputing from the field rather than from
                // its argument.
                amountTextWatcher.afterTextChanged(null);
                if (isPaymentAmountValid && reimburseAmountValidator.getIsFieldValid()) {
                    checkMethod = true;
                }
            } else {
                checkMethod = true;
            }
        }
        // Reimbursement mode with no expense skips the balance and amount checks entirely.
        boolean checkAmount = (this.isReimbursement && this.expense == null) || (this.isBalanceValid && this.amountValidator.getIsFieldValid());
        if (!checkAmount) {
            showUnavailableDialog();
        }

        return checkAmount && checkMethod;
    }


    /**
     * Callback from the EligibleExpenceRepo that onDateClick builds with this fragment as its
     * receiver; it stores the result and then performs the navigation that onDateClick deferred.
     */
    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense data) {
        listener.setEligibleExpense(data);
        navigateNext(productsAdapter.getSelectedReimbursement());
    }

    @Override
    protected void onContentUpdated() {
        // Content updates can arrive after the fragment is detached, when the views and getString
        // would not be usable.
        if (getActivity() == null) {
            return;
        }
        refreshReimbursementView();
    }

    /**
     * Same case-insensitive VERIFIED rule as findVerifiedAccountIndex; the throws clause fits the
     * Rx predicate shape used in countVerifiedAccounts.
     */
    private static boolean isVerified(BankAccount account) throws Exception {

        return StringUtils.equalsIgnoreCase(account.getVerificationStatusType(), VerificationStatusType.VERIFIED.name());
    }

    private void onProfileClick(View v) {
        saveAndStartActivity(ProfileActivity.class);
    }

    private void onBankAccountsClick(View v) {
        saveAndStartActivity(BankAccountsActivity.class);
    }

    /**
     * Side effect used by selectBankAccount: the shared counter grows by one for each account
     * pulled through flatMap. Because firstElement stops the stream at the match, the counter ends
     * at the match's one-based position. The set around incrementAndGet adds nothing beyond the
     * increment.
     */
    private static ObservableSource<BankAccount> countAndEmit(AtomicInteger integer, BankAccount account) throws Exception {
        integer.set(integer.incrementAndGet());

        return Observable.just(account);
    }

    /**
     * The account id must be non-null, since equals is called on it.
     */
    private static boolean matchesAccountId(Long bankAccountId, BankAccount account) throws Exception {

        return account.getId().equals(bankAccountId);
    }

    /**
     * Forces electronic, enables and relabels that button, and hides the check option. It uses the
     * passed container for the electronic button but getView() for the check button.
     */
    private void resetToElectronic(View container) {
        radioGroup.clearCheck();
        radioGroup.check(R.id.reimbursement_radio_electronic);
        ViewTools.setEnabledById(container, R.id.reimbursement_radio_electronic, true);
        setChildText(container, R.id.reimbursement_radio_electronic, getString(R.string.electronic_transfer));
        ((RadioButton) getView().findViewById(R.id.reimbursement_radio_check)).setVisibility(View.GONE);
    }

    /**
     * With more than one product, only the base payees load and the check info is hidden; the user
     * must pick a product, which reaches onReimbursementSelected. Otherwise the first allowed
     * product is selected, this class's loadPayees also rebuilds bank accounts, and the radios are
     * updated.
     */
    private void refreshReimbursementView() {
        if (productsAdapter.getItemCount() > 1) {
            super.loadPayees();
            setViewVisibilityById(getView(), R.id.reimbursement_check_info, false);
            return;
        }

        productsAdapter.selectFirstAllowed();
        loadPayees();
        ProductReimbursement reimbursement = productsAdapter.getSelectedReimbursement();
        if (reimbursement != null) {
            updateRadioState(getView(), reimbursement);
        }
    }

    /**
     * Shows the name and formatted address on two lines; a null participant leaves the field as it
     * was.
     */
    private void showParticipantInfo(View container, Participant participant) {
        if (participant != null) {
            String addressStr = StringTools.formatAddress(participant.getAddress());
            setChildText(container, R.id.reimbursement_address_field,
                    StringTools.formatFirstMiddleLast(participant.getName())
                            + "\n" + addressStr);
        }
    }

    /**
     * True only when the saved type is CHECK and the check radio is currently checked, so an
     * unsaved check choice does not count.
     */
    private boolean isCheckSelected() {

        return reimbursementData != null
                && Objects.equals(reimbursementData.getType(), ReimbursementType.CHECK)
                && radioGroup.getCheckedRadioButtonId() == R.id.reimbursement_radio_check;
    }

    /**
     * Checks the adapter's selected product, which can differ from the product passed to
     * updateRadioState. The literal compared ignoring case matches the VERIFIED rule used
     * elsewhere. It returns true when no product is selected or the product has no account list.
     */
    private boolean hasNoVerifiedAccount() {
        UniqueId product = productsAdapter.getSelectedReimbursement();
        if (product != null) {
            List<BankAccount> accounts = ZaldatixApplication.getBankAccountsByProduct().get(product.getId());
            if (accounts != null) {
                for (BankAccount account : accounts) {
                    if ("Verified".equalsIgnoreCase(account.getVerificationStatusType())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Saves the form before leaving for another activity so it can be restored on return. If the
     * amount is missing, the previous references are put back, which drops objects saveContent had
     * just created; a product id already set on an existing reimbursement stays set. The activity
     * opens in either case.
     */
    private void saveAndStartActivity(Class<?> activityClass) {
        Expense previousExpense = expense;
        Reimbursement previousData = reimbursementData;
        try {
            saveContent();
        } catch (NumberFormatException ex) {
            logger.debug("Amount not entered", ex);
            expense = previousExpense;
            reimbursementData = previousData;
        }
        BaseActivity.openEditActivity(getContext(), activityClass);
    }

    /**
     * Submit handler reached through handleSubmitClick. The gates run in order: product chosen,
     * bank account chosen for electronic, balance valid, then form validation. Each failing gate
     * shows a dialog and stops.
     */
    private void onDateClick(View v) {
        if (!productsAdapter.isSelectionMade()) {
            showErrorDialog();
            return;
        }

        if (!isAccountChosen()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.eligible_warning)
                    .customView(R.layout.message_dialog_layout, false)
                    .positiveText(android.R.string.ok)
                    .build()
                    .show();
            return;
        }

        if (!isBalanceValid) {
            showBalanceDialog();
            return;
        }

        // When checkValidation passes, the || skips isValidForSubmit, so its unavailable dialog is
        // not shown.
        if (checkValidation() || isValidForSubmit()) {
            saveContent();
            ProductReimbursement productReimbursement = productsAdapter.getSelectedReimbursement();
            // For EV1 products, the reference id is the first non-notional product's display name,
            // or the derived reimbursement display name when there is none.
            if (productReimbursement != null && StringUtils.equalsIgnoreCase(productReimbursement.getPlatformType(), PlatformType.EV1.name())) {
                if (productReimbursement.getProductNonNotional() != null && productReimbursement.getProductNonNotional().size() > 0) {
                    listener.setReferenceId(productReimbursement.getProductNonNotional().get(0).getPlatformDisplayName());
                } else {
                    listener.setReferenceId(DerivedProduct.getReimburseDisplayName(productReimbursement));
                }
                // For these five product types, navigation waits for onEligibleExpenseLoaded; when
                // no payment is loaded or the payment type is not REIMBURSEMENT, nothing navigates
                // from here.
                if (productReimbursement.getProductType().equalsIgnoreCase(ProductType.HRA.name())
                        || productReimbursement.getProductType().equalsIgnoreCase(ProductType.RRA.name())
                        || productReimbursement.getProductType().equalsIgnoreCase(ProductType.FSA.name())
                        || productReimbursement.getProductType().equalsIgnoreCase(ProductType.HIA.name())
                        || productReimbursement.getProductType().equalsIgnoreCase(ProductType.FSA_LP.name())) {
                    listener.setSubmitEnabled(true);
                    if (listener.isPaymentLoaded() && listener.getPaymentType() == PaymentType.REIMBURSEMENT) {
                        EligibleExpenceRepo eligibleExpenceRepo = new EligibleExpenceRepo(productReimbursement.getId(), this, getActivity());
                        eligibleExpenceRepo.loadEligibleExpenses();
                    }
                } else {
                    listener.setSubmitEnabled(false);
                    navigateNext(productReimbursement);
                }
            } else {
                listener.setSubmitEnabled(false);
                navigateNext(productReimbursement);
            }
        }
    }

    /**
     * Picks the delivery method for a product. With verified accounts and no active saved check
     * choice, it selects electronic. If the selected product has a verified account, it switches
     * to electronic and hides check, even when a saved check choice is active. Otherwise it
     * selects check, shows it, and disables electronic with a pending-verification label.
     */
    private void updateRadioState(View container, ProductReimbursement reimbursement) {
        if (hasVerifiedAccounts(reimbursement) && !isCheckSelected()) {
            radioGroup.clearCheck();
            radioGroup.check(R.id.reimbursement_radio_electronic);
            ViewTools.setEnabledById(container, R.id.reimbursement_radio_electronic, true);
            setChildText(container, R.id.reimbursement_radio_electronic, getString(R.string.electronic_transfer));

            // Check is hidden only when the adapter's selected product, not necessarily the
            // argument, has a verified account.
            if (!hasNoVerifiedAccount()) {
                ((RadioButton) getView().findViewById(R.id.reimbursement_radio_check)).setVisibility(View.GONE);
            }
            return;
        }

        if (!hasNoVerifiedAccount()) {
            resetToElectronic(container);
            return;
        }

        radioGroup.clearCheck();
        if (hasNoVerifiedAccount()) {
            ((RadioButton) getView().findViewById(R.id.reimbursement_radio_check)).setVisibility(View.VISIBLE);
        }
        radioGroup.check(R.id.reimbursement_radio_check);
        ViewTools.setEnabledById(container, R.id.reimbursement_radio_electronic, false);
        setChildText(container, R.id.reimbursement_radio_electronic, getString(R.string.pending_verification));
    }

    /**
     * False only when electronic is checked while the spinner still shows the placeholder; a check
     * choice or no choice at all passes.
     */
    protected boolean isAccountChosen() {

        return radioGroup.getCheckedRadioButtonId() != R.id.reimbursement_radio_electronic
                || bankAccountSpinner.getSelectedItemPosition() >= 1;
    }

    /**
     * Electronic shows bank info and hides the account details, check does the reverse, and a
     * cleared group, which reports -1, leaves both as they were.
     */
    protected void onTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.reimbursement_radio_electronic) {
            setViewVisibilityById(getView(), R.id.reimbursement_account_details, false);
            setViewVisibilityById(getView(), R.id.reimbursement_bank_info, true);
        } else if (checkedId == R.id.reimbursement_radio_check) {
            setViewVisibilityById(getView(), R.id.reimbursement_account_details, true);
            setViewVisibilityById(getView(), R.id.reimbursement_bank_info, false);
        }
    }


    /**
     * Notional products hide the check info and clear the radio group, so saveContent skips
     * setting a type. Other products update the radios before rebuilding the account spinner.
     * Frequency is shown only when the product calls for it.
     */
    @Override
    public void onReimbursementSelected(ProductReimbursement reimbursement, int position) {
        super.onReimbursementSelected(reimbursement, position);
        if (DerivedProduct.isReimburseNotional(reimbursement)) {
            setViewVisibilityById(getView(), R.id.reimbursement_check_info, false);
            radioGroup.clearCheck();
        } else {
            setViewVisibilityById(getView(), R.id.reimbursement_check_info, true);
            updateRadioState(getView(), reimbursement);
            loadBankAccounts(reimbursement);
        }
        if (isReimbursementMode() && DerivedProduct.shouldShowFrequency(reimbursement)) {
            frequencyLayout.setVisibility(View.VISIBLE);
        } else {
            frequencyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Finds the spinner position of a saved account by counting through the product's list from
     * reimbursementData, which must be non-null, rather than through the adapter selection. For
     * example, with account ids [7, 9, 12] and target 9, the counter stops at 2, which matches
     * bankAccounts index 2 behind the placeholder. With no match the selection is left unchanged.
     */
    public void selectBankAccount(Long bankAccountId) {
        List<BankAccount> productAccounts = ZaldatixApplication.getBankAccountsByProduct().get(reimbursementData.getProductId());
        if (bankAccountId == null || productAccounts == null) {
            return;
        }
        // counts the accounts up to and including the matching one; spinner index 0 is the placeholder
        AtomicInteger counter = new AtomicInteger();
        counter.set(0);
        // firstElement yields an empty Maybe when nothing matches, and its blockingGet then
        // returns null, which the next check handles.
        BankAccount match = Observable.fromIterable(productAccounts)
                .flatMap(bankAccount -> countAndEmit(counter, bankAccount))
                .filter(account -> matchesAccountId(bankAccountId, account))
                .firstElement()
                .blockingGet();
        if (match == null) {
            return;
        }

        bankAccountSpinner.setSelection(counter.get());
    }

    @Override
    protected int getBalanceLabelResId() {

        return R.string.checkbook_balance_with_colon;
    }

    /**
     * Rebuilds the screen on each resume. It always refreshes products and participant info, then
     * branches on the saved data. A saved reimbursement with an id is shown read-only with its
     * date and amount; unsaved data restores the product, amount choice and delivery method; with
     * no data only the imported provider is added.
     */
    @Override
    protected void setContent2(Expense expense) {
        View view = getView();
        productsAdapter.setPaymentType(PaymentType.REIMBURSEMENT);
        productsAdapter.notifyDataSetChanged();
        refreshReimbursementView();
        Participant participant = ZaldatixApplication.getParticipant();
        showParticipantInfo(view, participant);
        view.findViewById(R.id.reimbursement_participant_info).setVisibility(View.VISIBLE);
        // Reimbursement mode enters this branch even with a null expense, so fillFromExpense can
        // receive null.
        if (expense != null || this.isReimbursement) {
            logger.debug("setContent() mExpense != null");
            fillFromExpense(expense);
            paymentTypeGroup.clearCheck();
            paymentTypeGroup.check(R.id.radioReimb);

            if (reimbursementData != null && reimbursementData.getId() != null)   // saved reimbursement is shown read-only
            {
                if (reimbursementData.getProductId() != null) {
                    productsAdapter.selectById(reimbursementData.getProductId());
                }
                setViewVisibilityById(view, R.id.reimbursement_products_permission_warning, false);
                setViewVisible(view.findViewById(R.id.reimbursement_participant_info), false);
                setViewVisibilityById(view, R.id.reimbursement_readonly_header, true);
                setChildText(view, R.id.reimbursement_date_field, TimestampTools.convertIsoToUs(reimbursementData.getReimbursementDate()));
                setViewVisibilityById(view, R.id.reimbursement_date_block, false);
                // The custom amount radio is used so that paymentAmountInput, with its relabelled
                // hint, can show the saved amount while the reimburse field is hidden.
                paymentTypeGroup.check(R.id.radioCustom);
                setViewVisibilityById(view, R.id.reimbursement_amount_limit_summary, false);

                setViewVisibilityById(view, R.id.checkNumberLabel, false);
                setViewVisible(reimburseAmountInput, false);
                ((TextInputLayout) view.findViewById(R.id.reimburse_amount_field)).setHint(getString(R.string.expense_amount));

                paymentAmountInput.setText(reimbursementData.getAmount().toPlainString());
                restoreRadioSelection();
            } else if (reimbursementData != null) // unsaved reimbursement data
            {
                if (reimbursementData.getProductId() != null) {
                    productsAdapter.selectById(reimbursementData.getProductId());
                }
                paymentTypeGroup.clearCheck();
                // compareTo ignores scale, so 10.0 and 10.00 match and select the full-amount
                // radio; any other value goes to custom with the saved amount filled in.
                if (expense != null && expense.getAmount().compareTo(reimbursementData.getAmount()) == 0) {
                    paymentTypeGroup.check(R.id.radioReimb);
                } else {
                    paymentTypeGroup.check(R.id.radioCustom);
                    paymentAmountInput.setText(reimbursementData.getAmount().toPlainString());
                }

                ProductReimbursement product = productsAdapter.getSelectedReimbursement();
                // The delivery method is restored only for non-notional products, matching what
                // saveContent stores.
                if (product != null && !DerivedProduct.isReimburseNotional(product)) {
                    reimbursementData.getType();
                    restoreRadioSelection();
                }
                addImportedProvider(expense != null ? expense.getProvider() : null);
            } else {
                addImportedProvider(expense != null ? expense.getProvider() : null);
            }
        } else {
            logger.debug("setContent() mExpense == null");
        }
    }

    /**
     * The base behavior runs first, then the header text is overwritten for this screen.
     */
    @Override
    protected void addImportedProvider(@Nullable Provider provider) {
        super.addImportedProvider(provider);
        setChildText(getView(), R.id.reimbursement_header_text, getString(R.string.savings_bonus_hsa));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the reimbursement shared with the host; it can be null until saveContent creates
        // one.
        reimbursementData = listener.getReimbursement();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_reimbursement, container, false);
        this.initViews(view, this);
        // The maximum-amount watcher is attached only for an expense that is new or not yet saved.
        if (expense == null || expense.getId() == null) {
            this.activeAmountWatcher = createMaxAmountWatcher(reimburseAmountInput);
            reimburseAmountInput.addTextChangedListener(activeAmountWatcher);
        }

        labelView = view.findViewById(R.id.checkNumberLabel);
        bankAccountSpinner = view.findViewById(R.id.reimbursement_bank_account_list);
        // The adapter wraps the bankAccounts list itself, so loadBankAccounts only needs
        // notifyDataSetChanged after refilling it.
        bankAccountAdapter = new BankAccountSpinnerAdapter(inflater.getContext(), android.R.layout.simple_spinner_item, bankAccounts);
        bankAccountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankAccountSpinner.setAdapter(bankAccountAdapter);
        nextButton.setOnClickListener(
                new ReimbursementBodyClickListener(this));
        radioGroup = view.findViewById(R.id.reimbursement_type_radio_group);
        radioGroup.setOnCheckedChangeListener(
                this::onTypeChanged);
        view.findViewById(R.id.reimbursement_profile_link_text).setOnClickListener(
                new ReimbursementInfoClickListener(this));
        view.findViewById(R.id.reimbursement_header_details_icon).setOnClickListener(new ReimbursementHeaderClickListener(this));


        checkContainer = view.findViewById(R.id.checkContainerView);
        accountInputLayout = view.findViewById(R.id.accountNumberInputLayout);
        limitEditText = view.findViewById(R.id.dateEditText);
        frequencyLayout = view.findViewById(R.id.frequencyLayout);


        limitEditText.addTextChangedListener(new CurrencyTextWatcher());
        // The limit starts at zero, so checkValidation reports limit_is_zero until the user
        // enters a value.
        limitEditText.setText("0.00");

        typeSpinner = view.findViewById(R.id.spinner);
        // Position 1 means an account number and any other position means a check, mirroring the
        // position 1 rule in checkValidation.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Check the selected item position
                if (position == 1) {
                    // Show account layout, hide check layout
                    checkContainer.setVisibility(View.GONE);
                    accountInputLayout.setVisibility(View.VISIBLE);
                    labelView.setText(R.string.accountNumber);
                } else {
                    // Show check layout, hide account layout
                    checkContainer.setVisibility(View.VISIBLE);
                    accountInputLayout.setVisibility(View.GONE);
                    labelView.setText(R.string.checkNumber);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        return view;
    }


    /**
     * setContent2 runs on every resume, so returning from the profile or bank account screens
     * rebuilds the form from the saved data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // updating the header title
        ((TextView) getActivity().findViewById(R.id.headerTitle)).setText(isReimbursement ? R.string.create_reimbursement : R.string.pay_expense);
        this.setContent2(expense);
    }

    /**
     * Static entry points that let the listener objects built in onCreateView reach the private
     * click handlers.
     */
    public static void handleBankAccountsClick(ReimbursementInfoFragment ref, View view) {
        ref.onBankAccountsClick(view);
    }

    public static void handleSubmitClick(ReimbursementInfoFragment ref, View view) {
        ref.onDateClick(view);
    }

    public static void handleProfileClick(ReimbursementInfoFragment ref, View view) {
        ref.onProfileClick(view);
    }
}
