package com.zaldatix.mobile.ZaldatixBank.interfaces;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;

import io.reactivex.Observable;

import java.util.List;

/**
 * Interface that provides the inner expense information to the outer view
 */
public interface PaymentReimbursementListener
{
    /**
     * Lets the inner expense views read and update the payment, expense and reimbursement state
     * held by the outer view.
     */
    void setProgressVisible(boolean visible);

    void setPayment(Payment payment);

    void setEligibleExpense(MainEligibleExpense eligibleExpense);

    void setExpense(Expense expense);

    void setReimbursement(Reimbursement reimbursement);

    boolean isCancelable();

    void onCancel();

    Payment getPayment();

    PaymentType getPaymentType();

    MainEligibleExpense getEligibleExpense();

    boolean isEditing();

    Expense getExpense();

    Reimbursement getReimbursement();

    boolean isSubmitted();

    /**
     * Payees are loaded asynchronously and delivered through the returned Observable.
     */
    Observable<List<Payee>> getPayees();

    boolean isPaymentLoaded();

    void setSubmitEnabled(boolean enabled);

    /**
     * Sets the reference id shown for the submitted transaction.
     */
    void setReferenceId(String generateTransferId);

    String getLabel();

    /**
     * Whether the host's flow allows only some expense types for the claim; none does unless it
     * says so.
     */
    default boolean isExpenseTypeRestricted() {
        return false;
    }

}
