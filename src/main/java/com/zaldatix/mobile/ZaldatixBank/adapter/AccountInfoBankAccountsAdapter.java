/*
 * Shows a list of BankAccount objects in a RecyclerView, one row per list element, using the
 * account_info_item_bank_account layout. Each bind copies the nickname, account type and account
 * number into the row and stores the account on the holder. A click can reach the optional
 * listener through handleItemClick and onItemClick, which report that stored account.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public class AccountInfoBankAccountsAdapter extends RecyclerView.Adapter<AccountInfoBankAccountsAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so later changes to the caller's list show up once the
     * adapter is notified, and its size is the row count.
     */
    private List<BankAccount> accounts;
    private OnAccountInfoRecyclerViewListener listener;

    public AccountInfoBankAccountsAdapter(List<BankAccount> accounts, OnAccountInfoRecyclerViewListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_info_item_bank_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {
        holder.bankAccount = accounts.get(position);

        holder.nicknameText.setText(accounts.get(position).getNickname());
        holder.accountTypeText.setText(accounts.get(position).getBankAccountType());
        holder.accountNumberText.setText(accounts.get(position).getAccount());

        // A new AccountInfoBankAccountClickListener is made on every bind. It replaces whatever
        // listener the recycled row view kept from its earlier position.
        holder.itemView.setOnClickListener(new AccountInfoBankAccountClickListener(this, holder));
    }

    /**
     * Reports the account the last bind stored on the holder instead of looking it up by position.
     * With no listener the click is ignored.
     */
    private void onItemClick(final ViewHolder holder, View view) {
        if (listener != null) {
            listener.onAccountSelected(holder.bankAccount);
        }
    }

    /**
     * Static entry point that lets code outside the adapter reach the private onItemClick.
     */
    public static void handleItemClick(AccountInfoBankAccountsAdapter adapter, final ViewHolder holder, View view) {
        adapter.onItemClick(holder, view);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView nicknameText;
        public final TextView accountTypeText;
        public final TextView accountNumberText;

        public BankAccount bankAccount;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            this.nicknameText = view.findViewById(R.id.nickname);
            this.accountTypeText = view.findViewById(R.id.accountType);
            this.accountNumberText = view.findViewById(R.id.accountNumber);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.accountTypeText.getText() + "'";
        }
    }

    public interface OnAccountInfoRecyclerViewListener {
        void onAccountSelected(BankAccount account);
    }
}
