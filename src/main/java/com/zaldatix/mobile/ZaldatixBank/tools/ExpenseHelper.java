/*
 * Builds the claim-type choices and wires the expense date pickers for the reimbursement screens,
 * using products and rules held by ZaldatixApplication. addEligibleExpenseTypes rebuilds a
 * caller-owned list of display labels from the product's platform, type, name and eligible-expense
 * data, and falls back to the full ExpenseType list. The two setup methods get the plan's date
 * bounds from computeExpenseDates and build one or two DatePickerDialogFragment instances whose
 * callbacks validate each pick against those bounds. Paired pickers share state through
 * one-element arrays: a pick in one picker narrows the range of the other.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.ProductNotional;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement.BulkExpenseStep3RecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.utils.TextUtils;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;
import com.zaldatix.mobile.ZaldatixBank.view.inputlayout.BufferTextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless static helpers. Every piece of state between callbacks lives in arrays, fields and
 * maps that the caller or the setup methods create.
 */
public class ExpenseHelper {

    /**
     * Every path clears claimTypes first, either here or inside populateAllExpenseTypes, so the
     * caller's list is always replaced and never appended to. Only EV1-platform products get a
     * narrowed list. If the narrowed list comes out empty, the full list is used.
     */
    public static void addEligibleExpenseTypes(
            Long accountNumber,
            ArrayList<String> claimTypes,
            String productType,
            MainEligibleExpense eligibleExpenses,
            String productName,
            Activity activity,
            boolean isBulkExpense) {
        // An account with no product entry gets every expense type.
        if(ZaldatixApplication.getProductsById().get(accountNumber)!=null){
            if (StringUtils.equalsIgnoreCase(ZaldatixApplication.getProductsById().get(accountNumber)
                    .getPlatformType(), PlatformType.EV1.name())) {
                // Cleared before the product-type branches add anything, so labels from an earlier
                // call do not carry over.
                claimTypes.clear();
                // For HRA, the narrowing needs the employer plan and its accountType array.
                // Without them, only the academic check below and the empty-list fallback apply.
                if (productType.equalsIgnoreCase(ProductType.HRA.name()) &&
                        eligibleExpenses != null &&
                        eligibleExpenses.getEmployerPlanEligibleExpense() != null
                        && eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType() != null) {
                    // The lowercase substring checks catch the plain-text product names, and the
                    // enum-name checks catch the underscored forms. Either kind of match limits
                    // the account to OTHER only.
                    if (productName.toLowerCase().contains("fitness reimb acct") ||
                            productName.toLowerCase().contains("financial planning") ||
                            productName.contains(ProductType.financial_planning.name()) ||
                            productName.contains(ProductType.fitness_reimb_acct.name())) {
                        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.OTHER.name()));
                    } else {
                        // With exactly one account type, that type picks medical or premium
                        // labels. A single type that contains neither word adds nothing here.
                        if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType().length == 1) {
                            if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType()[0].toLowerCase(Locale.ENGLISH).contains(
                                    "medical")){
                                addMedicalExpenseTypes(claimTypes);
                            }else if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType()[0].toLowerCase(Locale.ENGLISH).contains(
                                    "premium")) {
                                addPremiumExpenseType(claimTypes);
                            }
                        } else if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType().length >= 2) {
                            // Counts the entries that mention medical or premium. Each entry
                            // counts at most once, even if it contains both words. Both label
                            // groups are added only when the count is exactly 2:
                            // ["Medical","Dental","Premium"] gives 2 and adds both groups, but
                            // ["Medical","Premium","Medical"] gives 3 and adds neither.
                            int i = 0;
                            for (String s1 : eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType()) {
                                if (s1.toLowerCase(Locale.ENGLISH).contains("medical")||s1.toLowerCase(Locale.ENGLISH).contains("premium")) {
                                    i++;
                                }
                            }
                            if (i == 2) {
                                addMedicalExpenseTypes(claimTypes);
                                addPremiumExpenseType(claimTypes);
                            }
                        }
                    }
                } else if (productType.equalsIgnoreCase(ProductType.RRA.name())
                        && eligibleExpenses != null &&
                        eligibleExpenses.getEmployerPlanEligibleExpense() != null
                        && eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType() != null) {
                    // Unlike the HRA branch, RRA checks only the enum-name forms, and it does so
                    // case-sensitively.
                    if (productName.contains(ProductType.financial_planning.name()) || productName
                            .contains(ProductType.fitness_reimb_acct.name())) {
                        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.OTHER.name()));
                    } else {
                        // Same single-type and exactly-two-count rules as the HRA branch above.
                        if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType().length == 1) {
                            if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType()[0].toLowerCase(Locale.ENGLISH).contains(
                                    "medical")){
                                addMedicalExpenseTypes(claimTypes);
                            }else if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType()[0].toLowerCase(Locale.ENGLISH).contains(
                                    "premium")) {
                                addPremiumExpenseType(claimTypes);
                            }
                        } else if (eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType().length >= 2) {
                            int i = 0;
                            for (String s1 : eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType()) {
                                if (s1.toLowerCase(Locale.ENGLISH).contains("medical")||s1.toLowerCase(Locale.ENGLISH).contains("premium")) {
                                    i++;
                                }
                            }
                            if (i == 2) {
                                addMedicalExpenseTypes(claimTypes);
                                addPremiumExpenseType(claimTypes);
                            }
                        }
                    }
                } else if (productType.equalsIgnoreCase(ProductType.FSA.name())) {
                    // FSA and HIA both get the four medical labels: dental, medical, vision and
                    // pharmacy.
                    addMedicalExpenseTypes(claimTypes);
                } else if (productType.equalsIgnoreCase(ProductType.HIA.name())) {
                    addMedicalExpenseTypes(claimTypes);
                } else if (productType.equalsIgnoreCase(ProductType.FSA_LP.name())) {
                    claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.DENTAL.name()));
                    claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.VISION.name()));
                } else if (productType.equalsIgnoreCase(ProductType.FSA_DC.name())) {
                    // The dependent-care label is spelled with a space for bulk expenses and with
                    // an underscore otherwise, so each caller matches its own form.
                    if (isBulkExpense) {
                        claimTypes.add("Dependent Care");
                    } else {
                        claimTypes.add("Dependent_Care");
                    }
                } else if (productType.equalsIgnoreCase(ProductType.Parking.name())) {
                    claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.PARKING.name()));
                }
                // Runs for every product type, so an academic/studies label can be added on top of
                // the labels chosen above.
                if (eligibleExpenses != null && eligibleExpenses.getEmployerPlanEligibleExpense() != null &&
                        eligibleExpenses.getEmployerPlanEligibleExpense().getAccountType() != null) {
                    for (int j = 0; j < eligibleExpenses.getEmployerPlanEligibleExpense().getEligibleCategories().length; j++) {
                        // A category whose own description matches either studies string adds the
                        // academic label, and the break then ends the scan of all categories.
                        if ((eligibleExpenses.getEmployerPlanEligibleExpense().getEligibleCategories()[j]
                                .getDescription())
                                .equalsIgnoreCase(activity.getString(R.string.option_studies_educational))
                                || eligibleExpenses.getEmployerPlanEligibleExpense().getEligibleCategories()[j]
                                .getDescription()
                                .equalsIgnoreCase(activity.getString(R.string.option_studies_academic))) {
                            claimTypes.add(TextUtils.toDisplayLabel(activity.getString(R.string.option_studies_academic)));
                            break;
                        }
                        // Scans the expenses inside the category. The inner break leaves only this
                        // inner loop, so later categories can match again and add the academic
                        // label a second time.
                        for (int j1 = 0; j1 < eligibleExpenses.getEmployerPlanEligibleExpense().getEligibleCategories()[j]
                                .getEligibleExpenses().length; j1++) {
                            if ((eligibleExpenses.getEmployerPlanEligibleExpense().getEligibleCategories()[j]
                                    .getEligibleExpenses()[j1].getDescription())
                                    .equalsIgnoreCase(activity.getString(R.string.option_studies_educational))
                                    || (eligibleExpenses.getEmployerPlanEligibleExpense().getEligibleCategories()[j]
                                    .getDescription()).equalsIgnoreCase(activity.getString(R.string.option_studies_academic))) {
                                claimTypes.add(TextUtils.toDisplayLabel(activity.getString(R.string.option_studies_academic)));
                                break;
                            }
                        }
                    }
                }
                // Nothing eligible was found, so every type is offered rather than an empty
                // choice.
                if (claimTypes.size() == 0) {
                    populateAllExpenseTypes(claimTypes);
                }
            } else {
                // Any product not on the EV1 platform is not narrowed.
                populateAllExpenseTypes(claimTypes);
            }
        } else {
            populateAllExpenseTypes(claimTypes);
        }
    }

    /**
     * Same as populateAllExpenseTypes: clears the list and refills it with every known type.
     */
    public static void resetAllExpenseTypes(ArrayList<String> claimTypes) {
        populateAllExpenseTypes(claimTypes);
    }

    /**
     * Appends the four medical labels in a fixed order. The list is not cleared, so callers can
     * follow with addPremiumExpenseType.
     */
    public static void addMedicalExpenseTypes(ArrayList<String> claimTypes) {
        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.DENTAL.name()));
        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.MEDICAL.name()));
        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.VISION.name()));
        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.PHARMACY.name()));
    }

    public static void addPremiumExpenseType(ArrayList<String> claimTypes) {
        claimTypes.add(TextUtils.toDisplayLabel(ExpenseType.PREMIUM.name()));
    }

    /**
     * Clears first, then adds a display label for each type from ExpenseType.getExpenseTypes()
     * except UNKNOWN. This method uses getType() for the label text, while the helpers above use
     * name().
     */
    public static void populateAllExpenseTypes(ArrayList<String> claimTypes) {
        claimTypes.clear();
        for (ExpenseType type : ExpenseType.getExpenseTypes()) {
            if (!type.equals(ExpenseType.UNKNOWN))
                claimTypes.add(TextUtils.toDisplayLabel(type.getType()));
        }
    }

    /**
     * parentView must contain viewId. A missing view would reach setViewVisible as null.
     */
    public static void setViewVisibleById(View parentView, int viewId, boolean visible) {
        setViewVisible(parentView.findViewById(viewId), visible);
    }

    /**
     * Hidden views use GONE, so they give up their layout space instead of leaving a gap.
     */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up the bulk-expense from/to pickers for the selected product. Nothing is wired unless
     * the product's latest detail is a ProductNotional. The three one-element arrays let the
     * lambdas and click listeners, which need effectively final variables, share values that
     * change after setup.
     */
    public static void setupExpenseDatePickers(
            View view,
            TextInputEditText fromDate,
            TextInputEditText toDate,
            ValidatorTextWatcher fromDateTextWatcher,
            HashMap<String, Boolean> validationMap,
            TextView multipleExpenseItemBottomLabel,
            TextView fromDateValidatorMessage,
            TextView toDateValidatorMessage,
            View bulkExpenseStep3BottomLine, long selectedProductId, boolean isDateRange,
            ValidatorTextWatcher toTextWatcher,
            Activity activity,
            BulkExpenseStep3RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener multipleOnCheckedChangeListener,
            BufferTextInputLayout fromDateInputLayout,
            BufferTextInputLayout toDateInputLayout) {
        // Passed to buildFromDatePicker, whose accepted pick is stored here. The click listener on
        // the to-date field then reads it.
        Calendar[] maxAvailableFromDate = {null};
        // Filled by the to-date picker's accepted pick and read by the from-date field's click
        // listener.
        Calendar[] minAvailableToDate = {null};
        DatePickerDialogFragment[] toDateDatePickerDialog = {null};

        // Looks up the latest detail once only to test for null, then again below to use it. Both
        // lookups go through the same product map entry.
        if (DerivedProduct.getLatestProductDetail(ZaldatixApplication.getProductsById().get(selectedProductId)) != null) {
            Product product = ZaldatixApplication.getProductsById().get(selectedProductId);
            ProductDetail productDetail = (ProductDetail) DerivedProduct.getLatestProductDetail(product);
            if (productDetail instanceof ProductNotional) {
                // The same detail object is passed as both the notional and the generic detail, so
                // the opened date and the plan-year dates come from one record.
                ExpenseHelper.ExpenseDates expenseDates = ExpenseHelper.computeExpenseDates((ProductNotional) productDetail, product, productDetail);
                Calendar effectiveDate = expenseDates.getStartDate();
                String terminationDate = expenseDates.getExpirationDate();
                Calendar finalServiceDate = expenseDates.getEndDate();
                // The to-date picker does not exist yet. The from-picker reads
                // toDateDatePickerDialog[0] only when a date is picked, so it sees the to-picker
                // assigned further down.
                final DatePickerDialogFragment fromDatePickerDialogFragment =
                        buildFromDatePicker(view,
                                validationMap,
                                multipleExpenseItemBottomLabel,
                                bulkExpenseStep3BottomLine,
                                fromDateValidatorMessage, fromDate, toDate,
                                effectiveDate, finalServiceDate,
                                terminationDate, maxAvailableFromDate, toDateDatePickerDialog,
                                multipleOnCheckedChangeListener, fromDateInputLayout
                        );

                fromDate.setOnClickListener(new ExpenseReversedRangeClickListener(minAvailableToDate, fromDatePickerDialogFragment, activity));
                // In range mode both pickers open with bounds a year on either side. The ranges
                // then narrow as each side is picked.
                if (isDateRange) {
                    fromDatePickerDialogFragment.setMaxDateAfterYear();
                    fromDatePickerDialogFragment.setMinDateBeforeYear();
                    // Marks the to-date field as required for validation. The fromDateTextWatcher
                    // and toTextWatcher parameters are not used here.
                    toDate.addTextChangedListener(new ValidatorTextWatcher.Builder(toDate).setRequired(true).build());

                    final DatePickerDialogFragment toDatePicker =
                            buildToDatePicker(view,
                                    validationMap, multipleExpenseItemBottomLabel,
                                    toDateValidatorMessage, toDate, effectiveDate,
                                    fromDatePickerDialogFragment, fromDate,
                                    terminationDate, minAvailableToDate,
                                    bulkExpenseStep3BottomLine,
                                    multipleOnCheckedChangeListener, toDateInputLayout);
                    // Publishing the to-picker here lets each accepted from-date raise its
                    // minimum.
                    toDateDatePickerDialog[0] = toDatePicker;

                    toDate.setOnClickListener(new ExpenseDateRangeClickListener(toDatePicker, maxAvailableFromDate, activity));
                } else {
                    // With a single date, only the upper bound is widened here. The lower bound is
                    // set just below for both modes.
                    fromDatePickerDialogFragment.setMaxDateAfterYear();
                }
                // Runs in both modes, so the from-picker always gets a minimum a year back, even
                // when range mode already set one.
                fromDatePickerDialogFragment.setMinDateBeforeYear();
            }
        }
    }

    /**
     * Sets up the single-claim expense date field, plus an end-date field when the product rules
     * require a date window. isReimbursementClaim is unboxed, so it must not be null. The plan*
     * parameters are used only when the account lookup yields no ProductNotional.
     */
    public static void setupExpenseDateFields(
            View view,
            Boolean isReimbursementClaim,
            Long accountNumber,
            Calendar planEffectiveDate,
            String planTerminationDate,
            Calendar planServiceDate,
            TextInputEditText date,
            Activity activity,
            ValidatorTextWatcher expenseDateTextWatcher,
            DatePickerDialogFragment datePickerDialogFragment,
            Expense expense,
            TextInputEditText endDate,
            ValidatorTextWatcher endDateWatcher) {
        // The end picker is published here after it is built, so the expense picker's callback can
        // raise the end picker's minimum.
        DatePickerDialogFragment[] endDateDatePickerDialog = {null};
        Calendar[] startDate = {null};
        Calendar[] endMinDate = {null};

        // A date window applies only to reimbursement claims whose product rules ask for one.
        boolean isDateWindow = isReimbursementClaim && ZaldatixApplication.getProductRules(accountNumber)
                .getReimbursementsDatewindowRequired();

        // From here on, finalServiceDate holds the lower bound passed to the pickers and
        // effectiveDate holds the calendar form of the upper limit. The assignments below fill
        // them from ExpenseDates in that same arrangement.
        Calendar finalServiceDate = planEffectiveDate;
        String terminationDate = planTerminationDate;
        Calendar effectiveDate = planServiceDate;
        // A null account keeps the dates passed in by the caller.
        if (accountNumber != null) {
            if (DerivedProduct.getLatestProductDetail(ZaldatixApplication.getProductsById().get(accountNumber)) != null) {
                Product product = ZaldatixApplication.getProductsById().get(accountNumber);
                ProductDetail productDetail = (ProductDetail) DerivedProduct.getLatestProductDetail(product);
                if (productDetail instanceof ProductNotional) {
                    ExpenseHelper.ExpenseDates expenseDates = ExpenseHelper.computeExpenseDates((ProductNotional) productDetail, product, productDetail);
                    finalServiceDate = expenseDates.getStartDate();
                    terminationDate = expenseDates.getExpirationDate();
                    effectiveDate = expenseDates.getEndDate();
                }
            }
        }
        // The hint text also controls the picker callback: buildExpenseDatePicker writes the field
        // and the Expense only while the hint is the reimbursement-date label.
        TextInputLayout textInputLayout = view.findViewById(R.id.expenseDateInputLayout);
        if (isDateWindow) {
            textInputLayout.setHint(activity.getString(R.string.date_of_service_label));
        } else {
            textInputLayout.setHint(activity.getString(R.string.expense_reimbursement_date_label));
        }

        // The ExpenseDates start date becomes the picker's lower bound and the terminationDate
        // string its upper limit. startDate records each accepted pick.
        final DatePickerDialogFragment expenseDatePickerDialogFragment = buildExpenseDatePicker(expense, textInputLayout,
                view, date, finalServiceDate, effectiveDate,
                terminationDate, startDate, endDateDatePickerDialog);
        // endMinDate is filled by the end picker's accepted picks, so this listener can cap the
        // expense date at the chosen end date.
        date.setOnClickListener(new ExpenseReversedDateClickListener(endMinDate, expenseDatePickerDialogFragment, activity));

        // In date-window mode the field is a service date with a required end date, and both
        // pickers start a year either side of today.
        if (isDateWindow) {
            expenseDatePickerDialogFragment.setMaxDateAfterYear();
            expenseDatePickerDialogFragment.setMinDateBeforeYear();
            setViewVisibleById(view, R.id.endDateInputLayout, true);
            // Makes the end date required. The endDateWatcher and expenseDateTextWatcher
            // parameters are not used.
            endDate.addTextChangedListener(new ValidatorTextWatcher.Builder(endDate).setRequired(true).build());

            final DatePickerDialogFragment endDatePicker = buildEndDatePicker(view, endDate,
                    finalServiceDate, expenseDatePickerDialogFragment, date,
                    terminationDate, endMinDate);
            // Assigned after both pickers exist. The expense picker callback reads it only when a
            // pick happens.
            endDateDatePickerDialog[0] = endDatePicker;

            endDate.setOnClickListener(new ExpenseDateClickListener(endDatePicker, startDate, activity));
        } else {
            // Plain expenses cannot be dated in the future, while reimbursement claims without a
            // window may go up to a year ahead.
            if (!isReimbursementClaim) {
                expenseDatePickerDialogFragment.setMaxDateToday();
            } else {
                expenseDatePickerDialogFragment.setMaxDateAfterYear();
            }
        }
        // Applies in every mode, so all expense pickers allow dates back to a year ago.
        expenseDatePickerDialogFragment.setMinDateBeforeYear();
    }

    /**
     * Shows the message as-is in a simple dialog.
     */
    public static void showAlertMessage(String singleExpenseDateErrorMessage, Context context) {
        BaseActivity.showSimpleDialog(context, singleExpenseDateErrorMessage);
    }

    /**
     * d must be an ISO date string. It is converted to US format before it replaces the %DATE%
     * placeholder.
     */
    public static void showAlertWithDate(String singleExpenseDateErrorMessage, String d, Context context) {
        String msg = singleExpenseDateErrorMessage.replace("%DATE%", TimestampTools.convertIsoToUs(d));
        BaseActivity.showSimpleDialog(context, msg);
    }

    /**
     * Applies an accepted end or to date. It writes endDate, caps the paired start picker at that
     * date, and pulls an existing later start date back to it.
     */
    public static void updateDateFields(
            DatePickerDialogFragment datePickerDialogFragment,
            Calendar updatedCalendar,
            TextInputEditText endDate,
            Calendar date,
            String expiration,
            TextInputEditText startDate) {
        // The cap set here is overridden just below whenever the date argument formats to a
        // non-null value.
        endDate.setText(TimestampTools.formatCalendarUs(updatedCalendar));
        datePickerDialogFragment.setMaxDate(updatedCalendar);

        // When the lower-bound calendar can be formatted, the start picker's maximum becomes the
        // parsed expiration date instead of the newly chosen date.
        if (TimestampTools.formatCalendarUs(date) == null) {
        } else {
            datePickerDialogFragment.setMaxDate(TimestampTools.parseIsoCalendar(expiration));
        }

        // The start date may not lie after the newly chosen date
        String s_date = startDate.getText().toString();
        // A blank start field is left alone. For example, a start of the 20th with a new end of
        // the 15th sets the start to the 15th.
        if (!StringUtils.isBlank(s_date) && TimestampTools.parseUsDate(s_date).compareTo(updatedCalendar.getTime()) > 0) {
            startDate.setText(TimestampTools.formatCalendarUs(updatedCalendar));
        }
    }

    /**
     * Acts only when the field text is null or empty. It then records the key as true in the
     * validation map and hides the validator message. A filled field is not changed.
     */
    private static void flagEmptyDate(String text, TextView textView, String key, HashMap<String, Boolean> validationMap) {
        if (text == null || text.isEmpty()) {
            validationMap.put(key, true);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks whether to continue to the full website. "Yes" dismisses the dialog and opens the site
     * with an ACTION_VIEW intent, so a browser or other handler must be present. "No" only
     * dismisses.
     */
    public static void showClaimFormDialog(Context context) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        String message = "To file a claim for a 2019 expense, sign in to our full site at www.accounts.example\u00a0and access the claim form in the “Forms” section. Would you like to continue to full site?";
        dialogBuilder.setMessage(message);

        // The context captured here must still be able to start an activity when the button is
        // tapped.
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent definedIntent = new Intent(Intent.ACTION_VIEW);
                definedIntent.setData(Uri.parse("http://www.accounts.example"));
                context.startActivity(definedIntent);
            }
        });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // show() builds and displays the dialog in one call. Nothing is returned to the caller.
        dialogBuilder.show();
    }

    /**
     * Works out the earliest selectable date, the last service date and the
     * calendar of the earlier of termination and final service date.
     */
    public static ExpenseDates computeExpenseDates(ProductNotional accountDetail, Product account, ProductDetail accountService) {
        // Any of these three plan strings may be null. The branches below pick a fallback for each
        // missing combination.
        String expiration = accountDetail.getAcctPlanYearGracePeriodExpirationDate();
        String terminationDate = accountDetail.getAcctTerminationDate();
        String finalServiceDate = accountDetail.getAcctPlanYearFinalServiceDate();

        Calendar finalServiceDateCal = null;
        // When both dates exist, the earlier one wins as both string and Calendar. If termination
        // falls a month before the final service date, termination is used. If termination is not
        // earlier, the final service date is kept.
        if (terminationDate != null && finalServiceDate != null) {
            Calendar terminationCal = TimestampTools.parseCalendar(terminationDate);
            Calendar finalServiceCal = TimestampTools.parseCalendar(finalServiceDate);
            if(terminationCal.before(finalServiceCal)){
                finalServiceDate = terminationDate;
                finalServiceDateCal = terminationCal;
            }else{
                finalServiceDateCal = finalServiceCal;
            }
        }else if (finalServiceDate == null) {
            // With no final service date, the grace-period expiration becomes the upper limit and
            // the Calendar stays null. With only a final service date, the string is kept but the
            // Calendar is also left null.
            finalServiceDate = expiration;
        }

        // A non-expiring plan code of 2 always uses the expiration string, which overrides the
        // choice above. The Calendar result is not changed.
        if (account.getNonExpiringPlan() != null && account.getNonExpiringPlan()==2){
            finalServiceDate = expiration;
        }

        // Both date strings below are parsed without a null check, so the plan-year effective date
        // and the opened date must be present in the form parseCalendar expects.
        Calendar effectiveDateCal = null;

        String effective = accountDetail.getAcctPlanYearEffectiveDate();
        String eligible = accountService.getAccountOpenedDate();

        Calendar effectiveCal = TimestampTools.parseCalendar(effective);
        Calendar eligibleCal = TimestampTools.parseCalendar(eligible);
        // Plans coded as non-expiring start at the account opened date.
        if (account.getNonExpiringPlan() != null && account.getNonExpiringPlan()==2) {
            effectiveDateCal = eligibleCal;
        }else if (effectiveCal.after(eligibleCal)) {
            // Otherwise the later of plan start and account opening is used. On a tie after() is
            // false, so the opened date is taken.
            effectiveDateCal = effectiveCal;
        } else {
            effectiveDateCal = eligibleCal;
        }

        // Returns the start bound, then the upper-limit string, then the Calendar form of the
        // earlier of termination and final service. That last value is null unless both of those
        // dates existed.
        return new ExpenseDates(effectiveDateCal, finalServiceDate, finalServiceDateCal);
    }

    /**
     * account must be a DerivedProduct, because the cast fails otherwise. Expired products are
     * drawn in the muted black and all others in the primary colour.
     */
    public static int getProductColor(Product account, Context context) {
        return DerivedProduct.isExpiredProduct((DerivedProduct) account) ? context.getColor(R.color.zaldatix_bank_black_12) : context.getColor(R.color.colorPrimary);
    }

    /**
     * Builds the from-date picker. Its callback validates each pick and records it in
     * fromDatePickerMinDate, and on success it updates the bulk validation state and moves the
     * to-picker's minimum.
     */
    private static DatePickerDialogFragment buildFromDatePicker(
            View view, HashMap<String, Boolean> validationMap,
            TextView multipleExpenseItemBottomLabel,
            View bulkExpenseStep3BottomLine,
            TextView fromDateValidatorMessage,
            TextInputEditText fromDate,
            TextInputEditText toDate, Calendar effectiveDate,
            Calendar finalServiceDateCal, String terminationDate,
            Calendar[] fromDatePickerMinDate,
            DatePickerDialogFragment[] toDateDatePickerDialog,
            BulkExpenseStep3RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener multipleOnCheckedChangeListener,
            BufferTextInputLayout fromDateTextInputLayout) {
        // The lambda keeps references to the caller's views, map and arrays. Everything is read
        // when a date is picked, not when the picker is built.
        return DatePickerDialogFragment.createWithToday((datePicker, year, month, day) -> {
            fromDate.clearFocus();
            // clear() zeroes the time fields, so a pick compares as midnight against the parsed
            // bound dates. The month comes 0-based from the picker.
            Calendar updatedCalendar = Calendar.getInstance();
            updatedCalendar.clear();
            updatedCalendar.set(year, month, day);

            // Read but not used by any check below.
            String s_toDate = toDate.getText().toString();

            // Checks run in order and the first match wins: no lower bound, the hard-coded plan
            // year, too early, after termination, accept. With no lower bound the pick is neither
            // shown nor recorded.
            if (effectiveDate == null) {
            } else if (finalServiceDateCal != null && finalServiceDateCal.get(Calendar.YEAR) == 2019) {
                // 2019 expenses can only be claimed on the full site
                showClaimFormDialog(view.getContext());
            } else if (updatedCalendar.before(effectiveDate) && !updatedCalendar.equals(effectiveDate)) {
                // The bound is formatted as ISO because showAlertWithDate converts ISO to US
                // before it substitutes the date.
                String s = TimestampTools.formatCalendarIso(effectiveDate);
                if (s != null && !s.isEmpty()) {
                    ExpenseHelper.showAlertWithDate(view.getContext().getString(R.string.single_expense_select_date_error_message),
                            s, view.getContext());
                    // A rejected pick leaves an empty field flagged and its message hidden. A
                    // field that already holds an earlier pick keeps it.
                    flagEmptyDate(fromDate.getText().toString(), fromDateValidatorMessage, "fromDate", validationMap);
                }
            } else if (updatedCalendar.after(TimestampTools.parseCalendar(terminationDate)) && !updatedCalendar.equals(TimestampTools.parseCalendar(terminationDate))) {
                // With no termination date the rejection is silent: nothing is shown and nothing
                // is flagged.
                if (terminationDate == null || terminationDate.isEmpty()) {
                } else {
                    ExpenseHelper.showAlertWithDate(view.getContext().getString(R.string.single_expense_select_date_greater_than_error_message),
                            terminationDate, view.getContext());
                    flagEmptyDate(fromDate.getText().toString(), fromDateValidatorMessage, "fromDate", validationMap);
                }
            } else {
                // The accepted pick is stored for the to-date field's click listener, written in
                // US format, clears the field error and marks "fromDate" valid. The listener then
                // re-evaluates the whole validation map.
                fromDatePickerMinDate[0] = updatedCalendar;
                fromDate.setText(TimestampTools.formatCalendarUs(updatedCalendar));
                fromDateTextInputLayout.setError(null);
                fromDateTextInputLayout.setErrorEnabled(false);
                validationMap.put("fromDate", true);
                multipleOnCheckedChangeListener.onValidationChanged(validationMap, multipleExpenseItemBottomLabel, bulkExpenseStep3BottomLine);
                fromDateValidatorMessage.setVisibility(View.INVISIBLE);
            }
            // Runs whatever the outcome, even for rejected picks, so the to-picker's minimum
            // follows the last date tapped.
            if (toDateDatePickerDialog[0] != null) {
                toDateDatePickerDialog[0].setMinDate(updatedCalendar);
            }
        });
    }

    /**
     * Builds the single expense-date picker. Accepted picks go into startDate[0] and the date
     * field. The end picker's minimum follows every pick, and the Expense is updated only under
     * the hint rule at the end.
     */
    private static DatePickerDialogFragment buildExpenseDatePicker(Expense expense, TextInputLayout textInputLayout, View view, TextInputEditText date, Calendar effectiveDate, Calendar finalServiceDateCal, String terminationDate,
                                                                   Calendar[] startDate, DatePickerDialogFragment[] endDateDatePickerDialog) {
        // Same callback pattern as the from-date picker, but it has no validation map and no
        // listener to notify.
        return DatePickerDialogFragment.createWithToday((datePicker, year, month, day) -> {
            date.clearFocus();
            Calendar updatedCalendar = Calendar.getInstance();
            updatedCalendar.clear();
            updatedCalendar.set(year, month, day);

            // With no lower bound nothing is written here. The reimbursement-hint block at the end
            // may still write the date.
            if (effectiveDate == null) {
            } else if (finalServiceDateCal != null && finalServiceDateCal.get(Calendar.YEAR) == 2019) {
                showClaimFormDialog(view.getContext());
            } else if (updatedCalendar.before(effectiveDate) && !updatedCalendar.equals(effectiveDate)) {
                // Here the bound is formatted as US and substituted directly. The from-date picker
                // instead passes an ISO string through showAlertWithDate.
                String s = TimestampTools.formatCalendarUs(effectiveDate);
                if (s == null || s.isEmpty()) {
                } else {
                    ExpenseHelper.showAlertMessage(view.getContext().getString(R.string.single_expense_select_date_error_message).replace("%DATE%", s), view.getContext());
                }
            } else if (updatedCalendar.after(TimestampTools.parseCalendar(terminationDate)) && !updatedCalendar.equals(TimestampTools.parseCalendar(terminationDate))) {
                // A missing termination date makes the rejection silent.
                String expiration = terminationDate;
                if (expiration != null && !expiration.isEmpty()) {
                    ExpenseHelper.showAlertWithDate(view.getContext().getString(R.string.single_expense_select_date_greater_than_error_message),
                            expiration, view.getContext());
                }
            } else {
                // startDate is read by the end-date field's click listener as the end picker's
                // minimum.
                startDate[0] = updatedCalendar;
                date.setText(TimestampTools.formatCalendarUs(updatedCalendar));
            }
            // Runs after every pick, accepted or not.
            if (endDateDatePickerDialog[0] != null) {
                endDateDatePickerDialog[0].setMinDate(updatedCalendar);
            }
            // Only when the hint is the reimbursement-date label is the field overwritten and the
            // expense updated. This happens only when the pick passed the range checks above or
            // there is no lower bound.
            // Calendar.toString() is stored, not a formatted date.
            if ((effectiveDate == null || startDate[0] == updatedCalendar) && view.getContext().getString(R.string.expense_reimbursement_date_label).equalsIgnoreCase(textInputLayout.getHint().toString())) {
                textInputLayout.getEditText().setText(TimestampTools.formatCalendarUs(updatedCalendar));
                expense.setDate(updatedCalendar.toString());
            }
        });
    }

    /**
     * Builds the end-date picker for date-window claims. Picks earlier than the plan start or
     * later than expiration are rejected. An accepted pick becomes the expense picker's maximum
     * and may pull the expense date back.
     */
    private static DatePickerDialogFragment buildEndDatePicker(View view, TextInputEditText endDate, Calendar effectiveDate, DatePickerDialogFragment datePickerDialogFragment,
                                                               TextInputEditText date, String expiration, Calendar[] endMinDate) {
        // Unlike the expense picker, this one has no hard-coded plan-year check.
        return DatePickerDialogFragment.createWithToday((datePickerEnd, endYear, endMonth, endDay) -> {
            endDate.clearFocus();
            Calendar updatedCalendar = Calendar.getInstance();
            updatedCalendar.clear();
            updatedCalendar.set(endYear, endMonth, endDay);

            // With no lower bound, picks are ignored completely.
            if (effectiveDate == null) {
            } else if (updatedCalendar.before(effectiveDate) && !updatedCalendar.equals(effectiveDate)) {
                String s = TimestampTools.formatCalendarUs(effectiveDate);
                if (s == null || s.isEmpty()) {
                } else {
                    ExpenseHelper.showAlertWithDate(view.getContext().getString(R.string.single_expense_select_date_error_message),
                            s, view.getContext());
                }
            } else if (updatedCalendar.after(TimestampTools.parseCalendar(expiration)) && !updatedCalendar.equals(TimestampTools.parseCalendar(expiration))) {
                // An empty or missing expiration date rejects the pick silently.
                if (expiration == null || expiration.isEmpty()) {
                } else {
                    ExpenseHelper.showAlertWithDate(view.getContext().getString(R.string.single_expense_select_date_greater_than_error_message)
                            , expiration, view.getContext());
                }
            } else {
                // endMinDate is read by the expense-date field's listener as that picker's
                // maximum.
                endMinDate[0] = updatedCalendar;
                // Writes the end field, caps the expense picker, and moves an expense date that
                // falls after this end date.
                ExpenseHelper.updateDateFields(datePickerDialogFragment, updatedCalendar, endDate, effectiveDate, expiration, date);
            }
        });
    }

    /**
     * Builds the to-date picker for bulk expenses. It adds a check that the pick is not before the
     * current from-date text, then mirrors the from-picker's validation side effects under the
     * "toDate" key.
     */
    private static DatePickerDialogFragment buildToDatePicker(View view,
                                                              HashMap<String, Boolean> validationMap,
                                                              TextView multipleExpenseItemBottomLabel,
                                                              TextView toDateValidatorMessage,
                                                              TextInputEditText toDate,
                                                              Calendar effectiveDate,
                                                              DatePickerDialogFragment fromDateDatePickerDialog,
                                                              TextInputEditText fromDate,
                                                              String terminationDate,
                                                              Calendar[] toDateDatePickerMinDate,
                                                              View bulkExpenseStep3BottomLine,
                                                              BulkExpenseStep3RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener multipleOnCheckedChangeListener,
                                                              BufferTextInputLayout toDateTextInputLayout) {

        // Picks are taken in the same zero-time form as the other pickers, so day comparisons are
        // not affected by the current time of day.
        return DatePickerDialogFragment.createWithToday((toDatePicker, year, month, day) -> {
            toDate.clearFocus();
            Calendar updatedCalendar = Calendar.getInstance();
            updatedCalendar.clear();
            updatedCalendar.set(year, month, day);

            // Parsed from the field text on every pick, so a from-date typed or changed after
            // setup is still honoured.
            Calendar fromDateCalendar = TimestampTools.parseUsCalendar(fromDate.getText().toString());
            // Order of checks: no lower bound, too early, after termination, before the from date,
            // accept.
            if (effectiveDate == null) {
            } else if (updatedCalendar.before(effectiveDate) && !updatedCalendar.equals(effectiveDate)) {
                String s = TimestampTools.formatCalendarUs(effectiveDate);
                if (s == null || s.isEmpty()) {
                } else {
                    ExpenseHelper.showAlertMessage(view.getContext().getString(R.string.single_expense_select_date_error_message)
                            .replace("%DATE%", s), view.getContext());
                    flagEmptyDate(toDate.getText().toString(), toDateValidatorMessage, "toDate", validationMap);
                }
            } else if (updatedCalendar.after(TimestampTools.parseCalendar(terminationDate))
                    && !updatedCalendar.equals(TimestampTools.parseCalendar(terminationDate))) {
                if (terminationDate == null || terminationDate.isEmpty()) {
                } else {
                    ExpenseHelper.showAlertWithDate(view.getContext().getString(R.string.single_expense_select_date_greater_than_error_message),
                            terminationDate, view.getContext());
                    flagEmptyDate(toDate.getText().toString(), toDateValidatorMessage, "toDate", validationMap);
                }
            } else if (updatedCalendar.before(fromDateCalendar)) {
                // The message shows the from-date text exactly as it is in the field.
                ExpenseHelper.showAlertMessage(view.getContext().getString(R.string.single_expense_select_date_from_error_message)
                        .replace("%DATE%", fromDate.getText().toString()), view.getContext());
                flagEmptyDate(toDate.getText().toString(), toDateValidatorMessage, "toDate", validationMap);
            } else {
                // Marks "toDate" valid and clears the error before the listener re-evaluates the
                // map. The listener therefore sees the updated entry.
                validationMap.put("toDate", true);
                toDateTextInputLayout.setError(null);
                toDateTextInputLayout.setErrorEnabled(false);
                multipleOnCheckedChangeListener.onValidationChanged(validationMap, multipleExpenseItemBottomLabel, bulkExpenseStep3BottomLine);
                toDateValidatorMessage.setVisibility(View.INVISIBLE);
                // Stored for the from-date field's click listener, which caps the from picker with
                // it.
                toDateDatePickerMinDate[0] = updatedCalendar;
                // Also caps the from-date picker at this date and pulls a later from-date back to
                // it.
                ExpenseHelper.updateDateFields(fromDateDatePickerDialog, updatedCalendar, toDate, effectiveDate, terminationDate, fromDate);
            }
        });
    }

    /**
     * Caps the picker at the shared date when one has been recorded, and keeps its earlier maximum
     * otherwise. The view parameter is not used.
     */
    private static void showPickerWithMaxDate(Calendar[] calendarArray, DatePickerDialogFragment datePicker, Activity activity, View view) {
        if (calendarArray[0] != null) {
            datePicker.setMaxDate(calendarArray[0]);
        }
        // Shows only when the fragment has no dialog, so a second tap while the picker is open
        // does not show it again.
        if (datePicker.getDialog() == null) {
            datePicker.show(activity.getFragmentManager(), "DatePickerDialog");
        }
    }

    /**
     * Resets the maximum to a year ahead, then uses the recorded date as the minimum, or a year
     * back when nothing is recorded yet.
     */
    private static void showPickerWithMinDate(DatePickerDialogFragment datePicker, Calendar[] calendarArray, Activity activity, View view) {
        // Setting the maximum first widens the range again after any earlier cap.
        datePicker.setMaxDateAfterYear();
        if (calendarArray[0] != null) {
            datePicker.setMinDate(calendarArray[0]);
        } else {
            datePicker.setMinDateBeforeYear();
        }
        if (datePicker.getDialog() == null) {
            datePicker.show(activity.getFragmentManager(), "DatePickerDialog");
        }
    }

    /**
     * Same steps as showPickerWithMaxDate.
     */
    private static void showPickerLimitedToMax(Calendar[] calendarArray, DatePickerDialogFragment datePicker, Activity activity, View view) {
        if (calendarArray[0] != null) {
            datePicker.setMaxDate(calendarArray[0]);
        }
        if (datePicker.getDialog() == null) {
            datePicker.show(activity.getFragmentManager(), "DatePickerDialog");
        }
    }

    /**
     * Same steps as showPickerWithMinDate: maximum a year ahead, then the recorded or default
     * minimum.
     */
    private static void showPickerLimitedToMin(DatePickerDialogFragment datePicker, Calendar[] calendarArray, Activity activity, View view) {
        datePicker.setMaxDateAfterYear();
        if (calendarArray[0] != null) {
            datePicker.setMinDate(calendarArray[0]);
        } else {
            datePicker.setMinDateBeforeYear();
        }
        if (datePicker.getDialog() == null) {
            datePicker.show(activity.getFragmentManager(), "DatePickerDialog");
        }
    }

    /**
     * Public entry point that opens the from-date picker with its minimum taken from the shared
     * array.
     */
    public static void showFromPickerMin(DatePickerDialogFragment datePickerDialogFragment, Calendar[] minAvailableFromDate, Activity activity, View view) {
        showPickerLimitedToMin(datePickerDialogFragment, minAvailableFromDate, activity, view);
    }

    /**
     * Opens the from-date picker capped at the date recorded in the array, usually the accepted
     * to-date.
     */
    public static void showFromPickerMax(Calendar[] maxAvailableFromDate, DatePickerDialogFragment fromDatePickerDialogFragment, Activity activity, View view) {
        showPickerLimitedToMax(maxAvailableFromDate, fromDatePickerDialogFragment, activity, view);
    }

    /**
     * Opens the expense-date picker capped at the accepted end date, if there is one.
     */
    public static void showExpensePickerMax(Calendar[] endMinDate, DatePickerDialogFragment expenseDatePickerDialogFragment, Activity activity, View view) {
        showPickerWithMaxDate(endMinDate, expenseDatePickerDialogFragment, activity, view);
    }

    /**
     * Opens the end-date picker with the accepted expense date as its minimum, or a year back when
     * none exists.
     */
    public static void showEndPickerMin(DatePickerDialogFragment endDatePickerDialog, Calendar[] startDate, Activity activity, View view) {
        showPickerWithMinDate(endDatePickerDialog, startDate, activity, view);
    }

    /**
     * Immutable result of computeExpenseDates: the lower date bound, the upper-limit date string,
     * and its Calendar form.
     */
    public static class ExpenseDates {
        private Calendar startDate;
        private String expirationDate;
        private Calendar endDate;

        /**
         * Any argument may be null. computeExpenseDates leaves endDate null unless both
         * termination and final service dates exist.
         */
        public ExpenseDates(Calendar startDate, String expirationDate, Calendar endDate) {
            this.startDate = startDate;
            this.expirationDate = expirationDate;
            this.endDate = endDate;
        }

        public Calendar getStartDate() {
            return startDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public Calendar getEndDate() {
            return endDate;
        }
    }
}
