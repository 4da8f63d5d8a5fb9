/*
 * Shows a summary of the bill payment built from the Payment and Expense that paymentListener
 * holds. onCreateView binds the views and onViewCreated fills them through showPaymentDetails, so
 * every view exists before any text is set. Both the done button and a confirmed back navigation
 * finish the hosting activity, so this screen never returns to earlier steps of the flow.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.helpers.BillPayHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import org.apache.commons.lang3.StringUtils;

public class BillPayShowPaymentInfoFragment extends BaseBillPayFlowFragment {

    Button doneButton;
    TextView amountView;
    TextView providerAddressView;
    TextView dateView;
    TextView deliveryView;
    TextView payFromView;
    TextView expenseAmountView;
    LinearLayout frequencyRow;

    /**
     * Either object may be missing, in which case its rows keep their layout defaults. The
     * frequency row is hidden only for a "ONE_TIME" frequency, matched ignoring case.
     * StringUtils.equalsIgnoreCase returns false for a null frequency, so the row then stays
     * visible.
     */
    private void showPaymentDetails() {
        Payment payment = paymentListener.getPayment();
        Expense expense = paymentListener.getExpense();
        if (payment!=null) {
            amountView.setText(StringTools.formatCurrency(payment.getAmount()));
            dateView.setText(TimestampTools.formatDateUs(TimestampTools.parseIsoDate(payment.getTransactionDate())));
            payFromView.setText(BillPayHelper.getPayFromText(getContext(),payment));
            deliveryView.setText(BillPayHelper.getDeliveryText(getContext(),payment));
            if (StringUtils.equalsIgnoreCase(payment.getFrequency(),"ONE_TIME")) {
                frequencyRow.setVisibility(View.GONE);
            }
        }
        if (expense!=null) {
            expenseAmountView.setText(StringTools.formatCurrency(expense.getAmount()));
            // The address line is filled only when the expense carries a provider.
            if (expense.getProvider()!=null) {
                providerAddressView.setText(StringTools.formatAddress(expense.getProvider().getAddress()));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bill_summary, container, false);
        // The layout's cancel_button serves as the done button here and is relabeled accordingly.
        doneButton = (Button) view.findViewById(R.id.cancel_button);
        amountView = (TextView) view.findViewById(R.id.payment_amount);
        providerAddressView = (TextView) view.findViewById(R.id.payment_provider_address);
        dateView = (TextView) view.findViewById(R.id.payment_date);
        deliveryView = (TextView) view.findViewById(R.id.payment_delivery);
        payFromView = (TextView) view.findViewById(R.id.payment_from);
        expenseAmountView = (TextView) view.findViewById(R.id.payment_expense_amount);
        frequencyRow = (LinearLayout) view.findViewById(R.id.summary_frequency_row);
        doneButton.setText(getString(R.string.action_done));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored whenever this screen returns to the
        // foreground.
        setTitleRes(R.string.header_payment_summary);
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        showPaymentDetails();
    }

    @Override
    public void navigateBackConfirmed() {
        getActivity().finish();
    }
}
