/*
 * Collects the details of one expense (dates, description, expense type, recipient and payee)
 * inside a payment or reimbursement flow run by a host activity that implements
 * PaymentReimbursementListener. onAttach binds that listener and onCreate picks the Expense and
 * fills the expense-type list. onCreateView wires the views through populateForm. onResume
 * rebuilds the recipient and payee lists, requests payees and copies the Expense into the form. On
 * Continue the form validators, then the plan-date check, then the expense-type restriction must
 * all pass before buildExpense writes the inputs back into the shared Expense and the confirmation
 * fragment replaces this one. The three name lists are mutated in place because the spinner
 * adapters read from them.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.Recipient;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.DependentType;
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.enums.RelationshipType;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductNotionalReimburcement;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen for entering expense information; the BaseListener callbacks it implements are all empty.
 */
public class ExpenseInfoFragment extends BaseFragment implements BaseListener {

    /**
     * Written to only by the catch block of isClaimDateWithinPlan.
     */
    private static Logger logger = LoggerFactory.getLogger(ExpenseInfoFragment.class);

    /**
     * Bundle key whose value, when arguments are present, is parsed as JSON into the Expense in
     * onCreate.
     */
    private static final String ARG_EXPENSE = "ARG_EXPENSE";

    /**
     * Set in onAttach and cleared in onDetach; most methods dereference it, so they can only run
     * while the fragment is attached.
     */
    private PaymentReimbursementListener listener;

    private TextView headerView;
    /**
     * Set only for reimbursements, together with productType; both stay null in the payment flow.
     */
    private Long productId;
    private String productType;
    /**
     * These four fields are only passed through to ExpenseHelper.setupExpenseDateFields; the field
     * datePicker is separate from the local date-of-birth picker created in populateForm.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private String expenseLabel;
    private DatePickerDialogFragment datePicker;

    private Spinner expenseTypeSpinner;
    private ArrayAdapter<String> expenseTypeAdapter;
    private Spinner recipientSpinner;
    private ArrayAdapter<String> recipientAdapter;
    private Spinner payeeSpinner;
    private ArrayAdapter payeeAdapter;
    /**
     * Either parsed from arguments or taken from the listener in onCreate, then replaced with
     * listener.getExpense() on every onResume, so the listener's copy wins once the fragment is
     * shown.
     */
    private Expense expense;
    private TextInputEditText descriptionInput;
    private TextInputEditText startDateInput;
    private TextInputEditText endDateInput;
    private TextInputEditText firstNameInput;
    private TextInputEditText lastNameInput;
    private TextInputEditText dateOfBirthInput;

    /**
     * Each validator watches one input; endDateValidator is built only for reimbursements and
     * stays null otherwise.
     */
    private ValidatorTextWatcher firstNameValidator;
    private ValidatorTextWatcher lastNameValidator;
    private ValidatorTextWatcher dateOfBirthValidator;
    private ValidatorTextWatcher descriptionValidator;
    private ValidatorTextWatcher startDateValidator;
    private ValidatorTextWatcher endDateValidator;

    /**
     * Backing list of the expense-type spinner, filled once in onCreate; its index order is what
     * populateFromExpense uses to select a saved type.
     */
    private final ArrayList<String> expenseTypeNames = new ArrayList<>();
    /**
     * Laid out as the NONE entry, one label per dependent in getDependents order, then "Other
     * Dependent" last; the recipient listener and populateFromExpense depend on that order.
     */
    private final ArrayList<String> dependentNames = new ArrayList<>();
    /**
     * NONE entry first, then payee nicknames in getPayees order, so spinner position p maps to
     * payee p - 1.
     */
    private final List<String> payeeNames = new ArrayList<String>();

    /**
     * Set in onCreate from the listener's payment type; both stay false for any other type.
     */
    private boolean isPayment = false;
    private boolean isReimbursement = false;
    /**
     * True only while the last, "Other Dependent", recipient row is selected; it switches on the
     * name and birth-date fields in validateForm and buildExpense.
     */
    private boolean isOtherDependent = false;
    private boolean unusedFlag = false, unusedFlag2 = false;



    /**
     * Returns false, after showing a dialog, when the claim dates fall outside the account's
     * window; it returns true when there is no product, no latest detail, a non-notional detail,
     * or when any exception is caught. A blank end date makes dF.parse throw a ParseException, and
     * a null account date makes parse throw too, so both cases pass this check.
     */
    private boolean isClaimDateWithinPlan() {
        try {
            // The reimbursement map is looked up twice, once here to test for a detail and again
            // below to use it.
            if (productId != null &&
                    DerivedProduct.getLatestReimburseProductDetail(
                            ZaldatixApplication.getReimbursementsByIdMap(this).get(productId)
                    ) != null) {
                ProductReimbursement rules = ZaldatixApplication.getReimbursementsByIdMap(this).get(productId);

                ProductDetail productDetail = DerivedProduct.getLatestReimburseProductDetail(rules);
                if(productDetail instanceof ProductNotionalReimburcement){
                    ProductNotionalReimburcement productNotionalReimburcement
                            = (ProductNotionalReimburcement) productDetail;

                    String acctPlanYearGracePeriodExpirationDate,
                            acctTerminationDate, acctPlanYearFinalServiceDate,
                            acctPlanYearEffectiveDate, acctOpenedDate;

                    // User input is in US month/day/year form, while the account dates below come
                    // in ISO year-month-day form, so two formats are needed.
                    DateFormat dF = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    Date claimStartDate = dF.parse(startDateInput.getText().toString().trim());
                    Date claimEndDate = dF.parse(endDateInput.getText().toString().trim());

                    // plan type 2 is a non-expiring plan
                    boolean isPlanExpiring = rules.getNonExpiringPlan() != 2;

                    acctPlanYearGracePeriodExpirationDate = productNotionalReimburcement.getAcctPlanYearGracePeriodExpirationDate();
                    acctTerminationDate = productNotionalReimburcement.getAcctTerminationDate();
                    acctPlanYearFinalServiceDate = productNotionalReimburcement.getAcctPlanYearFinalServiceDate();
                    acctPlanYearEffectiveDate = productNotionalReimburcement.getAcctPlanYearEffectiveDate();
                    acctOpenedDate = productNotionalReimburcement.getAccountOpenedDate();

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // Formatting and re-parsing today's date drops the time of day, so today
                    // compares at midnight like the parsed account dates.
                    Date todayDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));

                    Date acctPlanYearGracePeriodExpirationDateDate = simpleDateFormat.parse(acctPlanYearGracePeriodExpirationDate);
                    Date acctTerminationDateDate = simpleDateFormat.parse(acctTerminationDate);
                    Date acctPlanYearFinalServiceDateDate = simpleDateFormat.parse(acctPlanYearFinalServiceDate);
                    Date acctPlanYearEffectiveDateDate = simpleDateFormat.parse(acctPlanYearEffectiveDate);
                    Date acctOpenedDateDate = simpleDateFormat.parse(acctOpenedDate);

                    // The grace-period cutoff applies to the claim start and to today, so once the
                    // grace period is over nothing can be submitted whatever the claim dates are.
                    // This message shows the raw ISO string, unlike the others, which use the US
                    // format.
                    if(claimStartDate.getTime() > acctPlanYearGracePeriodExpirationDateDate.getTime()
                            || todayDate.getTime() > acctPlanYearGracePeriodExpirationDateDate.getTime()){
                        BaseActivity.showMessageDialog(getActivity(),
                                "Claims cannot be submitted for this account after "
                                        + acctPlanYearGracePeriodExpirationDate
                                        + ".");
                        return false;
                    } else if(claimStartDate.getTime() > acctTerminationDateDate.getTime()
                            || claimEndDate.getTime() > acctTerminationDateDate.getTime()
                            || claimStartDate.getTime() > acctPlanYearFinalServiceDateDate.getTime()
                            || claimEndDate.getTime() > acctPlanYearFinalServiceDateDate.getTime()){
                        // The message names whichever cutoff comes first. If termination falls
                        // before the final service date, the termination date is shown; on a tie
                        // the final service date is picked, which is the same day.
                        Date earliestDate = acctTerminationDateDate.getTime() < acctPlanYearFinalServiceDateDate.getTime()
                                ? acctTerminationDateDate
                                : acctPlanYearFinalServiceDateDate;
                        BaseActivity.showMessageDialog(getActivity(),
                            "Claims cannot be submitted for this account after "
                                    + dF.format(earliestDate)
                                    + ".");
                        return false;
                    } else if(isPlanExpiring
                            && (claimStartDate.getTime() < acctPlanYearEffectiveDateDate.getTime()
                                    || claimStartDate.getTime() < acctOpenedDateDate.getTime())){
                        BaseActivity.showMessageDialog(getActivity(),
                                "Claims cannot be submitted for this account before "
                                        + dF.format(acctPlanYearEffectiveDateDate)
                                        + ".");
                        return false;
                    } else if(!isPlanExpiring
                            && claimStartDate.getTime() < acctOpenedDateDate.getTime()){
                        BaseActivity.showMessageDialog(getActivity(),
                                "Claims cannot be submitted for this account before "
                                        + dF.format(acctPlanYearEffectiveDateDate)+ ".");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Swallowing the exception here is why the method then falls through to return true.
            logger.error("Exception", e);
        }

        return true;
    }

    /**
     * Returns true at once unless the flow is a reimbursement, the listener reports the expense
     * type as restricted, and the listener reports it as submitted. Otherwise the selected type
     * must fit the product: FSA or FSA_LP accept the equipment string, RRA accepts PREMIUM, and
     * HRA accepts either one. For example, HRA with "premium" passes because all comparisons
     * ignore case. A null selection or any other pair fails and shows the session error dialog.
     */
    private boolean isExpenseTypeValid() {
        boolean valid = true;
        if (!isReimbursement || !listener.isExpenseTypeRestricted() || !listener.isSubmitted()) {
            return true;
        }

        if (expenseTypeSpinner.getSelectedItem() == null) {
            valid = false;
        } else {
            String currentExpenseType = expenseTypeSpinner.getSelectedItem().toString();

            // Only these expense types are accepted for the product type
            if ((productType.equalsIgnoreCase(ProductType.FSA.name())
                    || productType.equalsIgnoreCase(ProductType.FSA_LP.name()))
                    && currentExpenseType.equalsIgnoreCase(getString(R.string.equipment))) {
                valid = true;
            } else if (productType.equalsIgnoreCase(ProductType.RRA.name())
                    && currentExpenseType.equalsIgnoreCase(ExpenseType.PREMIUM.name())) {
                valid = true;
            } else if (productType.equalsIgnoreCase(ProductType.HRA.name())
                    && (currentExpenseType.equalsIgnoreCase(ExpenseType.PREMIUM.name())
                    || currentExpenseType.equalsIgnoreCase(getString(R.string.equipment)))) {
                valid = true;
            } else {
                valid = false;
            }
        }

        if (!valid) {
            showSessionErrorDialog();
        }
        return valid;
    }

    /**
     * Changes the labels of the description, expense-category, provider and recipient fields to
     * their "required" strings when the product rules ask for them. BooleanUtils.isTrue treats a
     * null rule as false, so the plain label stays.
     */
    private void applyRequiredHints(View root) {
        if (!isReimbursement) {
            return;
        }

        ProductRules productRules = ZaldatixApplication.getProductRules(productId);

        // Label Description
        if (BooleanUtils.isTrue(productRules.getReimbursementsDescriptionRequired())) {
            TextInputLayout tvDescription = root.findViewById(R.id.expense_info_description_til);
            tvDescription.setHint(getString(R.string.hint_description_required));
        }

        // Label Expense Category
        if (BooleanUtils.isTrue(productRules.getReimbursementsExpenseCategoryRequired())) {
            // The label views are found under root, which is why populateForm calls this last,
            // after inflation.
            setChildText(root, R.id.expense_info_expense_type_label, getString(R.string.hint_expense_type_required));
        }

        // Label Provider
        if (BooleanUtils.isTrue(productRules.getReimbursementsProviderRequired())) {
            setChildText(root, R.id.label_payee_spinner, getString(R.string.hint_provider_required));
        }

        // Label Recipient
        if (BooleanUtils.isTrue(productRules.getReimbursementsRecipientRequired())) {
            setChildText(root, R.id.expense_info_recipient_label, getString(R.string.hint_recipient_required));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time, because every later step reads data from and reports back to
        // the host through this interface.
        if (!(context instanceof PaymentReimbursementListener)) {
            throw new RuntimeException(context.toString() + " must implement PaymentReimbursementListener");
        }

        listener = (PaymentReimbursementListener) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Argument data takes priority over the listener's expense.
            expense = StringTools.fromJson(getArguments().getString(ARG_EXPENSE), Expense.class);
        } else {
            expense = listener.getExpense();
        }

        isPayment = listener.getPaymentType() == PaymentType.PAYMENT;
        isReimbursement = listener.getPaymentType() == PaymentType.REIMBURSEMENT;

        if (isReimbursement) {
            productId = listener.getReimbursement().getProductId();
            productType = ZaldatixApplication.getProductById(productId).getProductType();
            // For a reimbursement, only the expense types eligible for this product are added,
            // using the listener's eligible-expense data and label. Every other flow gets the full
            // list.
            ExpenseHelper.addEligibleExpenseTypes(productId, expenseTypeNames,
                    productType, listener.getEligibleExpense(),
                    listener.getLabel(), getActivity(), true);
        } else {
            ExpenseHelper.populateAllExpenseTypes(expenseTypeNames);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here means no handler may reach the host after detach.
        listener = null;
    }

    /**
     * Each validator is queried and stored before the results are combined, so all three are
     * evaluated even when the first already fails.
     */
    private boolean validateNameFields() {
        boolean fVal = firstNameValidator.getIsFieldValid();
        boolean lVal = lastNameValidator.getIsFieldValid();
        boolean dobVal = dateOfBirthValidator.getIsFieldValid();

        return fVal && lVal && dobVal;
    }

    /**
     * Copies the form into the Expense, creating one if none exists, and then hands it to the
     * listener. Dates are converted from US to ISO form only when the field is not blank, so an
     * empty field keeps the expense's earlier date. The payment status is reset to UNPAID on every
     * call, including for an existing expense.
     */
    private void buildExpense() {
        // Create new expense if one is not provided
        if (expense == null) {
            expense = new Expense();
        }

        expense.setParticipantId(ZaldatixApplication.getParticipantId());
        expense.setDescription(descriptionInput.getText().toString());

        String startDate = StringTools.getTextOrEmpty(startDateInput);
        if (!StringUtils.isBlank(startDate)) {
            String convertedDate = TimestampTools.formatDateIso(TimestampTools.parseUsDate(startDate));
            expense.setDate(convertedDate);
        }

        // The end date is read only in the reimbursement flow.
        if (isReimbursement) {
            String endDate = StringTools.getTextOrEmpty(endDateInput);
            if (!StringUtils.isBlank(endDate)) {
                String convertedDate = TimestampTools.formatDateIso(TimestampTools.parseUsDate(endDate));
                expense.setEndDate(convertedDate);
            }
        }

        expense.setExpenseType(ExpenseType.getExpenseType((String) expenseTypeSpinner.getSelectedItem()).name());

        // Default to unpaid on new expenses
        expense.setPaymentStatusType(PaymentStatusType.UNPAID.name());

        //NOTE: adding Other Dependent list item generates this Recipient
        if (isOtherDependent) {
            // This recipient is built from the typed name and birth date instead of a stored
            // dependent. The birth date is converted from US to ISO form, and the relationship is
            // always OTHER.
            Recipient recipient = new Recipient();
            Name name = new Name();
            name.setFirst(firstNameInput.getText().toString());
            name.setLast(lastNameInput.getText().toString());
            recipient.setName(name);
            recipient.setDateOfBirth(TimestampTools.convertUsToIso(dateOfBirthInput.getText().toString()));
            recipient.setRelationshipType(RelationshipType.OTHER.name());//other
            expense.setRecipient(recipient);
        }

        // Set payee, if one was selected
        if (!isPayment && payeeSpinner.getSelectedItemPosition() > 0) {
            // The minus one skips the NONE entry: position 2 selects getPayees().get(1), and
            // position 0 leaves the payee unchanged.
            expense.setPayee(ZaldatixApplication.getPayees().get(payeeSpinner.getSelectedItemPosition() - 1));
        }

        listener.setExpense(expense);
    }

    /**
     * All four checks are computed before the && combination, so each validator runs. The end-date
     * check only applies when a reimbursement has built its end validator, and the name fields
     * only count for an Other Dependent.
     */
    private boolean validateForm() {
        // Name fields are required for new dependent
        boolean nameValid = isOtherDependent ? validateNameFields() : true;
        boolean endDateValid;
        if (isReimbursement && endDateValidator != null) {
            endDateValid = endDateValidator.getIsFieldValid();
        } else {
            endDateValid = true;
        }

        boolean startDateValid = startDateValidator.getIsFieldValid();
        boolean descriptionValid = descriptionValidator.getIsFieldValid();

        return startDateValid && endDateValid && descriptionValid && nameValid;
    }

    /**
     * Rebuilds both spinner lists in place and notifies their adapters, because the adapters hold
     * references to these same list objects. Each Observable runs synchronously on a just() per
     * item, so blockingGet returns the labels in source order.
     */
    private void populateSpinners() {

        dependentNames.clear();
        dependentNames.add(ExpenseType.NONE.getType());

        dependentNames.addAll(
                Observable.fromIterable(ZaldatixApplication.getDependents())
                        .flatMap(dependent -> {
                            String label;

                            // Use the Customer Name of enrollee
                            if (StringUtils.equalsIgnoreCase(dependent.getRelationshipType(), RelationshipType.SELF.name())) {
                                // The SELF dependent is labelled with DependentType.ME followed by
                                // the formatted name in parentheses. Because of this,
                                // populateFromExpense cannot find the self entry by name and
                                // selects position 1 instead.
                                label = DependentType.ME.getType() + " (" + StringTools.formatFirstLast(dependent.getName()) + ")";
                            } else {
                                label = StringTools.formatFirstLast(dependent.getName());
                            }

                            return Observable.just(label);

                        })
                        .toList()
                        .blockingGet()
        );

        // Must stay last: the recipient listener treats the final index as Other Dependent
        // whenever the list has more than one entry.
        dependentNames.add("Other Dependent");
        recipientAdapter.notifyDataSetChanged();

        // Load list of payees
        payeeNames.clear();
        payeeNames.add(ExpenseType.NONE.getType());

        payeeNames.addAll(
                Observable.fromIterable(ZaldatixApplication.getPayees())
                        .flatMap(payee -> Observable.just(payee.getNickname()))
                        .toList()
                        .blockingGet()
        );


        payeeAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the analytics event first and then decides the outcome. If a reimbursement requires a
     * recipient and the NONE row, or no row, is selected, a toast appears and validateForm runs
     * only to show field errors. If the form is valid, the date-window check runs before the type
     * check, so only one dialog appears. An invalid form shows the unavailable dialog.
     */
    private void onContinue(View view) {
        // track continue
        AnalyticsHelper.getInstance().trackAction("link", new HashMap<>(Map.of(
                "pd.actions.linkName", "zaldatix bank app:button:continue",
                "pd.content.siteSectionL1", "expense journal",
                "pd.content.siteSectionL2", "",
                "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:expense information")));

        // The size check skips this rule after populateFromExpense has reduced the list to a
        // single Other recipient name.
        if (isReimbursement && BooleanUtils.isTrue(ZaldatixApplication.getProductRules(productId).getReimbursementsRecipientRequired())
                && dependentNames.size() > 1
                && recipientSpinner.getSelectedItemPosition() < 1) {
            showToastText("Please select a Recipient");
            validateForm();
        } else if (validateForm()) {
            if (isClaimDateWithinPlan() && isExpenseTypeValid()) {
                buildExpense();
                // The expense is built and handed to the listener before the swap, so the
                // confirmation fragment sees the final values.
                replaceFragmentInMainContainer(new PaymentConfirmationFragment(), "PaymentConfFragment");
            }
        } else {
            showUnavailableDialog();
        }
    }

    private void onCancel(View view) {

        // track cancel
        AnalyticsHelper.getInstance().trackAction("link", new HashMap<>(Map.of(
                "pd.actions.linkName", "zaldatix bank app:button:cancel",
                "pd.content.siteSectionL1", "expense journal",
                "pd.content.siteSectionL2", "",
                "pd.content.pageName", "zaldatix:zaldatix bank app:expense journal:expense information")));

        // The listener decides what cancelling does; this fragment only reports it.
        listener.onCancel();
    }

    private void onEditPayee(View view) {
        // The header is hidden while the payee editor is shown; onResume makes it visible again
        // when this fragment returns.
        setViewVisible(headerView, false);
        replaceFragmentInMainContainer(new EditPayeeFragment(), "EditPayeeFragment");
    }

    /**
     * The picker's month is zero-based like Calendar's, so it is passed straight to Calendar.set;
     * only the date fields change. The value returned by the validator is discarded, and the call
     * only re-checks the field that was just filled.
     */
    private void onDateSet5(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar startCal = Calendar.getInstance();
        startCal.set(year, monthOfYear, dayOfMonth);
        dateOfBirthInput.setText(TimestampTools.formatCalendarUs(startCal));
        dateOfBirthValidator.getIsFieldValid();
    }

    private void showDatePicker(DatePickerDialogFragment datePicker, View view) {

        // Uses the activity's platform FragmentManager, not the support one.
        datePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    private void onDateFocusChanged(DatePickerDialogFragment datePicker, View view, boolean hasFocus) {
        // show the picker when the field gains focus
        if (hasFocus) {
            datePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
        }
    }

    /**
     * Counts each item that passes through flatMap, so after a stream stops the counter holds the
     * index of the last item emitted.
     */
    private static ObservableSource<String> countItem(AtomicInteger count, String currentExpType) throws Exception {
        int length = count.incrementAndGet();
        count.set(length);

        return Observable.just(currentExpType);
    }

    private static boolean matchesExpenseType(String expenseType, String currentExpType) throws Exception {
        return StringUtils.equalsIgnoreCase(currentExpType, expenseType);
    }

    /**
     * Fills the form only for an expense that has an id. It always ends by updating the amount
     * label, even for a new expense.
     */
    private void populateFromExpense() {
        if (expense != null && expense.getId() != null) {

            // Date
            if (expense.getDate() != null) {
                startDateInput.setText(TimestampTools.convertIsoToUs(expense.getDate()));
            }

            // End Date
            if (expense.getEndDate() != null) {
                endDateInput.setText(TimestampTools.convertIsoToUs(expense.getEndDate()));
            }

            // Expense Type
            if (expense.getExpenseType() != null) {
                final String expenseType = expense.getExpenseType();

                // The counter starts at -1 and each item increments it before the filter;
                // blockingFirst stops at the first match. For the list [A, B, C] and the type "b",
                // it goes to 0, then 1, and selection 1 is chosen. With no match it ends at size -
                // 1 and the last item is selected; with an empty list it stays at -1.
                AtomicInteger counter = new AtomicInteger();
                counter.set(-1);

                Observable.fromIterable(expenseTypeNames)
                        .flatMap(currentExpType -> countItem(counter, currentExpType))
                        .filter(currentExpType -> matchesExpenseType(expenseType, currentExpType))
                        .blockingFirst("");

                // Set current value in spinner
                expenseTypeSpinner.setSelection(counter.get());
            }

            // Recipient
            Recipient recipient = expense.getRecipient();

            if (recipient != null) {
                setChildText(getView(), R.id.expense_info_recipient_edit_text, StringTools.formatFirstLast(recipient.getName()));
            }
            if (expense.getDescription() != null) {
                descriptionInput.setText(expense.getDescription());
            }
            // The recipient is matched to a dependent by formatted full name, ignoring case.
            // Changing the selection fires the recipient listener, which rewrites the expense's
            // dependent and recipient.
            if (expense.getRecipient() != null && expense.getRecipient().getName().getFirst().length() > 0) {
                boolean found = false;
                Name expenseRName = expense.getRecipient().getName();
                for (Dependent d : ZaldatixApplication.getDependents()) {
                    Name dName = d.getName();
                    if (StringTools.formatFirstLast(dName).equalsIgnoreCase(StringTools.formatFirstLast(expenseRName))) {
                        found = true;
                        if (!StringUtils.equalsIgnoreCase(d.getRelationshipType(), RelationshipType.SELF.name())) {
                            recipientSpinner.setSelection(dependentNames.indexOf(StringTools.formatFirstLast(dName)));
                        } else {
                            // Position 1 is used because the SELF label includes a prefix that
                            // indexOf would not find; this only points at the self entry when
                            // getDependents lists it first.
                            recipientSpinner.setSelection(1);
                        }
                    }
                }
                if (!found) { // recipient is Other Dependent. Need to clear list and add new record.
                    // The replacement list has one entry, so position 0 counts as NONE in the
                    // listener, and the stored Other recipient is kept. The field now refers to a
                    // new adapter over the same list, and the next populateSpinners rebuilds that
                    // list.
                    dependentNames.clear();
                    dependentNames.add(StringTools.formatFirstLast(expenseRName));
                    recipientAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dependentNames);
                    recipientAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    recipientSpinner.setAdapter(recipientAdapter);
                }

            }

        }

        updateNotionalLabel();
    }

    private void updateNotionalLabel() {
        View root = getView();
        // In the payment flow productId is null, so the product lookup decides whether the
        // standard label is used.
        Product product = ZaldatixApplication.getProductsById().get(productId);

        int notionalName = product != null && DerivedProduct.isNotional(product) ?
                R.string.notional_expense_info_amount_label :
                R.string.expense_info_amount_label;

        // Update the amount label based on notional, or non-notional
        setChildText(root, R.id.expense_info_amount_label, getString(notionalName));
    }

    /**
     * Finds and wires every input, spinner and validator. It must run before onResume, which fills
     * the lists behind these adapters and selects their rows.
     */
    private void populateForm(View view) {
        startDateInput = view.findViewById(R.id.expense_info_start_edit_text);
        // The end date only exists for reimbursements, and both dates there share the product's
        // date-window rule. In other flows the start date is optional and no end validator is
        // built.
        boolean dateWindowRequired = isReimbursement ? ZaldatixApplication.getProductRules(productId).getReimbursementsDatewindowRequired() : false;
        endDateInput = view.findViewById(R.id.expense_info_end_edit_text);
        if (isReimbursement) {
            startDateValidator = new ValidatorTextWatcher.Builder(startDateInput)
                    .setRequired(dateWindowRequired)
                    .build();
            endDateValidator = new ValidatorTextWatcher.Builder(endDateInput)
                    .setRequired(dateWindowRequired)
                    .build();
            startDateInput.addTextChangedListener(startDateValidator);
            endDateInput.addTextChangedListener(endDateValidator);
        } else {
            startDateValidator = new ValidatorTextWatcher.Builder(startDateInput)
                    .setRequired(false)
                    .build();
        }
        ExpenseHelper.setupExpenseDateFields(view, isReimbursement, productId,
                startCalendar, expenseLabel, endCalendar,
                startDateInput, getActivity(), startDateValidator, datePicker, expense, endDateInput,
                endDateValidator);

        // Description
        descriptionInput = view.findViewById(R.id.expense_info_description_edit_text);

        // if isReimbursement and if rules description required, then:
        boolean reqDesc = isReimbursement && productId != null &&
                ZaldatixApplication.getProductRules(productId).getReimbursementsDescriptionRequired() ? true : false;
        // The description is capped at 30 characters and is required only when a reimbursement's
        // product rules demand it.
        descriptionValidator = new ValidatorTextWatcher.Builder(descriptionInput)
                .setMaxLength(30)
                .setRequired(reqDesc)
                .build();
        descriptionInput.addTextChangedListener(descriptionValidator);

        // Expense Type
        expenseTypeSpinner = (Spinner) view.findViewById(R.id.expense_info_expense_type_spinner);
        expenseTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, expenseTypeNames);
        expenseTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseTypeSpinner.setAdapter(expenseTypeAdapter);

        payeeSpinner = (Spinner) view.findViewById(R.id.payee_spinner);
        payeeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, payeeNames);
        payeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payeeSpinner.setAdapter(payeeAdapter);

        view.findViewById(R.id.edit_payee).setOnClickListener(this::onEditPayee);

        // This leaves the payee section visible only when the payment type is neither PAYMENT nor
        // REIMBURSEMENT.
        if (isPayment || isReimbursement) {
            // Payee cannot be selected for payments or reimbursements.
            setViewVisibilityById(view, R.id.payee_info, false);
            setViewVisible(payeeSpinner, false);
        }

        // Load spinner of recipients
        recipientSpinner = (Spinner) view.findViewById(R.id.recipient_spinner);
        recipientAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dependentNames);
        recipientAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        recipientSpinner.setAdapter(recipientAdapter);
        recipientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AnalyticsHelper.getInstance().trackItemSelected(view);
                // For the list [NONE, X, Y, Other], index 3 selects Other and index 1 picks
                // getDependents().get(0). In a one-entry list, index 0 counts as NONE, never as
                // Other.
                isOtherDependent = i == dependentNames.size() - 1 && dependentNames.size() > 1; //should only be true when 'Other Dependent' is the selected item
                // Show the other dependent fields
                setViewVisibilityById(getView(), R.id.expense_info_add_other_dependent, isOtherDependent);
                Boolean isNONE = i == 0;
                if (expense != null) {
                    // The dependent is cleared first, so choosing NONE or Other removes a
                    // previously chosen dependent.
                    expense.setDependent(null);
                    if (!isOtherDependent && !isNONE) {
                        // Position 0 is the NONE entry, so spinner index i maps to dependent i -
                        // 1. This holds only while dependentNames mirrors
                        // ZaldatixApplication.getDependents() in the same order, with NONE first and
                        // Other Dependent last.
                        expense.setDependent(ZaldatixApplication.getDependents().get(i - 1));
                    }
                    if (expense.getDependent() != null) {
                        //convert Dependent to Recipient
                        Dependent d = expense.getDependent();
                        // Only name, address, birth date, benefit-plan indicator and the two
                        // disability fields are copied into the recipient; the relationship type
                        // is not set.
                        Recipient nR = new Recipient();
                        nR.setName(d.getName());
                        nR.setAddress(d.getAddress());
                        nR.setDateOfBirth(d.getDateOfBirth());
                        nR.setBenefitPlanInd(d.getBenefitPlanInd());
                        nR.setDisabilityEffDt(d.getDisabilityEffDt());
                        nR.setDisabilityType(d.getDisabilityType());
                        expense.setRecipient(nR);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        recipientSpinner.setSelection(-1); // don't select either by default

        firstNameInput = view.findViewById(R.id.first_name_input);
        // Both name fields accept letters only; the birth date is required whenever the Other
        // Dependent fields are checked.
        firstNameValidator = new ValidatorTextWatcher.Builder(firstNameInput).setAlphaOnly().build();
        firstNameInput.addTextChangedListener(firstNameValidator);

        lastNameInput = view.findViewById(R.id.last_name_input);
        lastNameValidator = new ValidatorTextWatcher.Builder(lastNameInput).setAlphaOnly().build();
        lastNameInput.addTextChangedListener(lastNameValidator);

        dateOfBirthInput = view.findViewById(R.id.date_of_birth_input);
        dateOfBirthValidator = new ValidatorTextWatcher.Builder(dateOfBirthInput).setRequired(true).build();
        dateOfBirthInput.addTextChangedListener(dateOfBirthValidator);
        DatePickerDialogFragment datePicker = DatePickerDialogFragment
                .createWithToday((view1, year, monthOfYear, dayOfMonth) -> onDateSet5(view1, year, monthOfYear, dayOfMonth));
        // A birth date cannot be in the future.
        datePicker.setMaxDateToday();

        dateOfBirthInput.setOnClickListener(v -> onDateFieldClick(this, datePicker, v));
        dateOfBirthInput.setOnFocusChangeListener((v, hasFocus) -> onDateFocusChanged(datePicker, v, hasFocus));


        applyRequiredHints(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it, so the container's fragment transaction adds
        // it.
        View view = inflater.inflate(R.layout.fragment_expense_info, container, false);

        Button continueButton = (Button) view.findViewById(R.id.continue_button);
        continueButton.setText(R.string.expense_info_continue_button);
        continueButton.setOnClickListener(this::onContinue);
        view.findViewById(R.id.cancel_expense_info_button).setOnClickListener(this::onCancel);

        populateForm(view);

        return view;
    }

    @Override
    public void navigateBackConfirmed() {

        // Back navigation shows the alternate back dialog instead of leaving at once.
        showBackDialogAlternate();
    }

    @Override
    public void onResume() {

        super.onResume();

        setTitleRes(R.string.menu_reimbursements);
        // Title and activity state are reset on every resume because this fragment also comes back
        // from the payee editor.
        refreshActivityState();

        headerView = (TextView) getActivity().findViewById(R.id.header_text_view);
        setViewVisible(headerView, true);

        // The listener's current expense replaces the local one, so changes made by other screens
        // in the flow appear here.
        expense = listener.getExpense();
        headerView.setText(R.string.dialog_payee_assign);
        // Load list of payees
        populateSpinners();
        // When payees arrive, the form is filled again from the expense and the loading dialog is
        // dismissed. On error the dialog is dismissed and the server response is shown. The
        // subscription is registered through addDisposable.
        addDisposable(
                listener.getPayees()
                        .subscribeWith(new ResponseSubscriber<List<Payee>>() {

                            @Override
                            public void onNextVerified(List<Payee> payees) {
                                refreshExpense(ExpenseInfoFragment.this);

                                BaseActivity.dismissLoadingDialog();
                            }

                            @Override
                            public void onErrorVerified(Throwable error, Response response) {
                                BaseActivity.dismissLoadingDialog();
                                new ErrorHelper().showErrorResponse(getActivity(), response);
                            }

                        })
        );

        // Runs right away as well, so the form is filled before the payee response and again after
        // it.
        populateFromExpense();

        // track current page
        AnalyticsHelper.getInstance().trackState("zaldatix:zaldatix bank app:expense journal:expense information",
                new HashMap<>(Map.of(
                        "pd.content.siteSectionL1", "expense journal",
                        "pd.content.siteSectionL2", "",
                        "pd.content.siteSectionL3", "",
                        "pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName)));
        // Updated after the analytics call so that the value sent as previouspage is the page that
        // was shown before this one.
        BaseActivity.pageName = "expense journal:expense information";
    }

    private static void refreshExpense(ExpenseInfoFragment fragment) {
        // Static bridge used by the payee subscriber to fill this fragment's form again.
        fragment.populateFromExpense();
    }

    static void onDateFieldClick(ExpenseInfoFragment fragment, DatePickerDialogFragment datePicker, View view) {
        // Static entry point used by the birth-date click lambda to open the picker.
        fragment.showDatePicker(datePicker, view);
    }

    @Override
    public void onReimbursementsLoaded(List<ProductReimbursement> reimbursements, boolean multipleProduct) {

    }

    @Override
    public void onPdfDenialLettersLoaded(MainPDFDenialLetters d, Long productId) {

    }

    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense) {

    }

    @Override
    public void onDenialLettersLoaded(MainDenialLetters mainDenialLetters, Long productId) {

    }

    /*
     * Click handlers of the ExpenseInfoClickListener classes: continue, cancel and edit payee.
     */
    static void onFirstFieldClick(ExpenseInfoFragment fragment, View view) {
        // Each of these three static methods forwards to the matching private handler of the given
        // fragment.
        fragment.onContinue(view);
    }

    static void onSecondFieldClick(ExpenseInfoFragment fragment, View view) {
        fragment.onCancel(view);
    }

    static void onThirdFieldClick(ExpenseInfoFragment fragment, View view) {
        fragment.onEditPayee(view);
    }
}
