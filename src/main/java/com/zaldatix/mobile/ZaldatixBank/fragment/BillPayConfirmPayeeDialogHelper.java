/*
 * Runs the provider-directory checks of bill pay as static methods that show dialogs and report
 * through a CallbackResult. confirmProvider makes at most two searches, offers only the first
 * provider found in a yes/no dialog, and passes that ProviderSearch on yes. confirmPayeeUpdate
 * shows the new details in a second dialog. On yes, updatePayee saves them under the old payee's
 * id, swaps the result into the application's payee list and passes the updated Payee on. A
 * loading dialog covers each server call and is dismissed in both its success and error branch.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.CallbackResult;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ws.dom.ProviderSearch;
import ws.dom.message.ProviderRequest;
import ws.dom.message.ProviderResponse;

/**
 * Checks a payee picked for a bill against the provider directory. confirmProvider looks the
 * payee up (by person name, then by payee name) and asks the user whether the provider found is
 * the one; confirmPayeeUpdate then offers to update the saved payee with the provider's details.
 * Each callback gets the accepted object, or null when nothing was found or the user declined.
 */
public final class BillPayConfirmPayeeDialogHelper {

    /**
     * The private constructor keeps the class from being instantiated from outside; all its
     * members are static.
     */
    private BillPayConfirmPayeeDialogHelper() {
    }

    public static void confirmProvider(Context context, @NonNull ProviderRequest byName,
                                       @NonNull ProviderRequest byPayeeName, @NonNull CallbackResult callback) {
        // If byName finds nobody and byPayeeName finds three providers, the dialog offers the
        // first of those three. If byName finds one, byPayeeName is never sent.
        BaseActivity.showLoading(context);
        // The payee-name search runs only when the name search finds nobody.
        findProvider(byName)
                .flatMap(found -> found.isEmpty() ? findProvider(byPayeeName) : Observable.just(found))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<List<ProviderSearch>>() {
                    @Override
                    public void onNextVerified(List<ProviderSearch> providers) {
                        BaseActivity.dismissLoadingDialog();
                        if (providers.isEmpty()) {
                            callback.onResult(null);
                        } else {
                            askToUseProvider(context, providers.get(0), callback);
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        // Without the directory the payee is used as it is.
                        BaseActivity.dismissLoadingDialog();
                        callback.onResult(null);
                    }
                });
    }

    public static void confirmPayeeUpdate(Context context, @NonNull Payee payee, @NonNull Payee newPayee,
                                          @NonNull CallbackResult callback) {
        // A payee without an address shows only its name, because the address part becomes an
        // empty string.
        String details = newPayee.getName() + "\n"
                + (newPayee.getAddress() == null ? "" : StringTools.formatAddress(newPayee.getAddress()));
        // The dialog cannot be cancelled, so the callback is reached only through the yes or no
        // button.
        new MaterialDialog.Builder(context)
                .title(R.string.billpay_update_payee_title)
                .content(context.getString(R.string.billpay_update_payee_message, payee.getNickname(), details))
                .positiveText(R.string.billpay_update_payee_yes)
                .negativeText(R.string.billpay_update_payee_no)
                .cancelable(false)
                .onPositive((dialog, which) -> updatePayee(context, payee, newPayee, callback))
                .onNegative((dialog, which) -> callback.onResult(null))
                .show();
    }

    /**
     * Both searches run on the io scheduler. A null payee list from the server makes map signal an
     * error downstream instead of a list.
     */
    private static Observable<List<ProviderSearch>> findProvider(ProviderRequest request) {
        return ZaldatixApplication.getZaldatixApi().getProviders(request)
                .subscribeOn(Schedulers.io())
                .map(ProviderResponse::getPayees);
    }

    private static void askToUseProvider(Context context, ProviderSearch provider, CallbackResult callback) {
        Payee shown = new Payee();
        // The provider is copied into a throwaway Payee only to build the name and address shown;
        // the callback gets the ProviderSearch itself.
        StringTools.fillPayeeFromProvider(shown, provider);
        StringTools.setPayeeNames(shown, provider, false);
        // Not cancelable, so one of the two buttons always ends the dialog and calls back.
        new MaterialDialog.Builder(context)
                .title(R.string.billpay_confirm_provider_title)
                .content(context.getString(R.string.billpay_confirm_provider_message, shown.getName(),
                        StringTools.formatAddress(shown.getAddress())))
                .positiveText(R.string.billpay_confirm_provider_yes)
                .negativeText(R.string.billpay_confirm_provider_no)
                .cancelable(false)
                .onPositive((dialog, which) -> callback.onResult(provider))
                .onNegative((dialog, which) -> callback.onResult(null))
                .show();
    }

    /** Saves the provider's details under the payee's id and puts the result in the payee list. */
    private static void updatePayee(Context context, Payee payee, Payee newPayee, CallbackResult callback) {
        // newPayee takes the existing payee's id so the update targets that payee, and the
        // caller's newPayee object is changed in place.
        newPayee.setId(payee.getId());
        newPayee.setParticipantId(ZaldatixApplication.getParticipantId());
        BaseActivity.showLoading(context);
        ZaldatixApplication.getZaldatixApi().updatePayee(ZaldatixApplication.getParticipantId(), newPayee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PayeeResponse>() {
                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        BaseActivity.dismissLoadingDialog();
                        Payee updated = response.getPayee() != null ? response.getPayee() : newPayee;
                        // Each list entry whose id equals the updated id is replaced, and entries
                        // with a null id are skipped. With entries A (id 1) and B (id 2) and an
                        // updated id of 2, only index 1 is replaced. If nothing matches, the list
                        // stays as it was and the updated payee is not added.
                        List<Payee> payees = ZaldatixApplication.getPayees();
                        for (int i = 0; i < payees.size(); i++) {
                            if (payees.get(i).getId() != null && payees.get(i).getId().equals(updated.getId())) {
                                payees.set(i, updated);
                            }
                        }
                        callback.onResult(updated);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        BaseActivity.dismissLoadingDialog();
                        // On failure the server error is shown and the callback still gets null,
                        // so the caller goes on without the update.
                        new ErrorHelper().showErrorResponse(context, response);
                        callback.onResult(null);
                    }
                });
    }
}
