/*
 * Lists ProductBeneficiary entries in a RecyclerView with the account_info_item_beneficiary
 * layout. Binding stores the beneficiary on its holder, shows the first and last name joined by a
 * space and the distribution's toString, and sets a fresh AccountInfoBeneficiaryClickListener. The
 * static handleItemClick leads to onItemClick, which passes the holder's beneficiary to the
 * optional listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Name;
import com.ob.ws.dom.ProductBeneficiary;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoBeneficiariesAdapter extends RecyclerView.Adapter<AccountInfoBeneficiariesAdapter.ViewHolder> {

    private List<ProductBeneficiary> beneficiaries;
    private OnBeneficiariesRecyclerViewAdapterListener listener;

    public AccountInfoBeneficiariesAdapter() {
        // The no-argument form starts with an empty ArrayList and no listener, so the list shows
        // zero rows and clicks are dropped.
        this(new ArrayList<ProductBeneficiary>(), null);
    }

    public AccountInfoBeneficiariesAdapter(List<ProductBeneficiary> beneficiaries,
                                           OnBeneficiariesRecyclerViewAdapterListener listener) {
        this.beneficiaries = beneficiaries;
        this.listener = listener;
    }

    // Interface to receive callbacks from adapter
    public interface OnBeneficiariesRecyclerViewAdapterListener {
        void onBeneficiarySelected(ProductBeneficiary beneficiary);
    }

    @Override
    public AccountInfoBeneficiariesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_info_item_beneficiary, parent, false);
        return new AccountInfoBeneficiariesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored before any field is read, so a click on this row reports the object from the most
        // recent bind.
        holder.beneficiary = beneficiaries.get(position);

        Name beneficiaryName = holder.beneficiary.getName();
        // String concatenation turns a null first or last name into the text null; for example,
        // first name X with no last name shows X null. A null Name object throws
        // NullPointerException.
        holder.nameText.setText(beneficiaryName.getFirst() + " " + beneficiaryName.getLast());
        // toString is called directly, so a null distribution throws NullPointerException during
        // binding.
        holder.distributionText.setText(holder.beneficiary.getDistribution().toString());

        holder.itemView.setOnClickListener(new AccountInfoBeneficiaryClickListener(this, holder));
    }

    /**
     * Does nothing when no listener was given, which is always the case after the no-argument
     * constructor.
     */
    private void onItemClick(ViewHolder holder, View view) {
        if (listener != null) {
            listener.onBeneficiarySelected(holder.beneficiary);
        }
    }

    public static void handleItemClick(AccountInfoBeneficiariesAdapter adapter, ViewHolder holder, View view) {
        adapter.onItemClick(holder, view);
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView nameText;
        public final TextView distributionText;

        public ProductBeneficiary beneficiary;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            this.nameText = view.findViewById(R.id.beneficiary_name);
            this.distributionText = view.findViewById(R.id.beneficiary_distribution);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.nameText.getText() + "'";
        }
    }
}
