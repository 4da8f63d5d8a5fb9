/*
 * Runs the third step of a bulk reimbursement flow. It lists the host's expenses in a
 * RecyclerView, lets the user edit each row and attach receipts, and allows a move to
 * BulkReimbursementStep4Fragment only when the receipt check passes. Expenses come from the host
 * in initExpenseList. notifyExpensesChanged copies the on-screen row values back into them and
 * hands them to the host through listener.setExpenses. Receipts picked in
 * BillpayExpenseReceiptsActivity return through onActivityResult, which queues LINK or UNLINK
 * entries in the host's shared action list. Rows report their validity through
 * onValidationChanged, which enables or disables the continue button. onAttach must find a
 * PaymentReimbursementListener host before the view is built, because initExpenseList calls it.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductNotional;
import com.ob.ws.dom.Provider;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Recipient;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement.BulkExpenseStep3RecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditDependentFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditPayeeFragment;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.ActionData;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BulkReimbursementStep3Fragment extends BaseBulkReimbursementFragment implements BulkExpenseStep3RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener {

    private static Logger LOG = LoggerFactory.getLogger(BulkReimbursementStep3Fragment.class);

    /**
     * Replaced by the list the host returns in initExpenseList; updateExpenses can swap it for
     * another list, and validation and row loops iterate over whatever it holds.
     */
    private List<Expense> expenses = new ArrayList<>();

    public View rootView;
    private Button continueButton, exitButton;
    private TextView totalText, warningText;
    private RecyclerView recyclerView;
    /**
     * Set to this fragment in initExpenseList, handed to the adapter as its row callback, used by
     * the continue button, and cleared in onDetach.
     */
    private BulkExpenseStep3RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener itemListener;
    private BulkExpenseStep3RecyclerViewAdapter adapter;
    /**
     * The host activity, cast in onAttach; it supplies the fallback expense in onCreate and
     * receives the reference id in initExpenseList.
     */
    private PaymentReimbursementListener listener3;
    /**
     * Same value as the literal request code 1 that onExpenseRemoved and onActivityResult use for
     * the receipt picker.
     */
    public int receiptRequestCode = 1;// Activity Result codes

    Button attachReceiptsButton;
    TextView hintText;
    /**
     * Receipts chosen through the bulk attach button; created once along with the view, sent to
     * the picker as JSON, and refilled in place when the picker returns.
     */
    private List<Receipt> attachedReceipts;
    /**
     * Taken from the ARG_EXPENSE JSON argument when arguments exist, otherwise from the host.
     */
    private Expense expense;
    private long productId;
    private String productType;

    private List<Receipt> multipleReceipts = new ArrayList<>();

    /**
     * Queues a LINK action and adds the receipt in the adapter for every receipt and expense pair
     * that is not already linked. For example, 2 new receipts and 3 unlinked expenses give 6
     * actions and 6 addReceipt calls; a pair whose expense already holds an equal receipt is
     * skipped.
     */
    private void linkReceiptsToExpenses(List<Expense> existingExpenses, List<Receipt> newReceipts) {
        for (Receipt receipt : newReceipts) {
            for (Expense expense : existingExpenses) {
                boolean isAlreadyLinked = expense.getReceipts() != null && expense.getReceipts().contains(receipt);

                if (!isAlreadyLinked) {
                    ActionData action = new ActionData(ActionData.ReceiptAction.LINK, receipt, expense);
                    listener.getActionData().add(action);
                    adapter.addReceipt(expense, receipt);
                }
            }
        }
    }

    /**
     * Removes from existingReceipts each receipt missing from updatedReceipts, and passes each one
     * to toggleReceiptLink so a pending LINK is dropped or an UNLINK is queued. The removals
     * happen in a second loop because removing from the list during the for-each over it would
     * throw ConcurrentModificationException.
     */
    private void unlinkUnselectedReceipts(List<Receipt> existingReceipts,
                                          List<Receipt> updatedReceipts,
                                          Expense expense,
                                          BulkReimbursementListener listener) {

        List<Receipt> toRemove = new ArrayList<>();

        for (Receipt existingReceipt : existingReceipts) {
            if (!updatedReceipts.contains(existingReceipt)) {
                toRemove.add(existingReceipt);
                toggleReceiptLink(expense, existingReceipt);
            }
        }
        for (Receipt receipt : toRemove) {
            existingReceipts.remove(receipt);
        }
    }

    /**
     * Drops pending receipt actions whose expense is no longer in the host's expense list, so
     * deleted expenses leave no LINK or UNLINK behind.
     */
    private void pruneStaleActions() {
        if (listener.getActionData().size() > 0) {
            Iterator<ActionData> iterator = listener.getActionData().iterator();
            while (iterator.hasNext()) {
                ActionData action = iterator.next();
                if (!listener.getExpenses().contains(action.getExpense())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Pushes the values currently shown in the rows into the host before this screen is left; each
     * navigation handler here calls it first.
     */
    private void collectExpenseDetails() {
        notifyExpensesChanged(listener.getExpenses());
    }


    /**
     * Pulls the product, eligibility data and expenses from the host. The product must be in
     * ZaldatixApplication's product map, and its latest detail must be a ProductNotional, or the cast
     * fails.
     */
    private void initExpenseList() {
        expenses = listener.getExpenses();
        productId = listener.getSelectedProduct().getId();
        productType = listener.getSelectedProduct().getProductType();

        MainEligibleExpense eligibleExpense = listener.getEligibleExpense();
        String mccInclusionsList = listener.getLabel();

        recyclerView = rootView.findViewById(R.id.bulk_reimbursement_expense_recyclerview);
        Product product = ZaldatixApplication.getProductsById().get(productId);
        ProductNotional notional = (ProductNotional) DerivedProduct.getLatestProductDetail(product);
        // The selected product's notional platform display name becomes the host's reference id.
        listener3.setReferenceId(notional.getPlatformDisplayName());
        itemListener = this;
        updateExpenses(expenses);
        adapter = new BulkExpenseStep3RecyclerViewAdapter(this, productType, eligibleExpense, mccInclusionsList, productId, itemListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listener3.getEligibleExpense();
        totalText = rootView.findViewById(R.id.total_amount_value_and_label);
        // The host fills the total amount label itself.
        listener.bindTitle(totalText);
    }

    @Override
    public List<Expense> getExpenses() {
        return this.expenses;
    }

    @Override
    public void updateExpenses(List<Expense> expenseList) {
        this.expenses = expenseList;
    }

    @Override
    public void notifyExpensesChanged(List<Expense> updatedExpenses) {
        // Reads the values entered in each expense row back into the expense objects
        for (int i = 0; i < updatedExpenses.size(); i++) {
            // findViewByPosition returns null for rows that are not laid out, such as rows
            // scrolled off screen; those expenses are skipped and keep the values they already
            // had.
            View childView = recyclerView.getLayoutManager().findViewByPosition(i);
            if (childView == null) {
                continue;
            }
            TextInputEditText date = childView.findViewById(R.id.bulk_from_date);
            TextInputEditText endDate = childView.findViewById(R.id.bulk_to_date);
            TextInputEditText desc = childView.findViewById(R.id.bulk_description);
            Spinner category = childView.findViewById(R.id.bulk_category_spinner);
            Spinner payeeSpinner = childView.findViewById(R.id.bulk_provider_spinner);
            Spinner recipientSpinner = childView.findViewById(R.id.bulk_recipient_spinner);
            Expense expense = updatedExpenses.get(i);
            expense.setParticipantId(ZaldatixApplication.getParticipantId());
            expense.setDate(TimestampTools.convertUsToIso(date.getText().toString()));
            expense.setEndDate(TimestampTools.convertUsToIso(endDate.getText().toString()));
            expense.setDescription(desc.getText().toString());
            // The category spinner's selected label is mapped to an ExpenseType, and the enum
            // constant's name is what gets stored.
            expense.setExpenseType(ExpenseType.getExpenseType((String) category.getSelectedItem()).name());
            // Every expense collected here is reset to UNPAID, whatever status it had before.
            expense.setPaymentStatusType(PaymentStatusType.UNPAID.name());

            // Spinner position 0 leaves the recipient as it was; any other position is offset by
            // one into the cached dependents, so position 3 picks dependents index 2.
            if (recipientSpinner.getSelectedItemPosition() > 0) {
                expense.setRecipient(Recipient.from(ZaldatixApplication.getDependents().get(recipientSpinner.getSelectedItemPosition() - 1)));
            }
            if (payeeSpinner.getSelectedItemPosition() > 0) {
                // Provider and payee are set from the same payee entry, and only when the offset
                // index is inside the cached payee list.
                if (payeeSpinner.getSelectedItemPosition() - 1 < ZaldatixApplication.getPayees().size()) {
                    expense.setProvider(Provider.from(ZaldatixApplication.getPayees().get(payeeSpinner.getSelectedItemPosition() - 1)));
                    expense.setPayee(ZaldatixApplication.getPayees().get(payeeSpinner.getSelectedItemPosition() - 1));
                }
            }

        }
        listener.setExpenses(updatedExpenses);
    }

    @Override
    public void onExpenseRemoved(Expense expense) {
        // Opens the receipt picker and expects its result under request code 1. Given an expense,
        // the picker works on that single expense; given null (from the attach button), it opens
        // in multi-expense mode with the receipts already attached in bulk. Row edits are
        // collected first so they survive the trip.
        collectExpenseDetails();
        Intent intent = new Intent(getActivity(), BillpayExpenseReceiptsActivity.class);
        if (expense != null) {
            intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
        } else {
            intent.putExtra("EXTRA_ATTACH_MULTIPLE_EXPENSE", true);
            intent.putExtra("EXTRA_ATTACHED_RECEIPTS", StringTools.toJson(attachedReceipts));
        }

        intent.putExtra("EXTRA_FROM_BULK_REIMBURSEMENT", true);
        intent.putExtra("EXTRA_ATTACH_TO_NEW_EXPENSE", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void navigateBackConfirmed() {
        collectExpenseDetails();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onExpenseSelected(int position, BulkExpenseStep3RecyclerViewAdapter.ViewHolder holder, int index) {
        // An open row is collapsed, and position is set to index so the loop below skips it; a
        // closed row is expanded, and the loop closes every row except position.
        if (holder.headerLayout.getVisibility() == View.VISIBLE) {
            holder.headerLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.ic_down);
            position = index;
        } else {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.ic_up);
        }

        // Collapse every other expanded row
        for(int j = 0; j < expenses.size(); j++){
            if(j != position){
                View childView = recyclerView.getLayoutManager().findViewByPosition(j);
                if(childView != null){
                    View hiddenView = childView.findViewById(R.id.layPayDetails);
                    ImageView icon = childView.findViewById(R.id.imageView_expand_icon);
                    if(hiddenView.getVisibility() == View.VISIBLE){
                        icon.setImageResource(R.drawable.ic_down);
                        hiddenView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Cancels a pending LINK for this receipt and expense when the action list holds one equal to
     * it; otherwise it queues an UNLINK. Unlinking a receipt that was linked earlier in this
     * session therefore leaves no action at all.
     */
    public void toggleReceiptLink(Expense expense, Receipt receipt) {
        ActionData action = new ActionData(ActionData.ReceiptAction.LINK, receipt, expense);
        if (listener.getActionData().contains(action)) {
            listener.getActionData().remove(action);
        } else {
            listener.getActionData().add(new ActionData(ActionData.ReceiptAction.UNLINK, receipt, expense));
        }
    }


    /**
     * Returns false at the first expense that needs receipts and has none, so later rows' error
     * labels are not updated on that pass. Rows that are not laid out are still checked, but show
     * no label.
     */
    public boolean validateReceipts() {
        boolean isValid = true;

        for (int i = 0; i < expenses.size(); i++) {
            View childView = recyclerView.getLayoutManager().findViewByPosition(i);
            Expense expense = expenses.get(i);
            TextView errorMessageView = childView != null ? (TextView) childView.findViewById(R.id.bulk_receipts_error) : null;

            // Imported and parking expenses need no receipt
            if (!expense.isImportedExpense() && !ExpenseType.PARKING.getType().equalsIgnoreCase(expense.getExpenseType())) {
                if (expense.getReceipts() == null || expense.getReceipts().size() == 0) {
                    if (errorMessageView != null) {
                        errorMessageView.setVisibility(View.VISIBLE);
                    }
                    return false;
                } else if (errorMessageView != null) {
                    errorMessageView.setVisibility(View.GONE);
                }
            } else if (errorMessageView != null) {
                errorMessageView.setVisibility(View.GONE);
            }
        }
        return isValid;
    }


    @Override
    public void onValidationChanged(HashMap<String, Boolean> validationResult, TextView invalidTextView, View invalidView) {
        // Collects one flag per check: false for this row's failure and for each visible row whose
        // main error text is showing. Any false entry disables continue.
        ArrayList<Boolean> toRemove = new ArrayList<>();
        boolean containsFalse = validationResult.containsValue(false);

        if (containsFalse) {
            invalidTextView.setVisibility(View.VISIBLE);
            invalidView.setBackgroundResource(R.color.bulk_row_invalid_background);
            toRemove.add(false);
        } else {
            invalidTextView.setVisibility(View.GONE);
            invalidView.setBackgroundResource(R.color.bulk_row_valid_background);
        }

        //determines if there are any fields that have not been fixed yet.
        for (int i = 0; i < expenses.size(); i++) {
            View childView = recyclerView.getLayoutManager().findViewByPosition(i);
            if (childView != null) {
                View rowErrorView = childView.findViewById(R.id.errorTextMain);
                if (rowErrorView.getVisibility() == View.GONE) {
                    toRemove.add(true);
                } else {
                    toRemove.add(false);
                }
            }
        }

        // Boolean equality is by value, so this matches any false entry in the list.
        if (toRemove.contains(new Boolean(false))) {
            continueButton.setEnabled(false);
            warningText.setVisibility(View.VISIBLE);
        } else {
            continueButton.setEnabled(true);
            warningText.setVisibility(View.GONE);
        }

    }


    @Override
    public void onAddReceipt() {
        collectExpenseDetails();
        // Reuses the fragment already registered under this tag or creates one; both paths replace
        // the main container with it.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("EditDependentFragment");
        if (fragment == null) {
            fragment = new EditDependentFragment();
            replaceFragmentInMainContainer(fragment, "EditDependentFragment");
        } else {
            replaceFragmentInMainContainer(fragment, "EditDependentFragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only picker results are handled here; a null intent or any other request code goes to
        // the superclass, and a result without selected receipts is ignored.
        if (intent != null && requestCode == 1) {
            if (intent.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                ReceiptsResponse response = StringTools.fromJson(intent.getStringExtra("EXTRA_SELECTED_RECEIPTS"), ReceiptsResponse.class);
                List<Receipt> updatedReceipts = response.getReceipts();

                Expense expense = StringTools.fromJson(intent.getStringExtra("EXTRA_EXPENSE"), Expense.class);
                if (expense != null) {
                    // The adapter's own expense matching the returned JSON is the one changed; the
                    // deserialized expense only carries the id and the new receipt list.
                    Expense existingExpense = adapter.findExpenseById(expense);
                    expense.setReceipts(updatedReceipts);
                    // Unlinking first leaves only still-selected receipts on the expense, so the
                    // link step adds only new ones. Existing {A, B} with selection {B, C} gives: A
                    // unlinked, B skipped, C linked.
                    unlinkUnselectedReceipts(existingExpense.getReceipts(), updatedReceipts, existingExpense, listener);
                    List<Expense> expenses = new ArrayList<>();
                    expenses.add(existingExpense);
                    linkReceiptsToExpenses(expenses, updatedReceipts);
                } else {
                    // Bulk attach replaces the attached list in place, then links each selected
                    // receipt to every expense.
                    attachedReceipts.clear();
                    attachedReceipts.addAll(updatedReceipts);
                    linkReceiptsToExpenses(this.expenses, updatedReceipts);
                }
                // Rerun to refresh the receipt error labels; the result is not used here.
                validateReceipts();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement PaymentReimbursementListener, since
        // initExpenseList and onCreate depend on it.
        if (context instanceof PaymentReimbursementListener) {
            listener3 = (PaymentReimbursementListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PaymentReimbursementListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            expense = StringTools.fromJson(getArguments().getString("ARG_EXPENSE"), Expense.class);
        } else if (listener3 != null) {
            expense = listener3.getExpense();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view request, including a return from the back stack where the cached view
        // is reused.
        pruneStaleActions();
        // The view and its listeners are built once per fragment instance, so initExpenseList runs
        // only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bulk_reimbursement_step_3, container, false);
            attachedReceipts = new ArrayList<>();
            exitButton = rootView.findViewById(R.id.backBtn);
            attachReceiptsButton = rootView.findViewById(R.id.action_button);
            attachReceiptsButton.setText(getString(R.string.attach_receipt));
            hintText = rootView.findViewById(R.id.attach_receipt_hint_text);
            attachReceiptsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExpenseRemoved(null);
                }
            });
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming the cancel dialog finishes the whole host activity, not just this
                    // step.
                    showConfirmDialogWithPositive(getActivity().getString(R.string.cancel_request), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    });
                }
            });
            continueButton = rootView.findViewById(R.id.pay_btn);
            continueButton.setText(R.string.label_continue);
            // Stays disabled until onValidationChanged finds no failing row.
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row values are pushed to the host only after the receipt check passes;
                    // otherwise an error dialog is shown and the screen stays.
                    if (validateReceipts()) {
                        itemListener.notifyExpensesChanged(expenses);
                        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("BulkReimbursementStep4Fragment");
                        if (fragment == null) {
                            fragment = new BulkReimbursementStep4Fragment();
                            replaceFragmentInMainContainer(fragment, "BulkReimbursementStep4Fragment");
                        } else {
                            replaceFragmentInMainContainer(fragment, "BulkReimbursementStep4Fragment");
                        }
                    } else {
                        showDismissDialog(getString(R.string.missing_receipts_error), null);
                    }
                }
            });
            warningText = rootView.findViewById(R.id.bulk_changed_warning_textview);
            initExpenseList();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener3 = null;
        itemListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When no dependents are cached they are fetched first; the loading dialog is dismissed on
        // success and on error, and the rows are rebound after a successful fetch.
        if (ZaldatixApplication.getDependents() == null || ZaldatixApplication.getDependents().size() == 0) {
            addDisposable(listener.getDependents2().subscribeWith(new ResponseSubscriber<List<Dependent>>() {
                @Override
                public void onNextVerified(List<Dependent> dependents) {
                    BaseActivity.dismissLoadingDialog();
                    if (adapter != null) {
                        adapter.reloadSpinners();
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorVerified(Throwable e, Response response) {
                    BaseActivity.dismissLoadingDialog();
                    new ErrorHelper().showErrorResponse(getActivity(), response);
                }
            }));
        } else {
            if (adapter != null) {
                RecyclerView.Adapter adapter1 = adapter;
                adapter1.notifyDataSetChanged();
            }
        }
        // Title and activity state are set on each resume, since this fragment can come back from
        // the back stack.
        setTitleRes(R.string.have_all_receipts);
        refreshActivityState();
        // Spinners are reloaded and rows rebound on every resume, in addition to the reload after
        // a fetch.
        if (adapter != null) {
            adapter.reloadSpinners();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With exactly one expense the bulk attach button and its hint are hidden; a null list or
        // any other count shows them.
        if (listener.getExpenses() != null && listener.getExpenses().size() == 1) {
            attachReceiptsButton.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        } else {
            attachReceiptsButton.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteExpense() {
        collectExpenseDetails();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("EditPayeeFragment");
        if (fragment == null) {
            fragment = new EditPayeeFragment();
            replaceFragmentInMainContainer(fragment, "EditPayeeFragment");
        } else {
            replaceFragmentInMainContainer(fragment, "EditPayeeFragment");
        }
    }
}
