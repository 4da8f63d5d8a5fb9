/*
 * Shared base for the bulk reimbursement screens. onAttach stores the host activity as the
 * listener that subclasses use to share flow state, and onCreate retains the instance across
 * configuration changes. showRequestError closes the loading dialog, shows the server error and
 * logs an analytics error event; openFragmentByTag swaps screens in the main container, reusing
 * one already registered under the tag.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment.bulkreimbursement;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.BillPayAddPayeeFragment;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class BaseBulkReimbursementFragment extends BaseFragment
{
    /**
     * Host activity, assigned in onAttach; null before the fragment is attached.
     */
    protected BulkReimbursementListener listener;

    public void showRequestError(@NonNull final Throwable throwable, @Nullable final Response response)
    {
        BaseActivity.dismissLoadingDialog();
        final ErrorHelper errorHelper = new ErrorHelper();
        errorHelper.showErrorResponse(getActivity(), response);
        final Map<String, Object> data = new ConcurrentHashMap<>();
        data.put("errorType", "expense or transaction error");
        final String responseError = errorHelper.getResponseErrorMessage(response);
        // The logged message defaults to the generic text and is replaced only when the response
        // carries a non-blank error name that resolves to a string resource id above zero; a name
        // with no matching resource gives id 0 and keeps the default.
        String errorMessage = BaseBulkReimbursementFragment.this.getString(R.string.something_went_wrong);
        if (StringUtils.isNotBlank(responseError))
        {
            final int resId = ViewTools.getStringResId(getActivity(), responseError);
            if (resId > 0)
            {
                errorMessage = getString(resId);
            }
        }
        data.put("errorMessage", errorMessage);
        AnalyticsHelper.getInstance().trackActionWithData("error", data);
    }

    public void openFragmentByTag(final BaseBulkReimbursementFragment fragment, final String tag)
    {
        // A fragment already registered under the tag wins over the new instance, so returning to
        // a step reuses its existing state and the passed fragment is discarded.
        Fragment f1 = getActivity().getSupportFragmentManager().findFragmentByTag(tag);

        if (f1 == null)
        {
            replaceFragmentInMainContainer(fragment, tag);
        }
        else
        {
            replaceFragmentInMainContainer(f1, tag);
        }
    }

    @Override
    public void showBackDialog(CharSequence message)
    {
        AnalyticsHelper.getInstance().trackActionName("Confirm_appeared");
        // The message argument is not used; the dialog shows the confirm_nav_back text. On
        // confirm, a runtime class whose name matches BillPayAddPayeeFragment ignoring case
        // finishes the activity, and any other calls finishScreen.
        showConfirmDialogWithPositive(getString(R.string.confirm_nav_back), new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                if (BaseBulkReimbursementFragment.this.getClass().getName().equalsIgnoreCase(BillPayAddPayeeFragment.class.getName()))
                {
                    getActivity().finish();
                }
                else
                {
                    finishScreen();
                }
            }
        });
    }

    @Override
    public void navigateBackConfirmed()
    {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Attaching to a context that fails this check throws, so every host must implement the
        // listener interface.
        if (context instanceof PaymentReimbursementListener)
        {
            listener = (BulkReimbursementListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement BulkReimbursementListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
