package com.zaldatix.mobile.ZaldatixBank.billpay.model;

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Scheduled;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.repository.productInfo.UserProductsInfo;

import java.math.BigDecimal;

/**
 * What the pay-a-bill steps have entered so far: the expense being paid (payee, patient, dates,
 * receipts), the payment to schedule, and the account it is paid from. One holder lives in the
 * activity's BillPayViewModel and every step reads and updates it.
 */
public class BillPayDataHolder {

    /**
     * Starts non-null so steps can write to it at once. setExpense can still set null, which the
     * derived getters check for.
     */
    private Expense expense = new Expense();
    private Payment payment = new Payment();
    private Product selectedProduct;
    private BankAccount bankAccount;
    private UserProductsInfo userProductsInfo;
    private BigDecimal amountToPay;
    private boolean editMode;
    private boolean providerFlow;
    private boolean addAccountFlow;
    private boolean fromReview;
    private boolean expanded;

    public Expense getExpense() {
        return expense;
    }

    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /** The payment's schedule (date, amount, frequency, dates of service) is part of the payment. */
    public Scheduled getScheduled() {
        // Returns the payment itself, so schedule changes land on the payment. It is null when the
        // payment is.
        return payment;
    }

    public Product getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(Product selectedProduct) {
        this.selectedProduct = selectedProduct;
        // Keeps the payment's productId in step with the selection. A null product leaves the old
        // id, and a later setPayment does not copy the id over.
        if (payment != null && selectedProduct != null) payment.setProductId(selectedProduct.getId());
    }

    /** The account the bill is paid from. */
    public Product getProduct() {
        // Same field as getSelectedProduct.
        return selectedProduct;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public UserProductsInfo getUserProductsInfo() {
        return userProductsInfo;
    }

    public void setUserProductsInfo(UserProductsInfo userProductsInfo) {
        this.userProductsInfo = userProductsInfo;
    }

    public BigDecimal getAmountToPay() {
        return amountToPay;
    }

    public void setAmountToPay(BigDecimal amountToPay) {
        this.amountToPay = amountToPay;
    }

    /** The amount paid out by this payment. */
    public BigDecimal getAmount() {
        // Same value as getAmountToPay. It can differ from getExpenseAmount, which is the whole
        // expense.
        return amountToPay;
    }

    /** The full amount of the expense the bill is for. */
    public BigDecimal getExpenseAmount() {
        return expense == null ? null : expense.getAmount();
    }

    /** The expense carries the description entered for the bill. */
    public Expense getDescription() {
        // Returns the expense object, not the description text.
        return expense;
    }

    public boolean isReimbursement() {
        // Matches the enum name ignoring case; a null payment type gives false.
        return expense != null && PaymentType.REIMBURSEMENT.name().equalsIgnoreCase(expense.getPaymentType());
    }

    public boolean getHasReceipts() {
        // False when the expense or its receipts are null or empty.
        return expense != null && expense.getReceipts() != null && !expense.getReceipts().isEmpty();
    }

    /** True while a step is changed from the review: its next button goes back to the review. */
    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** The steps hold complete data once the review has been reached and is being edited. */
    public boolean isDataSet() {
        // Reads the same flag as isEditMode.
        return editMode;
    }

    /** True when the bill pays an expense that already names its provider. */
    public boolean isProviderFlow() {
        return providerFlow;
    }

    public void setProviderFlow(boolean providerFlow) {
        this.providerFlow = providerFlow;
    }

    public boolean isAddAccountFlow() {
        return addAccountFlow;
    }

    public void setAddAccountFlow(boolean addAccountFlow) {
        this.addAccountFlow = addAccountFlow;
    }

    public boolean getFromReview() {
        return fromReview;
    }

    public void setFromReview(boolean fromReview) {
        this.fromReview = fromReview;
    }

    /** Whether the review's optional-details panel is open. */
    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public String toString() {
        return "BillPayDataHolder{product=" + (selectedProduct == null ? null : selectedProduct.getId())
                + ", amountToPay=" + amountToPay + ", editMode=" + editMode + ", providerFlow=" + providerFlow + "}";
    }
}
