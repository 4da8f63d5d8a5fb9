/*
 * Runs the bill pay flow as a stack of fragments in one container, starting with the payee step.
 * It serves as the PaymentReimbursementListener those steps call to read and store the shared
 * expense, payment, eligible expense, reimbursement and reference id. onCreate parses any expense
 * and payment passed as JSON extras. On a fresh start it fetches payees first when the
 * application's payee cache is empty, and shows the first step whether that fetch succeeds or
 * fails. getPayees refills the cache, and setReferenceId marks the flow submitted once a non-null
 * id arrives.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.message.PayeesResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.fragment.BillPaySelectPayeeFragment;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The step-by-step bill pay screen: payee, patient, expense details, payment, review and
 * confirmation, one fragment after the other in the container. The steps share the expense and
 * the payment through PaymentReimbursementListener. Opened with EXTRA_EXPENSE it pays (and edits)
 * that expense.
 */
public class BillPayActivity extends BaseActivity implements PaymentReimbursementListener {

    private Expense expense;
    private Payment payment;
    private Reimbursement reimbursement;
    private MainEligibleExpense eligibleExpense;
    private String referenceId;
    /**
     * Set only in onCreate, from whether EXTRA_EXPENSE parsed to a non-null expense; isCancelable
     * and isEditing both return it.
     */
    private boolean existingExpense;
    /**
     * Written by setEditing and read by hasPendingChange; isEditing does not look at it.
     */
    private boolean pendingChange;
    /**
     * Written by setSubmitEnabled and returned by isPaymentLoaded.
     */
    private boolean submitEnabled;
    /**
     * Derived in setReferenceId: true after a non-null reference id, false again if null is
     * passed.
     */
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay);
        setTitle(R.string.make_payment_pay_a_bill);

        if (getIntent().hasExtra("EXTRA_EXPENSE")) {
            // If fromJson yields null, existingExpense stays false and the flow behaves as a new
            // payment rather than one for an existing expense.
            expense = StringTools.fromJson(getIntent().getStringExtra("EXTRA_EXPENSE"), Expense.class);
            existingExpense = expense != null;
        }
        if (getIntent().hasExtra("EXTRA_PAYMENT")) {
            payment = StringTools.fromJson(getIntent().getStringExtra("EXTRA_PAYMENT"), Payment.class);
        }

        // Only on a fresh start, because after recreation the fragment manager restores the back
        // stack, and adding the first step again would stack a duplicate.
        if (savedInstanceState == null) {
            // The payee step lists the cached payees, so they are loaded before it is shown.
            if (ZaldatixApplication.getPayees().isEmpty()) {
                showLoading(this);
                // In this branch the cache is empty, and getPayees fills it only on success, so
                // after an error the payee step is shown with no cached payees.
                addDisposable(getPayees().subscribeWith(new ResponseSubscriber<List<Payee>>() {
                    @Override
                    public void onNextVerified(List<Payee> payees) {
                        dismissLoadingDialog();
                        showFirstStep();
                    }

                    @Override
                    public void onErrorVerified(Throwable e, @Nullable Response response) {
                        dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(BillPayActivity.this, response);
                        showFirstStep();
                    }
                }));
            } else {
                showFirstStep();
            }
        }
    }

    private void showFirstStep() {
        // The payee callback can arrive after the user has left or after onSaveInstanceState;
        // committing a transaction then throws IllegalStateException, so the step is skipped
        // instead.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) return;
        // Added to the back stack so that the first step is entry 1, which onBackPressed uses to
        // decide when to finish.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new BillPaySelectPayeeFragment(), "BillPaySelectPayeeFragment")
                .addToBackStack("BillPaySelectPayeeFragment")
                .commit();
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first step is the bottom of the back stack; backing out of it ends the flow.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    /** Brings a field the validator complained about into view and gives it the focus. */
    public void requestFocusToView(@Nullable View view) {
        if (view == null) return;
        view.requestFocus();
        // requestChildFocus goes up to the parent so that a scrolling container such as a
        // ScrollView can bring the field into view.
        if (view.getParent() != null) view.getParent().requestChildFocus(view, view);
    }

    // ----- PaymentReimbursementListener -----

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) showLoading(this);
        else dismissLoadingDialog();
    }

    @Override
    public void setPayment(Payment payment) {
        this.payment = payment;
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
    public void setReimbursement(Reimbursement reimbursement) {
        this.reimbursement = reimbursement;
    }

    /** An expense brought in to be paid can be dropped again: the steps start from its data. */
    @Override
    public boolean isCancelable() {
        return existingExpense;
    }

    @Override
    public void onCancel() {
        // Confirming finishes the activity, dropping everything the steps stored in its fields;
        // answering no only closes the dialog.
        new MaterialDialog.Builder(this).content(R.string.exit_bill_pay)
                .positiveText(android.R.string.yes).negativeText(android.R.string.no)
                .onPositive((dialog, which) -> finish())
                .show();
    }

    @Override
    public Payment getPayment() {
        return payment;
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.PAYMENT;
    }

    @Override
    public MainEligibleExpense getEligibleExpense() {
        return eligibleExpense;
    }

    /** True when the flow pays an expense that exists already, whose fields the steps show. */
    @Override
    public boolean isEditing() {
        return existingExpense;
    }

    public void setEditing(boolean editing) {
        pendingChange = editing;
    }

    public boolean hasPendingChange() {
        return pendingChange;
    }

    @Override
    public Expense getExpense() {
        return expense;
    }

    @Override
    public Reimbursement getReimbursement() {
        return reimbursement;
    }

    @Override
    public boolean isSubmitted() {
        return submitted;
    }

    /** Loads the participant's payees, sorted by nickname, into the application's payee list. */
    @Override
    public Observable<List<Payee>> getPayees() {
        // Sort example: nicknames "bob", null and "Alice" come out as null, "Alice", "bob",
        // because a null nickname counts as empty and case is ignored.
        return ZaldatixApplication.getZaldatixApi().getPayees(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .map(PayeesResponse::getPayees)
                .flatMap(payees -> Observable.fromIterable(payees)
                        .toSortedList((lhs, rhs) -> StringTools.nullToEmpty(lhs.getNickname())
                                .compareToIgnoreCase(StringTools.nullToEmpty(rhs.getNickname())))
                        .toObservable())
                .map(payees -> {
                    // The cache is replaced on the io thread, before observeOn moves delivery to
                    // the main thread, so subscribers find the same sorted list in
                    // ZaldatixApplication.getPayees().
                    ZaldatixApplication.getPayees().clear();
                    ZaldatixApplication.getPayees().addAll(payees);
                    return payees;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isPaymentLoaded() {
        return submitEnabled;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitEnabled = enabled;
    }

    @Override
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
        submitted = referenceId != null;
    }

    public String getReferenceId() {
        return referenceId;
    }

    @Override
    public String getLabel() {
        return getString(R.string.make_payment_pay_a_bill);
    }
}
