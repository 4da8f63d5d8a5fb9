/*
 * Hosts the choice between an expense, a payment and a reimbursement, and holds the state that its
 * fragments read and write through the PaymentReimbursementListener getters and setters. onCreate
 * reads the intent extras, places the payment info fragment, hides radio buttons that the
 * participant rules forbid, and checks a starting tab. onPaymentTypeChecked either launches
 * another activity or swaps in the expense-amount fragment. getPayees chains several server loads:
 * it fills the dependents cache, then the per-product bank account and rule caches, then the payee
 * cache in the application object. The cancel dialog and the back-stack listener use the fragment
 * tags and editingScheduled to choose the analytics page names and whether the tab row is visible.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountsResponse;
import com.ob.ws.dom.message.DependentsResponse;
import com.ob.ws.dom.message.PayeesResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.RelationshipType;
import com.zaldatix.mobile.ZaldatixBank.fragment.ExpenseAmountFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.PaymentInfoFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.ReimbursementInfoFragment;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * an intermediary for the 2 tabs - 'payment' and 'reimbursement' tabs.
 */
public class PayReimburseActivity extends BaseActivity implements PaymentReimbursementListener, FragmentManager.OnBackStackChangedListener {

    private static Logger logger8 = LoggerFactory.getLogger(PayReimburseActivity.class);

    /**
     * Null means the expense tab is current. It is set to REIMBURSEMENT or PAYMENT when those tabs
     * are chosen, and fragments read it through getPaymentType.
     */
    private PaymentType paymentType;
    private Reimbursement reimbursement;
    private Expense expense;
    private MainEligibleExpense eligibleExpense;
    private Payment payment;
    /**
     * Written by setSubmitEnabled and reported by isPaymentLoaded.
     */
    private boolean expenseSubmitted;
    /**
     * Written by setProgressVisible and reported by isEditing.
     */
    private boolean dirty;
    private RadioGroup paymentTypeGroup;
    private View infoContainer;
    private TextView hintView;
    /**
     * Set once the reimbursement tab has launched ReimburseActivity, so a repeated check
     * notification does not launch it again; onStart uses it to move the group back to the expense
     * tab.
     */
    public boolean pendingReselect = false;
    /**
     * Written by setReferenceId and returned by getLabel.
     */
    private String selectedSource;
    /**
     * True when the intent carries a reimbursement, or a payment whose status is Scheduled in any
     * case. It hides the tab row and changes the wording and page names of the cancel analytics.
     */
    private boolean editingScheduled = false;
    /**
     * Taken from EXTRA_IS_NEW, and true when that extra is absent; it is only stored here.
     */
    private Boolean isNew = true;
    private FragmentManager fragmentManager;


    /**
     * cache bank accounts and product rules of a product
     *
     * @param product currently processing product
     * @param accounts collected list of bank accounts
     * @param productRulesResponse response from getProductRules()
     * @return the product
     */
    private static Product cacheProductData(Product product, List<BankAccount> accounts, ProductRulesResponse productRulesResponse) throws Exception {
        // Runs once per product inside the zip in loadProductAccounts, after both requests have
        // answered. Both caches are keyed by product id, so loading the same id again replaces its
        // rules and its account list rather than adding to them.
        logger8.debug("getBankAccounts() ZIP Product Name: " + DerivedProduct.getDisplayName(product) + " , Group: " + product
                .getEmployerGroupName());
        Long productId = product.getId();
        ZaldatixApplication.getProductRulesMap().remove(productId);
        ZaldatixApplication.getProductRulesMap().put(productId, productRulesResponse.getProductRules());

        ZaldatixApplication.getBankAccountsByProduct().remove(productId);
        ZaldatixApplication.getBankAccountsByProduct().put(productId, accounts);
        return product;
    }


    /**
     * combine the results from two requests, a list of bank accounts and a list of product rules
     *
     * @param product the product used by both requests
     * @return the product used by the requests
     */
    private static ObservableSource<Product> loadProductAccounts(Product product) throws Exception {
        logger8.debug("getBankAccounts() Product Name: " + DerivedProduct.getDisplayName(product) + " , Group: " + product
                .getEmployerGroupName());

        // zip waits for one emission from each request and pairs them. If either request fails,
        // the error ends the zip and nothing is cached for this product. The account list is fully
        // collected and sorted before it is paired, so the cache holds accounts in
        // compareBankAccounts order.
        return Observable.zip(
                ZaldatixApplication.getZaldatixApi()
                        .getProductBankAccounts(product.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(PayReimburseActivity::toBankAccounts)
                        .toSortedList(PayReimburseActivity::compareBankAccounts)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.io())
                        .toObservable(),

                ZaldatixApplication.getZaldatixApi().getProductRules(product.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()),

                (bankAccounts, productRulesResponse) -> cacheProductData(product, bankAccounts, productRulesResponse)

                   )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Runs the bank-account and rule requests for one product at a time (max concurrency 1) and
     * emits only the last product once every product has been cached. With no non-OC products,
     * lastElement completes empty; getPayees collects the result into a list, so payees load even
     * then.
     */
    public Observable<Product> loadProducts() {
        // Example: for products A, B and C, the requests for B start only after A's zip completes,
        // and only C reaches the caller.
        return Observable.fromIterable(ZaldatixApplication.getNonOcProducts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(product -> loadProductAccounts(product), 1)
                .lastElement()
                .toObservable();
    }


    /**
     * Emits each dependent singly so that toSortedList can reorder them.
     */
    private static ObservableSource<Dependent> flattenList(List<Dependent> dependents) {
        return Observable.fromIterable(dependents);
    }

    /**
     * sort a list of dependents by last/firstname order
     *
     * @param dependent1 dependent 1
     * @param dependent2 dependent 2
     * @return results of the name comparison
     */
    private static int compareDependents(Dependent dependent1, Dependent dependent2) {
        // The last name decides, and the first name is compared only when last names are equal:
        // Lee Ann, then Lee Bob, then Moss Al. The comparison is case-sensitive, unlike the payee
        // and bank account comparators, and it needs non-null name parts.
        Name name1 = dependent1.getName();
        Name name2 = dependent2.getName();
        int result = name1.getLast().compareTo(name2.getLast());
        return result == 0 ? name1.getFirst().compareTo(name2.getFirst()) : result;
    }

    /**
     * sort the dependents of a response by last/firstname order
     *
     * @param dependentsResponse a response from GET participant/dependents object
     * @return sorted list of dependents
     */
    private static ObservableSource<List<Dependent>> dependentsToList(DependentsResponse dependentsResponse) {
        // The single response is flattened, sorted and gathered again, so each response yields
        // exactly one sorted list.
        return Observable.just(dependentsResponse.getDependents())
                .flatMap(PayReimburseActivity::flattenList)
                .toSortedList(PayReimburseActivity::compareDependents)
                .toObservable();
    }

    /**
     * cache the dependents with self first in the list, then load the products
     *
     * @param dependents list of dependents
     * @return the loaded products
     */
    private ObservableSource<Product> moveSelfDependentFirst(List<Dependent> dependents) {
        // The cache is rebuilt on every call, so dependents from an earlier load do not remain.
        ZaldatixApplication.getDependents().clear();
        ZaldatixApplication.getDependents().addAll(dependents);

        List<Dependent> originalDeps = ZaldatixApplication.getDependents();
        // Only the first dependent whose relationship description equals SELF, ignoring case, is
        // moved; the others keep their name order. Example: Adams (child), Brown (self), Cole
        // becomes Brown, Adams, Cole. With no such entry the sorted order is kept. The index found
        // in the cache is also used on dependents, because the cache was filled in that same
        // order.
        for (int idx = 0; idx < originalDeps.size(); idx++) {
            if (StringUtils.equalsIgnoreCase(originalDeps.get(idx).getRelationshipDescription(), RelationshipType.SELF.name())) {
                ZaldatixApplication.getDependents().remove(idx);
                ZaldatixApplication.getDependents().add(0, dependents.get(idx));
                break;
            }
        }

        // Products load only after the dependents cache is filled, so the two caches are written
        // one after the other.
        return loadProducts();
    }

    /**
     * convert response payees list to an observable list
     *
     * @param payeesResponse the response as is
     * @return the processed object
     */
    private static ObservableSource<Payee> payeesToObservable(PayeesResponse payeesResponse) {
        return Observable.fromIterable(payeesResponse.getPayees());
    }

    /**
     * sort payees by nicknames
     *
     * @param payee1 payee 1
     * @param payee2 payee 2
     * @return comparison results
     */
    private static int comparePayees(Payee payee1, Payee payee2) {
        // A null nickname sorts first. The comparison ignores case, so "bob" and "Bob" compare
        // equal and keep their arrival order.
        return StringUtils.compareIgnoreCase(payee1.getNickname(), payee2.getNickname());
    }

    /**
     * load payees from the server side
     *
     * @param api     ZaldatixApiInterface
     * @param product the product, not used
     * @return list of payees
     */
    private static ObservableSource<List<Payee>> loadPayees(ZaldatixApiInterface api, Product product) {
        // Payees are sorted with comparePayees. The product argument is never read, so getPayees
        // may pass null.
        return api.getPayees(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(PayReimburseActivity::payeesToObservable)
                .toSortedList(PayReimburseActivity::comparePayees)
                .toObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io());
    }

    /**
     * cache the payees returned by the server and pass them on to the main thread
     *
     * @param dependents the payees from server as is
     * @return list of payees
     */
    private static ObservableSource<List<Payee>> cacheDependents(List<Payee> dependents) {
        // Despite its name, it fills the payee cache, replacing what was there, and then re-emits
        // the same list so that the subscriber receives it on the main thread.
        ZaldatixApplication.getPayees().clear();
        ZaldatixApplication.getPayees().addAll(dependents);
        return Observable.just(dependents).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    private static ObservableSource<BankAccount> toBankAccounts(BankAccountsResponse response) {
        return Observable.fromIterable(response.getBankAccounts());
    }


    /**
     * sort bank accounts in nicknames order, then by institution
     *
     * @param bankAccount1 bank account 1
     * @param bankAccount2 bank account 2
     * @return the result of the comparison
     */
    private static int compareBankAccounts(BankAccount bankAccount1, BankAccount bankAccount2) {
        // The nickname decides, ignoring case, and the institution breaks ties. StringUtils puts
        // null before any string, so an account with no nickname sorts first. Example: "bills" at
        // Beta and "Bills" at Alpha have equal nicknames, so the Alpha account comes first.
        String institution1 = bankAccount1.getInstitution();
        String institution2 = bankAccount2.getInstitution();
        int result = StringUtils.compareIgnoreCase(bankAccount1.getNickname(), bankAccount2.getNickname());
        return result == 0 ? StringUtils.compareIgnoreCase(institution1, institution2) : result;
    }


    /**
     * Dependents are fetched, sorted and cached with self first, then every product's accounts and
     * rules are cached. toList waits for that stage to complete before the payee request is made.
     * The payees are then sorted, cached and delivered on the main thread. An error in any request
     * ends the chain with that error, so the later caches are not refreshed.
     */
    @Override
    public Observable<List<Payee>> getPayees() {
        ZaldatixApiInterface api = ZaldatixApplication.getZaldatixApi();
        return api.getDependents(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(PayReimburseActivity::dependentsToList)
                .flatMap(this::moveSelfDependentFirst)
                .toList()
                .toObservable()
                .flatMap(products -> loadPayees(api, products.isEmpty() ? null : products.get(0)))
                .flatMap(PayReimburseActivity::cacheDependents)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_reimburse);

        paymentTypeGroup = (RadioGroup) findViewById(R.id.paymentTypeGroup);
        paymentTypeGroup.setOnCheckedChangeListener(this::onPaymentTypeChecked);
        infoContainer = findViewById(R.id.layoutPaymentType);
        hintView = (TextView) findViewById(R.id.hint);
        // Registering here lets onBackStackChanged toggle the tab row for every fragment push or
        // pop.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The extras are read in this order. When both EXTRA_PAYMENT and EXTRA_REIMBURSEMENT are
        // present, editingScheduled reflects only the reimbursement.
        if (getIntent().hasExtra("EXTRA_IS_NEW")) {
            logger8.debug("Has EXTRA_IS_NEW");
            isNew = getIntent().getBooleanExtra("EXTRA_IS_NEW", true);
        }
        if (getIntent().hasExtra("EXTRA_PAYMENT")) { // edit payment scheduled expense
            logger8.debug("Has EXTRA_PAYMENT");
            payment = StringTools.fromJson(getIntent().getStringExtra("EXTRA_PAYMENT"), Payment.class);
            // Only a payment with status Scheduled, in any case, counts as an edit. Other statuses
            // still set payment but leave editingScheduled false.
            editingScheduled = payment != null && StringUtils.equalsIgnoreCase(payment.getStatus(), "Scheduled");
        }
        if (getIntent().hasExtra("EXTRA_REIMBURSEMENT")) { // edit reimbursement scheduled expense
            logger8.debug("Has EXTRA_REIMBURSEMENT");
            reimbursement = StringTools.fromJson(getIntent().getStringExtra("EXTRA_REIMBURSEMENT"), Reimbursement.class);
            editingScheduled = reimbursement != null;
        }
        if (getIntent().hasExtra("EXTRA_EXPENSE")) { // edit expense to submit
            logger8.debug("Has EXTRA_EXPENSE");
            expense = StringTools.fromJson(getIntent().getStringExtra("EXTRA_EXPENSE"), Expense.class);
            // An expense that is being edited hides the expense radio button.
            findViewById(R.id.paymentTypeExpense).setVisibility(View.GONE);
        }

        // The payment info fragment goes in first; a later check of the expense tab replaces it
        // through onPaymentTypeChecked.
        transaction.replace(R.id.paymentContainer, new PaymentInfoFragment(), "PaymentInfoFragment");
        transaction.commit();

        ParticipantRules participantRules = ZaldatixApplication.getParticipantRules();
        // Missing rules, or a flag that is null or false, hide the reimbursement button; the same
        // test hides the expense button below.
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getParticipantReimbursementAllowable()))
            findViewById(R.id.paymentTypeReimbursement).setVisibility(View.GONE);

        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getParticipantExpenseJournalPayExpenseAllowable()))
            findViewById(R.id.paymentTypeExpense).setVisibility(View.GONE);
        if (getIntent().hasExtra("EXTRA_EXPENSE_TYPE")) {
            String paymentType = getIntent().getStringExtra("EXTRA_EXPENSE_TYPE");

            // The else belongs to the inner if. A PAYMENT value, in any case, does nothing here:
            // no tab is checked, paymentType stays null and the payment info fragment stays.
            // REIMBURSEMENT selects that tab, and any other value selects the expense tab. The
            // extra's value must be non-null for this call.
            if (!paymentType.equalsIgnoreCase(PaymentType.PAYMENT.name()))
                if (paymentType.equalsIgnoreCase(PaymentType.REIMBURSEMENT.name())) {
                    this.paymentType = PaymentType.REIMBURSEMENT;
                    // While editing, the selection is shown without opening a new reimbursement
                    // screen or switching this one to the expense tab.
                    if (editingScheduled)
                        paymentTypeGroup.setOnCheckedChangeListener(null);
                    // When not editing, the listener is attached, so this check launches
                    // ReimburseActivity just as a tap would. Reattaching it afterwards restores
                    // tap handling after a check in edit mode.
                    paymentTypeGroup.check(R.id.paymentTypeReimbursement);
                    paymentTypeGroup.setOnCheckedChangeListener(this::onPaymentTypeChecked);
                    if (editingScheduled) {
                        infoContainer.setVisibility(View.GONE);
                        setTitle("Edit Scheduled Reimbursement");
                    }

                } else {
                    this.paymentType = null;
                    // Triggers onPaymentTypeChecked, which swaps in the expense-amount fragment.
                    paymentTypeGroup.check(R.id.paymentTypeExpense);
                }
        } else {
            this.paymentType = null;
            paymentTypeGroup.check(R.id.paymentTypeExpense);
        }
    }

    @Override
    public Reimbursement getReimbursement() {
        return reimbursement;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on return from ReimburseActivity. The flag is cleared first and then the expense
        // tab is checked, which brings back the expense-amount fragment.
        if (pendingReselect) {
            pendingReselect = false;
            paymentTypeGroup.check(R.id.paymentTypeExpense);
        }
    }

    @Override
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    @Override
    public Payment getPayment() {
        return payment;
    }

    @Override
    public boolean isEditing() {
        return dirty;
    }

    @Override
    public void setEligibleExpense(MainEligibleExpense eligibleExpense) {
        this.eligibleExpense = eligibleExpense;
    }


    @Override
    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    @Override
    public Expense getExpense() {
        return expense;
    }

    @Override
    public MainEligibleExpense getEligibleExpense() {
        return eligibleExpense;
    }

    @Override
    public void setReimbursement(Reimbursement reimbursement) {
        this.reimbursement = reimbursement;
    }

    @Override
    public void setReferenceId(String id) {
        selectedSource = id;
    }

    @Override
    public String getLabel() {
        return selectedSource;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        expenseSubmitted = enabled;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public boolean isPaymentLoaded() {
        return expenseSubmitted;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        dirty = visible;
    }

    /**
     * Reports editingScheduled, that is, whether a scheduled payment or reimbursement is being
     * edited.
     */
    @Override
    public boolean isSubmitted() {
        return editingScheduled;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Reimbursement and payment open other activities. Any other id, including -1 from clearCheck,
     * puts the expense-amount fragment in the container.
     */
    private void onPaymentTypeChecked(RadioGroup radioGroup, int checkedId) {
        // Only the expense branch commits this transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // RadioGroup.check() tells this listener twice (through the button, then itself); a
        // reimbursement screen already opened (pendingReselect) is not opened again.
        if (checkedId == R.id.paymentTypeReimbursement && !pendingReselect) { // switch to reimbursement
            // Analytics for the reimbursement choice; the entries are copied into a HashMap before
            // they are tracked.
            AnalyticsHelper.getInstance()
                    .trackMobileCoreAction("link", new HashMap<>(PairMapBuilderFive.ofEntries(
                            "pd.actions.linkName", "zaldatix bank app:button:continue",
                            "pd.actions.expenseType", "reimbursement",
                            "pd.content.siteSectionL1", "expense journal",
                            "pd.content.siteSectionL2", "",
                            "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:pay information"
                   )));
            Fragment reimbursement = new ReimbursementInfoFragment();
            hintView.setVisibility(View.VISIBLE);
            paymentType = PaymentType.REIMBURSEMENT;
            // Clearing payment leaves only the reimbursement selection set.
            payment = null;

            // The flag is set before clearCheck because clearCheck calls this listener again with
            // -1. That nested call runs the expense branch, so this screen holds the
            // expense-amount fragment while ReimburseActivity is open.
            pendingReselect = true;
            paymentTypeGroup.clearCheck();

            Intent intent = new Intent(this, ReimburseActivity.class);
            intent.putExtra("NEW_EXPENSE_FROM_EXPENSE_JOURNAL", true);
            startActivity(intent);
        } else if (checkedId == R.id.paymentTypePayment) { // switch to payment
            Fragment paymentInfoFragment = new PaymentInfoFragment();
            hintView.setVisibility(View.VISIBLE);
            // Unlike the reimbursement branch, the group stays on payment and no reselect is
            // scheduled.
            paymentType = PaymentType.PAYMENT;
            reimbursement = null;
            Intent intent = new Intent(this, KotoBillPayActivity.class);
            startActivity(intent);
        } else { // switch to expense
            // Clears every payment-type selection, so getPaymentType returns null in the expense
            // flow.
            Fragment expenseAmountFragment = new ExpenseAmountFragment();
            hintView.setVisibility(View.GONE);
            paymentType = null;
            payment = null;
            reimbursement = null;
            transaction.replace(R.id.paymentContainer, expenseAmountFragment, "ExpenseAmountFragment");
            transaction.commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        logger8.debug("onBackStackChanged()");
        // The tab row is hidden while a confirmation, expense-information or payee-edit fragment
        // is found by tag. Otherwise it is shown, except while a scheduled item is being edited.
        Fragment fragment = fragmentManager.findFragmentByTag("PaymentConfFragment");
        if (fragment != null)
            infoContainer.setVisibility(View.GONE);
        else if (fragmentManager.findFragmentByTag("ExpenseInfoFragment") != null)
            infoContainer.setVisibility(View.GONE);
        else if (fragmentManager.findFragmentByTag("EditPayeeFragment") != null)
            infoContainer.setVisibility(View.GONE);
        else
            infoContainer.setVisibility(editingScheduled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCancel() {
        // The dialog's appearance is tracked before it is shown. The answer is tracked separately,
        // in onCancelDismissed or onCancelConfirmed.
        trackCancelShown();

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.paymentCancelConfirm)
                .customView(R.layout.dialog_material_message_only, false)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .onNegative(this::onCancelDismissed)
                .onPositive(this::onCancelConfirmed)
                .build();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back pops one fragment synchronously when there is one. Only with an empty back stack
        // does the default handling close the activity, and this path shows no cancel dialog.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else
            super.onBackPressed();
    }

    private void onCancelDismissed(MaterialDialog dialog, DialogAction which) {
        trackCancelAction(false);
        dialog.dismiss();
    }

    private void onCancelConfirmed(MaterialDialog dialog, DialogAction which) {
        trackCancelAction(true);
        // Confirming closes the whole activity, not just the current fragment.
        finish();
    }

    private void trackCancelAction(boolean cancelling) {
        String action;
        // Example: confirming while editing gives "cancel payment:yes", and declining while not
        // editing gives "cancel expense:no".
        if (editingScheduled) {
            action = "cancel payment:%VALUE%";
            action = action.replace("%VALUE%", cancelling ? "yes" : "no");

        } else {
            final StringBuilder actionBuilder = new StringBuilder();
            actionBuilder.append("cancel expense");
            actionBuilder.append(":%VALUE%");
            action = actionBuilder.toString().replace("%VALUE%", cancelling ? "yes" : "no");
        }
        String value;
        // Editing is checked before the fragment tags here, while trackCancelShown checks the tags
        // first. So with a confirmation fragment present during an edit, the shown event names the
        // confirmation page and this answer names the edit payment page.
        if (editingScheduled)
            value = "zaldatix:rfnansvcs:dashboard:edit payment";
        else if (fragmentManager.findFragmentByTag("PaymentConfFragment") != null)
            value = "zaldatix:rfnansvcs:payments:confirmation";
        else if (fragmentManager.findFragmentByTag("ExpenseInfoFragment") != null)
            value = "zaldatix:rfnansvcs:payments:expense information";
        else {
            // Gives zaldatix:rfnansvcs:payments:payment information, the same page name that
            // trackCancelShown uses in its last case.
            StringBuilder pageBuilder = new StringBuilder();
            pageBuilder.append("zaldatix:rfnansvcs:");
            pageBuilder.append("payments:");
            pageBuilder.append("payment information");
            value = pageBuilder.toString();
        }
        // The link category is "edit payment" in every case; only the action and the page name
        // vary.
        AnalyticsHelper.getInstance().trackActionPairs(action, Pair.create("linkCategory", "edit payment"), Pair.create("pageName", value));
    }


    private void trackCancelShown() {
        // A plain Confirm_appeared action is tracked first, then a second action that carries the
        // category and page name.
        AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");
        String action;
        String category;
        String pageName;
        Fragment fragment = fragmentManager.findFragmentByTag("PaymentConfFragment");
        // The first match wins: the confirmation fragment, then the expense-information fragment,
        // then edit mode, then the payment information page.
        if (fragment != null) {
            category = "expense confirmation";
            pageName = "zaldatix:rfnansvcs:payments:confirmation";
            action = "expense cancel";
        } else if (fragmentManager.findFragmentByTag("ExpenseInfoFragment") != null) {
            category = "expense information";
            pageName = "zaldatix:rfnansvcs:payments:expense information";
            action = "expense cancel";
        } else if (editingScheduled) {
            action = "cancel payment";
            category = "edit payment";
            pageName = "zaldatix:rfnansvcs:dashboard:edit payment";
        } else {
            action = "expense cancel";
            category = "payment information";
            pageName = "zaldatix:rfnansvcs:payments:payment information";
        }
        AnalyticsHelper.getInstance().trackActionPairs(action, Pair.create("linkCategory", category), Pair.create("pageName", pageName));
    }

}
