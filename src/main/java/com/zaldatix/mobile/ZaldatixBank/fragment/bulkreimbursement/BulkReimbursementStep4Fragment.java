/*
 * Final confirmation step of a bulk reimbursement flow. It lists the expenses gathered by the host
 * flow in a collapsible list, and on confirmation sends them to the server in a fixed order. First
 * every expense is updated in parallel. Then any pending receipt link or unlink actions are
 * applied in parallel. Only after each batch completes is the reimbursement posted: on its own for
 * one expense, as a bulk request otherwise. Shared state comes from the host's
 * BulkReimbursementListener (expenses, selected product, action data, title binding) and from the
 * Reimbursement pre-built in onCreate. On success the user lands on AccountOverviewActivity with a
 * message and the flow's activity is finished.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.BulkReimbursement;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.ReimbursementResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement.BulkExpenseStep4RecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.ActionData;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fragment is its own row click listener, so taps on list rows come back to onItemClick here.
 */
public class BulkReimbursementStep4Fragment extends BaseBulkReimbursementFragment implements BulkExpenseStep4RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener {
    private static final Logger LOG = LoggerFactory.getLogger(BulkReimbursementStep4Fragment.class);
    public View rootView;
    private TextView balanceView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Row click listener handed to the adapter; set to this fragment in onCreateView.
     */
    private BulkExpenseStep4RecyclerViewAdapter.OnMultipleExpenseItemRecyclerViewListener listener;
    private RecyclerView recyclerView;
    private BulkExpenseStep4RecyclerViewAdapter adapter;
    /**
     * Replaced in onCreate by whatever the host returns, so it can become null; every later step
     * reads this field rather than the initial empty list.
     */
    private List<Expense> expenses = new ArrayList<>();
    /**
     * Built only when the host has exactly one expense at onCreate, otherwise null; it is read
     * only on the single-expense submit path.
     */
    Reimbursement reimbursement;
    /** The host's shared flow state; the base class's listener field is hidden by the row listener above. */
    private BulkReimbursementListener reimbursementData;

    /**
     * Zipper for the receipt calls: Observable.zip passes one item from each source as an Object
     * array in source order. Each item is cast to ReceiptsResponse, so any other type throws
     * ClassCastException, which zip routes to onError.
     */
    private static List collectReceiptsResponses(Object[] responses) throws Exception {

        List<ReceiptsResponse> receiptsResponses = new ArrayList<>();
        for (Object response : responses) {
            ReceiptsResponse jsonModel = (ReceiptsResponse) response;
            receiptsResponses.add(jsonModel);
        }
        return receiptsResponses;
    }

    @Override
    public void onItemClick(int pos, BulkExpenseStep4RecyclerViewAdapter.ViewHolder holder, int position) {
        // Toggle the tapped row: an open row collapses, a closed row expands and pos becomes the
        // index the loop below leaves alone.
        if (holder.headerLayout.getVisibility() == View.VISIBLE) {
            holder.headerLayout.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.chevron_down_teal);
        } else {
            position = pos;
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.chevron_up_teal);
        }

        // Collapse every other item while this one is expanded
        for (int i = 0; i < expenses.size(); i++) {
            if (i != position) {
                View view = null;
                if (holder.headerLayout.getVisibility() == View.VISIBLE) {
                    view = recyclerView.getLayoutManager().findViewByPosition(i);
                    if (view == null) {
                        continue;
                    }
                    View headerLayout = view.findViewById(R.id.expense_item_layout_details);
                    ImageView iconView = view.findViewById(R.id.expense_item_details);
                    iconView.setImageResource(R.drawable.chevron_down_teal);
                    headerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class's row listener field hides the base class's listener, so the host flow state
        // has to be read through super.
        reimbursementData = super.listener;
        expenses = reimbursementData.getExpenses();
        // Pre-fills the single reimbursement from the one expense (id, amount, claim number), the
        // selected product's type, and the product id last stored statically by step 1. The submit
        // date and recurring flag are added at submit time.
        if (expenses != null && expenses.size() == 1) {
            reimbursement = new Reimbursement();
            reimbursement.setExpenseId(expenses.get(0).getId());
            reimbursement.setAmount(expenses.get(0).getAmount());
            reimbursement.setProductType(reimbursementData.getSelectedProduct().getProductType());
            reimbursement.setClaimNumber(expenses.get(0).getClaimId());
            reimbursement.setProductId(BulkReimbursementStep1Fragment.lastProductId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bulk_reimbursement_step_4, container, false);
        listener = this;
        // The adapter gets this fragment, the row listener and the host's expense list.
        adapter = new BulkExpenseStep4RecyclerViewAdapter(this, listener, reimbursementData.getExpenses());
        recyclerView = rootView.findViewById(R.id.list_of_bulk_reimbursements_and_errors);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The header shows the selected account's name with its reimbursable balance formatted as
        // currency.
        BigDecimal balance = DerivedProduct.getReimburseBalance(reimbursementData.getSelectedProduct());
        String availableBalance = reimbursementData.getSelectedProduct().getGlobalNavAccountName() + " (Available Balance: " + StringTools.formatCurrency(balance) + ")";
        setChildText(rootView, R.id.reimbursement_header_text, availableBalance);

        balanceView = rootView.findViewById(R.id.reimbursement_header_subtext);
        reimbursementData.bindTitle(balanceView);

        cancelButton = rootView.findViewById(R.id.bulk_step_4_cancel_button);
        // Cancel asks for confirmation and then finishes the whole activity, abandoning the flow
        // rather than stepping back.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getActivity().getString(R.string.exit_reimburse_dialog_title);
                showConfirmDialogWithPositive(title, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getActivity().finish();
                    }
                });
            }
        });

        confirmButton = rootView.findViewById(R.id.bulk_step_4_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event fires when the dialog opens, before the user picks either
                // button.
                AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.confirm_reimbursement_dialog_title))
                        .content(R.string.confirm_reimbursement_dialog_text)
                        .positiveText(R.string.confirm_reimbursement_dialog_confirm)
                        .onPositive((dialog, which) -> {
                            // The loading indicator shown here is dismissed by
                            // dismissProgressDialog in finishWithMessage on success, or in the
                            // receipt error handler.
                            BaseActivity.showLoading(getActivity());
                            updateExpenses(expenses);
                        })
                        .negativeText(R.string.confirm_reimbursement_dialog_cancel)
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .build().show();
            }
        });

        return rootView;
    }

    /**
     * Sends one updateExpense call per expense, each subscribed on the io scheduler so they run
     * concurrently. zip emits a single list once every call has answered.
     */
    private void updateExpenses(List<Expense> updatedExpenses) {
        List<Observable<ExpenseResponse>> obs = new ArrayList<>();
        for (Expense e : updatedExpenses) {
            obs.add(ZaldatixApplication.getZaldatixApi().updateExpense(ZaldatixApplication.getParticipantId(), e).subscribeOn(Schedulers.io()));
        }

        // The submit logic sits in onComplete rather than onNextVerified, so it runs only after
        // the zipped update stream has finished.
        Observable<List<ExpenseResponse>> observable = Observable.zip(obs, BulkReimbursementStep4Fragment::collectExpenseResponses);
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResponseSubscriber<List<ExpenseResponse>>() {
                    @Override
                    public void onNextVerified(List<ExpenseResponse> responses) {
                        super.onNextVerified(responses);
                    }

                    @Override
                    public void onComplete() {
                        //Check if there are receipts to link or unlink
                        if (reimbursementData.getActionData() != null && reimbursementData.getActionData().size() > 0) {

                            // Receipt actions are applied before submitting; linkOrUnlinkReceipts
                            // then does the submit itself when it completes.
                            linkOrUnlinkReceipts(reimbursementData.getActionData());

                        } else {

                            // Exactly one expense uses the reimbursement pre-built in onCreate;
                            // any other count goes through the bulk request.
                            if (updatedExpenses.size() == 1) {
                                submitSingleReimbursement(updatedExpenses.get(0), reimbursement);
                            } else {
                                submitBulkReimbursement(updatedExpenses);

                            }

                        }

                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                        // A failed update stops the chain here, so no receipts are linked and
                        // nothing is submitted.
                        showRequestError(error, errorResponse);
                    }
                });

    }

    /**
     * Completes the pre-built reimbursement with the expense id, today's date in ISO form and a
     * non-recurring flag. It is then posted under the reimbursement's own product id.
     */
    private void submitSingleReimbursement(@NonNull Expense expense, @NonNull Reimbursement reimburse) {

        reimburse.setExpenseId(expense.getId());
        final String today = TimestampTools.formatDateIso(Calendar.getInstance().getTime());
        reimburse.setSubmitDate(today);
        reimburse.setRecurringClaimFlag(false);

        ZaldatixApplication.getZaldatixApi().postReimbursement(reimburse.getProductId(), reimburse).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResponseSubscriber<ReimbursementResponse>() {
                    @Override
                    public void onNextVerified(ReimbursementResponse response) {
                        String confirmation = response.getReimbursement().getConfirmationNumber();
                        String successMessage;
                        // When the server returns a non-blank confirmation number it replaces
                        // %CONFIRMATION_NUMBER% in the template; for example "ABC123" yields the
                        // template text with ABC123 inserted. Otherwise the generic success
                        // message is used.
                        if (StringUtils.isNotBlank(confirmation)) {
                            successMessage = getString(R.string.reimburse_success_message_template_confirmation).replace("%CONFIRMATION_NUMBER%", confirmation);
                        } else {
                            successMessage = getString(R.string.reimburse_success_message);
                        }
                        finishWithMessage(successMessage);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                        showRequestError(error, errorResponse);
                    }
                });
    }

    /**
     * Builds a fresh Reimbursement for each expense instead of using the field. Each gets the
     * expense id, amount, today's date (computed per item), the selected product type and the
     * step-1 product id. All of them go in a single bulk request.
     */
    private void submitBulkReimbursement(@NonNull List<Expense> expenses) {

        BulkReimbursement bulkReimburse = new BulkReimbursement();
        // Local Reimbursement objects are added to a list of the service model type, which
        // compiles only because the local class is a subtype of it.
        List<com.ob.ws.dom.Reimbursement> reimbursements = new ArrayList<>();
        for (Expense expense : expenses) {
            Reimbursement newItem = new Reimbursement();
            newItem.setExpenseId(expense.getId());
            newItem.setAmount(expense.getAmount());
            newItem.setSubmitDate(TimestampTools.formatDateIso(Calendar.getInstance().getTime()));
            newItem.setProductType(reimbursementData.getSelectedProduct().getProductType());
            newItem.setProductId(BulkReimbursementStep1Fragment.lastProductId);
            newItem.setRecurringClaimFlag(false);
            reimbursements.add(newItem);
        }
        bulkReimburse.setReimbursements(reimbursements);
        ZaldatixApplication.getZaldatixApi().postBulkReimbursement(bulkReimburse).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResponseSubscriber<ReimbursementResponse>() {
                    @Override
                    public void onNextVerified(ReimbursementResponse response) {
                        // The bulk path always shows the generic message; no confirmation number
                        // is read from the response.
                        String successMessage = getString(R.string.reimburse_success_message);
                        finishWithMessage(successMessage);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                        showRequestError(error, errorResponse);
                    }
                });
    }

    private void finishWithMessage(String message) {
        dismissProgressDialog();
        // The product is looked up again by id from the application and passed through
        // deriveProducts, and only the first derived entry is kept. The overview screen receives
        // that entry as JSON, along with its color and display name.
        final DerivedProduct derivedProduct = (DerivedProduct) BaseActivity.deriveProducts(ZaldatixApplication.getProductById(reimbursementData.getSelectedProduct().getId())).get(0);
        Intent i = new Intent(getActivity(), AccountOverviewActivity.class);
        i.putExtra("EXTRA_PRODUCT", StringTools.toJson(derivedProduct));
        int color = ExpenseHelper.getProductColor(derivedProduct, requireContext());
        i.putExtra("EXTRA_PRODUCT_COLOR", color);
        i.putExtra("EXTRA_SUCCESS_MESSAGE", message);
        String productName = DerivedProduct.getDisplayName(derivedProduct);
        i.putExtra("EXTRA_PRODUCT_DISPLAY_NAME", productName);
        startActivity(i);
        // Finishing the flow activity keeps the back button on the overview screen from returning
        // to this confirmation step.
        getActivity().finish();
    }

    /**
     * Same zipper pattern as collectReceiptsResponses, casting each update result to
     * ExpenseResponse in source order.
     */
    private static List collectExpenseResponses(Object[] responses) throws Exception {

        List<ExpenseResponse> receiptsResponses = new ArrayList<>();
        for (Object response : responses) {
            ExpenseResponse jsonModel = (ExpenseResponse) response;
            receiptsResponses.add(jsonModel);
        }
        return receiptsResponses;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The step title and the activity state are re-applied on every resume, including returns
        // from another screen.
        setTitleRes(R.string.contextual_step_4_title);
        refreshActivityState();
    }

    private void linkOrUnlinkReceipts(List<ActionData> mReceiptLinks) {

        List<Observable<ReceiptsResponse>> obs = new ArrayList<>();
        for (ActionData actionData : mReceiptLinks) {

            // The action is matched by string, ignoring case, against LINK. Every other action
            // value is sent as an unlink. Each call is subscribed on io, so all of them run in
            // parallel under zip.
            if (actionData.getAction().toString().equalsIgnoreCase(ActionData.ReceiptAction.LINK.toString())) {
                obs.add(ZaldatixApplication.getZaldatixApi().linkReceiptsv2(ZaldatixApplication.getParticipantId(),
                        actionData.getExpense().getId(), actionData.getReceipt().getId()).subscribeOn(Schedulers.io()));
            } else {

                obs.add(ZaldatixApplication.getZaldatixApi().unlinkReceiptsv2(ZaldatixApplication.getParticipantId(),
                        actionData.getExpense().getId(), actionData.getReceipt().getId()).subscribeOn(Schedulers.io()));
            }
        }

        Observable observable = Observable.zip(obs, BulkReimbursementStep4Fragment::collectReceiptsResponses);
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResponseSubscriber<List<ReceiptsResponse>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LOG.debug("link & unlink complete");

                        // This branches on the fragment's expenses field, which is the list
                        // updateExpenses was given, so it makes the same single or bulk choice as
                        // the no-receipts path.
                        if (expenses.size() == 1) {
                            submitSingleReimbursement(expenses.get(0), reimbursement);
                        } else {
                            submitBulkReimbursement(expenses);
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                        // Any failed link or unlink dismisses the progress dialog here and shows
                        // the server error through ErrorHelper; no reimbursement is posted.
                        dismissProgressDialog();
                        new ErrorHelper().showErrorResponse(getActivity(), errorResponse);
                    }
                });
    }

    @Override
    public void navigateBackConfirmed() {
        // Pops this step off the activity's fragment back stack to go back to the previous step.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
