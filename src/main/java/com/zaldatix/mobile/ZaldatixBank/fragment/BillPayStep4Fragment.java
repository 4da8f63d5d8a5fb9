/*
 * Collects the bill amount, the amount to pay now, a start date, a frequency with how the schedule
 * ends, a funding account and attached receipts. It validates these and hands the filled Payment
 * and Expense to paymentListener before opening the review step. onCreateView binds the views and
 * then calls bindListeners, setupFrequencySpinner and setupValidator in that order. The validator
 * rules and savePayment depend on the account adapter that bindListeners creates through
 * loadAccounts. The receipts list is shared by the receipts activity result, the delete callback
 * and the expense, which gets a fresh copy after each change. The selected account row survives
 * recreation under the "ACCOUNT_LIST_STATE" key and is reapplied in onResume.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductNonNotional;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.BillPayReceiptAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.BillpayStep4AccountListAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils;
import com.zaldatix.mobile.ZaldatixBank.validation.DynamicValidationRule;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputLayoutValidatorRule;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputValidator;
import com.zaldatix.mobile.ZaldatixBank.validation.ValidationErrorHandler;
import com.zaldatix.mobile.ZaldatixBank.validation.ValidatorUtils;
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * The fourth step of the Bill Pay flow.
 */
public class BillPayStep4Fragment extends BaseBillPayFlowFragment {
    /**
     * Comes from the "ARG_EXPENSE" JSON argument when arguments exist, otherwise from
     * paymentListener. savePayment and updateExpenseReceipts create it when it is still null.
     */
    Expense expense;
    Payment payment;
    /**
     * Captured once in onCreateView. updateHelperText compares it with startDate by calendar day
     * only.
     */
    Calendar today;
    /**
     * Starts as the current moment in onCreateView and is replaced by each start-date pick. It is
     * the base for the default end date (one year later) and for the end picker's first date.
     */
    Calendar startDate;
    /**
     * Stays null until the user picks an end date or resetPaymentFields sets it to startDate plus
     * one year. validateEndDate skips its check while it is null.
     */
    Calendar endDate;
    TextInputLayout dateInputLayout;
    /**
     * resetPaymentFields compares this with the three radio ids to put savedFieldValue back into
     * the matching field. The value -1 matches none of them.
     */
    int selectedRadioId = -1;
    String savedFieldValue;
    AppCompatEditText startDateField;
    TextView helpText;
    AppCompatSpinner frequencySpinner;
    ArrayAdapter<String> frequencyAdapter;
    LinearLayout frequencyDetailsLayout;
    /**
     * Created lazily on the first tap of the end date field and then reused, so its initial date
     * comes from startDate at that first tap.
     */
    DatePickerDialogFragment endDatePicker;
    DatePickerDialogFragment startDatePicker;
    AppCompatEditText amountField;
    AppCompatEditText paymentAmountField;
    AppCompatEditText totalAmountField;
    TextView helpLink;
    AppCompatEditText endDateField;
    AppCompatEditText occurrencesField;
    RadioButton endDateRadio;
    RadioButton occurrencesRadio;
    RadioButton totalAmountRadio;
    AppCompatTextView amountLabel;
    AppCompatTextView paymentAmountLabel;
    TextInputValidator validator;
    Button nextButton;
    Button cancelButton;
    Button receiptsButton;
    RecyclerView accountList;
    BillpayStep4AccountListAdapter accountAdapter;
    /**
     * Adapter row position to reselect in onResume. The value -1 means there is nothing to
     * restore.
     */
    int accountListState = -1;
    /**
     * Created in onCreateView when null and kept across view recreation. updateExpenseReceipts
     * copies it into the expense.
     */
    List<Receipt> receipts;
    RecyclerView receiptsList;
    LinearLayoutManager receiptsLayoutManager;

    /**
     * Copies the form into the expense and payment and publishes both to paymentListener. It must
     * only run after isFormValid succeeds. The BigDecimal constructors throw NumberFormatException
     * on empty or non-numeric text, and getSelectedAccount must return a row, which the account
     * check in isFormValid ensures.
     */
    private void savePayment() {
        expense = expense == null ? new Expense() : expense;

        payment = payment == null ? new Payment() : payment;
        // Records the chosen row so onResume can reselect it when this fragment is shown again.
        accountListState = accountAdapter.getSelectedPosition();
        // The field holds text written by TimestampTools.formatCalendarUs, so it is converted back
        // from that US form into ISO for the payment.
        payment.setTransactionDate(TimestampTools.convertUsToIso(
                startDateField.getText().toString()));
        // The selected row's balance field is used as the product id; it is also the key for
        // ZaldatixApplication.getProductsById() elsewhere in this class.
        payment.setProductId(accountAdapter.getSelectedAccount().balance);
        // Both amounts are parsed from the raw field text, so any format the field allows must
        // also be accepted by the BigDecimal string constructor.
        payment.setAmount(new BigDecimal(paymentAmountField.getText().toString()));
        expense.setAmount(new BigDecimal(amountField.getText().toString()));

        // Spinner text is compared against the same string resources that setupFrequencySpinner()
        // adds, so both lists must stay in step. Only the recurring options store how the schedule
        // ends (total amount, occurrences or end date); ONE_TIME leaves any earlier values on the
        // payment untouched.
        String selectedFrequency = (String) frequencySpinner.getSelectedItem();
        if (selectedFrequency.equalsIgnoreCase(getString(R.string.frequency_one_time))) {
            payment.setFrequency("ONE_TIME");
        } else if (selectedFrequency.equalsIgnoreCase(getString(R.string.frequency_monthly))) {
            payment.setFrequency("MONTHLY");
            saveScheduleEnd();
        } else if (selectedFrequency.equalsIgnoreCase(getString(R.string.frequency_biweekly))) {
            payment.setFrequency("TWO_WEEKS");
            saveScheduleEnd();
        }
        // Every expense saved here is marked as a payment, whatever frequency was chosen.
        expense.setPaymentType(PaymentType.PAYMENT.name());
        // Refreshes the expense's receipt copy so that it matches receipts at the moment of
        // saving.
        updateExpenseReceipts();

        // onCreateView reads both objects back from this listener when no arguments are given, so
        // a later visit edits the same payment.
        paymentListener.setPayment(payment);
        paymentListener.setExpense(expense);
    }

    /** Stores the end that the checked radio chooses; its field has passed validation. */
    private void saveScheduleEnd() {
        // Only the first checked radio is used. selectPaymentOption unchecks the other two, so at
        // most one is expected to be checked. For example, with occurrences checked and "12"
        // typed, transactionCount becomes 12 and the other end fields are left alone.
        if (totalAmountRadio.isChecked()) {
            payment.setAmountTotal(new BigDecimal(totalAmountField.getText().toString()));
        } else if (occurrencesRadio.isChecked()) {
            payment.setTransactionCount(Integer.valueOf(occurrencesField.getText().toString()));
        } else if (endDateRadio.isChecked()) {
            payment.setTransactionEndDate(TimestampTools.convertUsToIso(endDateField.getText().toString()));
        }
    }

    /**
     * List positions are fixed: 0 is one-time, 1 is biweekly and 2 is monthly. The selection
     * listener and validatePaymentOption both treat any position above 0 as recurring.
     */
    private void setupFrequencySpinner() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.frequency_one_time));
        list.add(getString(R.string.frequency_biweekly));
        list.add(getString(R.string.frequency_monthly));
        frequencyAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, list);
        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(frequencyAdapter);
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean ignoreFirst = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing biweekly (1) or monthly (2) checks total amount as the default end and
                // shows the schedule details. Choosing one-time (0) hides them. setChecked fires
                // no OnClickListener, so selectPaymentOption does not run here and the enabled
                // state of each field stays as it was.
                if (position > 0) {
                    totalAmountRadio.setChecked(true);
                    frequencyDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    totalAmountRadio.setChecked(false);
                    frequencyDetailsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The earliest selectable day is today, or tomorrow once TimestampTools reports after-hours.
     * Dates disabled by the app and weekends are excluded, and the latest selectable day is 120
     * days from now. The picker reports picks through onStartDateSelected.
     */
    private void setupStartDatePicker() {
        startDatePicker = DatePickerDialogFragment.createWithToday(
                (dialog, year, monthOfYear, dayOfMonth) ->
                        onStartDateSelected(dialog, year, monthOfYear, dayOfMonth));
        // startDate still equals today at this point, so the same-day helper message is shown
        // first.
        updateHelperText();
        if (TimestampTools.isAfterHoursToday()) {
            startDatePicker.setMinDateTomorrow();
        } else {
            startDatePicker.setMinDateToday();
        }
        startDatePicker.disableAppDates();
        startDatePicker.disableWeekendsFromToday();
        // Built from the current moment rather than from startDate, so the 120-day window always
        // counts from the day the screen is set up.
        Calendar oneOcDateCalendar = Calendar.getInstance();
        oneOcDateCalendar.add(Calendar.DAY_OF_MONTH, 120);
        startDatePicker.setMaxDate(oneOcDateCalendar);
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoids showing the dialog a second time while it is still attached, for example
                // after a quick double tap.
                if (!startDatePicker.isAdded()) {
                    startDatePicker.show(getActivity().getFragmentManager(), "DatePickerDialog"
                            .concat("scheduleDate"));
                }
            }
        });
    }

    /**
     * Bind the event listeners to the views.
     */
    private void bindListeners() {
        // Needs startDate to be set already, because the end-date handler clones it and the start
        // field is filled from it below.
        amountField.addTextChangedListener(new CurrencyTextWatcher());
        amountField.setSelection(amountField.length());

        paymentAmountField.addTextChangedListener(new CurrencyTextWatcher());
        paymentAmountField.setSelection(paymentAmountField.length());
        totalAmountField.addTextChangedListener(new CurrencyTextWatcher());
        setupStartDatePicker();
        endDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the end date field do nothing unless the end-date radio is checked.
                if (!endDateRadio.isChecked()) {
                    return;
                }
                if (endDatePicker == null) {
                    // The end picker first opens one year after startDate. For example, a start on
                    // the 10th of a month opens on the 10th of that month a year later.
                    Calendar endMaxDate = (Calendar) startDate.clone();
                    endMaxDate.add(Calendar.YEAR, 1);
                    endDatePicker = DatePickerDialogFragment.create(new DatePickerDialog
                                    .OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                        int dayOfMonth) {
                                    // getInstance keeps the current time of day, so endDate
                                    // carries that time along with the picked date.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(year, monthOfYear, dayOfMonth);
                                    endDate = (Calendar) calendar.clone();
                                    endDateField.setText(
                                            TimestampTools.formatCalendarUs(calendar));
                                }
                            }, endMaxDate.get(Calendar.YEAR), endMaxDate.get(Calendar.MONTH),
                            endMaxDate.get(Calendar.DAY_OF_MONTH));

                    endDatePicker.disableAppDates();
                    endDatePicker.disableWeekends();

                } else if (endDate != null) {
                    endDatePicker.onDayOfMonthSelected(endDate.get(Calendar.YEAR),
                            endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                }
                if (!endDatePicker.isAdded()) {
                    endDatePicker.show(getActivity().getFragmentManager(), "DatePickerDialog"
                            .concat("onDate"));
                }
            }
        });
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectPaymentOption((RadioButton) buttonView);
            }
        };
        // Radio clicks go to selectPaymentOption, which unchecks the other two options and enables
        // only the matching field.
        totalAmountRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaymentOption(totalAmountRadio);
            }
        });

        occurrencesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaymentOption(occurrencesRadio);
            }
        });
        endDateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaymentOption(endDateRadio);
            }
        });
        // Shows the initial start date, which is today, in the same US text form that savePayment
        // converts back.
        startDateField.setText(TimestampTools.formatCalendarUs(startDate));
        // End date and occurrences start disabled, while the total amount field keeps its layout
        // state until a radio is chosen.
        setFieldEnabled(endDateField, false);
        setFieldEnabled(occurrencesField, false);
        // Creates accountAdapter, which the validator rules, savePayment and onResume all use
        // afterwards.
        loadAccounts();
        //initialize field labels
        UIUtils.setupFloatingHint(amountField, UIUtils.findInputLayout(amountField), amountLabel);
        UIUtils.setupFloatingHint(paymentAmountField, UIUtils.findInputLayout(paymentAmountField),
                paymentAmountLabel);
    }

    /**
     * Initialize and set up the validator.
     */
    private void setupValidator() {
        // Each failing rule is shown as a dismiss-only dialog reading "title: message".
        TextInputValidator.Builder builder = new TextInputValidator.Builder(getContext(),
                new ValidationErrorHandler() {
                    @Override
                    public void onValidationError(View field, String fieldTitle, String errorMessage) {
                        showDismissDialog(
                                "" + fieldTitle + ": " + errorMessage,
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {
                                    }
                                });
                    }
                });
        //default validation
        builder.addRule(amountField, new TextInputLayoutValidatorRule(
                getString(R.string.validation_amount),
                ValidatorUtils.minValueValidator(amountField, "0.00")));
        // amount >= paymentAmount
        builder.addRule(paymentAmountField, new TextInputLayoutValidatorRule(
                getString(R.string.amount_to_be_paid),
                ValidatorUtils.minValueValidator(paymentAmountField, "0.00")));
        // Unparseable text passes here because NumberFormatException is swallowed, which leaves
        // those cases to the minimum-value rule above. For example, with an amount of 100.00 and a
        // payment of 120.00 the rule fails with the "less or equal" message. Otherwise the payment
        // is then checked against the selected account's available balance.
        builder.addRule(paymentAmountField, new DynamicValidationRule(
                getString(R.string.amount_to_be_paid)) {
            @Override
            public boolean isValid(View field) {
                String pamt = paymentAmountField.getText().toString();
                String amtUI = amountField.getText().toString();
                try {
                    float amt = Float.parseFloat(amtUI);
                    float pamtFloat = Float.parseFloat(pamt);
                    if (pamtFloat  > amt) {
                        message = getString(R.string.an_amount_to_pay_less_or_equal);
                        return false;
                    }
                    // The message shows the available balance of the selected row's first ACTIVE
                    // entry. This branch only runs when a row is selected, because
                    // isAmountWithinBalance returns true without one.
                    if (!isAmountWithinBalance()) {
                        message = String.format(getString(R.string.amount_enter_greater),
                                StringTools.formatCurrency(getAvailableBalance(accountAdapter.getSelectedAccount().balance)));
                        return false;
                    }
                } catch (NumberFormatException nfe) {
                    // pass -- not used
                }
                return true;
            }
        });
        //payment amount <= total amount <= amount
        builder.addRule(totalAmountField, new DynamicValidationRule(
                getString(R.string.total_amount_to_pay)) {
            @Override
            public boolean isValid(View field) {
                // The rule only applies while total amount is the chosen end. In every other case
                // it resets the gray border and passes. With an amount of 500 and a payment of
                // 100, a total passes only when it is above 0 and between 100 and 500 inclusive.
                if (totalAmountRadio.isChecked())  {
                    if (totalAmountField.getText().toString().isEmpty()) {
                        message = getString(R.string.field_required_message);
                        totalAmountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextreview_border));
                        return false;
                    }
                    String amountStr = amountField.getText().toString();
                    String totalAmtStr = totalAmountField.getText().toString();
                    String payAmtStr = paymentAmountField.getText().toString();
                    try {
                        float amount = Float.parseFloat(amountStr);
                        float totalAmount = Float.parseFloat(totalAmtStr);
                        float payAmount = Float.parseFloat(payAmtStr);
                        // Zero and negative totals are both rejected here, before the range
                        // checks.
                        if (totalAmount <= 0.00f) {
                            message = getString(R.string.total_amount_not_negative);
                            totalAmountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextreview_border));
                            return false;
                        }


                        // The limit in the message is formatted from the float value, so it goes
                        // through a float-to-BigDecimal conversion.
                        if (totalAmount > amount) {
                            message = String.format(getString(R.string.total_amount_to_pay_less_or_equal),
                                    StringTools.formatCurrency(new BigDecimal(amount)));
                            totalAmountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextreview_border));
                            return false;
                        }
                        // The payment is the lower bound: a total of 80 with a payment of 100
                        // fails and names 100 in the message.
                        if (totalAmount < payAmount) {
                            message = String.format(getString(R.string.payment_amount_be_greater_than),
                                    StringTools.formatCurrency(new BigDecimal(payAmtStr)));
                            totalAmountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextreview_border));
                            return false;
                        }
                    } catch (NumberFormatException nfe) {
                        // pass -- not used
                    }
                }totalAmountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextgray_border));
                return true;
            }
        });
        //occurrences > 1
        builder.addRule(occurrencesField, new DynamicValidationRule(
                getString(R.string.occurrences)) {
            @Override
            public boolean isValid(View field) {
                // When occurrences is the chosen end, an empty field and any count of 1 or less
                // fail. For example, "1" is rejected and "2" passes. Non-numeric text falls into
                // the catch and passes.
                if (occurrencesRadio.isChecked()) {
                    try {
                        if (occurrencesField.getText().toString().isEmpty()) {
                            message = getString(R.string.field_required_message);
                            occurrencesField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextreview_border));
                            return false;
                        }
                        int pos = Integer.parseInt(occurrencesField.getText().toString());
                        if (pos <= 1) {
                            message = getString(R.string.occurrences_less_than_one);
                            occurrencesField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextreview_border));
                            return false;
                        }
                    } catch (NumberFormatException nfe) {
                        // pass -- not used
                    }
                }occurrencesField.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextgray_border));
                return true;
            }
        });
        // Must run after bindListeners, because the rules above read accountAdapter and the bound
        // fields when they are evaluated.
        validator = builder.build();
    }

    /**
     * Looks up the product by id in the application's product map and returns the available
     * balance of its first ACTIVE non-notional entry. If no entry is active it returns 0.00. The
     * id must be present in the map, because the product is used without a null check.
     */
    private BigDecimal getAvailableBalance(Long balanceId) {
        Product product = (Product) ZaldatixApplication.getProductsById()
                .get(balanceId);
        for (ProductNonNotional productNonNotional : product.getProductNonNotional()) {
            paymentAmountField.getText().toString();
            if ("ACTIVE".equalsIgnoreCase(productNonNotional.getProductStatus())) {
                return productNonNotional.getAvailableBalance();
            }
        }
        return new BigDecimal("0.00");
    }

    /**
     * Go to the next screen.
     */
    private void goToReviewStep() {
        // Reuses the review fragment already registered under this tag so that its state is kept,
        // and creates a new one only when none is found.
        Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(
                "BillPayStep5ReviewFragment");
        if (f == null) {
            replaceFragmentInMainContainer(BillPayStep5ReviewFragment.newInstance(), "BillPayStep5ReviewFragment");
        } else {
            replaceFragmentInMainContainer(f, "BillPayStep5ReviewFragment");
        }
    }

    /**
     * The picked day replaces startDate, keeping the current time of day. The end date is then
     * rechecked with only the inline error, and the same-day helper text is refreshed.
     */
    private void onStartDateSelected(DatePickerDialog view, int year, int monthOfYear,
            int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        startDate = (Calendar) calendar.clone();
        Calendar now = Calendar.getInstance();
        Date currentTime = now.getTime();
        if (currentTime.equals(startDate.getTime())) helpText.setVisibility(View.GONE);
        startDateField.setText(TimestampTools.formatCalendarUs(calendar));
        // Passing false sets the inline error under the date field without opening a dialog.
        validateEndDate(false);
        updateHelperText();
    }

    public static BillPayStep4Fragment newInstance() {
        BillPayStep4Fragment fragment = new BillPayStep4Fragment();
        return fragment;
    }

    /**
     * resetPaymentFields runs first, so all three end fields are cleared and the end date is
     * defaulted before the chosen field is enabled. Errors on the fields that are now unused are
     * cleared so they cannot block isFormValid.
     */
    private void selectPaymentOption(RadioButton selectedRadio) {
        resetPaymentFields();
        if (selectedRadio == endDateRadio) {
            totalAmountRadio.setChecked(false);
            occurrencesRadio.setChecked(false);
            setFieldEnabled(occurrencesField, false);
            setFieldEnabled(totalAmountField, false);
            setFieldEnabled(endDateField, true);
            // Overrides the focus set by setFieldEnabled so that tapping the end date opens the
            // picker rather than a keyboard.
            endDateField.setFocusable(false);
            validator.clearError(occurrencesField);
            validator.clearError(totalAmountField);
        } else if (selectedRadio == occurrencesRadio) {
            occurrencesField.setText("");
            endDateRadio.setChecked(false);
            totalAmountRadio.setChecked(false);
            setFieldEnabled(endDateField, false);
            setFieldEnabled(totalAmountField, false);
            setFieldEnabled(occurrencesField, true);
            validator.clearError(totalAmountField);
            validator.clearError(endDateField);
            totalAmountField.setText(null);
        } else if (selectedRadio == totalAmountRadio) {
            endDateRadio.setChecked(false);
            occurrencesRadio.setChecked(false);
            setFieldEnabled(endDateField, false);
            setFieldEnabled(occurrencesField, false);
            setFieldEnabled(totalAmountField, true);
            validator.clearError(occurrencesField);
            validator.clearError(endDateField);
            occurrencesField.setText(null);
        }
        // Re-runs the rules against the new option without going through the full isFormValid
        // path.
        validator.validateSilently();
    }

    /**
     * Clears total and occurrences and, when a start date exists, sets the end date to one year
     * after it. For example, a start on the 10th of a month gives an end on the 10th of that month
     * a year later. A saved value is then written back into the field whose radio id matches
     * selectedRadioId.
     */
    private void resetPaymentFields() {
        totalAmountField.setText("");
        occurrencesField.setText("");
        if (startDate != null) {
            Calendar calendar = (Calendar) startDate.clone();
            calendar.add(Calendar.YEAR, 1);
            endDate = calendar;
            endDateField.setText(TimestampTools.formatCalendarUs(calendar));
        }
        if (selectedRadioId ==  R.id.rb_total_amount){
            totalAmountField.setText(savedFieldValue);
        }else if (selectedRadioId == R.id.rb_occurences){
            occurrencesField.setText(savedFieldValue);
        }else if (selectedRadioId == R.id.rb_end_date){
            endDateField.setText(savedFieldValue);
        }
    }

    /**
     * Enabling a field also makes it focusable in touch mode and moves focus to it. Disabling
     * clears focusable and enabled but leaves focusable-in-touch-mode as it was.
     */
    private void setFieldEnabled(AppCompatEditText field, boolean isEnabled) {
        field.setFocusable(isEnabled);
        field.setEnabled(isEnabled);
        if (isEnabled) {
            field.setFocusableInTouchMode(true);
            field.requestFocus();
        }
    }

    /**
     * receipts must be non-null, because addAll throws on null. It is created in onCreateView
     * before anything calls this method.
     */
    private void updateExpenseReceipts() {
        expense = expense == null ? new Expense() : expense;
        List<Receipt> receiptList = new ArrayList<>();
        receiptList.addAll(receipts);
        expense.setReceipts(receiptList);
    }

    /**
     * Lists only HSA and MSA products, adding one row for each ACTIVE non-notional entry. A
     * product with two active entries therefore appears twice. The account number is masked with
     * 'X' from index 0 up to four characters before its end. Each row carries the product id and
     * type.
     */
    private void loadAccounts() {
        List<Product> nonOcProducts = ZaldatixApplication.getNonOcProducts();
        List<BillpayStep4AccountListAdapter.BillPayStep4AccountList> accountLists = new ArrayList<>();
        for (Product product : nonOcProducts) {
            product.getProductType();
            if (!(product.getProductType().equalsIgnoreCase("HSA") || product.getProductType()
                    .equalsIgnoreCase("MSA"))) {
                continue;
            }
            String last4 = product.getAccountNumber();
            for (ProductNonNotional ep : product.getProductNonNotional()) {
                if ("ACTIVE".equalsIgnoreCase(ep.getProductStatus())) {
                    accountLists.add(new BillpayStep4AccountListAdapter.BillPayStep4AccountList(
                            StringTools.maskRange(last4, 0, last4.length() - 4,
                                    'X'),
                            StringTools.formatCurrency(ep.getAvailableBalance()),
                            StringTools.formatCurrency(ep.getCurrentBalance()),
                            product.getId(),
                            product.getProductType()));
                }
            }
        }
        accountAdapter = new BillpayStep4AccountListAdapter(getContext(), accountLists);
        // When exactly one row exists, it is selected up front so the account check in isFormValid
        // passes without a tap.
        if (accountLists.size() == 1) accountAdapter.setSelectedPosition(0);
        accountList.setAdapter(accountAdapter);
    }

    /**
     * DateUtils.isSameDay compares only the calendar day and throws IllegalArgumentException on a
     * null argument. Both startDate and today are set in onCreateView before any call.
     */
    private void updateHelperText() {
        if (DateUtils.isSameDay(startDate, today)) {
            dateInputLayout.setHelperText(getString(R.string.payment_speedy_same_day));
            dateInputLayout.setHelperTextColor(
                    ColorStateList.valueOf(getResources().getColor(R.color.green)));
        } else {
            dateInputLayout.setHelperText(null); //clears it
        }
    }

    /**
     * Builds a new adapter over a copy of receipts on each call. The delete callback removes the
     * same position from receipts, so the adapter's list and receipts have to stay in the same
     * order.
     */
    private void refreshReceiptsList() {
        if (receipts != null) {
            List<Receipt> receiptList = new ArrayList<>();
            receiptList.addAll(receipts);
            BillPayReceiptAdapter adapter = new BillPayReceiptAdapter(this, receiptList,
                    new BillPayReceiptAdapter.DeleteItemCallBack() {
                        @Override
                        public void onDeleteItem(int position, Receipt receipt) {
                            receipts.remove(position);
                            updateExpenseReceipts();
                        }
                    });
            receiptsList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The checks run in a fixed order: field rules, end date with a dialog, payment option, then
     * account selection. Each later check runs only if the earlier ones passed. A missing account
     * shows a note in the list and a dialog.
     */
    private boolean isFormValid() {
        if (validator.validate()) {
            if (!validateEndDate(true)) return false;
            if (!validatePaymentOption()) return false;
            if (accountAdapter.getSelectedPosition() == -1) {
                accountAdapter.setNoteText(getString(R.string.note_account_list_select_account));
                accountAdapter.setShowNote(true);
                accountAdapter.notifyDataSetChanged();
                showDismissDialog(getString(R.string.title_activity_billpay) + " : " +
                                getString(R.string.note_account_list_select_account),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {
                            }
                        });
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when no row is selected. Otherwise the selected row's product is looked up in
     * the map and its id is passed to getAvailableBalance. For example, with an available balance
     * of 250.00 and a payment of 300.00, compareTo gives 1 and the method returns false.
     * Non-numeric payment text throws NumberFormatException, which the calling rule catches.
     */
    private boolean isAmountWithinBalance() {
        BillpayStep4AccountListAdapter.BillPayStep4AccountList selectedAccount =
                accountAdapter.getSelectedAccount();
        if (selectedAccount != null) {
            BigDecimal availableBalance = getAvailableBalance(((Product)
                    ZaldatixApplication.getProductsById().get(selectedAccount.balance)).getId());
            String pamt = paymentAmountField.getText().toString();
            BigDecimal currentBalance = new BigDecimal(pamt);
            int result = currentBalance.compareTo(availableBalance);
            if (result > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only checks when both dates exist. Calendar.before is strict and compares full timestamps,
     * so an end on the same moment as the start passes. The inline error is always set on failure,
     * while writeError only decides whether a dialog is also shown.
     */
    private boolean validateEndDate(boolean writeError) {
        if (startDate != null && endDate != null) {
            if (endDate.before(startDate)) {
                dateInputLayout.setErrorEnabled(true);
                dateInputLayout.setError("End date can't be before start date");
                if (writeError) {
                    showDismissDialog("" + "End date can't be before start date", new
                            MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog,
                                        @NonNull DialogAction dialogAction) {
                                }
                            });
                }
                return false;
            } else {
                dateInputLayout.setErrorEnabled(false);
                dateInputLayout.setError(null);
            }
        }
        return true;
    }

    /**
     * Fails only when a recurring frequency (position above 0) is chosen and none of the three end
     * options is checked. One-time payments need no option.
     */
    private boolean validatePaymentOption() {
        boolean isSelected = endDateRadio.isChecked() || occurrencesRadio.isChecked()
                || totalAmountRadio.isChecked();
        if (!isSelected && frequencySpinner.getSelectedItemPosition() > 0) {
            UIUtils.findInputLayout(totalAmountField).setErrorEnabled(true);
            UIUtils.findInputLayout(totalAmountField).setError(getString(R.string.select_a_payment_option));
            showDismissDialog(getString(R.string.select_from_api_spinner) + " : " +
                            getString(R.string.select_a_payment_option),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog,
                                @NonNull DialogAction dialogAction) {
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Fills the amount from the saved expense. Receipts are copied only while the local list is
     * empty, so a repeated call does not add them twice.
     */
    public void restoreExpenseFields() {
        if (paymentListener.getExpense() != null && paymentListener.getExpense().getAmount() != null) {
            amountField.setText(this.expense.getAmount().toPlainString());
            if (expense.getReceipts() != null) {
                if (receipts.size() == 0) receipts.addAll(expense.getReceipts());
            }
        }
    }

    /**
     * Request code 1 matches the receipts button's startActivityForResult. The returned selection
     * replaces the whole receipts list, and the expense and list view are then refreshed. Other
     * request codes, or a null intent, go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (data != null && requestCode == 1) {
            if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                ReceiptsResponse wrapper = StringTools.fromJson(data.getStringExtra(
                                "EXTRA_SELECTED_RECEIPTS"),
                        ReceiptsResponse.class);
                List<Receipt> addReceipts = wrapper.getReceipts();
                receipts.clear();
                receipts.addAll(addReceipts);
                updateExpenseReceipts();
                refreshReceiptsList();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Restores the saved account row and loads the expense. This relies on paymentListener already
     * being usable when no arguments were passed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            accountListState = savedInstanceState.getInt("ACCOUNT_LIST_STATE", -1);
        }
        if (getArguments() != null) {
            expense = StringTools.fromJson(getArguments().getString("ARG_EXPENSE"),
                    Expense.class);
        } else {
            expense = paymentListener.getExpense();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The saved row is read again here because onCreate and onViewStateRestored may not see
        // the same bundle.
        if (savedInstanceState != null) {
            accountListState = savedInstanceState.getInt("ACCOUNT_LIST_STATE", -1);
        }
        // When a view already exists it is returned as is, and none of the setup below runs again.
        if (getView() != null) {
            return getView();
        }
        View view = inflater.inflate(R.layout.fragment_billpay_step4, container, false);

        // Without arguments, both the expense and the payment are taken from the listener, so
        // savePayment updates an earlier payment in place rather than creating a new one.
        if (getArguments() != null) {
            expense = StringTools.fromJson(getArguments().getString("ARG_EXPENSE"),
                    Expense.class);
        } else {
            expense = paymentListener.getExpense();
            payment = paymentListener.getPayment();
        }
        nextButton = (Button) view.findViewById(R.id.next_btn);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        helpText = view.findViewById(R.id.icon_clock);
        frequencySpinner = view.findViewById(R.id.spinner_frequency);
        nextButton.setText(getString(R.string.review_button));
        receiptsButton = (Button) view.findViewById(R.id.receipts_btn);

        // Keeps the existing list when the view is rebuilt, so receipts picked earlier are not
        // lost.
        if (receipts == null) {
            receipts = new ArrayList<>();
        }
        receiptsList = (RecyclerView) view.findViewById(R.id.receipts_list);
        receiptsLayoutManager = new LinearLayoutManager(getContext());
        receiptsList.setLayoutManager(receiptsLayoutManager);
        amountField = (AppCompatEditText) view.findViewById(R.id.amount_field);
        paymentAmountField = (AppCompatEditText) view.findViewById(R.id.payment_amount_field);
        helpLink = (TextView) view.findViewById(R.id.helpLink);
        helpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogFocused(getString(R.string.amount_field_message_check_twice),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        frequencyDetailsLayout = (LinearLayout) view.findViewById(R.id.frequency_details_layout);
        startDateField = (AppCompatEditText) view.findViewById(R.id.start_date_field);
        endDateField = (AppCompatEditText) view.findViewById(R.id.end_date_field);
        dateInputLayout = (TextInputLayout) view.findViewById(R.id.input_layout_date);
        totalAmountField = (AppCompatEditText) view.findViewById(R.id.total_amount_field);
        occurrencesField = (AppCompatEditText) view.findViewById(R.id.occurrences_field);
        amountLabel = (AppCompatTextView) view.findViewById(R.id.tv_amount_label);
        paymentAmountLabel = (AppCompatTextView) view.findViewById(R.id.tv_payment_amount_label);
        endDateRadio = (RadioButton) view.findViewById(R.id.rb_end_date);
        occurrencesRadio = (RadioButton) view.findViewById(R.id.rb_occurences);
        totalAmountRadio = (RadioButton) view.findViewById(R.id.rb_total_amount);
        accountList = (RecyclerView) view.findViewById(R.id.accounts_list);
        accountList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off the layout manager's measurement cache for the accounts list.
        accountList.getLayoutManager().setMeasurementCacheEnabled(false);

        // Hides the keyboard first, then saves and navigates only when every check in isFormValid
        // passes.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyboard(getActivity());
                if (isFormValid()) {
                    savePayment();
                    goToReviewStep();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogWithPositive(getString(R.string.dialog_billpay_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {
                                getActivity().finish();
                            }
                        });
            }
        });
        receiptsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BillpayExpenseReceiptsActivity.class);
                String expenseExtra = StringTools.toJson(expense);
                intent.putExtra("EXTRA_EXPENSE", expenseExtra);
                intent.putExtra("EXTRA_ATTACH_TO_NEW_EXPENSE", true);
                // Request code 1 is the code that onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        // today and startDate must be set before bindListeners, which formats startDate and builds
        // the start picker's helper text from both.
        today = Calendar.getInstance();
        startDate = (Calendar) Calendar.getInstance().clone();
        bindListeners();
        setupFrequencySpinner();
        setupValidator();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the row saved in savePayment or in the instance state. accountAdapter exists
        // by now because onCreateView built it.
        if (accountListState != -1) {
            accountAdapter.setSelectedPosition(accountListState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only saves the row once the adapter exists, so a fragment without a view saves nothing
        // under the key.
        super.onSaveInstanceState(outState);
        if (accountAdapter != null) {
            outState.putInt("ACCOUNT_LIST_STATE", accountAdapter.getSelectedPosition());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the amount field and receipts are restored before the
        // receipts list is built from them.
        restoreExpenseFields();
        refreshReceiptsList();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Reads the saved row once more at this lifecycle step so that onResume uses the restored
        // value.
        if (savedInstanceState != null) {
            accountListState = savedInstanceState.getInt("ACCOUNT_LIST_STATE", -1);
        }
    }
}
