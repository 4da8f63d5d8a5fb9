/*
 * Collects the date of service, expense type, description and an account or invoice number for one
 * step of the bill-pay flow. It writes them into an Expense and a Payment that are shared through
 * paymentListener, then moves on to the review fragment. onCreateView resolves the expense and
 * payment, finds the views and calls bindListeners, which sets up the buttons, floating hints,
 * date pickers, spinner labels and the account section. onViewCreated then refills the fields when
 * an existing payment is being edited. Tapping Next runs isFormValid and calls saveExpense and
 * goToReviewStep only when it passes. The state lives in fields: the picked start and end
 * Calendars, a validator that is rebuilt as needed, and the label list whose order fixes spinner
 * positions.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.TextUtils;
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputLayoutValidatorRule;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputValidator;
import com.zaldatix.mobile.ZaldatixBank.validation.TextNotEmptyRule;
import com.zaldatix.mobile.ZaldatixBank.validation.ValidationErrorHandler;
import com.zaldatix.mobile.ZaldatixBank.validation.ValidatorUtils;
import com.zaldatix.mobile.ZaldatixBank.view.HintAdapter;
import com.zaldatix.mobile.ZaldatixBank.view.inputlayout.BufferTextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

// Payment flow step 3: Date of service and expense type.
public class BillPayStep3Fragment extends BaseBillPayFlowFragment {

    BufferTextInputLayout accountLayout;

    /**
     * Its visibility decides whether saveExpense copies the account number. refreshAccountSection
     * hides it when the expense already has a recipient account number, and isFormValid shows it
     * when neither number was given.
     */
    LinearLayout accountInfoContainer;
    LinearLayout accountInputContainer;
    Expense expense;
    /**
     * Index 0 always holds the hint label, and loadExpenseTypes appends one display label per
     * ExpenseType other than UNKNOWN, so spinner positions follow this list's order.
     */
    List<String> expenseTypeLabels = new ArrayList<>();
    AppCompatSpinner expenseTypeSpinner;
    TextView helpLink;
    HintAdapter<String> typeAdapter;
    /**
     * Rebuilt by setupValidator: first without the account number rule, and again with it after a
     * submit that has neither an account nor an invoice number.
     */
    TextInputValidator validator;
    /**
     * Attached to the account and invoice fields only by attachTextWatchers, after that failed
     * submit.
     */
    TextWatcher validationWatcher;
    private EditText accountNumberField;
    BufferTextInputLayout invoiceLayout;
    private AppCompatEditText invoiceNumberField;
    BufferTextInputLayout descriptionLayout;
    private AppCompatEditText descriptionField;
    /**
     * Filled only when arguments are present.
     */
    String details;
    private Button nextButton;
    DatePickerDialogFragment startDatePicker;
    DatePickerDialogFragment endDatePicker;
    private AppCompatEditText startDateField;
    private AppCompatEditText endDateField;
    AppCompatTextView invoiceLabel;
    AppCompatTextView accountLabel;
    AppCompatTextView descriptionLabel;
    private Button cancelButton;
    /**
     * Set only by the picker callbacks, so it stays null until a date is picked in this view, even
     * when populateFields has filled in the field text. validateEndDate skips its check while
     * either date is null.
     */
    Calendar startDate;
    Calendar endDate;
    BufferTextInputLayout startDateLayout;
    BufferTextInputLayout endDateLayout;
    Payment payment;

    /**
     * Copies the form into expense and payment, creating the expense if none was resolved. A date
     * is stored only when its field has text. The text written by formatCalendarUs is read back
     * with parseUsDate and stored through formatDateIso on both objects. An empty end field
     * therefore leaves any earlier end date in place.
     */
    private void saveExpense() {
        if (expense == null) {
            expense = new Expense();
        }

        expense.setParticipantId(ZaldatixApplication.getParticipantId());
        expense.setDescription(descriptionField.getText().toString());

        String start = StringTools.getTextOrEmpty(startDateField);
        if (!StringUtils.isBlank(start)) {
            String startDate = TimestampTools.formatDateIso(TimestampTools.parseUsDate(start));
            expense.setDate(startDate);
            payment.setDateOfServiceFrom(startDate);
        }

        String end = StringTools.getTextOrEmpty(endDateField);
        if (!StringUtils.isBlank(end)) {
            String endDate = TimestampTools.formatDateIso(TimestampTools.parseUsDate(end));
            expense.setEndDate(endDate);
            payment.setDateOfServiceEnd(endDate);
        }

        // The type is set only when the selected label maps to an ExpenseType. A label with no
        // mapping leaves any previous type unchanged.
        if (expenseTypeSpinner.getSelectedItem() != null &&
            ExpenseType.getExpenseType((String) expenseTypeSpinner.getSelectedItem()) != null) {
            expense.setExpenseType(
                ExpenseType.getExpenseType((String) expenseTypeSpinner.getSelectedItem()).name());
        }

        // The account number is copied only when it has been typed and the info container is
        // visible.
        if (!StringUtils.isEmpty(accountNumberField.getText()) &&
            accountInfoContainer.getVisibility() == View.VISIBLE) {
            // The recipient is updated only when the expense has one. The payment always gets the
            // account number.
            if (expense.getRecipient() != null) {
                expense.getRecipient().setPatientAccountNumber(accountNumberField.getText().toString());
            }
            payment.setAccountNumber(accountNumberField.getText().toString());
        }

        // The invoice number is copied even when empty, unlike the account number above. Every
        // save also resets the status to UNPAID.
        payment.setInvoiceNumber(invoiceNumberField.getText().toString());
        expense.setPaymentStatusType(PaymentStatusType.UNPAID.name());

        // Handing both objects back to paymentListener is the output of this step; the Next
        // handler calls goToReviewStep right after this.
        paymentListener.setExpense(expense);
        paymentListener.setPayment(payment);
    }

    /**
     * loadExpenseTypes runs first so that the adapter is built over the filled label list.
     */
    private void setupExpenseTypeSpinner() {
        loadExpenseTypes();
        typeAdapter = new HintAdapter<>(getActivity(), R.layout.spinner_item, expenseTypeLabels);
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        expenseTypeSpinner.setAdapter(typeAdapter);
    }

    /**
     * Each picker reports through its own callback. onStartDateSelected later sets the end
     * picker's minimum date.
     */
    private void setupDatePickers() {
        startDatePicker = DatePickerDialogFragment
            .newInstance((view, year, monthOfYear, dayOfMonth) ->
                onStartDateSelected(view, year, monthOfYear, dayOfMonth));
        startDatePicker.applyDefaults();

        endDatePicker = DatePickerDialogFragment
            .newInstance((view, year, monthOfYear, dayOfMonth) ->
                onEndDateSelected(view, year, monthOfYear, dayOfMonth));
        endDatePicker.applyDefaults();

        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check stops a second tap from showing the same dialog fragment again
                // while it is already open.
                if (!startDatePicker.isAdded()) {
                    startDatePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
                }
            }
        });

        endDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!endDatePicker.isAdded()) {
                    endDatePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
                }
            }
        });

        // The end date field starts disabled and is enabled only once a start date has been
        // picked, so an end date cannot be chosen first.
        endDateField.setFocusable(false);
        endDateField.setEnabled(false);
    }

    /**
     * Called once from onCreateView, after all views have been found. Next saves and advances only
     * when isFormValid returns true. Cancel asks for confirmation before it finishes the activity.
     */
    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyboard(getActivity());

                if (isFormValid()) {
                    saveExpense();
                    goToReviewStep();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogWithPositive(getString(R.string.exit_bill_pay),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    });
            }
        });

        // setupExpenseTypeSpinner fills the labels that populateFields searches later, and
        // refreshAccountSection builds the first validator.
        setupValidationLayouts();

        setupDatePickers();

        setupExpenseTypeSpinner();

        refreshAccountSection();
    }

    /**
     * With no recipient account number, the field is cleared and the input container is shown.
     * Otherwise the field takes the account number from the listener's expense and the info
     * container is hidden. In both cases the validator starts without the account number rule.
     */
    private void refreshAccountSection() {
        if (!hasRecipient()) {
            accountNumberField.setText("");
            accountInputContainer.setVisibility(View.VISIBLE);
            invoiceLabel.setText(getString(R.string.account_number));
        }
        else {
            accountNumberField.setText(paymentListener.getExpense().getRecipient().getPatientAccountNumber());
            accountInfoContainer.setVisibility(View.GONE);
            invoiceLabel.setText(getString(R.string.account_info));
        }

        setupValidator(false);
    }

    // region Helper Methods
    private void goToReviewStep() {
        Fragment fragment = getActivity().getSupportFragmentManager()
                                         .findFragmentByTag("BillPayStep4Fragment");

        if (fragment == null) {
            replaceFragmentInMainContainer(BillPayStep4Fragment.newInstance(),
                "BillPayStep4Fragment");
        }
        else {
            replaceFragmentInMainContainer(fragment,
                "BillPayStep4Fragment");
        }
    }

    /**
     * Labels are passed only for the three text inputs; the date layouts get none.
     */
    private void setupValidationLayouts() {
        UIUtils.setupFloatingHint(accountNumberField, accountLayout, accountLabel);
        UIUtils.setupFloatingHint(invoiceNumberField, invoiceLayout, invoiceLabel);
        UIUtils.setupFloatingHint(descriptionField, descriptionLayout, descriptionLabel);
        UIUtils.setupFloatingHint(startDateField, startDateLayout, null);
        UIUtils.setupFloatingHint(endDateField, endDateLayout, null);
    }

    /**
     * True only when the expense has a recipient with a non-empty patient account number.
     */
    private boolean hasRecipient() {
        return expense.getRecipient() != null &&
               !StringUtils.isEmpty(expense.getRecipient().getPatientAccountNumber());
    }

    // region DatePickerDialog Callbacks
    private void onStartDateSelected(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        endDateField.setFocusable(true);
        endDateField.setEnabled(true);
        Calendar date = Calendar.getInstance();
        date.set(year, monthOfYear, dayOfMonth);
        startDate = date;
        startDateField.setText(TimestampTools.formatCalendarUs(date));
        endDatePicker.setMinDate(date);
        validateEndDate(false);
    }

    /**
     * Rechecks the pair without a dialog, so any error appears only on the end date layout.
     */
    private void onEndDateSelected(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        date.set(year, monthOfYear, dayOfMonth);
        endDate = date;
        endDateField.setText(TimestampTools.formatCalendarUs(date));
        validateEndDate(false);
    }
    // endregion

    private static ObservableSource<String> toExpenseTypeObservable(AtomicInteger spinnerSelection, String type) throws Exception {
        spinnerSelection.set(spinnerSelection.incrementAndGet());
        return Observable.just(type);
    }

    /**
     * The null check covers labels that getExpenseType does not map; such labels can still match
     * on their own text.
     */
    private static boolean matchesExpenseType(String expenseType, String type) throws Exception {
        ExpenseType labelType = ExpenseType.getExpenseType(type);
        return StringUtils.equalsIgnoreCase(type, expenseType) ||
               (labelType != null && StringUtils.equalsIgnoreCase(labelType.name(), expenseType));
    }

    /**
     * Clearing first keeps repeated calls from adding the labels twice. The hint string goes at
     * index 0, followed by each non-UNKNOWN type's display text in getExpenseTypes order.
     */
    private void loadExpenseTypes() {
        expenseTypeLabels.clear();
        expenseTypeLabels.add(getString(R.string.expense_type));
        for (ExpenseType type : ExpenseType.getExpenseTypes()) {
            if (!type.equals(ExpenseType.UNKNOWN)) {
                expenseTypeLabels.add(TextUtils.toDisplayText(type.getType()));
            }
        }
    }
    // endregion

    // region Lifecycle and Arg Methods
    public static BillPayStep3Fragment newInstance() {
        return new BillPayStep3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_pay_step_3,
            container, false);

        // When arguments are present, the expense comes from them and the payment from
        // billPayManager.
        if (getArguments() != null) {
            // The expense is parsed from the JSON string stored under ARG_EXPENSE.
            expense = StringTools.fromJson(getArguments().getString("ARG_EXPENSE"), Expense.class);
            payment = paymentListener.getPayment();
        }
        else {
            expense = paymentListener.getExpense();
            payment = paymentListener.getPayment();
        }

        // Runs after expense is set, because it reads details from it.
        readDetailsArgument();

        expenseTypeSpinner = rootView.findViewById(R.id.expense_type_spinner);
        nextButton = rootView.findViewById(R.id.next_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        nextButton.setText(getString(R.string.review));

        startDateField = rootView.findViewById(R.id.start_date);
        endDateField = rootView.findViewById(R.id.end_date);
        endDateLayout = UIUtils.findInputLayout(endDateField);
        startDateLayout = UIUtils.findInputLayout(startDateField);

        invoiceNumberField = rootView.findViewById(R.id.invoice_number);
        // Each of the three text fields drops characters outside AppConstant.allowedCharacters and
        // stops at 30 characters, so a 31st typed character is not inserted.
        invoiceNumberField.setFilters(new InputFilter[]{
            new DefaultInputFilter(AppConstant.allowedCharacters),
            new InputFilter.LengthFilter(30)
        });
        accountNumberField = rootView.findViewById(R.id.account_number);
        accountNumberField.setFilters(new InputFilter[]{
            new DefaultInputFilter(AppConstant.allowedCharacters),
            new InputFilter.LengthFilter(30)
        });
        descriptionField = rootView.findViewById(R.id.description);
        descriptionField.setFilters(new InputFilter[]{
            new DefaultInputFilter(AppConstant.allowedCharacters),
            new InputFilter.LengthFilter(30)
        });

        invoiceLayout = rootView.findViewById(R.id.invoice_input_layout);
        accountLayout = rootView.findViewById(R.id.account_input_layout);
        descriptionLayout = rootView.findViewById(R.id.description_input_layout);

        accountInputContainer = rootView.findViewById(R.id.account_container);
        accountInfoContainer = rootView.findViewById(R.id.account_info_container);

        invoiceLabel = rootView.findViewById(R.id.invoice_number_label);
        accountLabel = rootView.findViewById(R.id.account_number_label);
        descriptionLabel = rootView.findViewById(R.id.description_label);

        helpLink = rootView.findViewById(R.id.search_accounts_link);
        // Once attached, every edit to either field recomputes the shared error. If both fields
        // are empty, the error shows on both layouts; text in either field clears it from both.
        validationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(accountNumberField.getText().toString()) &&
                    StringUtils.isEmpty(invoiceNumberField.getText().toString())) {
                    setDateErrorState(true);
                }
                else {
                    setDateErrorState(false);
                }
            }
        };

        // The help link only shows an informational dialog, and its button just dismisses it.
        helpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogFocused(
                    getString(R.string.tool_tip_expense_fragment03_detail),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            }
        });

        // bindListeners needs every view found above, so it runs last before the view is returned.
        bindListeners();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the spinner labels already exist when populateFields
        // searches them.
        populateFields();
    }
    // endregion

    private void readDetailsArgument() {
        // details is read only when arguments were given and an expense was resolved; otherwise it
        // keeps its current value.
        if (this.getArguments() != null && expense != null) {
            this.details = expense.getDetails();
        }
    }

    /**
     * Each call replaces the old validator with a new one, so the rules depend only on the latest
     * flag.
     */
    private void setupValidator(boolean addAccountNumberRule) {
        // shows each validation error in a dialog
        ValidationErrorHandler handler = new ValidationErrorHandler() {
            @Override
            public void onValidationError(View view, String title, String message) {
                showDismissDialog(title + ": " + message,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            // After the dialog is dismissed, layouts that show an error lose their
                            // floating hint.
                            clearHintsWithErrors();
                        }
                    });
            }
        };

        // create validator instance, add rule to not allow empty text in the start date field
        TextInputValidator.Builder validatorBuilder = new TextInputValidator.Builder(getContext(),
            handler);
        validatorBuilder.addRule(startDateField,
            new TextNotEmptyRule(getString(R.string.missing_service_date),
                getString(R.string.to_continue_date_of_service)
            ));

        // account number rule, with `*` and `~` passed as special characters
        if (addAccountNumberRule) {
            validatorBuilder.addRule(accountNumberField,
                new TextInputLayoutValidatorRule(getString(R.string.account_number_rule),
                    ValidatorUtils.prohibitedCharsValidator(accountNumberField, new char[]{'*', '~'})));
        }

        validator = validatorBuilder.build();
    }

    /**
     * Only layouts that currently show an error have their hint turned off. Other layouts are left
     * as they are, and nothing here turns hints back on.
     */
    private void clearHintsWithErrors() {
        if (accountLayout.getError() != null) {
            accountLayout.setHintEnabled(false);
        }

        if (invoiceLayout.getError() != null) {
            invoiceLayout.setHintEnabled(false);
        }

        if (startDateLayout.getError() != null) {
            startDateLayout.setHintEnabled(false);
        }

        if(endDateLayout.getError() != null) {
            endDateLayout.setHintEnabled(false);
        }
    }

    /**
     * Removing before adding stops each failed submit from stacking another copy of the watcher,
     * so each field holds at most one.
     */
    private void attachTextWatchers() {
        accountNumberField.removeTextChangedListener(validationWatcher);
        invoiceNumberField.removeTextChangedListener(validationWatcher);

        invoiceNumberField.addTextChangedListener(validationWatcher);
        accountNumberField.addTextChangedListener(validationWatcher);
    }

    /**
     * Sets up fields with previously saved data from `expense`
     */
    private void populateFields() {
        // Fills the fields only when the flow is editing. Both dates are converted from the stored
        // ISO form back to the US display form that saveExpense reads.
        if (paymentListener.isEditing()) {
            startDateField.setText(TimestampTools.formatDateUs(TimestampTools.parseIsoDate((expense.getDate()))));
            endDateField.setText(TimestampTools.formatDateUs(TimestampTools.parseIsoDate((expense.getEndDate()))));
            descriptionField.setText(expense.getDescription());

            if (expense.getExpenseType() != null) {
                final String expenseType = expense.getExpenseType();
                // Starts at -1 so that the first label counted becomes index 0.
                final AtomicInteger spinnerSelection = new AtomicInteger();
                spinnerSelection.set(-1);
                // blockingFirst("") stops pulling labels at the first match, so spinnerSelection
                // keeps that label's index. With no match the hint (position 0) is selected.
                String matched = Observable.fromIterable(expenseTypeLabels)
                          .flatMap(type -> toExpenseTypeObservable(spinnerSelection, type))
                          .filter(type -> matchesExpenseType(expenseType, type))
                          .blockingFirst("");

                // The stored type is compared, ignoring case, against the display text of each
                // label and against the enum name that the label maps to, which is what
                // saveExpense stores.
                expenseTypeSpinner.setSelection(matched.isEmpty() ? 0 : spinnerSelection.get());
            }
        }
    }

    /**
     * When enabled, it shows the same account-or-invoice message on both layouts and hides their
     * hints; when disabled, it clears both errors. Only the account and invoice layouts change;
     * the date layouts are untouched.
     */
    private void setDateErrorState(boolean enabled) {
        if (enabled) {
            accountLayout.setErrorEnabled(true);
            invoiceLayout.setErrorEnabled(true);
            invoiceLayout.setError(getString(R.string.account_or_invoice_number_error));
            accountLayout.setError(getString(R.string.account_or_invoice_number_error));

            clearHintsWithErrors();
        }
        else {
            accountLayout.setErrorEnabled(false);
            invoiceLayout.setErrorEnabled(false);
            invoiceLayout.setError(null);
            accountLayout.setError(null);
        }
    }

    /**
     * The checks run in order: validator rules, then end date not before start date, then the
     * account-or-invoice requirement. Example: start date filled, no recipient, both numbers
     * empty. The validator and the end check pass. The third branch rebuilds the validator with
     * the account rule, shows the account section and a dialog, and falls through to false. The
     * error state and the watchers appear only when that dialog's button is pressed.
     */
    private boolean isFormValid() {
        if (validator.validate()) {
            if (!validateEndDate(true)) {
                return false;
            }

            if (!hasRecipient() && StringUtils.isEmpty(invoiceNumberField.getText()) &&
                StringUtils.isEmpty(accountNumberField.getText())) {
                setupValidator(true);
                accountInfoContainer.setVisibility(View.VISIBLE);
                showDismissDialog(getString(R.string.account_or_invoice_number_error), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        setDateErrorState(true);
                        attachTextWatchers();
                    }
                });
            }
            else {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false only when both dates are picked and the end date is earlier; it then sets the
     * error on the end layout and shows a dialog only when asked to. With both dates picked and in
     * order, it clears the error. With either date missing, it returns true and leaves any
     * existing error as it is.
     */
    private boolean validateEndDate(boolean showDialog) {
        if (startDate != null && endDate != null && endDate.before(startDate)) {
            endDateLayout.setErrorEnabled(true);
            endDateLayout.setError("End date can't be before start date");
            if (showDialog) {
                showDismissDialog("End date can't be before start date",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {

                        }
                    });
            }
            return false;
        }
        else if (startDate != null && endDate != null) {
            endDateLayout.setErrorEnabled(false);
            endDateLayout.setError(null);
        }
        return true;
    }
}
