/*
 * Manages the receipts of a bill-pay expense: it shows a summary card for an expense that has an
 * id, lists its receipts in a BillPayReceiptsFolderFragment, and opens a receipt picker whose
 * choices are merged back. expense, receipts, fragmentManager, attachMultipleExpense and
 * fromBulkReimbursement are inherited. The add-receipt button and the folder fragment's callback
 * both lead to startReceiptFolder, which launches the picker with request code 1, and
 * onActivityResult appends the receipts it returns. LinkReceiptsSubscriber logs each link response
 * and, once linking completes, fetches the expense again and refreshes the folder fragment.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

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
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusTypeColor;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillpayExpenseReceiptsActivity extends ReceiptFolderActivity {
   private static Logger logger = LoggerFactory.getLogger(ExpenseReceiptsActivity.class);
   public static long nextRequestId;

   static {
      nextRequestId = 0L;
   }

   private AppCompatButton addReceiptButton;
   /**
    * Set to true in the constructor and replaced by the EXTRA_SHOULD_LINK intent extra when that
    * extra is present.
    */
   private boolean shouldLinkReceipts;

   public BillpayExpenseReceiptsActivity() {
      this.shouldLinkReceipts = true;
   }

   private void onAddReceiptClicked(View view) {
      startReceiptFolder();
   }

   /**
    * The expense's receipts are first set to the current selection, so the expense sent as JSON
    * carries it; request code 1 is the code onActivityResult checks.
    */
   private void startReceiptFolder() {
      Intent receiptFolderIntent = new Intent(this, ReceiptFolderActivity.class);

      if (this.expense != null) {
         this.expense.setReceipts(this.getSelectedReceipts());
         receiptFolderIntent.putExtra("EXTRA_EXPENSE", StringTools.toJson(this.expense));
      }
      receiptFolderIntent.putExtra("EXTRA_ATTACH_MULTIPLE_EXPENSE", attachMultipleExpense);
      receiptFolderIntent.putExtra("EXTRA_FROM_BULK_REIMBURSEMENT", fromBulkReimbursement);
      this.startActivityFromChild(this, receiptFolderIntent, 1);
   }

   /**
    * Replaces the expense selector and source-account field with a read-only summary card. A blank
    * payment status counts as UNPAID, and its mapped color tints both the status text and the
    * card. A blank type, provider name or recipient first name shows a placeholder.
    */
   private void bindExpenseSummary(@NonNull Expense expense) {
      final CardView cardView = (CardView) findViewById(R.id.view_background_wrapper);
      cardView.setVisibility(View.VISIBLE);
      findViewById(R.id.select_expense).setVisibility(View.GONE);
      findViewById(R.id.edt_source_account).setVisibility(View.GONE);

      final TextView dateTextView = (TextView) findViewById(R.id.tv_expenseDate);
      final TextView amountTextView = (TextView) findViewById(R.id.tv_expenseAmount);
      final TextView expenseTypeTextView = (TextView) findViewById(R.id.tv_expenseType);
      final TextView providerTextView = (TextView) findViewById(R.id.tv_expense_provider);
      final TextView recipientTextView = (TextView) findViewById(R.id.tv_expense_recipient);
      final TextView statusTextView = (TextView) findViewById(R.id.tv_payment_status);

      String paymentStatus = StringUtils.defaultIfBlank(expense.getPaymentStatusType(), "UNPAID");
      int paymentStatusColor = ContextCompat.getColor(this,
         PaymentStatusTypeColor
            .getPaymentStatusTypeColor(paymentStatus).getColorValue());

      dateTextView.setText(TimestampTools.convertIsoToUs(expense.getDate()));
      amountTextView.setText(StringTools.formatCurrency(expense.getAmount()));
      // Underscores become spaces and each word is capitalized fully, so "DENTAL_CARE" shows as
      // "Dental Care" and a blank type shows as "None".
      expenseTypeTextView.setText(WordUtils.capitalizeFully(StringUtils.defaultIfBlank(expense.getExpenseType(), "None").replace("_", " ")));

      if (expense.getProvider() == null) {
         providerTextView.setText("--");
      }
      else {
         providerTextView.setText(StringUtils.defaultIfBlank(expense.getProvider().getName(), "--"));
      }

      if (expense
         .getRecipient() == null || expense.getRecipient().getName() == null) {
         recipientTextView.setText("--");
      }
      else {
         String recipientName = expense.getRecipient().getName().getFirst();
         recipientTextView.setText(StringUtils.defaultIfBlank(recipientName, "--"));
      }

      statusTextView.setText(WordUtils.capitalizeFully(paymentStatus));
      statusTextView.setTextColor(paymentStatusColor);
      cardView.setCardBackgroundColor(paymentStatusColor);
   }

   /**
    * Handles only request code 1 with non-null data, and resultCode is not checked. The returned
    * receipts are appended to receipts without checking for ones already listed, then set on the
    * expense. A code-1 result without the extra is ignored, and every other result goes to the
    * superclass.
    */
   @Override
   protected void onActivityResult(int n, int n2, Intent intent) {
      getLogger().debug("onActivityResult() requestCode: " + n + ", " + "resultCode: " +
         n2);
      if (intent != null && n == 1) {
         if (intent.hasExtra("EXTRA_SELECTED_RECEIPTS")) {

            // The parsed response and its receipt list must be non-null, since both are
            // dereferenced below.
            ReceiptsResponse response = StringTools.fromJson(intent.getStringExtra("EXTRA_SELECTED_RECEIPTS"), ReceiptsResponse.class);
            List<Receipt> receipts = response
               .getReceipts();
            getLogger().debug("onActivityResult() receiptsResponse: " +
               Arrays.toString(receipts.toArray()));
            this.receipts.addAll(receipts);
            if (this.expense != null) {
               this.expense.setReceipts(this.receipts);
            }

         }
      }
      else {
         super.onActivityResult(n, n2, intent);
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_billpay_expense_receipts);
      // expense is read after super.onCreate, so it holds whatever the superclass set during that
      // call.
      if (this.expense != null && this.expense.getId() != null) {
         bindExpenseSummary(this.expense);
      }
      if (getIntent().hasExtra("EXTRA_SHOULD_LINK"))
         this.shouldLinkReceipts = getIntent().getBooleanExtra("EXTRA_SHOULD_LINK",
            true);
      this.addReceiptButton = (AppCompatButton) this.findViewById(R.id.addReceipt);
      this.addReceiptButton.setOnClickListener(this::onAddReceiptClicked);
   }

   /**
    * The add-receipt button is hidden while a fragment tagged ReceiptFragment is present and shown
    * otherwise.
    */
   @Override
   public void onBackStackChanged() {
      if (this.fragmentManager.findFragmentByTag("ReceiptFragment") != null) {
         this.addReceiptButton.setVisibility(View.GONE);
         return;
      }
      this.addReceiptButton.setVisibility(View.VISIBLE);
   }

   /**
    * Resets receipts to the expense's own list, which must be non-null, and then shows a folder
    * fragment under the ReceiptFolderFragment tag that LinkReceiptsSubscriber later looks up. The
    * fragment's action callback reopens the picker.
    */
   @Override
   public void showReceiptFolder() {
      if (this.expense != null) {
         this.receipts.clear();
         this.receipts.addAll(this.expense.getReceipts());
      }
      FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
      fragmentTransaction.replace(this.getContainerId(),
         BillPayReceiptsFolderFragment.newInstance(this.expense, fromBulkReimbursement,
            new BillPayReceiptsFolderFragment.ReceiptFolderCallback() {
                @Override
               public void onAction() {
                  startReceiptFolder();
               }
            }),
         "ReceiptFolderFragment");
      fragmentTransaction.commit();
   }

   @Override
   protected int getContainerId() {
      return R.id.fragment_container_receipts;
   }

   static Logger getLogger() {
      return logger;
   }

   /**
    * Click handler of BillpayExpenseReceiptsClickListener: opens the receipt folder.
    */
   static void handleClick(BillpayExpenseReceiptsActivity activity, View view) {
      activity.onAddReceiptClicked(view);
   }

   /**
    * Follows receipt-link responses for an activity. activity and apiInterface must be set before
    * any event arrives, since onComplete and the error paths dereference them.
    */
   static class LinkReceiptsSubscriber extends ResponseSubscriber<ReceiptResponse> {
      BillpayExpenseReceiptsActivity activity;
      ZaldatixApiInterface apiInterface;

      @Override
      public void onNextVerified(ReceiptResponse receiptResponse) {
         if (receiptResponse != null && receiptResponse.getReceipt() != null) {
            BillpayExpenseReceiptsActivity.getLogger().debug("linkReceiptToExpense() Receipt Id: " + receiptResponse.getReceipt().getId());
         }
      }

      @Override
      public void onComplete() {
         BillpayExpenseReceiptsActivity.getLogger().debug("linkReceiptToExpense() onComplete()");
         apiInterface
            .getExpense(ZaldatixApplication.getParticipantId(),
               activity.expense.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
               @Override
               public void onNextVerified(ExpenseResponse expenseResponse) {
                  activity.expense = expenseResponse.getExpense();
                  ReceiptsFolderFragment receiptsFolderFragment =
                     (BillPayReceiptsFolderFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag("ReceiptFolderFragment");
                  if (receiptsFolderFragment != null) {
                     receiptsFolderFragment.setExpense(activity.expense);
                     receiptsFolderFragment.refreshReceipts();
                  }
               }

               @Override
               public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {

                  // A failed fetch closes the progress dialog and stops the refreshing state
                  // before the server error is shown.
                  BaseActivity.hideProgressDialog();
                  activity.setRefreshing(false);
                  new ErrorHelper().showErrorResponse(activity, errorResponse);
               }
            });
      }

      @Override
      public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
         // A failed link ends the stream, so onComplete and the refetch do not run; the same
         // cleanup and error display apply.
         BaseActivity.hideProgressDialog();
         activity.setRefreshing(false);
         new ErrorHelper().showErrorResponse(activity, errorResponse);
      }

   }
}
