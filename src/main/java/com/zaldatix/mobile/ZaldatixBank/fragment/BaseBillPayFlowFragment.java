/*
 * Provides shared behaviour for the screens of the bill-pay flow. It keeps the application-wide
 * payee list free of nickname duplicates and sorted, reports a failed payment both on screen and
 * to analytics, and asks for confirmation before the user leaves the flow. The host activity must
 * implement PaymentReimbursementListener: onAttach stores it in paymentListener and throws
 * otherwise. The instance is retained across configuration changes, so its fields survive a
 * rotation.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class BaseBillPayFlowFragment extends BaseFragment {
    /**
     * Set from the host activity in onAttach, so it is non-null once the fragment is attached.
     */
    protected PaymentReimbursementListener paymentListener;

    protected boolean flowCompleted;
    /**
     * Orders payees by nickname without regard to case; a null nickname sorts first.
     */
    private static int compareByNickname(@NonNull Payee s1, @NonNull Payee s2) {
        return StringUtils.compareIgnoreCase(s1.getNickname(), s2.getNickname());
    }

    /**
     * Adds the payee only when no existing payee has the same nickname, ignoring case, and then
     * rebuilds the shared list in nickname order. Example: with "Gas" and "water" present, adding
     * "Rent" gives Gas, Rent, water, while adding "GAS" changes nothing.
     */
    protected void addSortedPayee(@NonNull Payee payee) {
        boolean addPayee = true;
        List<Payee> payees = ZaldatixApplication.getPayees();
        // The loop does not stop early; a match on any existing entry is enough to reject the new
        // payee.
        for (Payee p : payees) {
            if (p.getNickname().equalsIgnoreCase(payee.getNickname())) {
                addPayee = false;
            }
        }
        if (addPayee) {
            ZaldatixApplication.getPayees().add(payee);
            // The sort is scheduled on the computation scheduler, but blockingGet makes the caller
            // wait, so the list is already ordered when this method returns.
            List<Payee> sorted = Observable.fromIterable(ZaldatixApplication.getPayees())
                    .toSortedList((s1, s2) -> compareByNickname(s1, s2))
                    .subscribeOn(Schedulers.computation())
                    .blockingGet();
            // The list is cleared and refilled in place from the sorted snapshot; because the sort
            // worked on its own copy, clearing the list cannot disturb it.
            ZaldatixApplication.getPayees().clear();
            ZaldatixApplication.getPayees().addAll(sorted);
        }
    }

    /**
     * Dismisses the loading dialog, shows the server error to the user, and then sends an "error"
     * analytics event. The message sent is the generic expense/transaction text, unless the
     * response carries a non-blank message key that resolves to a string resource, in which case
     * that resource's text is sent instead.
     */
    protected void reportPaymentError(@NonNull Throwable throwable, @Nullable Response response) {
        BaseActivity.dismissLoadingDialog();
        ErrorHelper errorHelper = new ErrorHelper();
        errorHelper.showErrorResponse(getActivity(), response);

        Map<String,Object> attributes = new ConcurrentHashMap<>();
        attributes.put("errorType","expense or transaction error");
        String messageKey = errorHelper.getResponseErrorMessage(response);
        String errorMessage = getString(R.string.expense_transaction_error_message);
        if (StringUtils.isNotBlank(messageKey)) {
            int messageResId = ViewTools.getStringResId(getActivity(), messageKey);
            // A resource id of 0 or less means the key names no string, so the generic text is
            // kept.
            if (messageResId > 0) {
                errorMessage = getString(messageResId);
            }
        }
        attributes.put("errorMessage",errorMessage);
        AnalyticsHelper.getInstance().trackActionWithData("error", attributes);
    }

    /**
     * Ignores exitFlowMessage and always shows the fixed exit-flow text. On confirm, the add-payee
     * screen closes its whole activity while other screens only finish themselves; the check
     * compares exact class names, so a subclass of the add-payee screen takes the finishScreen
     * path.
     */
    @Override
    public void showBackDialog(@NonNull CharSequence exitFlowMessage) {
        AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");
        showConfirmDialogWithPositive(getString(R.string.make_payment_exit_flow), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                /*Android navigation back to make a payment*/
                if(BaseBillPayFlowFragment.this.getClass().getName().equalsIgnoreCase(BillPayAddPayeeFragment.class.getName()))
                    getActivity().finish();
                else
                    finishScreen();
            }
        });
    }

    /**
     * A confirmed back press is routed to showBackDialogAlternate rather than leaving the screen
     * directly.
     */
    @Override
    public void navigateBackConfirmed() {
        showBackDialogAlternate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PaymentReimbursementListener) {
            paymentListener = (PaymentReimbursementListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PaymentReimbursementListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment across configuration changes, so the flow state is not rebuilt.
        setRetainInstance(true);
    }
}
