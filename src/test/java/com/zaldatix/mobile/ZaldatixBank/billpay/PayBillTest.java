package com.zaldatix.mobile.ZaldatixBank.billpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;

import org.junit.Test;

import stubs.server.ReimbursementRoutes;

import java.math.BigDecimal;

/** D6: pay a bill from the HSA to a payee on file, for a dependent, stored by the stand-in. */
public class PayBillTest extends BillPayTestBase {

    @Test
    public void billIsPaidToAPayeeOnFile() throws Exception {
        KotoBillPayActivity pay = openFromMenu(signInToDashboard(), R.string.make_payment_pay_a_bill, KotoBillPayActivity.class).get();
        waitFor("the account to pay from", () -> visibleText(pay).contains("Health Savings"));
        pay.findViewById(R.id.btn_next_continue).performClick();

        View amount = fragment(pay, "BillPayExpenseAmountFragment").getView();
        type(amount, R.id.et_billpay_amount_to_pay, "45.00");
        amount.findViewById(R.id.btn_next_continue).performClick();

        View dates = fragment(pay, "BillPayDatesOfService").getView();
        type(dates, R.id.et_billpay_from_date, "03/02/2026");
        dates.findViewById(R.id.btn_next_continue).performClick();

        fragment(pay, "BillPayChoosePayeeFragment");
        waitFor("the payees on file", () -> visibleText(pay).contains("Lakeview Family Clinic"));
        clickText(pay, "Lakeview Family Clinic");
        pay.findViewById(R.id.btn_next_continue).performClick();

        View patient = fragment(pay, "BillPaySelectPatientFragment").getView();
        waitFor("the dependents", () -> visibleText(pay).contains("Sam"));
        clickText(pay, "Sam Rivera");
        type(patient, R.id.et_number, "PT-88213");
        patient.findViewById(R.id.bill_pay_confirm_button).performClick();

        fragment(pay, "BillPayReviewFragment");
        clickText(pay, "Submit payment");
        View success = fragment(pay, "ReviewStepFlowFragment").getView();
        Payment paid = ReimbursementRoutes.payments().get(ReimbursementRoutes.payments().size() - 1);
        assertEquals(0, new BigDecimal("45.00").compareTo(paid.getAmount()));
        assertEquals(Long.valueOf(7001L), paid.getPayeeId());
        assertEquals(Long.valueOf(2001L), paid.getProductId());

        // the finish button opens the account, whose list shows the pending payment
        success.findViewById(R.id.btn_finish).performClick();
        AccountOverviewActivity account = org.robolectric.Robolectric.buildActivity(AccountOverviewActivity.class, nextStarted()).setup().get();
        waitFor("the payment in the account's list", () -> visibleText(account).contains("Lakeview Family Clinic"));
    }
}
