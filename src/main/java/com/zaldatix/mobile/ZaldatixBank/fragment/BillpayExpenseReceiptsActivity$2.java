package com.zaldatix.mobile.ZaldatixBank.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles receipt link responses. Each linked receipt is logged. Once the stream completes, the
 * expense is reloaded and the folder fragment refreshed.
 */
class BillpayExpenseReceiptsActivity$2 extends ResponseSubscriber<ReceiptResponse> {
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
      // The expense is fetched again so the folder reflects the server's links. activity.expense
      // must have an id.
      apiInterface
         .getExpense(ZaldatixApplication.getParticipantId(),
            activity.expense.getId())
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
            @Override
            public void onNextVerified(ExpenseResponse expenseResponse) {
               activity.expense = expenseResponse.getExpense();
               // Found by the tag set in showReceiptFolder. When it is not attached, only the
               // activity's expense is updated. Any other fragment type under this tag would fail
               // the cast.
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

               BaseActivity.hideProgressDialog();
               activity.setRefreshing(false);
               new ErrorHelper().showErrorResponse(activity, errorResponse);
            }
         });
   }

   @Override
   public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
      // A link error gets the same handling as a fetch error: the dialog is hidden, refreshing
      // stops and the server error is shown.
      BaseActivity.hideProgressDialog();
      activity.setRefreshing(false);
      new ErrorHelper().showErrorResponse(activity, errorResponse);
   }

}
