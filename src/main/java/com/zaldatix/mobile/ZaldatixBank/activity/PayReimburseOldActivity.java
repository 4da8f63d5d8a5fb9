/*
 * Hosts one screen for entering a payment, reimbursement or expense, swapping a fragment in the
 * container as the user picks a type on a radio group, and acts as the
 * PaymentReimbursementListener through which those fragments read and write shared state. onCreate
 * reads the launching intent's JSON extras and participant rules, then checks a radio button,
 * which drives showPaymentTypeFragment. getPayees chains web calls off the main thread
 * (dependents, then each product's bank accounts and rules, then payees) and caches every result
 * in ZaldatixApplication's static collections before handing the sorted payee list to the main
 * thread. Cancelling shows a confirm dialog and sends analytics events whose page name depends on
 * which tagged fragment is attached.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.annotation.SuppressLint;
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
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered in onCreate as a back-stack listener, so onBackStackChanged can hide or show the
 * details view as fragments are pushed and popped.
 */
public class PayReimburseOldActivity extends BaseActivity implements PaymentReimbursementListener,
        FragmentManager.OnBackStackChangedListener {

    private static Logger logger = LoggerFactory.getLogger(PayReimburseOldActivity.class);
    private View detailsView;
    private TextView amountView;
    private RadioGroup paymentTypeGroup;
    private String referenceId;
    /**
     * Overwritten from EXTRA_IS_NEW when that extra is present, otherwise stays true.
     */
    private Boolean isNew = true;
    private Expense expense;
    private Payment payment;
    private Reimbursement reimbursement;
    private PaymentType paymentType;
    /**
     * Written by setProgressVisible and returned by the isEditing() method; it is separate from
     * the isEditing field below.
     */
    private boolean hasPendingChange;
    /**
     * Written by setSubmitEnabled and returned by isPaymentLoaded.
     */
    private boolean hasPendingFlag;
    private FragmentManager fragmentManager;

    /**
     * True when launched with a payment whose status is Scheduled (ignoring case) or with a parsed
     * reimbursement; returned by isSubmitted and used to hide the details view and choose
     * analytics page names.
     */
    private boolean isEditing = false;
    private MainEligibleExpense eligibleExpNew;

    /*-------------------------------------------------*/

    @Override
    public void setProgressVisible(boolean editing) {
        hasPendingChange = editing;
    }

    @Override
    public void setReimbursement(Reimbursement reimbursement) {
        this.reimbursement = reimbursement;
    }

    @Override
    public Expense getExpense() {
        return expense;
    }

    @Override
    public MainEligibleExpense getEligibleExpense() {
        return eligibleExpNew;
    }

    @Override
    public boolean isEditing() {
        return hasPendingChange;
    }

    @Override
    public boolean isCancelable() {
        // Fixed at false, whatever the screen's state.
        return false;
    }

    @Override
    public void setReferenceId(String label) {
        // Stored in referenceId, which getLabel returns.
        referenceId = label;
    }

    @Override
    public boolean isPaymentLoaded() {
        return hasPendingFlag;
    }

    @Override
    public void setSubmitEnabled(boolean b) {
        hasPendingFlag = b;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public void setEligibleExpense(MainEligibleExpense eligibleExpenseNew) {
        eligibleExpNew = eligibleExpenseNew;
    }

    @Override
    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    @Override
    public boolean isSubmitted() {
        return this.isEditing;
    }

    @Override
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    @Override
    public String getLabel() {
        return referenceId;
    }

    @Override
    public Payment getPayment() {
        return payment;
    }

    @Override
    public Reimbursement getReimbursement() {
        return reimbursement;
    }

    @Override
    public void onBackPressed() {

        // Pops one fragment per back press, so the activity only finishes once the back stack is
        // empty; the pop runs at once rather than being queued.
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStackImmediate();
        else
            super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {

        logger.debug("onBackStackChanged()");

        // Any of the three tagged fragments being attached hides the details view; with none of
        // them, it is shown unless an existing item is being edited.
        Fragment frag = fragmentManager.findFragmentByTag("PaymentConfFragment");

        if (frag != null) {
            detailsView.setVisibility(View.GONE);

      } else if (fragmentManager.findFragmentByTag("ExpenseInfoFragment") != null) {
            detailsView.setVisibility(View.GONE);

       } else if (fragmentManager.findFragmentByTag("EditPayeeFragment") != null) {
            detailsView.setVisibility(View.GONE);

       } else {

            detailsView.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCancel() {

        // The analytics event is sent before the dialog appears; Yes then goes to onDiscardClicked
        // and No to onKeepEditingClicked.
        trackConfirmAppeared();

        new MaterialDialog.Builder(this).title(R.string.payments_cancel_title).customView(R.layout.payments_cancel, false)
                .positiveText(android.R.string.yes).negativeText(android.R.string.no)
                .onNegative(this::onKeepEditingClicked)
                .onPositive(this::onDiscardClicked).build().show();
    }


    /*-------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_reimburse_old);

        paymentTypeGroup = findViewById(R.id.payment_type);
        // Set before any check() call below, so those checks fire showPaymentTypeFragment and swap
        // the container's fragment.
        paymentTypeGroup.setOnCheckedChangeListener(this::showPaymentTypeFragment);

        detailsView = findViewById(R.id.view_details);
        amountView = findViewById(R.id.pay_amount);

        fragmentManager = getSupportFragmentManager();
        // Registered so onBackStackChanged sees every push and pop.
        fragmentManager.addOnBackStackChangedListener(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (getIntent().hasExtra("EXTRA_IS_NEW")) {
            logger.debug("Has EXTRA_IS_NEW");
            // getBooleanExtra falls back to true if the extra is not a boolean.
            isNew = getIntent().getBooleanExtra("EXTRA_IS_NEW", true);
        }

        if (getIntent().hasExtra("EXTRA_PAYMENT")) {
            logger.debug("Has EXTRA_PAYMENT");
            payment = StringTools.fromJson(getIntent().getStringExtra("EXTRA_PAYMENT"), Payment.class);
            // A payment counts as editing only when its status equals Scheduled ignoring case; a
            // null parse result leaves isEditing false.
            isEditing = payment != null && StringUtils.equalsIgnoreCase(payment.getStatus(), "Scheduled");
        }

        if (getIntent().hasExtra("EXTRA_REIMBURSEMENT")) {
            logger.debug("Has EXTRA_REIMBURSEMENT");
            reimbursement = StringTools.fromJson(getIntent().getStringExtra("EXTRA_REIMBURSEMENT"), Reimbursement.class);
            // Read after the payment extra, so a reimbursement extra decides isEditing: true for
            // any parsed reimbursement, false if parsing gave null.
            isEditing = reimbursement != null;
        }

        if (getIntent().hasExtra("EXTRA_EXPENSE")) {
            logger.debug("Has EXTRA_EXPENSE");
            expense = StringTools.fromJson(getIntent().getStringExtra("EXTRA_EXPENSE"), Expense.class);
            // When an expense is already supplied, the expense-type radio button is hidden.
            findViewById(R.id.rbtn_pay_type_expense).setVisibility(View.GONE);
        }

        // PaymentInfoFragment goes in first; it stays when EXTRA_EXPENSE_TYPE equals PAYMENT,
        // because that branch checks no radio button and so triggers no swap.
        transaction.replace(R.id.container, new PaymentInfoFragment(), "PaymentInfoFragment");
        transaction.commit();

        ParticipantRules participantRules = ZaldatixApplication.getParticipantRules();

        // Missing participant rules hide both the reimbursement and the expense options.
        if (participantRules == null ||
                BooleanUtils.isNotTrue(participantRules.getParticipantReimbursementAllowable()))
            findViewById(R.id.rbtn_pay_type_reimb).setVisibility(View.GONE);

        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getParticipantExpenseJournalPayExpenseAllowable()))
            findViewById(R.id.rbtn_pay_type_expense).setVisibility(View.GONE);

        if (getIntent().hasExtra("EXTRA_EXPENSE_TYPE")) {
            String exp = getIntent().getStringExtra("EXTRA_EXPENSE_TYPE");

            // Compared with enum names ignoring case: PAYMENT leaves everything as set above,
            // REIMBURSEMENT selects that option, and any other value falls to the expense option.
            // Example: "reimbursement" checks rbtn_pay_type_reimb, whose listener sets paymentType
            // and clears payment.
            if (!exp.equalsIgnoreCase(PaymentType.PAYMENT.name()))
            {
                if (exp.equalsIgnoreCase(PaymentType.REIMBURSEMENT.name()))
                {
                    paymentType = PaymentType.REIMBURSEMENT;
                    paymentTypeGroup.check(R.id.rbtn_pay_type_reimb);

                    // Editing a reimbursement hides the details view and retitles the screen;
                    // onBackStackChanged keeps it hidden later through the same flag.
                    if (isEditing) {
                        detailsView.setVisibility(View.GONE);
                        setTitle("Edit Scheduled Reimbursement");
                    }

                } else {
                    paymentType = null;
                    paymentTypeGroup.check(R.id.rbtn_pay_type_expense);
                }
            }
        } else {
            // With no type extra the expense option is checked, and its branch in
            // showPaymentTypeFragment clears any payment or reimbursement parsed from the intent
            // above.
            paymentType = null;
            paymentTypeGroup.check(R.id.rbtn_pay_type_expense);
        }

    }

    /**
     * Each branch replaces the container's fragment without a back-stack entry and clears the
     * model fields of the other types, so getPayment and getReimbursement match the choice. Any id
     * other than the reimbursement and payment buttons, including -1 when the group is cleared,
     * takes the expense branch.
     */
    private void showPaymentTypeFragment(RadioGroup group, int id) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (id == R.id.rbtn_pay_type_reimb) {

            ReimbursementInfoFragment fragment = new ReimbursementInfoFragment();
            amountView.setVisibility(View.VISIBLE);
            paymentType = PaymentType.REIMBURSEMENT;
            payment = null;

            transaction.replace(R.id.container, fragment, "ReimbursementInfoFrgnt");
            transaction.commit();

        } else if (id == R.id.rbtn_pay_type_payment) {

            PaymentInfoFragment fragment = new PaymentInfoFragment();
            amountView.setVisibility(View.VISIBLE);
            paymentType = PaymentType.PAYMENT;
            reimbursement = null;

            transaction.replace(R.id.container, fragment, "PaymentInfoFragment");
            transaction.commit();

        } else {

            ExpenseAmountFragment fragment = new ExpenseAmountFragment();
            // The expense flow hides the amount view and leaves paymentType null, as onCreate does
            // for its expense cases.
            amountView.setVisibility(View.GONE);
            paymentType = null;
            payment = null;
            reimbursement = null;

            transaction.replace(R.id.container, fragment, "ExpenseAmountFragment");
            transaction.commit();
        }
    }

    /**
     * Yes in the dialog records a confirmed cancel and closes the activity.
     */
    private void onDiscardClicked(MaterialDialog dlg, DialogAction which) {
        trackCancelEvent(true);
        finish();
    }

    /**
     * No records the declined cancel and returns the user to the form.
     */
    private void onKeepEditingClicked(MaterialDialog dlg, DialogAction which) {

        trackCancelEvent(false);
        dlg.dismiss();
    }


    /*-------------------------------------------------*/

    private void trackCancelEvent(boolean cancelConfirmation) {
        String action;
        String pageName;
        // Example: editing and confirming gives "cancel payment:yes" with the dashboard
        // edit-payment page; not editing, with ExpenseInfoFragment attached, and declining gives
        // "cancel expense:no" with the expense information page.
        String savedState = (cancelConfirmation) ? "yes" : "no";

        if (isEditing) {
            action = "cancel payment:%VALUE%".replace("%VALUE%", savedState);
            pageName = "zaldatix:rfnansvcs:dashboard:edit payment";
        } else {
            action = "cancel expense:%VALUE%".replace("%VALUE%", savedState);

            // We need to look up the page based on the current position of the expense fragment...
            Fragment fragment = fragmentManager.findFragmentByTag("PaymentConfFragment");

            if (fragment != null) {
                pageName = "zaldatix:rfnansvcs:payments:confirmation";
            } else {
                fragment = fragmentManager.findFragmentByTag("ExpenseInfoFragment");

                if (fragment != null) {
                    pageName = "zaldatix:rfnansvcs:payments:expense information";
                } else {
                    pageName = "zaldatix:rfnansvcs:payments:payment information";
                }
            }
        }

        AnalyticsHelper.getInstance().trackActionPairs(action,
                Pair.create("linkCategory", "edit payment"),
                Pair.create("pageName", pageName));
    }

     /**
     * Tracks the 'Confirm_appeared' event with the variable data of the corresponding event.
     */
    private void trackConfirmAppeared() {

        // Sent every time, then followed by a second event whose action, category and page come
        // from the attached fragment, checked in the same order as onBackStackChanged; the editing
        // case applies only when neither the confirmation nor the expense-info fragment is
        // present.
        AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");

        String action = "expense cancel";
        String cancellationType = null;
        String pageName;

        Fragment fragment = fragmentManager.findFragmentByTag("PaymentConfFragment");

        if (fragment != null) {
            cancellationType = "expense confirmation";
            pageName = "zaldatix:rfnansvcs:payments:confirmation";
        } else {
            fragment = fragmentManager.findFragmentByTag("ExpenseInfoFragment");

            if (fragment != null) {
                cancellationType = "expense information";
                pageName = "zaldatix:rfnansvcs:payments:expense information";
            } else {

                if (isEditing) {
                    action = "cancel payment";
                    cancellationType = "edit payment";
                    pageName = "zaldatix:rfnansvcs:dashboard:edit payment";
                } else {
                    cancellationType = "payment information";
                    pageName = "zaldatix:rfnansvcs:payments:payment information";
                }
            }
        }

        AnalyticsHelper.getInstance().trackActionPairs(action,
                Pair.create("linkCategory", cancellationType),
                Pair.create("pageName", pageName));
    }


    /*-------------------------------------------------*/

    @SuppressLint("CheckResult")
    @Override
    public Observable<List<Payee>> getPayees() {

        ZaldatixApiInterface api = ZaldatixApplication.getZaldatixApi();

        // Fetches dependents, sorts them, caches them with the self entry first, loads accounts
        // and rules for each non-OC product one at a time, keeps only the last product and wraps
        // it in a list, then fetches, sorts and caches payees. With no such products the list is
        // empty and null is passed on.
        return  api.getDependents(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(dependentsResponse -> flattenDependents(dependentsResponse))
                .flatMap(this::moveSelfDependentFirst)
                .toList()
                .toObservable()
                .flatMap(products -> fetchPayeesForProduct(api, products.isEmpty() ? null : products.get(0)))
                .flatMap(payees -> cachePayees(payees))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the participant's payees, flattens the response into single payees and collects
     * them, sorted by comparePayees, into one list emitted as a single item.
     */
    private static ObservableSource<List<Payee>> fetchPayeesForProduct(ZaldatixApiInterface api, Product dep) throws Exception {

        return api.getPayees(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((PayeesResponse payeesResponse) -> flattenPayees(payeesResponse))
                .toSortedList((Payee lhs, Payee rhs) -> comparePayees(lhs, rhs))
                .toObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io());
    }

    private static int comparePayees(Payee lhs, Payee p2) {
        // A null nickname sorts first.
        return StringUtils.compareIgnoreCase(lhs.getNickname(), p2.getNickname());
    }

    private static ObservableSource<Payee> flattenPayees(PayeesResponse resp) throws Exception {
        return Observable.fromIterable(resp.getPayees());
    }

    /**
     * Refills the application-wide payee cache in place with the fetched list, then passes that
     * same list on, observed on the main thread.
     */
    private static ObservableSource<List<Payee>> cachePayees(List<Payee> payees) throws Exception {

        ZaldatixApplication.getPayees().clear();
        ZaldatixApplication.getPayees().addAll(payees);

        return Observable.just(payees)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /*-------------------------------------------------*/

    private ObservableSource<Product> moveSelfDependentFirst(List<Dependent> dependents) throws Exception {

        // Our dependents are supposed to be sorted by last/first name as a pre-requisite of this
        // routine...

        ZaldatixApplication.getDependents().clear();
        // The cache is cleared and refilled, then reordered in place; orderedDependents refers to
        // that same cached list.
        ZaldatixApplication.getDependents().addAll(dependents);

        List<Dependent> orderedDependents = ZaldatixApplication.getDependents();

        // Find the self-dependent and move to front of list...

        for (int i = 0; i < orderedDependents.size(); i++) {

            Dependent inspected = orderedDependents.get(i);

            // Only the first dependent whose relationship description equals SELF ignoring case
            // moves to index 0; the others keep their name order. Example: [Adams, Brown(self),
            // Clark] becomes [Brown, Adams, Clark].
            if (StringUtils.equalsIgnoreCase(inspected.getRelationshipDescription(), RelationshipType.SELF.name())) {

                ZaldatixApplication.getDependents().remove(i);
                // dependents.get(i) is the element just removed, because the cache was filled from
                // dependents in the same order.
                ZaldatixApplication.getDependents().add(0, dependents.get(i));
                break;
            }
        }

        // Runs once per getPayees call, since flattenDependents emits a single sorted list.
        return loadProducts();
    }

    /**
     * lastElement drops every product but the final one and completes empty when getNonOcProducts
     * returns none.
     */
    public Observable<Product> loadProducts() {

        // Loads bank accounts and rules for each product, one product at a time
        return Observable.fromIterable(ZaldatixApplication.getNonOcProducts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(product -> fetchProductDetails(product), 1)
                .lastElement()
                .toObservable();
    }

    /**
     * Zips the product's sorted bank accounts with its rules response; zip waits for one item from
     * each, then caches both and emits the product.
     */
    private static ObservableSource<Product> fetchProductDetails(Product product) throws Exception {

        logger.debug("getBankAccounts() Product Name: " + DerivedProduct.getDisplayName(product) + " , Group: "
                + product.getEmployerGroupName());

        return Observable.zip(
                ZaldatixApplication.getZaldatixApi()
                        .getProductBankAccounts(product.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(bankAccountsResponse -> flattenBankAccounts(bankAccountsResponse))
                        .toSortedList((BankAccount bankAccount, BankAccount bankAccount2) -> compareBankAccounts(bankAccount, bankAccount2))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.io())
                        .toObservable(),
                ZaldatixApplication.getZaldatixApi()
                        .getProductRules(product.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()),
                (List<BankAccount> extAccounts, ProductRulesResponse rulesResponse) -> cacheProductRules(product, extAccounts, rulesResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Replaces any earlier entries under this product id in both application maps, so repeat loads
     * overwrite rather than pile up.
     */
    private static Product cacheProductRules( Product product, List<BankAccount> accounts, ProductRulesResponse rulesResponse) throws Exception {

        logger.debug("getBankAccounts() ZIP Product Name: " + DerivedProduct.getDisplayName(product) + " , Group: "
                + product.getEmployerGroupName());

        Long id = product.getId();

        ZaldatixApplication.getProductRulesMap().remove(id);
        ZaldatixApplication.getProductRulesMap().put(id, rulesResponse.getProductRules());

        ZaldatixApplication.getBankAccountsByProduct().remove(id);
        ZaldatixApplication.getBankAccountsByProduct().put(id, accounts);

        return product;
    }

    private static ObservableSource<BankAccount> flattenBankAccounts(BankAccountsResponse bankAccountsResponse) throws Exception {
        return Observable.fromIterable(bankAccountsResponse.getBankAccounts());
    }

    /**
     * compareIgnoreCase sorts nulls first. Example: "Checking" at B Bank against "checking" at A
     * Bank tie on nickname, so institution decides and A Bank comes first.
     */
    private static int compareBankAccounts(BankAccount bankAccount, BankAccount bankAccount2) {

        // Sorts by nickname, then by institution...
        String instLhs = bankAccount.getInstitution();
        String instRhs = bankAccount2.getInstitution();

        int result = StringUtils.compareIgnoreCase(bankAccount.getNickname(), bankAccount2.getNickname());

        return 0 == result ? StringUtils.compareIgnoreCase(instLhs, instRhs) : result;
    }

    /**
     * Wraps the dependent list, re-emits each entry and gathers them back into one list sorted by
     * compareDependents.
     */
    private static ObservableSource<List<Dependent>> flattenDependents(DependentsResponse resp) throws Exception {

        return Observable.just(resp.getDependents())
                .flatMap(dependents -> listToObservable(dependents))
                .toSortedList((Dependent lhs, Dependent rhs) -> compareDependents(lhs, rhs))
                .toObservable();
    }

    private static ObservableSource<Dependent> listToObservable(List<Dependent> dependents) throws Exception {
        return Observable.fromIterable(dependents);
    }

    /**
     * Compares two dependents by last name, and if they are the same then checks
     * first name.
     *
     * @param lhs dependent
     * @param rhs dependent
     * @return the comparison result
     */
    private static int compareDependents(Dependent lhs, Dependent rhs) {

        int result;
        Name lhsName = lhs.getName();
        Name rhsName = rhs.getName();

        // String.compareTo is case-sensitive, so uppercase sorts before lowercase: "Smith" comes
        // before "adams". Example: Smith Ann against Smith Bob ties on last name, and Ann sorts
        // first.
        if (0 == (result = lhsName.getLast().compareTo(rhsName.getLast()))) {

            result = lhsName.getFirst().compareTo(rhsName.getFirst());
        }

        return result;
    }

}
