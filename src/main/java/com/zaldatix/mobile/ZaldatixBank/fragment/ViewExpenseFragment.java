/*
 * Shows one expense's details and a list of action rows, and carries out those actions. The
 * expense arrives as JSON in the arguments. onCreate filters the action labels by participant
 * rules, product notionality, payment status and claim number; onCreateView binds the cached
 * expense and attaches the label adapter; onResume reloads the expense from the server and binds
 * it again. Selecting a row dispatches on its label text to edit, mark paid or unpaid, payment,
 * reimbursement or deletion. Marking paid or unpaid patches the server status and swaps that row
 * for its opposite. A flag set when leaving for payment or reimbursement makes the next reload
 * show the refresh indicator.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.BaseListRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.CommanHelper;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class ViewExpenseFragment extends BaseExpenseFragment implements BaseListRecyclerViewAdapter.Listener {
    /**
     * Action rows in display order, filtered once in onCreate. The adapter is built over this
     * list, and onItemSelected identifies rows by this text.
     */
    private List<String> actionLabels;
    private BaseListRecyclerViewAdapter actionAdapter;
    private Button receiptsButton;
    private boolean bulkReimbursement;
    /**
     * Set just before the payment or reimbursement activity starts, and cleared in onResume after
     * it has chosen the refresh mode.
     */
    private boolean returningFromActivity = false;

    /**
     * Fetches the expense for the current participant on the io scheduler and handles the result
     * on the main thread. Both outcomes dismiss the loading dialog and stop the refresh indicator;
     * forceRefresh only controls whether the indicator is shown while loading.
     */
    private void loadExpense(boolean forceRefresh) {
        setRefreshingState(forceRefresh);
        addDisposable(
                ZaldatixApplication.getZaldatixApi().getExpense(ZaldatixApplication.getParticipantId(), expense.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
                            @Override
                            public void onNextVerified(ExpenseResponse expenseResponse) {
                                // The server copy replaces the field read by the action handlers,
                                // the menu and the receipts screen.
                                expense = expenseResponse.getExpense();
                                bindExpense(getView(), expense);
                                BaseActivity.dismissLoadingDialog();
                                setRefreshingState(false);
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable error, @Nullable Response response) {
                                BaseActivity.dismissLoadingDialog();
                                setRefreshingState(false);
                                // response may be null; the expense already bound stays on screen.
                                new ErrorHelper().showErrorResponse(getActivity(), response);
                            }
                        })
        );
    }

    private void openReceipts(View view) {
        Intent intent = new Intent(getContext(), ExpenseReceiptsActivity.class);
        // The expense goes as JSON, and the receipts screen is flagged as not opened from bulk
        // reimbursement.
        intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
        intent.putExtra("EXTRA_FROM_BULK_REIMBURSEMENT", false);
        startActivity(intent);
    }

    public static ViewExpenseFragment newInstance(Expense expense) {
        ViewExpenseFragment fragment = new ViewExpenseFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ARG_EXPENSE", StringTools.toJson(expense));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Missing fields get placeholders: vendor, claim id and recipient show "--", a blank expense
     * type shows "None" and a blank source shows nothing. An empty date, or a missing provider's
     * address, leaves the existing text in place.
     */
    private void bindExpense(@NonNull View view, @NonNull Expense expense) {
        if (expense != null) {
            if (StringUtils.isNotEmpty(expense.getDate())) {
                setChildText(view, R.id.claim_details_date_value, TimestampTools.convertIsoToUs(expense.getDate()));
            }

            if (expense.getProvider() != null) {
                setChildText(view, R.id.claim_details_vendor_value, StringUtils.defaultIfBlank(expense.getProvider().getName(), "--"));
                setChildText(view, R.id.claim_details_vendor_address_value, StringTools.formatAddress(expense.getProvider().getAddress()));
            } else {
                setChildText(view, R.id.claim_details_vendor_value, "--");
            }

            setChildText(view, R.id.claim_details_amount_value, StringTools.formatCurrency(expense.getAmount()));
            setChildText(view, R.id.claim_details_claim_id_value, StringUtils.defaultIfBlank(expense.getClaimId(), "--"));
            setChildText(view, R.id.claim_details_description_value, expense.getDescription());
            // Underscores become spaces before capitalizeFully, so "DENTAL_CARE" reads "Dental
            // Care".
            setChildText(view, R.id.fragment_expense_type_value, WordUtils.capitalizeFully(
                    StringUtils.defaultIfBlank(expense.getExpenseType(), "None").replace("_", " ")
            ));
            setChildText(view, R.id.fragment_expense_source_value, WordUtils.capitalizeFully(
                    StringUtils.defaultIfBlank(expense.getSource(), "").replace("_", " ")
            ));

            if (expense.getRecipient() != null) {
                setChildText(view, R.id.claim_details_recipient, StringUtils.defaultIfBlank(StringTools.formatFirstMiddleLast(expense.getRecipient().getName()), "--"));
            } else {
                setChildText(view, R.id.claim_details_recipient, "--");
            }

            bindPaymentStatus(view, expense.getPaymentStatusType());

            // The receipts list must be non-null. The claim-number check reads the field, not the
            // parameter. With a claim number the button shows the submission label and the count;
            // otherwise 2 receipts give the receipts label followed by " (2)", and 0 gives the
            // upload label.
            int numReceipts = expense.getReceipts().size();
            if (CommanHelper.hasClaimNumber(this.expense)) {
                receiptsButton.setText(getString(R.string.action_view_submission) + " (" + numReceipts + ")");
            } else {
                receiptsButton.setText(numReceipts > 0 ? getString(R.string.action_view_receipts) + " (" + numReceipts + ")" : getString(R.string.action_upload_receipts));
            }

            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A blank status counts as UNPAID and displays "Unpaid". OTHER, in any letter case, shows
     * "--"; anything else is capitalized, so "PAID" becomes "Paid".
     */
    private void bindPaymentStatus(View view, String paymentStatus) {
        paymentStatus = StringUtils.defaultIfBlank(paymentStatus, "UNPAID");
        setChildText(view, R.id.claim_details_payment_status_value,
                StringUtils.equalsIgnoreCase(paymentStatus, PaymentStatusType.OTHER.name())
                        ? "--"
                        : WordUtils.capitalizeFully(paymentStatus));
    }

    /**
     * endorse true sends PAID and false sends UNPAID. The loading dialog is shown first and
     * dismissed on either outcome.
     */
    private void updatePaymentStatus(boolean endorse) {
        BaseActivity.showLoading(getActivity());
        final String paymentStatusTypeName = (endorse ? PaymentStatusType.PAID : PaymentStatusType.UNPAID).name();
        addDisposable(
                ZaldatixApplication.getZaldatixApi().patchExpensePaymentStatus(ZaldatixApplication.getParticipantId(), expense.getId(), paymentStatusTypeName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
                            @Override
                            public void onNextVerified(ExpenseResponse expenseResponse) {
                                // Displays the status from the server's response rather than the
                                // one requested.
                                bindPaymentStatus(getView(), expenseResponse.getExpense().getPaymentStatusType());
                                boolean markPaid = StringUtils.equalsIgnoreCase(paymentStatusTypeName, PaymentStatusType.PAID.name());
                                // Swap the chosen paid/unpaid action for its opposite
                                final List<String> newActionLabels = new ArrayList<>();
                                // Works on a copy, so actionLabels itself is unchanged. For
                                // example, rows [edit, mark as paid, delete] after a PAID update
                                // reach the adapter as [edit, mark as unpaid, delete], with the
                                // swapped row in the same position.
                                newActionLabels.addAll(actionLabels);
                                newActionLabels.set(actionLabels.indexOf(getString(markPaid
                                                ? R.string.action_mark_as_paid : R.string.action_mark_as_unpaid)),
                                        getString(markPaid
                                                ? R.string.action_mark_as_unpaid : R.string.action_mark_as_paid)
                                );
                                actionAdapter.refreshItems(newActionLabels);
                                BaseActivity.dismissLoadingDialog();
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable error, @Nullable Response response) {
                                // On failure the action rows are left as they were.
                                BaseActivity.dismissLoadingDialog();
                                new ErrorHelper().showErrorResponse(getActivity(), response);
                            }
                        })
        );
    }

    @Override
    public boolean handleOptionsItem(MenuItem item) {
        // Menu edit opens the same edit screen as the edit-expense row, and menu delete goes
        // through the same confirmation as the delete-expense row.
        switch (item.getItemId()) {
            case R.id.action_edit:
                replaceFragmentInMainContainer(EditExpenseFragment.Companion.newInstance(expense), EditExpenseFragment.Companion.getTAG());
                return true;
            case R.id.action_delete:
                confirmDeleteExpense();
                return true;
            default:
                return super.handleOptionsItem(item);
        }
    }

    public void setBulkReimbursement(boolean bulkReimbursement) {
        this.bulkReimbursement = bulkReimbursement;
    }

    @Override
    public void onItemSelected(int index, String label) {
        // Every selection is tracked by its label before dispatch. The label is compared
        // case-insensitively with string resources, so a label that matches none of them does
        // nothing.
        AnalyticsHelper.getInstance().trackSimpleAction(label);
        if (StringUtils.equalsIgnoreCase(label, getString(R.string.action_edit_expense))) {
            replaceFragmentInMainContainer(EditExpenseFragment.Companion.newInstance(expense), EditExpenseFragment.Companion.getTAG());
        } else if (StringUtils.equalsIgnoreCase(label, getString(R.string.action_mark_as_paid))) {
            updatePaymentStatus(true);
        } else if (StringUtils.equalsIgnoreCase(label, getString(R.string.action_mark_as_unpaid))) {
            updatePaymentStatus(false);
        } else if (StringUtils.equalsIgnoreCase(label, getString(R.string.action_make_payment))) {
            // Tells the next onResume that it follows this activity, so its reload shows the
            // refresh indicator.
            returningFromActivity = true;
            Intent intent = new Intent(getContext(), KotoBillPayActivity.class);
            intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.PAYMENT.name());
            startActivity(intent);
        } else if (StringUtils.equalsIgnoreCase(label, getString(R.string.action_reimburse))) {
            returningFromActivity = true;
            Intent intent = new Intent(getContext(), ReimburseActivity.class);
            intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name());
            startActivity(intent);
        } else if (StringUtils.equalsIgnoreCase(label, getString(R.string.action_delete_expense))) {
            confirmDeleteExpense();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            expense = StringTools.fromJson(getArguments().getString("ARG_EXPENSE"), Expense.class);
        }
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
        // reject remove. Each remove drops the first matching label and does nothing when the
        // label is already gone, so overlapping rules, such as the two that remove make payment,
        // do no harm.
        actionLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.actions_expense_view)));
        final ParticipantRules participantRules = ZaldatixApplication.getParticipantRules();
        // A null rules object is treated as allowing neither payment nor reimbursement.
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getPaymentAllowable())) {
            actionLabels.remove(getString(R.string.action_make_payment));
        }
        if (ZaldatixApplication.areAllProductsNotional()) {
            actionLabels.remove(getString(R.string.action_make_payment));
        }
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getParticipantReimbursementAllowable())) {
            actionLabels.remove(getString(R.string.action_reimburse));
        }
        // This reads expense, so the ARG_EXPENSE argument is required. An expense that is already
        // PAID loses the mark-as-paid row.
        if (StringUtils.equalsIgnoreCase(expense.getPaymentStatusType(), PaymentStatusType.PAID.name())) {
            actionLabels.remove(getString(R.string.action_mark_as_paid));
        }
        // An expense with a claim number loses the reimburse and delete rows, matching the delete
        // menu item hidden in onCreateOptionsMenu.
        if (CommanHelper.hasClaimNumber(expense)) {
            actionLabels.remove(getString(R.string.action_reimburse));
            actionLabels.remove(getString(R.string.action_delete_expense));
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_view_expense, menu);
        if (CommanHelper.hasClaimNumber(expense)) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // receiptsButton and actionAdapter are assigned before bindExpense because it sets the
        // button's text and notifies the adapter. Binding the argument copy here shows the details
        // before the reload in onResume returns.
        final View view = inflater.inflate(R.layout.fragment_view_expense, container, false);
        receiptsButton = view.findViewById(R.id.fragment_view_expense_receipt_button);
        receiptsButton.setOnClickListener(new ViewExpenseClickListener(this));
        RecyclerView actionRecyclerView = view.findViewById(R.id.fragment_view_expense_recycler_view);
        actionAdapter = new BaseListRecyclerViewAdapter(actionLabels, this);
        actionRecyclerView.addItemDecoration(ListDividerItemDecoration.create(getContext()));
        actionRecyclerView.setAdapter(actionAdapter);
        bindExpense(view, expense);
        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadExpense(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.title_view_expense);
        // The expense is reloaded on every resume. The indicator is shown only when returning from
        // payment or reimbursement, and the flag is then cleared for later resumes.
        loadExpense(returningFromActivity);
        returningFromActivity = false;
        // The previous-page value is built from BaseActivity.pageName before the next line
        // overwrites it with this screen's name, so these two statements must stay in this order.
        AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:expense journal:expense details", new HashMap<String, String>(ExpenseEntryMapper.fourPairsToMap("pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "", "pd.content.siteSectionL3", "", "pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName)));
        BaseActivity.pageName = "expense journal:expense details";
    }

    /**
     * These static helpers give other code in the package access to a given fragment's private
     * members and methods.
     */
    public static void openReceiptsFor(ViewExpenseFragment ctx, View v) {
        ctx.openReceipts(v);
    }

    static BaseListRecyclerViewAdapter getActionAdapter(ViewExpenseFragment fragment) {
        return fragment.actionAdapter;
    }

    static List getActionLabels(ViewExpenseFragment fragment) {
        return fragment.actionLabels;
    }

    static void bindExpenseFor(ViewExpenseFragment fragment, View view, Expense expense) {
        fragment.bindExpense(view, expense);
    }

    static void bindExpensePaymentStatusFor(ViewExpenseFragment fragment, View view, String paymentState) {
        fragment.bindPaymentStatus(view, paymentState);
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }
}
