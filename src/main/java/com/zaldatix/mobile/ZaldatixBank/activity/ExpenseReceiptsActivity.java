/*
 * Shows the receipts of one expense, with a summary card for the expense above a
 * ReceiptsFolderFragment. The fields expense, receipts, attachedReceipts and fragmentManager, and
 * the view-only and bulk flags, come from ReceiptFolderActivity. The add button opens a
 * ReceiptFolderActivity picker that is given the expense as JSON. Picked receipts return in
 * onActivityResult and are appended to the receipts list. For a saved expense they are also linked
 * on the server one by one, after which the expense is fetched again and pushed into the fragment.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusTypeColor;
import com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsFolderFragment;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpenseReceiptsActivity extends ReceiptFolderActivity {

    private static Logger logger = LoggerFactory.getLogger(ExpenseReceiptsActivity.class);

    public static long lastSyncTime = 0;

    private AppCompatButton addReceiptButton;
    /**
     * Defaults to true. A caller can pass EXTRA_SHOULD_LINK as false so that picked receipts are
     * only collected on the expense and not linked on the server.
     */
    private boolean shouldLink = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_receipts);

        // An expense with an id is an existing one, and the card shows its stored date. An expense
        // without an id fills the card only when EXTRA_ATTACH_TO_NEW_EXPENSE is present, and then
        // uses today's date. Otherwise populateExpenseView is not called.
        if (expense != null && expense.getId() != null) {
            populateExpenseView(expense, Boolean.FALSE);
        } else if (expense != null && getIntent().hasExtra("EXTRA_ATTACH_TO_NEW_EXPENSE")) {
            populateExpenseView(expense, Boolean.TRUE);
        }


        if (getIntent().hasExtra("EXTRA_SHOULD_LINK")) {
            shouldLink = getIntent().getBooleanExtra("EXTRA_SHOULD_LINK", true);
        }

        addReceiptButton = findViewById(R.id.addReceiptButton);
        // Picking goes through openReceiptSelection, which onAddReceiptClick also calls.
        addReceiptButton.setOnClickListener(this::openReceiptSelection);

        // In view-only mode the add button is hidden here, and onBackStackChanged keeps it hidden.
        if (isViewOnly()) {
            addReceiptButton.setVisibility(View.GONE);
        }
    }

    private void openReceiptSelection(final View view) {
        Intent intent = new Intent(this, ReceiptFolderActivity.class);

        // The current selection is written into the expense before it is serialized, so the picker
        // receives the receipts already chosen. With no expense the picker opens without
        // EXTRA_EXPENSE.
        if (expense != null) {
            expense.setReceipts(getSelectedReceipts());
            intent.putExtra("EXTRA_FROM_BULK_REIMBURSEMENT", fromBulkReimbursement);
            intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense));

        }
        // Request code 1 is the value onActivityResult checks for to handle the picker's result.
        startActivityFromChild(this, intent, 1);
    }

    /**
     * Fills the summary card and hides the receipt-claims title and section. isNewExpense chooses
     * today's date over the stored date and prefers the payee over the provider.
     */
    private void populateExpenseView(@NonNull Expense expense, @NonNull Boolean isNewExpense) {
        final CardView mainCardView = findViewById(R.id.expenses_card_main);
        mainCardView.setVisibility(View.VISIBLE);
        findViewById(R.id.receipt_claims_title_text_view).setVisibility(View.GONE);
        findViewById(R.id.receipt_claims_main).setVisibility(View.GONE);
        final TextView txtExpenseDate = findViewById(R.id.expense_date_text_view);
        final TextView txtExpenseAmount = findViewById(R.id.expense_amount_text_view);
        final TextView txtExpenseType = findViewById(R.id.expense_type_text_view);
        final TextView txtExpensePayee = findViewById(R.id.expense_payee_text_view);
        final TextView txtExpenseRecipient = findViewById(R.id.expense_recipient_text_view);
        final TextView txtPaymentStatusType = findViewById(R.id.expense_status_text_view);


        // A blank status defaults to UNPAID for both the label and the color. For example, a null
        // status shows "Unpaid" in the color mapped to UNPAID.
        final String paymentStatusType = StringUtils.defaultIfBlank(expense.getPaymentStatusType(), "UNPAID");
        final int colorResource = PaymentStatusTypeColor.getPaymentStatusTypeColor(paymentStatusType).getColorValue();

        int paymentStatusTypeColor = ContextCompat.getColor(this, colorResource);

        if (isNewExpense == false) {
            txtExpenseDate.setText(TimestampTools.convertIsoToUs(expense.getDate()));
        } else {
            txtExpenseDate.setText(TimestampTools.getTodayShortUs());
        }

        txtExpenseAmount.setText(StringTools.formatCurrency(expense.getAmount()));

        // Underscores become spaces and each word is capitalized, so "MEDICAL_SUPPLIES" shows as
        // "Medical Supplies"; a blank type shows "None".
        String expenseType = StringUtils.defaultIfBlank(expense.getExpenseType(), "None");
        txtExpenseType.setText(WordUtils.capitalizeFully(expenseType.replace("_", " ")));

        // A new expense shows its chosen payee. Otherwise, including a new expense with no payee,
        // the provider name is shown, with "--" when the provider is missing or its name is blank.
        if (isNewExpense && expense.getPayee() != null) {
            txtExpensePayee.setText(expense.getPayee().getName());
        } else {
            if (expense.getProvider() == null) {
                txtExpensePayee.setText("--");
            } else {
                txtExpensePayee.setText(StringUtils.defaultIfBlank(expense.getProvider().getName(), "--"));
            }
        }

        // Only the recipient's first name is shown, with "--" when the recipient, its name or a
        // non-blank first name is missing.
        if (expense.getRecipient() != null && expense.getRecipient().getName() != null) {
            txtExpenseRecipient.setText(StringUtils.defaultIfBlank(expense.getRecipient().getName().getFirst(), "--"));
        } else {
            txtExpenseRecipient.setText("--");
        }

        txtPaymentStatusType.setText(WordUtils.capitalizeFully(paymentStatusType));
        txtPaymentStatusType.setTextColor(paymentStatusTypeColor);
        // The same status color is used for the label text and the card background.
        mainCardView.setCardBackgroundColor(paymentStatusTypeColor);
    }

    @Override
    public void showReceiptFolder() {
        // With an expense, its receipts replace the shared list, so the fragment starts from
        // exactly the expense's receipts. Without one, the list is left as it was.
        if (expense != null) {
            receipts.clear();
            receipts.addAll(expense.getReceipts());
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag ReceiptFolderFragment is how the link callback finds this fragment later to
        // refresh it.
        fragmentTransaction.replace(getContainerId(), ReceiptsFolderFragment.newInstanceForExpense(expense, isViewOnly(), fromBulkReimbursement, attachedReceipts), "ReceiptFolderFragment");
        fragmentTransaction.commit();
    }

    /**
     * Sends one link request per receipt. flatMap merges them, so responses may arrive in any
     * order. Each request uses the participant id from ZaldatixApplication together with
     * expenseId.
     */
    public void linkReceiptsToExpense(@NonNull final Long participantId, @NonNull final Long expenseId, @NonNull final List<Receipt> receipts) {

        final ZaldatixApiInterface zaldatixApiInterface = ZaldatixApplication.getZaldatixApi();

        Observable.fromIterable(receipts)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Receipt, ObservableSource<ReceiptResponse>>() {
                    @Override
                    public ObservableSource<ReceiptResponse> apply(Receipt receipt) throws Exception {

                        // Each request is subscribed on the io scheduler and observed on the main
                        // thread, so the subscriber callbacks below run on the UI thread.
                        return zaldatixApiInterface.linkReceiptToExpense(ZaldatixApplication.getParticipantId(), expenseId, receipt.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new ResponseSubscriber<ReceiptResponse>() {
                    @Override
                    public void onNextVerified(ReceiptResponse receiptResponse) {
                        if (receiptResponse != null && receiptResponse.getReceipt() != null) {
                            logger.debug("linkReceiptToExpense() Receipt Id: " + receiptResponse.getReceipt().getId());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava, onComplete runs only after every link request has succeeded.
                        // A single failure ends the stream in onErrorVerified, so no receipt is
                        // removed locally and the expense is not fetched again.
                        logger.debug("linkReceiptToExpense() onComplete()");


                        // Receipts now on the expense are removed from the application-wide list
                        // held by ZaldatixApplication.
                        for (Receipt receipt: expense.getReceipts()) {
                            ZaldatixApplication.getReceipts().remove(receipt);
                        }


                        zaldatixApiInterface.getExpense(ZaldatixApplication.getParticipantId(), expense.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
                                    @Override
                                    public void onNextVerified(ExpenseResponse response) {

                                        // The server copy replaces the local expense, so the
                                        // fragment is refreshed from the stored state rather than
                                        // the local selection.
                                        expense = response.getExpense();
                                        final ReceiptsFolderFragment fragment =
                                                (ReceiptsFolderFragment)getSupportFragmentManager().findFragmentByTag("ReceiptFolderFragment");

                                        // Null when the folder fragment is not currently in the
                                        // manager, in which case only the expense field is
                                        // updated.
                                        if(fragment != null) {
                                            fragment.setExpense(expense);
                                            fragment.refreshReceipts();
                                        }

                                    }

                                    @Override
                                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
                                        // Both failure paths clear the loading dialog and the
                                        // refresh indicator before showing the server error.
                                        BaseActivity.dismissLoadingDialog();
                                        setRefreshing2(false);
                                        new ErrorHelper().showErrorResponse(ExpenseReceiptsActivity.this, response);
                                    }
                                });

                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
                        BaseActivity.dismissLoadingDialog();
                        setRefreshing2(false);
                        new ErrorHelper().showErrorResponse(ExpenseReceiptsActivity.this, response);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult() requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Only the picker's result (request code 1) with data is handled here. Anything else,
        // including a picker closed without data, goes to the base class.
        if (data != null && requestCode == 1) {
            if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                final ReceiptsResponse receiptsResponse = StringTools.fromJson(data.getStringExtra("EXTRA_SELECTED_RECEIPTS"), ReceiptsResponse.class);
                logger.debug("onActivityResult() receiptsResponse: " + Arrays.toString(receiptsResponse.getReceipts().toArray()));
                // Picked receipts are appended to the existing list, and the whole list is set on
                // the expense, but only the newly picked receipts are sent for linking.
                receipts.addAll(receiptsResponse.getReceipts());
                if (expense != null) {
                    expense.setReceipts(receipts);
                    // An expense without an id keeps the receipts locally only; nothing is sent to
                    // the server.
                    if (expense.getId() != null && shouldLink) {
                        linkReceiptsToExpense(expense.getParticipantId(), expense.getId(), receiptsResponse.getReceipts());
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.expense_receipts_fragment_container;
    }

    @Override
    public void onBackStackChanged() {
        // While the single-receipt fragment is on screen the add button is hidden. Otherwise it
        // follows the view-only flag.
        if (fragmentManager.findFragmentByTag("ReceiptFragment") != null) {
            addReceiptButton.setVisibility(View.GONE);
        } else {
            if (isViewOnly()) {
                addReceiptButton.setVisibility(View.GONE);
            } else {
                addReceiptButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Click handler of ExpenseReceiptsClickListener: opens the receipt picker.
     */
    static void onAddReceiptClick(ExpenseReceiptsActivity activity, View view) {
        activity.openReceiptSelection(view);
    }
}
