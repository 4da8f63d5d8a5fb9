/*
 * Contract the host activity fulfils so the bulk reimbursement steps share one state: the chosen
 * product, its expenses, the action data and title binding, plus an Observable of dependents; the
 * other setters the steps call are inherited from PaymentReimbursementListener.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement;

import android.widget.TextView;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.ActionData;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;

import io.reactivex.Observable;

import java.util.List;

public interface BulkReimbursementListener extends PaymentReimbursementListener
{
    ProductReimbursement getSelectedProduct();

    List<Expense> getExpenses();

    void setExpenses(List<Expense> expenses);

    void bindTitle(TextView titleView);

    List<ActionData> getActionData();

    void setProduct(ProductReimbursement p);

    Observable<List<Dependent>> getDependents2();

    void setActionData(List<ActionData> actionData);
}
