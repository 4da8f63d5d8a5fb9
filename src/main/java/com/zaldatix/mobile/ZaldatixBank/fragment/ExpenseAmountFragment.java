/*
 * Shows an amount entry screen for an expense and sends the user on to the next step of the
 * payment or reimbursement flow. The host activity must implement PaymentReimbursementListener,
 * which onAttach checks. onCreate reads the expense from the ARG_EXPENSE JSON argument.
 * onCreateView connects the amount field to a validator and a currency watcher. Continue goes
 * ahead only when the validator reports the field valid; it then writes the amount into the
 * expense, shares the expense with the host, and replaces this screen according to whether the
 * expense already has an id.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Expense amount screen.
 *
 */
public class ExpenseAmountFragment extends BaseFragment {

    /*==============================================================================================
     * Member variables
     *============================================================================================*/

    private PaymentReimbursementListener mListener;
    /**
     * Validator attached to the amount field; its getIsFieldValid result decides whether Continue
     * proceeds or shows the unavailable dialog.
     */
    private ValidatorTextWatcher mAmountValidation;
    private TextInputEditText mEditTextAmount;
    /**
     * Decoded from the fragment arguments, or null when no arguments were given, in which case
     * updateExpenseAmount creates an empty Expense before it is used.
     */
    private Expense mExpense;

    /*==============================================================================================
     * Public methods
     *============================================================================================*/

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) getActivity().findViewById(R.id.appTitle)).setText(R.string.app_name);
        setTitleRes(R.string.title_fragment_enter_amount);
        refreshActivityState();
        // The previous-page value is read from the static BaseActivity.pageName before the next
        // line overwrites it, so these two lines must stay in this order.
        AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:expense journal:pay information", new HashMap<>(Map.of("pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.siteSectionL3", "", "pd.content.previouspage", "zaldatix:zaldatix bank app:"+ BaseActivity.pageName)));
        BaseActivity.pageName = "expense journal:add expense";
    }

    @Override
    public void navigateBackConfirmed() {
        showBackDialogAlternate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails at attach time with a
        // RuntimeException, so later calls to mListener can rely on the cast.
        if (context instanceof PaymentReimbursementListener) {
            mListener = (PaymentReimbursementListener) context;

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement PaymentReimbursementListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The ARG_EXPENSE argument holds the expense as JSON and is turned back into an
            // Expense here.
            mExpense =
                    StringTools.fromJson(getArguments().getString("ARG_EXPENSE"),
                            Expense.class);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense_amount, container, false);
        mEditTextAmount = view.findViewById(R.id.editAmount);
        // The field starts at "0.00", the same value given to the validator as its minimum.
        mEditTextAmount.setText("0.00");
        mAmountValidation = new ValidatorTextWatcher.Builder(mEditTextAmount)
                .setMinValue(new BigDecimal("0.00")).build();
        // Both watchers are registered on the same field, so each edit is seen by the validator
        // and by the currency formatter.
        mEditTextAmount.addTextChangedListener(mAmountValidation);
        mEditTextAmount.addTextChangedListener(new CurrencyTextWatcher());
        // Moves the cursor to the end of the preset "0.00" so that typing continues after the
        // existing text.
        mEditTextAmount.setSelection(mEditTextAmount.length());

        Button buttonContinue = view.findViewById(R.id.button_continue);
        buttonContinue.setText(R.string.button_continue);
        // The click goes through the static helper, which receives this fragment and the clicked
        // view and forwards them to the private handler.
        buttonContinue.setOnClickListener(
                view1 -> ExpenseAmountFragment.handleContinueClick(ExpenseAmountFragment.this, view1));

        View viewCancel = view.findViewById(R.id.button_cancel);
        viewCancel.setOnClickListener(
                view1 -> ExpenseAmountFragment.handleCancelClick(ExpenseAmountFragment.this, view1));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity once the fragment is detached from it.
        mListener = null;
    }

    /*==============================================================================================
     * Private methods
     *============================================================================================*/

    public static void handleContinueClick(final ExpenseAmountFragment fragment, View view) {
        fragment.onContinueClicked(view);
    }

    public static void handleCancelClick(final ExpenseAmountFragment fragment, View view) {
        fragment.onCancelClicked(view);
    }

    private void onContinueClicked(View view) {
        if (mAmountValidation.getIsFieldValid()) {
            // The analytics event records the raw text of the field as the expense amount, before
            // that text is parsed.
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:button:continue", "pd.actions.expenseType", "expense", "pd.actions.expenseAmount", mEditTextAmount.getText().toString(), "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:pay information")));
            updateExpenseAmount();
            // After updateExpenseAmount mExpense is never null. An expense without an id is new
            // and goes to the info screen; one with an id goes directly to payment confirmation.
            if (mExpense.getId() == null) {
                replaceFragmentInMainContainer(new ExpenseInfoFragment(), "ExpenseInfoFragment");
            } else {
                replaceFragmentInMainContainer(
                        new PaymentConfirmationFragment(), "PaymentConfFragment");
            }
        } else {
            showUnavailableDialog();
        }
    }

    private void onCancelClicked(View view) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "zaldatix bank app:button:cancel", "pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:pay information")));
        // Cancelling is left to the host through the listener; this fragment does no navigation of
        // its own.
        mListener.onCancel();
    }

    /**
     * Update the expense with the provided amount.
     */
    public void updateExpenseAmount() {
        // The expense (a new one, or the one from the arguments) is passed to the listener so
        // the host shares the same object that is updated below.
        if (mExpense == null) {
            mExpense = new Expense();
        }
        mListener.setExpense(mExpense);

        // new BigDecimal throws NumberFormatException unless the text is a plain decimal; for
        // example "12.50" gives an amount of 12.50.
        BigDecimal amount = new BigDecimal(mEditTextAmount.getText().toString());
        mExpense.setAmount(amount);
    }

}
