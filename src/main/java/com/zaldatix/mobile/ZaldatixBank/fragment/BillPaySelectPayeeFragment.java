/*
 * Lets the user pick a saved, nicknamed payee and checks it against the provider directory before
 * opening step 2 of the payment. When paymentListener.isCancelable(), onViewCreated takes the
 * nickname already on the expense. loadPayees then either sends the user to payee search, when the
 * app holds no payees, or fills the list with that payee moved to the top and selected. Continue
 * stores the choice in the shared Payment and Expense, then verifyPayee may offer provider data as
 * a replacement before openStep2 runs. Back opens the payee search screen.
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
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.billpay.BillPayOldPayeeListAdapter;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.CallbackResult;
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import ws.dom.ProviderSearch;
import ws.dom.message.ProviderRequest;

public class BillPaySelectPayeeFragment extends BaseBillPayFlowFragment {
    RecyclerView payeeList;
    BillPayOldPayeeListAdapter payeeAdapter;
    TextView showAllButton;
    Button nextButton;
    Button backButton;

    /**
     * Overwritten by savePayeeToSession with whatever expense paymentListener holds.
     */
    Expense expense;
    /**
     * Non-null whenever the continue button is enabled, which savePayeeToSession and verifyPayee
     * rely on.
     */
    Payee selectedPayee;

    /**
     * Working list of the app's nicknamed payees; populateList reorders it in place.
     */
    List<Payee> payees = new ArrayList<>();

    /**
     * A payee that already has a tax id goes straight to step 2. So does one whose name
     * StringTools.parseName returns null for, or one with no address. Every path ends in exactly
     * one returnToStep2 call, either directly or from the callbacks.
     */
    private void verifyPayee(final Payee payee) {
        if (payee.getTaxId()==null || payee.getTaxId().isEmpty()) {
            String payeeName = payee.getName();
            final Name nameFields = StringTools.parseName(payeeName);
            if (nameFields!=null && payee.getAddress()!=null) {
                // Only the first name gets "*", while the last name is sent exactly. The lookup
                // runs only for a payee with an address, as matchesProvider needs one to match.
                ProviderRequest searchByNameRequest = new ProviderRequest(nameFields.getFirst()+"*", nameFields.getLast(), null, payee.getAddress().getPostalCode(), false);
                // The fallback request has no first name and uses the full payee name as both last
                // name and payee name, with the name-only flag true, as in the payee mode of
                // BillPaySearchPayeeFragment.
                ProviderRequest searchByPayeeRequest = new ProviderRequest(null, payeeName, payeeName, payee.getAddress().getPostalCode(), true);
                BillPayConfirmPayeeDialogHelper.confirmProvider(getContext(), searchByNameRequest, searchByPayeeRequest, new CallbackResult() {
                    @Override
                    public void onResult(Object result) {
                        // A null result means no provider was found, and a provider in another zip
                        // code is ignored; both fall through to step 2 with the payee unchanged.
                        if (result != null) {
                            ProviderSearch foundProvider = (ProviderSearch) result;
                            if (matchesProvider(payee, foundProvider)) {
                                // Build a payee from the found provider and let the user confirm the update
                                Payee newPayee = new Payee();
                                StringTools.fillPayeeFromProvider(newPayee, foundProvider);
                                StringTools.setPayeeNames(newPayee, foundProvider, false);
                                // The replacement keeps the user's nickname, which the list needs
                                // in order to show and reselect the payee.
                                newPayee.setNickname(payee.getNickname());
                                BillPayConfirmPayeeDialogHelper.confirmPayeeUpdate(getContext(), payee, newPayee, new CallbackResult() {
                                    @Override
                                    public void onResult(Object result) {
                                        // A null result means the user declined the update; step 2
                                        // still opens below with the original payee, which the
                                        // continue button already saved.
                                        if (result != null) {
                                            selectedPayee = (Payee) result;
                                            refreshPayees(selectedPayee);
                                            // Saving again replaces the payee stored by the
                                            // continue button with the confirmed one.
                                            savePayeeToSession();
                                        }
                                        returnToStep2();
                                    }
                                });
                                // Returning here keeps the outer callback from also reaching its
                                // own returnToStep2, which would open step 2 before the user
                                // answers the dialog.
                                return;
                            }
                        }
                        // No matching provider: continue to step 2
                        returnToStep2();
                    }
                });
                // The callbacks decide where to go, so the direct returnToStep2 at the end of the
                // method must be skipped.
                return;
            }
        }
        returnToStep2();
    }

    /**
     * Reads the current Payment and Expense from paymentListener and creates either one if it is
     * missing. It then points both at selectedPayee and writes them back. selectedPayee must be
     * set, since its id is read.
     */
    private void savePayeeToSession() {
        Payment payment = paymentListener.getPayment();
        expense = paymentListener.getExpense();
        if (paymentListener.getPayment()==null) {
            payment = new Payment();
        }
        if (expense==null){
            expense = new Expense();
        }
        expense.setPayee(selectedPayee);
        payment.setPayeeId(selectedPayee.getId());
        paymentListener.setPayment(payment);
        paymentListener.setExpense(expense);
    }


    /**
     * Reuses a fragment already registered under the tag, or creates a new one; both branches call
     * replaceFragmentInMainContainer with the same tag.
     */
    private void openSearchPayee() {
        Fragment fragment = (Fragment)getActivity().getSupportFragmentManager().findFragmentByTag("BillPaySearchPayeeFragment");
        if (fragment==null) {

            fragment = new BillPaySearchPayeeFragment();
            replaceFragmentInMainContainer(fragment,"BillPaySearchPayeeFragment");
        }
        else {
            replaceFragmentInMainContainer(fragment,"BillPaySearchPayeeFragment");
        }
    }

    /**
     * Same reuse-or-create pattern as openSearchPayee, applied to the step 2 screen.
     */
    private void openStep2() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("BillPayStep2Fragment");
        if (fragment==null) {
            fragment = new BillPayStep2Fragment();
            replaceFragmentInMainContainer(fragment,"BillPayStep2Fragment");
        }
        else {
            replaceFragmentInMainContainer(fragment,"BillPayStep2Fragment");
        }
    }

    /**
     * Matches on postal code alone, ignoring case: a payee at "12345" matches a provider whose zip
     * code is "12345". A payee with no address never matches.
     */
    public static boolean matchesProvider(Payee payee,ProviderSearch foundProvider) {
        return payee.getAddress() != null && payee.getAddress().getPostalCode().equalsIgnoreCase(foundProvider.getZipCode());
    }

    /**
     * With no app payees there is nothing to pick, so the user goes to the search screen instead
     * of an empty list. A selectedPayee kept by this fragment instance from an earlier view is
     * applied again after the list is built.
     */
    private void loadPayees(String nickname) {
        if (ZaldatixApplication.getPayees()==null || ZaldatixApplication.getPayees().size()==0) {
            openSearchPayee();
        } else {
            loadPayeesFromApp();
            populateList(false,nickname);
            if (selectedPayee!=null)
                setSelectedPayee(selectedPayee);
        }
    }

    private void populateList(boolean showAll,String nickname) {
        List<Payee> payeesList = new ArrayList<>();
        // The show-all link appears only with more than five payees; for example, eight payees
        // show five rows plus the link.
        if (payees.size()>5) {
            showAllButton.setVisibility(View.VISIBLE);
        }
        else {
            showAllButton.setVisibility(View.GONE);
        }

        int selectedPosition = -1;
        // Each payee with an equal nickname is moved to the front. Removing index i and inserting
        // at 0 shifts the earlier items up by one, so the loop still visits each original item
        // once. With duplicate nicknames, the last match ends up first.
        if (nickname!=null) {
            for(int i=0;i<payees.size();i++) {
                if (nickname.equals(payees.get(i).getNickname())) {
                    Payee payee = payees.get(i);
                    payees.remove(i);
                    payees.add(0,payee);
                    selectedPosition = 0;
                }
            }
        }
        // Without showAll only the first five are listed, which after the reordering above
        // includes the matched payee.
        if (payees.size()>5 && !showAll) {
            for (int i = 0; i < 5; i++) {
                payeesList.add(payees.get(i));
            }
        }
        else {
            payeesList.addAll(payees);
        }

        // The adapter is built only once. Later calls hand it the new payeesList, and every call
        // applies selectedPosition.
        if (payeeAdapter ==null) {
            payeeAdapter = new BillPayOldPayeeListAdapter(getContext(),payeesList,false,new BillPayOldPayeeListAdapter.OnPayeeSelected() {
                @Override
                public void onPayeeSelected(Payee item) {
                    setSelectedPayee(item);
                }
            });
        } else {
            payeeAdapter.replacePayees(payeesList);
        }
        // Position 0 is selected because the match was moved there; setSelectedPayee also enables
        // continue.
        if (selectedPosition!=-1) {
            payeeAdapter.setSelectedPosition(selectedPosition);
            setSelectedPayee(payees.get(selectedPosition));
        }
        // The adapter is attached again on every call, including after the view is recreated with
        // a new RecyclerView.
        payeeList.setAdapter(payeeAdapter);
    }


    /**
     * Null payees and payees without a nickname are left out, so only nicknamed payees can be
     * listed or reselected.
     */
    private void loadPayeesFromApp() {
        payees.clear();
        for (Payee payee : ZaldatixApplication.getPayees()) {
            if (payee != null && payee.getNickname() != null && !payee.getNickname().isEmpty())
                payees.add(payee);
        }
    }


    /**
     * The only place that enables continue, so a payee is set before continue can be clicked.
     */
    private void setSelectedPayee(Payee payee) {
        selectedPayee = payee;
        nextButton.setEnabled(true);
    }


    /**
     * Reloads the list from the app's payees, restores the previously selected position
     * and selects the provided payee.
     * @param payee - the payee to select
     */
    private void refreshPayees(Payee payee) {
        // The position is captured before the list is rebuilt and applied again afterwards, since
        // populateList with a null nickname selects nothing itself.
        int selectedPosition = payeeAdapter.getSelectedPosition();
        loadPayeesFromApp();
        populateList(false, null);
        payeeAdapter.setSelectedPosition(selectedPosition);
        setSelectedPayee(payee);
    }

    private void returnToStep2() {
        openStep2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bill_select_provider, container, false);
        nextButton = (Button) view.findViewById(R.id.next_button);
        backButton = (Button) view.findViewById(R.id.cancel_button);
        payeeList = (RecyclerView) view.findViewById(R.id.bill_provider_list);
        payeeList.setLayoutManager(new LinearLayoutManager(getContext()));
        showAllButton = (TextView) view.findViewById(R.id.view_all_button);
        // Stays disabled until a payee is picked, so verifyPayee does not receive a null payee
        // from this button.
        nextButton.setEnabled(false);
        nextButton.setText(getString(R.string.action_continue));
        backButton.setText(getString(R.string.action_back));
        showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payeeAdapter!=null) {
                    // Hands the adapter the full nicknamed list, then hides the link since every
                    // payee is now shown.
                    payeeAdapter.replacePayees(payees);
                    showAllButton.setVisibility(View.GONE);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyboard(getActivity());
                // Save selected payee in payment, then verify it before step 2
                savePayeeToSession();
                verifyPayee(selectedPayee);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchPayee();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        String nickname = null;
        // A nickname to preselect is looked up only when paymentListener.isCancelable(). The payee
        // on the expense takes precedence over its provider.
        if (paymentListener.isCancelable()) {
            if (paymentListener.getExpense().getPayee()!=null) {
                nickname = paymentListener.getExpense().getPayee().getNickname();
            }
            else if (paymentListener.getExpense().getProvider()!=null) {
                nickname = paymentListener.getExpense().getProvider().getNickname();
            }
        }
        loadPayees(nickname);
    }
}
