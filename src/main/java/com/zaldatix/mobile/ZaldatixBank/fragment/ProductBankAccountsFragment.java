/*
 * Lists the bank accounts of one product, whose id arrives in the arguments. It reuses the
 * inherited bankAccounts list and add button from BankAccountsFragment. loadAccounts is overridden
 * to fetch only this product's accounts and refill the list the adapter displays. The add button
 * opens EditBankAccountFragment in the main container.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.message.BankAccountsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProductBankAccountsFragment extends BankAccountsFragment
        implements BankAccountsRecyclerViewAdapter.OnBankAccountsRecyclerViewAdapterListener {

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";

    private BankAccountsRecyclerViewAdapter bankAccountsAdapter;
    /**
     * Read in onCreate. It stays null when there are no arguments, and Bundle.getLong gives 0 when
     * the key is missing.
     */
    private Long productId;

    public ProductBankAccountsFragment() {
        // Required empty public constructor
    }

    private void openNewBankAccount(View view) {
        replaceFragmentInMainContainer(new EditBankAccountFragment(), "EditBankAccountFragment");
    }

    /** The add button's click listener reaches the handler through here. */
    public static void handleClick(ProductBankAccountsFragment fragment, View view) {
        fragment.openNewBankAccount(view);
    }

    @Override
    public void loadAccounts(boolean showRefresher) {
        setRefreshingState(showRefresher);

        // Results arrive on the main thread. The list is refilled in place, because the adapter
        // holds this same list, and the refresher is turned off once the new rows are shown. Only
        // onNext is overridden, so other outcomes go to ResponseSubscriber's own handlers.
        ZaldatixApplication.getZaldatixApi()
                .getProductBankAccounts(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<BankAccountsResponse>() {
                    @Override
                    public void onNext(BankAccountsResponse response) {
                        bankAccounts.clear();
                        bankAccounts.addAll(response.getBankAccounts());
                        bankAccountsAdapter.notifyDataSetChanged();
                        setRefreshingState(false);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getLong(ARG_PRODUCT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_bank_accounts, container, false);

        // Set the adapter
        RecyclerView recyclerView = view.findViewById(R.id.bank_accounts_list);
        recyclerView.addItemDecoration(ListDividerItemDecoration.create(getContext()));
        // The adapter is given the inherited bankAccounts list itself, which is why loadAccounts
        // refills it rather than replacing it.
        recyclerView.setAdapter(bankAccountsAdapter = new BankAccountsRecyclerViewAdapter(bankAccounts, this));

        // The inherited add button opens the new-account screen.
        addButton.setOnClickListener(this::openNewBankAccount);

        return view;
    }

    @Override
    public void onAccountClicked(BankAccount account) {
    }
}
