/*
 * Adapts a list of bank accounts to rows that show each account's nickname, or its institution
 * when the nickname is empty. The base filterable adapter is given both the full list and a
 * filtered list; the row count and the binding read only the filtered one. A row click is routed
 * through the static onRowClick to the listener.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableRecyclerViewAdapter;
import com.pririmex.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BankAccountsRecyclerViewAdapter extends FilterableRecyclerViewAdapter<BankAccountsRecyclerViewAdapter.ViewHolder, BankAccount> {

    /**
     * Held by reference as passed in and returned as is by getAllItems.
     */
    private final List<BankAccount> accounts;
    /**
     * Starts with every account; getItemCount and onBindViewHolder read only this list, and
     * getFilteredItems returns it directly.
     */
    private final List<BankAccount> filteredAccounts = new ArrayList<>();
    private final OnBankAccountsRecyclerViewAdapterListener listener;

    public BankAccountsRecyclerViewAdapter(List<BankAccount> accounts, OnBankAccountsRecyclerViewAdapterListener listener) {
        this.accounts = accounts;
        filteredAccounts.addAll(accounts);
        this.listener = listener;
    }

    @Override
    public Collection<BankAccount> getFilteredItems() {
        return filteredAccounts;
    }

    @Override
    public Collection<BankAccount> getAllItems() {
        return accounts;
    }

    @Override
    public int getItemCount() {
        return filteredAccounts.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.account = filteredAccounts.get(position);
        // Falls back to the institution when the nickname is null or empty.
        holder.contentText.setText(StringUtils.isEmpty(holder.account.getNickname()) ? holder.account.getInstitution() : holder.account.getNickname());
        // The click listener is set again on each bind because holders are reused for other
        // positions.
        holder.itemView.setOnClickListener(view -> onRowClick(this, holder, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bank_account, parent, false);
        return new ViewHolder(view);
    }

    /**
     * With no listener, clicks are ignored.
     */
    private void onItemClicked(ViewHolder holder, View view) {
        if (listener != null) {
            listener.onAccountClicked(holder.account);
        }
    }

    public static void onRowClick(BankAccountsRecyclerViewAdapter adapter, ViewHolder viewHolder, View view) {
        adapter.onItemClicked(viewHolder, view);
    }

    public interface OnBankAccountsRecyclerViewAdapterListener {
        void onAccountClicked(BankAccount item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        public final View itemView;
        public final TextView titleText;
        public final TextView contentText;
        public BankAccount account;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(R.id.bank_account_row_title);
            contentText = view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            // Adds the displayed text to the default description.
            return super.toString() + " '" + contentText.getText() + "'";
        }
    }
}
