/*
 * Hosts the bulk reimbursement steps in one container, starting with
 * BulkReimbursementStep1Fragment on a fresh start, and serves as their BulkReimbursementListener.
 * Through its setters and getters the steps store and read the chosen product, the expense list,
 * the receipt action list, a single expense, the payment, the eligible expense and the
 * reimbursement. getDependents2 and getPayees fetch from the API on an io thread, refill the
 * application caches and deliver on the main thread. The flow can always be cancelled through a
 * confirmation dialog and never reports itself submitted.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement.BulkReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement.BulkReimbursementStep1Fragment;
import com.zaldatix.mobile.ZaldatixBank.object.ActionData;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the bulk reimbursement flow (step 1: account, step 2: expenses, step 3: expense details and
 * receipts, step 4: review and submit) and holds the state the steps share: the chosen account,
 * its eligible expense types, the chosen expenses and the receipt links to make or undo.
 */
public class BulkReimbursementActivity extends BaseActivity implements BulkReimbursementListener {

    private ProductReimbursement selectedProduct;
    private List<Expense> expenses = new ArrayList<>();
    /**
     * setActionData stores whatever it is given, null included, unlike setExpenses, which replaces
     * null.
     */
    private List<ActionData> actionData = new ArrayList<>();
    private MainEligibleExpense eligibleExpense;
    private Payment payment;
    private Expense expense;
    private Reimbursement reimbursement;
    /**
     * Holds what setReferenceId receives and getLabel returns.
     */
    private String label;
    /**
     * Written by setProgressVisible and returned by isEditing.
     */
    private boolean editing;
    /**
     * Written by setSubmitEnabled and returned by isPaymentLoaded.
     */
    private boolean submitEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_reimbursement);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // current step, and replacing it would send the user back to step 1.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new BulkReimbursementStep1Fragment(), "BulkReimbursementStep1Fragment")
                    .commit();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    @Override
    public ProductReimbursement getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public void setProduct(ProductReimbursement p) {
        selectedProduct = p;
    }

    @Override
    public List<Expense> getExpenses() {
        return expenses;
    }

    @Override
    public void setExpenses(List<Expense> expenses) {
        // A null list becomes an empty one, so bindTitle and other callers of getExpenses can
        // iterate without a null check.
        this.expenses = expenses != null ? expenses : new ArrayList<>();
    }

    /** Shows the total amount of the chosen expenses. */
    @Override
    public void bindTitle(TextView titleView) {
        // Expenses without an amount are skipped. Example: amounts 12.50, null and 7.25 give a
        // total of 19.75, which formatCurrency turns into the text for bulk_reimbursement_total.
        BigDecimal total = BigDecimal.ZERO;
        for (Expense e : expenses) {
            if (e.getAmount() != null) total = total.add(e.getAmount());
        }
        titleView.setText(getString(R.string.bulk_reimbursement_total, StringTools.formatCurrency(total)));
    }

    @Override
    public List<ActionData> getActionData() {
        return actionData;
    }

    @Override
    public void setActionData(List<ActionData> actionData) {
        this.actionData = actionData;
    }

    /** Loads the participant's dependents, keeps them in the application cache and hands them on. */
    @Override
    public Observable<List<Dependent>> getDependents2() {
        return ZaldatixApplication.getZaldatixApi().getDependents(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // A null dependents list in the response becomes an empty one, so the cache is
                    // cleared rather than left stale; the clear and refill run on the io thread,
                    // before observeOn switches delivery to the main thread.
                    List<Dependent> dependents = response.getDependents() != null ? response.getDependents() : new ArrayList<>();
                    ZaldatixApplication.getDependents().clear();
                    ZaldatixApplication.getDependents().addAll(dependents);
                    return dependents;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Loads the participant's payees, keeps them in the application cache and hands them on. */
    @Override
    public Observable<List<Payee>> getPayees() {
        return ZaldatixApplication.getZaldatixApi().getPayees(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // Null is handled the same way as for dependents; unlike
                    // BillPayActivity.getPayees, the list keeps the order the server sent and is
                    // not sorted by nickname.
                    List<Payee> payees = response.getPayees() != null ? response.getPayees() : new ArrayList<>();
                    ZaldatixApplication.getPayees().clear();
                    ZaldatixApplication.getPayees().addAll(payees);
                    return payees;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Records that a step has unsaved changes; read back by isEditing. */
    @Override
    public void setProgressVisible(boolean visible) {
        editing = visible;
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
    public void setEligibleExpense(MainEligibleExpense eligibleExpense) {
        this.eligibleExpense = eligibleExpense;
    }

    @Override
    public MainEligibleExpense getEligibleExpense() {
        return eligibleExpense;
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
    public void setReimbursement(Reimbursement reimbursement) {
        this.reimbursement = reimbursement;
    }

    @Override
    public Reimbursement getReimbursement() {
        return reimbursement;
    }

    @Override
    public boolean isCancelable() {
        // Always true, so any step may offer the cancel dialog through onCancel.
        return true;
    }

    /** Asks before leaving the flow; what was entered is dropped. */
    @Override
    public void onCancel() {
        // Confirming finishes the activity, dropping all the shared state held in these fields;
        // answering no only closes the dialog.
        new MaterialDialog.Builder(this)
                .content(R.string.cancel_bulk_reimbursement)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .onPositive((dialog, which) -> finish())
                .build()
                .show();
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.REIMBURSEMENT;
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    @Override
    public boolean isSubmitted() {
        // Always false: nothing passed through this listener marks the bulk flow as submitted.
        return false;
    }

    @Override
    public boolean isPaymentLoaded() {
        return submitEnabled;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitEnabled = enabled;
    }

    /** The chosen account's display name, set by step 1. */
    @Override
    public void setReferenceId(String generateTransferId) {
        label = generateTransferId;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
