/*
 * Shows the providers returned for a ProviderRequest as payee rows and lets the user pick one to
 * carry into step 2 of bill pay. newInstance puts the request in the arguments, onCreate reads it
 * back, and onViewCreated runs search only while the results list is empty. showResults turns each
 * usable ProviderSearch into a Payee in that list and refreshes the adapter. Tapping a row stores
 * it in selectedPayee and enables the next button. useSelectedPayee reuses a saved payee with the
 * same tax id or saves the pick first, and continueWithPayee writes it into the flow's expense and
 * payment.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.billpay.BillPayOldPayeeListAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ws.dom.ProviderSearch;
import ws.dom.message.ProviderRequest;
import ws.dom.message.ProviderResponse;

/**
 * Results of the payee search of the bill pay flow: the providers the directory found for the
 * request, shown as payees. The one picked is saved as a payee (unless a payee with its tax id
 * exists already) and the flow goes on to step 2.
 */
public class BillPayProviderSearchFragment extends BaseBillPayFlowFragment {

    private static final String ARG_REQUEST = "BILLPAY_PROVIDER_REQUEST";

    private ProviderRequest request;
    /**
     * The adapter is built on this same list instance, so the list is cleared and refilled, never
     * replaced. As a field it keeps its rows while the fragment instance lives, even when the view
     * is rebuilt.
     */
    private final List<Payee> results = new ArrayList<>();
    private BillPayOldPayeeListAdapter adapter;
    private TextView emptyText;
    private Button nextButton;
    private Payee selectedPayee;

    public static BillPayProviderSearchFragment newInstance(ProviderRequest request) {
        BillPayProviderSearchFragment fragment = new BillPayProviderSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_REQUEST, request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments request stays null, and onViewCreated then shows the empty text
            // instead of searching.
            request = (ProviderRequest) getArguments().getSerializable(ARG_REQUEST);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billpay_provider_search, container, false);
        RecyclerView list = view.findViewById(R.id.bill_provider_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillPayOldPayeeListAdapter(getContext(), results, true, this::selectPayee);
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.empty_text);
        TextView addPayeeLink = view.findViewById(R.id.add_payee_link);
        // The add-payee link opens the hand-entry form for a payee the search did not turn up.
        addPayeeLink.setOnClickListener(v -> replaceFragmentInMainContainer(new BillPayAddPayeeFragment(), "BillPayAddPayeeFragment"));
        nextButton = view.findViewById(R.id.next_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);
        nextButton.setText(getString(R.string.action_continue));
        // A pick made before the view was rebuilt keeps the next button enabled.
        nextButton.setEnabled(selectedPayee != null);
        cancelButton.setText(getString(R.string.action_back));
        nextButton.setOnClickListener(v -> useSelectedPayee());
        cancelButton.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the instance already holds results, the new views show them again without sending
        // another request.
        if (results.isEmpty() && request != null) {
            search();
        } else {
            emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void search() {
        BaseActivity.showLoading(getContext());
        addDisposable(ZaldatixApplication.getZaldatixApi().getProviders(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ProviderResponse>() {
                    @Override
                    public void onNextVerified(ProviderResponse response) {
                        BaseActivity.dismissLoadingDialog();
                        showResults(response.getPayees());
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        reportPaymentError(e, response);
                    }
                }));
    }

    private void showResults(List<ProviderSearch> providers) {
        results.clear();
        if (providers != null) {
            for (ProviderSearch provider : providers) {
                // Providers missing a first address line or ZIP code are dropped; if three come
                // back and one has no ZIP, two rows show. A null list gives no rows and shows the
                // empty text.
                if (provider == null || provider.getAddress1() == null || provider.getZipCode() == null) continue;
                Payee payee = new Payee();
                StringTools.fillPayeeFromProvider(payee, provider);
                StringTools.setPayeeNames(payee, provider, true);
                results.add(payee);
            }
        }
        // A full refresh is used because the list was cleared and refilled in place.
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void selectPayee(Payee payee) {
        selectedPayee = payee;
        nextButton.setEnabled(true);
    }

    /** A provider already saved as a payee (same tax id) is reused instead of saved twice. */
    private void useSelectedPayee() {
        // Matching ignores case and skips saved payees without a tax id, and the first match wins.
        // A selected payee with no tax id matches nothing and goes on to the save.
        for (Payee payee : ZaldatixApplication.getPayees()) {
            if (payee.getTaxId() != null && payee.getTaxId().equalsIgnoreCase(selectedPayee.getTaxId())) {
                continueWithPayee(payee);
                return;
            }
        }
        BaseActivity.showLoading(getContext());
        // Same save as the add-payee form. On success the returned payee, or the picked one if
        // none comes back, is added to the sorted list and passed on.
        addDisposable(ZaldatixApplication.getZaldatixApi().savePayee(ZaldatixApplication.getParticipantId(), selectedPayee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<PayeeResponse>() {
                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        BaseActivity.dismissLoadingDialog();
                        Payee saved = response.getPayee() != null ? response.getPayee() : selectedPayee;
                        addSortedPayee(saved);
                        continueWithPayee(saved);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        reportPaymentError(e, response);
                    }
                }));
    }

    /**
     * Same hand-off as the add-payee form. An existing expense and payment are kept with only
     * their payee fields set, and a step 2 fragment already registered under its tag is reused.
     */
    private void continueWithPayee(Payee payee) {
        Expense expense = paymentListener.getExpense() != null ? paymentListener.getExpense() : new Expense();
        Payment payment = paymentListener.getPayment() != null ? paymentListener.getPayment() : new Payment();
        expense.setPayee(payee);
        payment.setPayeeId(payee.getId());
        paymentListener.setExpense(expense);
        paymentListener.setPayment(payment);
        Fragment step2 = getActivity().getSupportFragmentManager().findFragmentByTag("BillPayStep2Fragment");
        replaceFragmentInMainContainer(step2 != null ? step2 : new BillPayStep2Fragment(), "BillPayStep2Fragment");
    }
}
