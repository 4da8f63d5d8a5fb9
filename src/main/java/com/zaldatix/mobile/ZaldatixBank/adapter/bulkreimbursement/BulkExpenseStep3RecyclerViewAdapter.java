/*
 * Drives the third step of a bulk reimbursement, showing one expandable card per expense and
 * checking each card's fields as the user fills them in. The host supplies the expense list
 * through the listener, and every bind writes the card's state into a per-holder map of six
 * validity flags. It hands that map to onValidationChanged after each change so the host can
 * update the shared error text. Shared lists of dependent, payee and category labels back every
 * card's spinners. reloadSpinners marks the dependent and payee lists dirty, and the next bind of
 * the last position clears that mark. Date checks read the date window of the current product from
 * the application's product cache.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductDetail;
import com.ob.ws.dom.ProductNotional;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Recipient;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.BillPayReceiptAdapter;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.enums.DependentType;
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType;
import com.zaldatix.mobile.ZaldatixBank.enums.RelationshipType;
import com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement.BulkReimbursementStep3Fragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter;
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;
import com.zaldatix.mobile.ZaldatixBank.view.inputlayout.BufferTextInputLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binds the listener's expense list to cards with stable ids taken from each expense id, so
 * RecyclerView can keep views matched to expenses when notifyDataSetChanged rebinds everything.
 */
public class BulkExpenseStep3RecyclerViewAdapter extends RecyclerView.Adapter<BulkExpenseStep3RecyclerViewAdapter.ViewHolder> {
    private static Logger logger = LoggerFactory.getLogger(BulkExpenseStep3RecyclerViewAdapter.class);

    /**
     * Label lists shared by every holder; the ArrayAdapters read these same lists, so changing
     * them changes what every spinner shows. Index 0 of the dependent and payee lists is always
     * the NONE placeholder, so spinner position n maps to source item n - 1.
     */
    public final ArrayList<String> dependentNames = new ArrayList<>();
    /**
     * Filled by ExpenseHelper.addEligibleExpenseTypes on each bind; when its first entry is
     * "None", position 0 counts as no category chosen.
     */
    public final ArrayList<String> expenseTypes = new ArrayList<>();
    public final List<String> payeeNames = new ArrayList<>();

    private final String userKey;
    private final MainEligibleExpense eligibleExpense;
    private final String sourceName;
    private final OnMultipleExpenseItemRecyclerViewListener listener;
    private final Fragment fragment;
    /**
     * Passed as-is to onExpenseSelected as the previous selection.
     */
    private int selectedPosition;
    private List<Expense> expenses;
    /**
     * Set by reloadSpinners so the next bind rebuilds payeeNames from the application's payees;
     * cleared once the last position has been bound.
     */
    private boolean payeesDirty;
    /**
     * Same role as payeesDirty, for dependentNames.
     */
    private boolean dependentsDirty;
    private long productId;
    /**
     * Filled in by each ViewHolder constructor from the product rules, before any bind reads it
     * for the date pickers.
     */
    private Boolean datewindowRequired;
    private ValidatorTextWatcher validatorWatcher;
    /**
     * The most recently inflated card; validation code and spinner adapters use it only to get a
     * Context. It must be assigned before a ViewHolder is built, because the holder's constructor
     * already uses it.
     */
    private View inflatedView;

    /**
     * Takes its list from listener.getExpenses(), so the adapter and the host work on the same
     * list. Stable ids are turned on here, which makes getItemId required to return a distinct id
     * per expense.
     */
    public BulkExpenseStep3RecyclerViewAdapter(Fragment frag, String userKey, MainEligibleExpense eligibleExpense, String sourceName, long productId, OnMultipleExpenseItemRecyclerViewListener listener) {
        this.fragment = frag;
        this.userKey = userKey;
        this.eligibleExpense = eligibleExpense;
        this.sourceName = sourceName;
        this.productId = productId;
        this.listener = listener;
        this.expenses = listener.getExpenses();
        setHasStableIds(true);
    }

    /**
     * Selects key in the spinner, adding it to items first when it is missing. It is only called
     * with payeeNames, and a missing key causes the payee adapter to be rebuilt. For example, a
     * nickname that is not among the loaded payees is appended to the end and then selected.
     */
    private void selectOrAddItem(ViewHolder holder, List<String> items, String key, Spinner spinner) {
        int idx = items.indexOf(key);
        if (idx >= 0)
            spinner.setSelection(idx);
        else {
            items.add(key);

            // The adapter must be rebuilt here so the newly appended label becomes selectable.
            holder.populatePayeeSpinner();
            idx = items.indexOf(key);
            if (idx >= 0 && idx < items.size()) {
                spinner.setSelection(idx);
            } else {
                spinner.setSelection(0);
            }
        }
    }

    /**
     * Checks the end date against the product's date window and writes the result into isValid
     * under "toDate". A null date shows the hint label and marks the date invalid. When there are
     * no expense dates or no start date, the flag is left as it was.
     */
    private void validateToDate(String fromDate, TextView toDateEdit, String toDate, TextView toDateLabel, BufferTextInputLayout toDateLayout, HashMap<String, Boolean> isValid) {
        // Null unless the product's latest detail is notional; see getExpenseDates.
        ExpenseHelper.ExpenseDates expenseDates = getExpenseDates();
        if (toDate != null) {
            toDateEdit.setText(toDate);
            toDateLayout.setHintEnabled(false);
            if (expenseDates != null) {
                Calendar minEndDate = expenseDates.getStartDate();
                Calendar maxEndDate = expenseDates.getEndDate();
                Calendar fromDateNew = null;
                if (fromDate != null)
                    fromDateNew = TimestampTools.parseUsCalendar(fromDate);
                String expirationDate = expenseDates.getExpirationDate();
                Calendar toDateNew = TimestampTools.parseUsCalendar(toDate);
                if (minEndDate != null) {


                    // Assumed invalid until every check below passes, so each failing branch only
                    // needs to set an error message.
                    isValid.put("toDate", false);
                    // Check 1: the end date may not come before the window start. The equals test
                    // keeps the start day itself valid.
                    if ((toDateNew.before(minEndDate) && (!toDateNew.equals(minEndDate)))) {

                        String displayDate = TimestampTools.formatCalendarUs(minEndDate);

                        if (displayDate != null && !displayDate.isEmpty()) {
                            // The message's %DATE% placeholder is filled with the window start in
                            // US format.
                            final String messageText = inflatedView.getContext().getString(R.string.reimbursement_dates_invalid_to_old_with_placeholder).replace("%DATE%", displayDate);
                            toDateLayout.setErrorEnabled(true);
                            toDateLayout.setError(messageText);
                        }
                    } else {

                        // Check 2: the end date may not come after the product expiration date.
                        if ((toDateNew.after(TimestampTools.parseCalendar(expirationDate)) && (!toDateNew.equals(TimestampTools.parseCalendar(expirationDate))))) {

                            if (expirationDate != null && !expirationDate.isEmpty()) {
                                toDateLayout.setErrorEnabled(true);
                                toDateLayout.setError(fillDatePlaceholder(inflatedView.getContext().getString(R.string.reimbursement_dates_invalid_to_expiration_with_placeholder), expirationDate));
                            }

                        } else {

                            // Check 3: the end date may not come before the from date. A null from
                            // date skips this check.
                            if (fromDateNew != null && (toDateNew.before(fromDateNew))) {

                                toDateLayout.setErrorEnabled(true);
                                toDateLayout.setError(fillDatePlaceholder(inflatedView.getContext().getString(R.string.reimbursement_dates_invalid_to_old_from_with_placeholder), fromDate));
                            } else {
                                // All three checks passed, so clear the error and hide the hint
                                // label before setting the flag.
                                toDateLayout.setError(null);
                                toDateLayout.setErrorEnabled(false);
                                toDateLabel.setVisibility(View.INVISIBLE);
                                toDateLayout.setHintEnabled(false);

                                // due to above dates are valid
                                isValid.put("toDate", true);

                            }
                        }
                    }

                }
            }
        } else {
            // With no end date, the label shows the upload hint in place of an error.
            toDateLabel.setVisibility(View.VISIBLE);
            toDateLabel.setText(toDateLabel.getContext().getString(R.string.receipt_upload_description_hint));

            // anyway date is null means it is not valid
            isValid.put("toDate", false);
        }

    }

    /**
     * Mirror of validateToDate for the from-date. Failures set an error and mark the flag
     * false.
     */
    public void validateFromDate(String fromDate, String toDate, TextView fromDateEdit, TextView fromDateLabel, BufferTextInputLayout fromDateLayout, HashMap<String, Boolean> isValid) {
        // Same order of checks as validateToDate, but written under the "fromDate" key. The last
        // check instead rejects a from date after the to date, for example 03/10 with a to date of
        // 03/05.
        ExpenseHelper.ExpenseDates expenseDates = getExpenseDates();
        if (fromDate != null) {
            fromDateLayout.setHintEnabled(false);
            fromDateEdit.setText(fromDate);

            if (expenseDates != null) {
                Calendar minStartDate = expenseDates.getStartDate();
                Calendar maxStartDate = expenseDates.getEndDate();
                String expirationDate = expenseDates.getExpirationDate();
                Calendar fromDateNew = TimestampTools.parseUsCalendar(fromDate);
                Calendar toDateNew = null;
                if (toDate != null) {
                    toDateNew = TimestampTools.parseUsCalendar(toDate);
                }
                if (minStartDate != null) {
                    // When the window end falls in the fixed year tested here, a claim form dialog
                    // is shown and no date check runs. In that case "fromDate" keeps whatever
                    // value it had before.
                    if (maxStartDate != null && maxStartDate.get(Calendar.YEAR) == 2019) {
                        ExpenseHelper.showClaimFormDialog(inflatedView.getContext());
                    } else {
                        // Assumed invalid until every check below passes.
                        isValid.put("fromDate", false);
                        if ((fromDateNew.before(minStartDate) && (!fromDateNew.equals(minStartDate)))) {
                            // The window start is shown in ISO format in this message.
                            String displayDate = TimestampTools.formatCalendarIso(minStartDate);
                            if (displayDate != null && !displayDate.isEmpty()) {
                                fromDateLayout.setErrorEnabled(true);
                                fromDateLayout.setError(fillDatePlaceholder(inflatedView.getContext().getString(R.string.reimbursement_dates_invalid_to_old_with_placeholder), displayDate));
                            }

                        } else {

                            if ((fromDateNew.after(TimestampTools.parseCalendar(expirationDate)) && (!fromDateNew.equals(TimestampTools.parseCalendar(expirationDate))))) {

                                if (expirationDate != null && !expirationDate.isEmpty()) {

                                    fromDateLayout.setErrorEnabled(true);
                                    fromDateLayout.setError(fillDatePlaceholder(inflatedView.getContext().getString(R.string.reimbursement_dates_invalid_to_expiration_with_placeholder), expirationDate));
                                }
                            } else {

                                if (toDateNew != null && (fromDateNew.after(toDateNew))) {

                                    fromDateLayout.setErrorEnabled(true);
                                    fromDateLayout.setError(fillDatePlaceholder(inflatedView.getContext().getString(R.string.reimbursement_dates_invalid_from_new_with_placeholder), toDate));
                                } else {
                                    // All checks passed; hide the hint label and clear the error.
                                    fromDateLabel.setVisibility(View.INVISIBLE);
                                    fromDateLayout.setErrorEnabled(false);
                                    fromDateLayout.setError(null);
                                    // due to above dates are valid
                                    isValid.put("fromDate", true);
                                    fromDateLayout.setHintEnabled(false);


                                }

                            }
                        }
                    }
                }
            }
        } else {
            // A missing from date shows the upload hint and is invalid.
            fromDateLabel.setVisibility(View.VISIBLE);
            fromDateLabel.setText(fromDateLabel.getContext().getString(R.string.receipt_upload_description_hint));

            // anyway date is null means it is not valid
            isValid.put("fromDate", false);
        }

    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    /**
     * Stable ids require a non-null, distinct id for each expense; unboxing a null id here would
     * throw.
     */
    @Override
    public long getItemId(final int position) {
        return expenses.get(position).getId();
    }

    /**
     * Adds the receipt to the expense, creating its receipt list when there is none. A full rebind
     * follows, because the receipt section, and whether it is required, is only set up during
     * bind.
     */
    public void addReceipt(Expense expense, Receipt receipt) {
        if (expense.getReceipts() == null) {
            List<Receipt> receipts = new ArrayList<>();
            receipts.add(receipt);
            expense.setReceipts(receipts);
        } else
            expense.getReceipts().add(receipt);

        notifyDataSetChanged();
    }


    /**
     * Looks up the list's own instance by matching numeric id, comparing long values rather than
     * the Long objects. Returns null when no expense has that id.
     */
    public Expense findExpenseById(Expense expense) {
        Expense mainExpense;
        for (int index = 0; index < expenses.size(); index++) {
            mainExpense = expenses.get(index);
            if (expense.getId().longValue() == mainExpense.getId().longValue()) {
                return mainExpense;
            }
        }

        return null;
    }

    /**
     * Reads the product from the application cache by productId and takes its latest detail. It
     * derives the date window only when that detail is a ProductNotional; every other case returns
     * null, and the date validators then skip their range checks.
     */
    public ExpenseHelper.ExpenseDates getExpenseDates() {
        if (DerivedProduct.getLatestProductDetail((Product) ZaldatixApplication.getProductsById().get(productId)) != null) {
            Product product = (Product) ZaldatixApplication.getProductsById().get(productId);
            ProductDetail pd = DerivedProduct.getLatestProductDetail(product);
            if (pd instanceof ProductNotional)
                return ExpenseHelper.computeExpenseDates((ProductNotional) pd, product, pd);
        }
        return null;
    }

    /**
     * Rebuilds one card from its expense. It wires listeners for description, recipient, category,
     * receipts and removal. It refreshes the shared spinner lists when they are dirty. For an
     * expense that has an id, it then restores each field and its flag, and finally reports the
     * combined flags to the listener.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Expense expense = expenses.get(position);
        // Numbering is 1-based: position 0 shows "Expense 1".
        holder.expenseNumberText.setText("Expense " + (position + 1));

        holder.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as valid. The input filters set in the holder limit
                // which characters and how many (30) can be typed.
                if (s.length() > 0) {
                    holder.validityFlags.put("description", true);

                    // due to above description is valid
                    holder.descriptionErrorText.setVisibility(View.GONE);
                    listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                } else {
                    holder.validityFlags.put("description", false);
                    holder.descriptionErrorText.setVisibility(View.VISIBLE);
                    listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                }
            }
        });


        // The date pickers get this holder's flags and validator, plus datewindowRequired from the
        // product rules, so picking a date updates the same flags.
        ExpenseHelper.setupExpenseDatePickers(holder.itemView, holder.fromDateInput, holder.toDateInput, holder.getValidator(), holder.validityFlags,
                holder.errorText, holder.fromDateLabel, holder.toDateLabel, holder.separatorView, productId, datewindowRequired, validatorWatcher, fragment.getActivity(), listener, holder.fromDateLayout, holder.toDateLayout);

        // Tapping the details area passes this card's position and holder to the host.
        holder.detailsLayout.setOnClickListener(v -> onItemClicked(position, holder, v));

        holder.recipientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsHelper.getInstance().trackViewClick(view);

                Boolean set = false;
                // Position 0 is the NONE placeholder, so it means no recipient has been chosen.
                if (position == 0)
                    set = true;
                if (expense != null) {
                    expense.setDependent(null);
                    if (!set) {
                        // dependentNames has NONE at index 0, so spinner position 2 maps to
                        // dependent index 1.
                        expense.setDependent(ZaldatixApplication.getDependents().get(position - 1));
                        holder.recipientErrorText.setVisibility(View.GONE);
                        holder.validityFlags.put("recipient", true);

                        // due to above value recipient is valid
                        listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                    }
                    // The recipient is built from the chosen dependent's name, address, birth
                    // date, plan indicator and disability fields.
                    if (expense.getDependent() != null) {
                        Dependent dependent = expense.getDependent();
                        Recipient recipient = new Recipient();
                        recipient.setName(dependent.getName());
                        recipient.setAddress(dependent.getAddress());
                        recipient.setDateOfBirth(dependent.getDateOfBirth());
                        recipient.setBenefitPlanInd(dependent.getBenefitPlanInd());
                        recipient.setDisabilityEffDt(dependent.getDisabilityEffDt());
                        recipient.setDisabilityType(dependent.getDisabilityType());
                        expense.setRecipient(recipient);
                        holder.recipientErrorText.setVisibility(View.GONE);

                        // due to above value recipient is valid
                        listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);

                    }
                    // With no recipient chosen, both the recipient and the flag are cleared, and
                    // the error is shown.
                    if (set) {
                        holder.recipientErrorText.setVisibility(View.VISIBLE);
                        holder.validityFlags.put("recipient", false);

                        // no recipient selected
                        expense.setRecipient(null);
                        listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // toPlainString avoids exponent notation, so an amount of 1E+3 shows as "$1000".
        holder.amountText.setText("$" + expense.getAmount().toPlainString());
        holder.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExpenseRemoved(expense);
            }
        });

        // The receipt list is only set up when the expense already has receipts; its adapter edits
        // the expense's own list.
        if (expense.getReceipts() != null && expense.getReceipts().size() > 0) {
            holder.receiptAdapter = new BillPayReceiptAdapter(fragment, expense.getReceipts(), new BillPayReceiptAdapter.DeleteItemCallBack() {
                @Override
                public void onDeleteItem(int position, Receipt receipt) {
                    ArrayList<Expense> expenses = new ArrayList<>();
                    expenses.add(expense);
                    if (expense.getReceipts() != null) {
                        // Removes the receipt from the expense's list, which the receipt adapter
                        // also displays.
                        expense.getReceipts().remove(position);
                    }
                    holder.receiptAdapter.notifyDataSetChanged();
                    // Emptying the list of a non-imported expense makes the receipt field invalid
                    // again; imported expenses may stay without receipts.
                    if (isNotImported(expense) && expense.getReceipts().size() == 0) {
                        holder.receiptErrorText.setVisibility(View.VISIBLE);
                        holder.validityFlags.put("receipt", false);
                        listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                    }
                    ((BulkReimbursementStep3Fragment) fragment).toggleReceiptLink(expense, receipt);
                }
            }, true);
            holder.getReceiptsRecycler().setAdapter(holder.receiptAdapter);
            holder.receiptAdapter.notifyDataSetChanged();
            holder.receiptErrorText.setVisibility(View.GONE);

            holder.validityFlags.put("receipt", true);
        } else if (isNotImported(expense)) {
            holder.receiptErrorText.setVisibility(View.VISIBLE);
            holder.validityFlags.put("receipt", false);
        } else {
            holder.receiptErrorText.setVisibility(View.GONE);

            // because receipt is not required for imported payments.
            holder.validityFlags.put("receipt", true);
        }

        // Reports the receipt state right away, before the category and stored-field steps below
        // change the flags again.
        listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);

        // Fills the shared expenseTypes list for the product, then tells this card's category
        // adapter to redraw over it.
        ExpenseHelper.addEligibleExpenseTypes(productId, expenseTypes, userKey, eligibleExpense, sourceName, fragment.getActivity(), true);

        holder.categoryAdapter.notifyDataSetChanged();

        holder.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                holder.categorySpinner.setSelection(position);
                // Position 0 is invalid only when the first type is the literal "None"; when no
                // placeholder comes first, any selection counts as a category.
                if (position == 0 && expenseTypes.get(0).equalsIgnoreCase("None")) {
                    holder.validityFlags.put("category", false);
                    holder.categoryErrorText.setVisibility(View.VISIBLE);
                    listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                } else {
                    holder.categoryErrorText.setVisibility(View.GONE);
                    holder.validityFlags.put("category", true);
                    listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every bind rebuilds the dependents while the flag is set. The flag is cleared only when
        // the last position is bound, so cards bound earlier in the same pass also pick up the new
        // list.
        if (dependentsDirty) {
            holder.refreshDependents();
            if (position == getItemCount() - 1)
                dependentsDirty = false;
        }
        if (payeesDirty) {
            holder.refreshPayees();
            if (position == getItemCount() - 1)
                payeesDirty = false;
        }
        // Only expenses with an id have stored values to restore; the others keep the flags from
        // the steps above.
        if (expense.getId() != null) {

            // set category
            restoreCategory(expense, expenseTypes, holder.categorySpinner, holder.validityFlags, holder.categoryErrorText);

            // set dates
            validateDates(expense, holder.fromDateInput, holder.toDateInput, holder.fromDateLabel, holder.toDateLabel, holder.validityFlags,holder.fromDateLayout,holder.toDateLayout);


            // set description
            validateDescription(expense, holder.descriptionInput, holder.descriptionErrorText, holder.validityFlags);


            // select recipient
            validateRecipient(expense, holder.recipientSpinner, dependentNames, holder.dependentAdapter, holder.fromDateSet, holder.validityFlags, holder.recipientErrorText);


            // select payee / provider
            if (expense.getPayee() != null)
                selectOrAddItem(holder, payeeNames, expense.getPayee().getNickname(), holder.payeeSpinner);
            else {
                // The provider nickname is used only when no payee is set.
                if (expense.getProvider() != null)
                    selectOrAddItem(holder, payeeNames, expense.getProvider().getNickname(), holder.payeeSpinner);
            }

        }
        // A final report so the host sees the flags after all restore steps.
        listener.onValidationChanged(holder.validityFlags, holder.errorText, holder.separatorView);
    }

    /**
     * Imported expenses may be submitted without receipts; this check decides whether a receipt is
     * required.
     */
    public static boolean isNotImported(Expense expense) {
        return !expense.isImportedExpense();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Must be assigned before the ViewHolder is built, because its constructor's spinner
        // loaders read inflatedView's Context.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulk_expense_item_main, parent, false);
        return new ViewHolder(inflatedView);
    }

    /**
     * Hands the host this stored selectedPosition, not one read from the click.
     */
    private void onItemClicked(final int position, final ViewHolder holder, View v) {
        listener.onExpenseSelected(position, holder, this.selectedPosition);
    }

    /**
     * Marks both spinner lists for rebuilding and rebinds every card; see the dirty flags for when
     * they are cleared.
     */
    public void reloadSpinners() {
        payeesDirty = true;
        dependentsDirty = true;
        notifyDataSetChanged();
    }

    /**
     * Stored dates are ISO strings, so both are converted to the US format the validators parse.
     * Each validator gets the other date as well, for the from-before-to check.
     */
    private void validateDates(Expense expense, TextInputEditText fromDateEdit, TextInputEditText toDateEdit, TextView fromDateLabel, TextView toDateLabel, HashMap<String, Boolean> dateFlag,BufferTextInputLayout fromDateLayout,BufferTextInputLayout toDateLayout){

        validateFromDate(TimestampTools.convertIsoToUs(expense.getDate()),TimestampTools.convertIsoToUs(expense.getEndDate()), fromDateEdit, fromDateLabel,fromDateLayout, dateFlag);
        validateToDate(TimestampTools.convertIsoToUs(expense.getDate()), toDateEdit,TimestampTools.convertIsoToUs(expense.getEndDate()), toDateLabel, toDateLayout, dateFlag);
    }

    /**
     * Restores the stored description and its flag. Setting the text also fires the description
     * watcher added during bind.
     */
    private void validateDescription(Expense expense, TextInputEditText descriptionEdit, TextView descriptionErrorLabel, HashMap<String, Boolean> descriptionFlag) {
        if (expense.getDescription() != null && expense.getDescription().length() > 0) {
            descriptionEdit.setText(expense.getDescription());
            descriptionFlag.put("description", true);
            descriptionErrorLabel.setVisibility(View.GONE);
        } else {
            descriptionFlag.put("description", false);
            descriptionErrorLabel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds the dependent whose formatted full name matches the recipient's, ignoring case, and
     * selects it. recipientSet is a local copy, so setting it here does not change the holder's
     * field. When the recipient is null, nothing changes.
     */
    private void validateRecipient(Expense expense, Spinner recipientSpinner, ArrayList<String> recipientList, ArrayAdapter recipientAdapter, Boolean recipientSet, HashMap<String, Boolean> recipientFlag, TextView recipientErrorLabel) {
        if (expense.getRecipient() != null) {

            Name name = expense.getRecipient().getName();
            for (Dependent dependent : ZaldatixApplication.getDependents()) {
                Name nameDependent = dependent.getName();
                if (StringTools.formatFirstMiddleLast(nameDependent).equalsIgnoreCase(StringTools.formatFirstMiddleLast(name))) {
                    recipientSet = true;
                    recipientFlag.put("recipient", true);
                    recipientErrorLabel.setVisibility(View.GONE);

                    // Other dependents are found by their plain name label. The self entry's label
                    // has the ME prefix added, so it cannot be found that way and position 1 is
                    // used.
                    if (!StringUtils.equalsIgnoreCase(dependent.getRelationshipType(), RelationshipType.SELF.name()))
                        recipientSpinner.setSelection(recipientList.indexOf(StringTools.formatFirstMiddleLast(nameDependent)));
                    else
                        recipientSpinner.setSelection(1); //ME

                }
            }
            // A recipient that matches no current dependent is shown as an error.
            if (!recipientSet) {
                recipientErrorLabel.setVisibility(View.VISIBLE);
                recipientFlag.put("recipient", false);
            }
        }
    }

    /**
     * Selects the stored expense type in the category spinner and sets the "category" flag. The
     * counter is advanced once per emitted label, and blockingFirst stops at the first
     * case-insensitive match. For ["None", "Dental", "Vision"] with "vision", the counter ends at
     * 2. When nothing matches, every label has been counted, so the index ends at the last
     * position.
     */
    private void restoreCategory(Expense expense, ArrayList<String> categories, Spinner categorySpinner, HashMap<String, Boolean> categoryFlag, TextView categoryErrorLabel) {
        if (expense.getExpenseType() != null) {
            String type = expense.getExpenseType();
            AtomicInteger index = new AtomicInteger();
            index.set(-1);
            //finding category of expenses
            Observable.fromIterable(categories)
                    .flatMap(s -> emitAndCount(index, s))
                    .filter(category -> matchesIgnoreCase(type, category))
                    .blockingFirst("");

            // Selecting the placeholder at index 0 of a list that starts with "None" restores the
            // error state, as in the category listener.
            categorySpinner.setSelection(index.get());
            if (index.get() == 0 && categories.get(0).equalsIgnoreCase("None")) {
                categoryFlag.put("category", false);
                categoryErrorLabel.setVisibility(View.VISIBLE);
            } else {
                categoryFlag.put("category", true);
                categoryErrorLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null-safe comparison that ignores case.
     */
    private static boolean matchesIgnoreCase(String st, String category) throws Exception {
        return StringUtils.equalsIgnoreCase(category, st);
    }

    /**
     * Side-effect step of the category search: advances the shared counter, then passes the label
     * on unchanged, so the counter holds the index of the latest label.
     */
    private static ObservableSource<String> emitAndCount(AtomicInteger index, String t) throws Exception {
        index.set(index.incrementAndGet());
        return Observable.just(t);
    }

    /**
     * Replaces every %DATE% in the message with the given date text.
     */
    private static String fillDatePlaceholder(String message, String fromDate) {
        return message.replace("%DATE%", fromDate);
    }

    /**
     * Callbacks to the host: it owns the expense list, handles the add, delete, remove and select
     * actions, and receives each card's flag map with that card's error text and separator after
     * any change.
     */
    public interface OnMultipleExpenseItemRecyclerViewListener {
        void onDeleteExpense();

        void onAddReceipt();

        void onExpenseSelected(int position, ViewHolder holder, int selectedPosition);

        void onExpenseRemoved(Expense expense);

        List<Expense> getExpenses();

        void updateExpenses(List<Expense> expenses);

        void onValidationChanged(HashMap<String, Boolean> validityFlags, TextView errorText, View separatorView);

        void notifyExpensesChanged(List<Expense> expenses);
    }

    /**
     * Holds one card's views, its own validity flags and its spinner adapters. The constructor
     * also loads the shared payee and dependent labels and reads the product's date window rule.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout headerLayout;
        public final LinearLayout detailsLayout;
        public final View optionalView;
        public TextView expenseNumberText;
        public ImageView expandIcon;
        public TextView amountText;
        public TextInputEditText toDateInput;
        public TextInputEditText fromDateInput;
        public TextInputEditText descriptionInput;
        public TextInputEditText reasonInput;
        public TextView categoryErrorText;
        public TextView recipientErrorText;
        public TextView fromDateLabel;
        public TextView toDateLabel;
        public TextView errorText;
        public TextView descriptionErrorText;
        public TextView addReceiptText;
        public TextView deleteExpenseText;
        public Spinner payeeSpinner;
        public Spinner recipientSpinner;
        public Spinner categorySpinner;
        public TextView receiptErrorText;
        public HashMap<String, Boolean> validityFlags;
        public ArrayAdapter<String> dependentAdapter;
        public ArrayAdapter payeeAdapter;
        public BillPayReceiptAdapter receiptAdapter;
        public ArrayAdapter<String> categoryAdapter;
        /**
         * Only recipientSet is passed on by bind, where it is read as a starting value.
         */
        public Boolean fromDateSet = false;
        public Boolean toDateSet = false;
        public Boolean recipientSet = false;
        public View separatorView;
        /**
         * Found from the date inputs by UIUtils.findInputLayout, so the date validators can set
         * errors and hints on them.
         */
        BufferTextInputLayout fromDateLayout;
        BufferTextInputLayout toDateLayout;
        private Button actionButton;
        private RecyclerView receiptsRecycler;
        private LinearLayoutManager receiptsLayoutManager;
        private ValidatorTextWatcher dateValidator;

        public ViewHolder(View view) {
            super(view);

            // ui component initialization
            headerLayout = (LinearLayout) view.findViewById(R.id.layPayDetails);
            expandIcon = (ImageView) view.findViewById(R.id.imageView_expand_icon);
            expandIcon.setImageResource(R.drawable.bank_icon_close_chevron);
            separatorView = view.findViewById(R.id.separator_view);
            expenseNumberText = (TextView) view.findViewById(R.id.txtExpNo);
            amountText = (TextView) view.findViewById(R.id.txtExpAmt);
            detailsLayout = (LinearLayout) view.findViewById(R.id.bulk_expense_layout);
            toDateInput = (TextInputEditText) view.findViewById(R.id.bulk_to_date);
            fromDateInput = (TextInputEditText) view.findViewById(R.id.bulk_from_date);
            optionalView = view.findViewById(R.id.bulk_optional_group);
            descriptionInput = (TextInputEditText) view.findViewById(R.id.bulk_description);
            reasonInput = (TextInputEditText) view.findViewById(R.id.bulk_reasonPurpose);
            categoryErrorText = (TextView) view.findViewById(R.id.bulk_category_error);
            recipientErrorText = (TextView) view.findViewById(R.id.bulk_recipient_error);
            fromDateLabel = (TextView) view.findViewById(R.id.bulk_from_date_error);
            toDateLabel = (TextView) view.findViewById(R.id.bulk_to_date_error);
            errorText = (TextView) view.findViewById(R.id.errorTextMain);
            descriptionErrorText = (TextView) view.findViewById(R.id.bulk_description_error);
            addReceiptText = (TextView) view.findViewById(R.id.add_receipt_txt);
            deleteExpenseText = (TextView) view.findViewById(R.id.delete_expense_txt);
            actionButton = (Button) view.findViewById(R.id.saveReplay);
            receiptsRecycler = (RecyclerView) view.findViewById(R.id.bulk_expense_receipts);
            // The receipt list is vertical; its adapter is set later in bind, only when the
            // expense has receipts.
            receiptsLayoutManager = new LinearLayoutManager(fragment.getContext());
            receiptsRecycler.setLayoutManager(receiptsLayoutManager);
            receiptErrorText = (TextView) view.findViewById(R.id.bulk_receipts_error);
            fromDateLayout = UIUtils.findInputLayout(fromDateInput);
            toDateLayout = UIUtils.findInputLayout(toDateInput);
            // Limits the description to the allowed characters and at most 30 characters.
            descriptionInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters), new InputFilter.LengthFilter(30)});

            // add receipt  view and listener
            addReceiptText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddReceipt();
                }
            });

            // delete expense text view and listener
            deleteExpenseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteExpense();
                }
            });

            // All six fields start invalid; bind and the listeners set each one to true as it
            // passes its check.
            validityFlags = new HashMap<>();
            validityFlags.put("fromDate", false);
            validityFlags.put("toDate", false);
            validityFlags.put("category", false);
            validityFlags.put("recipient", false);
            validityFlags.put("description", false);
            validityFlags.put("receipt", false);

            //spinner initialization
            payeeSpinner = (Spinner) view.findViewById(R.id.bulk_provider_spinner);
            recipientSpinner = (Spinner) view.findViewById(R.id.bulk_recipient_spinner);
            categorySpinner = (Spinner) view.findViewById(R.id.bulk_category_spinner);
            // Backed by the shared expenseTypes list, so filling that list during bind changes
            // this adapter's items.
            categoryAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, expenseTypes);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(categoryAdapter);

            // Payees load before dependents; both read the dirty flags and the shared lists.
            loadPayees();

            //calls the loadDependents() function
            loadDependents();

            // Read once per holder and stored on the adapter. The validator built here gets the
            // same required setting.
            datewindowRequired = ZaldatixApplication.getProductRules(productId).getReimbursementsDatewindowRequired();
            dateValidator = new ValidatorTextWatcher.Builder(fromDateInput).setRequired(datewindowRequired).build();

        }

        /**
         * Private function that has the responsibility to load dependent names into memory
         */
        private void loadDependents() {
            // The shared list is rebuilt only when dirty or empty, so later holders reuse the
            // labels the first holder built.
            if (dependentsDirty || (dependentNames.size() <= 0)) {
                dependentNames.clear();
                dependentNames.add(ExpenseType.NONE.getType());
                dependentNames.addAll(Observable.fromIterable(ZaldatixApplication.getDependents())
                        .flatMap(dependent -> toDependentLabel(dependent))
                        .toList()
                        .blockingGet());
            }
            // A new adapter per holder, all over the same shared dependentNames.
            dependentAdapter = new ArrayAdapter<>(inflatedView.getContext(), android.R.layout.simple_spinner_item, dependentNames);
            dependentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            recipientSpinner.setAdapter(dependentAdapter);
        }

        private void loadPayees() {
            // Same rebuild rule as loadDependents: placeholder first, then one nickname per payee.
            if (payeesDirty || payeeNames.size() <= 0) {
                payeeNames.clear();
                payeeNames.add(ExpenseType.NONE.getType());
                payeeNames.addAll(Observable.fromIterable(ZaldatixApplication.getPayees())
                        .flatMap(payee -> toPayeeLabel(payee))
                        .toList()
                        .blockingGet());
            }
            // Called whether or not the list was rebuilt, so every holder gets its own adapter
            // over the shared list.
            populatePayeeSpinner();
        }

        /**
         * Builds a fresh adapter over the current payeeNames. selectOrAddItem calls it again after
         * appending a label.
         */
        private void populatePayeeSpinner() {
            payeeAdapter = new ArrayAdapter<>(inflatedView.getContext(), android.R.layout.simple_spinner_item, payeeNames);
            payeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            payeeSpinner.setAdapter(payeeAdapter);
            payeeAdapter.notifyDataSetChanged();
        }

        private Button getActionButton() {
            return actionButton;
        }

        private ValidatorTextWatcher getValidator() {
            return dateValidator;
        }

        private RecyclerView getReceiptsRecycler() {
            return receiptsRecycler;
        }

        /**
         * Called from bind while dependentsDirty is set, which makes loadDependents rebuild the
         * shared list.
         */
        public void refreshDependents() {
            loadDependents();
        }

        /**
         * Called from bind while payeesDirty is set, which makes loadPayees rebuild the shared
         * list.
         */
        public void refreshPayees() {
            loadPayees();
        }

        /**
         * The self dependent is labelled with the ME type followed by the formatted name in
         * parentheses; every other dependent gets the formatted name alone. validateRecipient
         * relies on this difference when it picks position 1.
         */
        private static ObservableSource<String> toDependentLabel(Dependent dependent) throws Exception {
            return Observable.just(StringUtils.equalsIgnoreCase(dependent.getRelationshipType(), RelationshipType.SELF.name())
                    ? DependentType.ME.getType() + " (" + StringTools.formatFirstMiddleLast(dependent.getName()) + ")" : StringTools.formatFirstMiddleLast(dependent.getName()));
        }

        /**
         * Payee labels are nicknames, and selectOrAddItem matches stored payees and providers
         * against these same nicknames.
         */
        private static ObservableSource<String> toPayeeLabel(Payee payee) throws Exception {
            return Observable.just(payee.getNickname());
        }
    }
}
