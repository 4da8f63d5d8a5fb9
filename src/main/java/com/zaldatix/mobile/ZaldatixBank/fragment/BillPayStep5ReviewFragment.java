/*
 * Shows the last review step of a bill-pay flow and, on submit, saves the expense, links its
 * receipts and then posts the payment. onCreateView takes the expense and payment either from the
 * arguments or from paymentListener, and populateViews fills the screen from them. A submit runs
 * submitExpense, then postNewExpense or updateExpense depending on whether the expense has an id,
 * then handleExpenseResponse, optional receipt linking, submitPayment, postPayment and finally
 * showSuccess. The progress dialog opened in submitExpense is hidden on the receipt-required stop,
 * on a non-success expense status or on payment success; other failures go to reportPaymentError.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.Provider;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Recipient;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.PaymentResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BillPayStep5ReviewFragment extends BaseBillPayFlowFragment {
   Button submitButton;
   Button cancelButton;
   /**
    * Expense under review; handleExpenseResponse replaces it with the server's copy, so the link
    * and payment calls use the id the server gave it.
    */
   Expense expense;
   /**
    * Payment details that populateViews only displays and postPayment sends as they are.
    */
   Payment payment;
   TextView payeeNameText;
   TextView payeeNicknameText;
   TextView payeeAddressText;
   TextView payeeEditLink;
   TextView recipientNameText;
   TextView patientAccountText;
   TextView productText;
   TextView balanceText;
   TextView scheduleText;
   TextView dateText;
   TextView transactionDateText;
   TextInputEditText amountInput;
   TextView amountText;
   LinearLayout recurrenceLayout;
   TextView frequencyLabel;
   LinearLayout patientAccountLayout;
   TextView step2EditLink;
   TextView step4EditLink;

   /**
    * Picks the payee id and hands off to postPayment. It is only reached from
    * handleExpenseResponse, after the expense has been saved, so expense.getId() is set by then.
    */
   private void submitPayment(@NonNull Expense expense, @NonNull Payment payment) {
      Long payeeId;

      Provider provider = expense.getProvider();
      // prefer the provider's payee id, fall back to the payment's payee id
      if (provider != null && provider.getPayeeId() != null) {
         payeeId = provider.getPayeeId();
      } else {
         payeeId = payment.getPayeeId();
      }

      postPayment(expense, payment, payeeId);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View rootView = inflater.inflate(R.layout.bill_pay_flow4_review_fragment, container, false);
      submitButton = (Button)rootView.findViewById(R.id.btn_submit);


      // With arguments, the expense is read from JSON under ARG_EXPENSE and the payment comes from
      // EntryMapper4K. Without them, both the expense and the payment come from EntryMapper4K.
      if (getArguments() != null) {
         // Only the expense source depends on the arguments; the payment is read from
         // paymentListener in both branches.
         expense = StringTools.fromJson(getArguments().getString("ARG_EXPENSE"), Expense.class);
         payment = paymentListener.getPayment();
      }
      else {
         expense = paymentListener.getExpense();
         payment = paymentListener.getPayment();
      }

      cancelButton = (Button)rootView.findViewById(R.id.btn_cancel);

      payeeEditLink = (TextView)rootView.findViewById(R.id.tvPayeeEditLink);
      step2EditLink = (TextView)rootView.findViewById(R.id.tvStep2EditLink);
      step4EditLink = (TextView)rootView.findViewById(R.id.tvStep4EditLink);

      patientAccountLayout = (LinearLayout)rootView.findViewById(R.id.llPatientAccountLayout);
      dateText = (TextView)rootView.findViewById(R.id.tvDate);
      patientAccountText = (TextView)rootView.findViewById(R.id.tvPaymentAccount);
      productText = (TextView)rootView.findViewById(R.id.tvProduct);
      balanceText = (TextView)rootView.findViewById(R.id.tvBalance);
      transactionDateText = (TextView)rootView.findViewById(R.id.tvTransactionDate);
      scheduleText = (TextView)rootView.findViewById(R.id.tvSchedule);
      recurrenceLayout = (LinearLayout)rootView.findViewById(R.id.llfrequencyLayout);
      frequencyLabel = (TextView)rootView.findViewById(R.id.freequency_label);
      amountText = (TextView)rootView.findViewById(R.id.tv_dollar_pay);
      amountInput = (TextInputEditText)rootView.findViewById(R.id.edt_amount);

      submitButton.setText(R.string.submitButton);

      // Reuses the fragment instance the manager holds under the class-name tag rather than
      // creating a new one; findFragmentByTag returns null when no fragment has that tag.
      payeeEditLink.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(BillPaySelectPayeeFragment.class.getSimpleName());
            replaceFragmentInMainContainer(fragment, BillPaySelectPayeeFragment.class.getSimpleName());
         }
      });

      step2EditLink.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(BillPayStep2Fragment.class.getSimpleName());
            replaceFragmentInMainContainer(fragment, BillPayStep2Fragment.class.getSimpleName());
         }
      });

      step4EditLink.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(BillPayStep4Fragment.class.getSimpleName());
            replaceFragmentInMainContainer(fragment, BillPayStep4Fragment.class.getSimpleName());
         }
      });

      payeeNameText = (TextView)rootView.findViewById(R.id.tvPayeeCompany);
      payeeNicknameText = (TextView)rootView.findViewById(R.id.tvPayeeNickname);
      payeeAddressText = (TextView)rootView.findViewById(R.id.tvPayeeAddress);
      recipientNameText = (TextView)rootView.findViewById(R.id.tvRecipient);
      // Starts the whole save-and-pay chain; see submitExpense.
      submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            submitExpense();
         }
      });

      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

            // Cancelling only takes effect after the user confirms, and it finishes the activity,
            // which drops the flow.
            showConfirmDialogWithPositive(getString(R.string.confirm_cancel_bill_pay), new MaterialDialog.SingleButtonCallback() {
               @Override
               public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  getActivity().finish();
               }
            });
         }
      });

      // Runs after every view is found, since it writes into them; it needs both expense and
      // payment to be non-null.
      populateViews();

      return rootView;
   }

   /**
    * Returns a new list of the receipts whose expense-id list lacks expenseId; for example,
    * against expense 7, receipt A with ids [7] and receipt B with ids [] give [B]. Both the list
    * and each receipt's id list must be non-null.
    */
   private List<Receipt> filterUnlinkedReceipts(Long expenseId, List<Receipt> receipts) {
      List<Receipt> unlinkedReceipts = new ArrayList<>();

      for (Receipt receipt : receipts) {
         // only add receipts that have not already been linked to the Expense.
         if (!receipt.getExpenseIds().contains(expenseId)) {
            unlinkedReceipts.add(receipt);
         }
      }

      return unlinkedReceipts;
   }

   /**
    * A missing expense or receipt list counts as zero, so the receipt-required check in
    * submitExpense can use it without null checks.
    */
   private int getReceiptCount() {
      return expense != null && expense.getReceipts() != null ? expense.getReceipts().size() : 0;
   }

   /**
    * Rewrites the amount field on every resume as a bold black dollar sign, two non-breaking
    * spaces and then the expense amount, so an amount of 25.00 shows as "$  25.00".
    */
   @Override
   public void onResume() {
      super.onResume();

      String amount = "<b>$</b>";
      Spanned spannedAmount = Html.fromHtml("<font color='black'>" + amount + "</font>&nbsp;&nbsp;" + expense.getAmount());
      amountInput.setText(spannedAmount);
   }

   private void showSuccess(String confirmationNumber) {
      BillPaySuccessFragment billPaySuccessFragment = BillPaySuccessFragment.newInstance(confirmationNumber);
      replaceFragmentInMainContainer(billPaySuccessFragment, getClass().getSimpleName());
   }

   /**
    * Continues the chain after an expense post or update. On success it adopts the returned
    * expense, keeps only the receipts not yet linked to it, stores it back in paymentListener, and
    * then either pays at once or links the receipts first. On a non-success status it only hides
    * the progress dialog.
    */
   private void handleExpenseResponse(ExpenseResponse expenseResponse) {
      if (expenseResponse.getStatus().isSuccess()) {
         // after posting expense, link all the Receipts that are not yet linked to the Expense.
         expense = expenseResponse.getExpense();
         List<Receipt> unlinkedReceipts = filterUnlinkedReceipts(expense.getId(), expense.getReceipts());
         expense.setReceipts(unlinkedReceipts);
         paymentListener.setExpense(expense);

         // if there are no Receipts to link, go ahead and commit the payment.
         if (unlinkedReceipts.isEmpty()) {
            submitPayment(expense, payment);
         }
         else {
            // flatMap starts every link call on the io scheduler, and lastElement waits until all
            // of them complete and emits only the final response. submitPayment therefore runs
            // once, after every link succeeds; an error from any link call ends the stream before
            // payment.
            addDisposable(Observable.fromIterable(unlinkedReceipts)
               .subscribeOn(Schedulers.io())
               .observeOn(Schedulers.io())
               .flatMap(receipt -> linkReceipt(receipt))
               .lastElement()
               .toObservable()
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeWith(new ResponseSubscriber<ReceiptResponse>() {
                  @Override
                  public void onNextVerified(ReceiptResponse receiptResponse) {
                     submitPayment(expense, payment);
                  }

                  @Override
                  public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
                     reportPaymentError(error, errorResponse);
                  }
               }));
         }
      }
      else {
         BaseActivity.hideProgressDialog();
      }
   }

   /**
    * Builds the call that links one receipt to the current expense id; it is subscribed on io so
    * the calls inside flatMap run off the main thread.
    */
   private ObservableSource<ReceiptResponse> linkReceipt(Receipt receipt) throws Exception {
      return ZaldatixApplication.getZaldatixApi().linkReceiptToExpense(ZaldatixApplication.getParticipantId(), expense.getId(), receipt.getId())
         .subscribeOn(Schedulers.io())
         .observeOn(Schedulers.io());
   }

   /**
    * Opens the progress dialog, then posts a new expense when it has no id or updates it when it
    * has one.
    */
   private void submitExpense() {
      BaseActivity.showProgressDialog(getContext());
      if (expense != null && expense.getId() == null) {
         ProductRules productRules = ZaldatixApplication.getProductRules(payment.getProductId());

         // A new expense is stopped only when the pay-from product has rules, those rules require
         // a receipt and none is attached; for example, with the rule set and zero receipts a
         // toast is shown, while with one receipt or no rules the expense is posted.
         if (productRules != null && productRules.getPaymentsReceiptRequired() && getReceiptCount() < 1) {
            BaseActivity.hideProgressDialog();
            showReceiptRequiredError();
         }
         else {
            postNewExpense();
         }
      }
      else if (expense != null && expense.getId() != null) {
         updateExpense(expense);
      }
   }

   /**
    * Sets no arguments, so onCreateView takes the expense from paymentListener.
    */
   public static BillPayStep5ReviewFragment newInstance() {

      return new BillPayStep5ReviewFragment();
   }

   /**
    * Posts the expense as a new record; the response arrives on the main thread and goes to
    * handleExpenseResponse.
    */
   private void postNewExpense() {
      ZaldatixApplication.getZaldatixApi().postExpense(ZaldatixApplication.getParticipantId(), expense)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
            @Override
            public void onNextVerified(ExpenseResponse expenseResponse) {
               handleExpenseResponse(expenseResponse);
            }

            @Override
            public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
               reportPaymentError(error, errorResponse);
            }
         });
   }

   /**
    * Posts the payment against the saved expense id and the chosen payee. On success it closes the
    * dialog and opens the success screen with the confirmation from the returned payment.
    */
   private void postPayment(@NonNull Expense expense, @NonNull Payment payment, @NonNull Long payeeId) {
      addDisposable(ZaldatixApplication.getZaldatixApi().postPayment(ZaldatixApplication.getParticipantId(), expense.getId(), payeeId, payment)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeWith(new ResponseSubscriber<PaymentResponse>() {
            @Override
            public void onNextVerified(PaymentResponse paymentResponse) {
               BaseActivity.hideProgressDialog();
               //success, pass to next screen
               showSuccess(paymentResponse.getPayment().getConfirmation());
            }

            @Override
            public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
               reportPaymentError(error, errorResponse);
            }
         }));
   }

   /**
    * Payee and recipient rows are written only when present, and the patient-account row is shown
    * only for a non-empty account number.
    */
   private void populateViews() {
      if (expense.getPayee() != null) {
         Payee payee = expense.getPayee();
         payeeNameText.setText(payee.getName());
         payeeNicknameText.setText(payee.getNickname());
         payeeAddressText.setText(StringTools.formatAddress(payee.getAddress()));
      }

      if (expense.getRecipient() != null) {
         Recipient recipient = expense.getRecipient();
         recipientNameText.setText(StringTools.formatFirstLast(recipient.getName()));
         if (!StringUtils.isEmpty(recipient.getPatientAccountNumber())) {
            patientAccountLayout.setVisibility(View.VISIBLE);
            patientAccountText.setText(recipient.getPatientAccountNumber());
         }
         else {
            patientAccountLayout.setVisibility(View.GONE);
         }
      }

      // The date line is the converted start date, followed by " - " and the converted end date
      // when an end date is set.
      StringBuilder builder = new StringBuilder();
      builder.append(TimestampTools.convertIsoToUs(expense.getDate()));
      if (!StringUtils.isEmpty(expense.getEndDate())) {
         builder.append(" - " + TimestampTools.convertIsoToUs(expense.getEndDate()));
      }
      dateText.setText(builder.toString());

      if (payment.getProductId() != null) {
         Product payFromProduct = ZaldatixApplication.getProductById(payment.getProductId());
         // The range passed to maskRange runs from 0 to length minus 4; for a 10-character account
         // number that is 0 to 6, which leaves the last four characters outside it. The product
         // must be found and must have an account number.
         String maskedAccountNumber =
            StringTools.maskRange(payFromProduct.getAccountNumber(), 0, payFromProduct.getAccountNumber().length() - 4, 'X');
         productText.setText("#" + payFromProduct.getProductType() + maskedAccountNumber);
         balanceText.setText(StringTools.formatCurrency(DerivedProduct.getNonNotionalBalance(payFromProduct)));
      }

      if (payment.getTransactionDate() != null) {
         transactionDateText.setText(TimestampTools.convertIsoToUs(payment.getTransactionDate()));
      }

      // Compares case-insensitively; a null frequency gives false here, so the recurrence row
      // stays visible.
      if ("ONE_TIME".equalsIgnoreCase(payment.getFrequency())) {
         recurrenceLayout.setVisibility(View.GONE);
      }
      else {
         recurrenceLayout.setVisibility(View.VISIBLE);
      }

      // Uses the first one set: the amount total, the transaction count or the end date. For a
      // total, every underscore in flow3schedule2 becomes the formatted total with a space on each
      // side. The count is formatted into flow3schedule3, and the end date is appended after
      // flow3schedule1. When none is set, the text stays as laid out.
      if (payment.getAmountTotal() != null) {
         String text = getString(R.string.flow3schedule2);
         text = text.replace("_", " " + StringTools.formatCurrency(payment.getAmountTotal()) + " ");
         scheduleText.setText(text);
      }
      else if (payment.getTransactionCount() != null) {
         scheduleText.setText(String.format(getString(R.string.flow3schedule3), String.valueOf(payment.getTransactionCount())));
      }
      else if (payment.getTransactionEndDate() != null) {
         scheduleText.setText(getString(R.string.flow3schedule1) + " " + TimestampTools.convertIsoToUs(payment.getTransactionEndDate()));
      }

      // equalsIgnoreCase is called on frequency itself, so it must be non-null here. Values other
      // than the three handled ones leave the label as laid out.
      String frequency = payment.getFrequency();
      if (frequency.equalsIgnoreCase("ONE_TIME")) {
         frequencyLabel.setText(getString(R.string.freq_once));
      }
      else if (frequency.equalsIgnoreCase("MONTHLY")) {
         frequencyLabel.setText(getString(R.string.freq_monthly));
      }
      else if (frequency.equalsIgnoreCase("TWO_WEEKS")) {
         frequencyLabel.setText(getString(R.string.freq_biWeekly));
      }

      amountText.setText(StringTools.formatCurrency(payment.getAmount()));
   }

   private void showReceiptRequiredError() {
      showToastById(R.string.receipt_required);
   }

   /**
    * Updates an existing expense; its response goes through the same handleExpenseResponse path as
    * a new post, so receipt linking and payment follow in the same way.
    */
   private void updateExpense(@NonNull Expense expense) {
      addDisposable(ZaldatixApplication.getZaldatixApi().updateExpense(ZaldatixApplication.getParticipantId(), expense)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeWith(new ResponseSubscriber<ExpenseResponse>() {
            @Override
            public void onNextVerified(ExpenseResponse expenseResponse) {
               handleExpenseResponse(expenseResponse);
            }

            @Override
            public void onErrorVerified(@NonNull Throwable error, @Nullable Response errorResponse) {
               reportPaymentError(error, errorResponse);
            }
         }));
   }
}
