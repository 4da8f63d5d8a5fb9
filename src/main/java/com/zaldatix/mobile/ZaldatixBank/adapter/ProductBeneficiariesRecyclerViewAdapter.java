/*
 * Shows product beneficiaries as rows with first and last name and forwards row taps.
 * onCreateViewHolder inflates list_item_product_beneficiary and records the row's Context;
 * onBindViewHolder stores the beneficiary on the holder, logs its first name and distribution at
 * debug level and sets the name text. A tap goes through onBeneficiaryClicked to the listener if
 * one is set, and handleBeneficiaryClick lets static callers send a tap for a given holder the
 * same way.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.ProductBeneficiary;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter that lists product beneficiaries by name.
 * <p/>
 * Clicks on a beneficiary are reported to an {@link OnProductBeneficiariesRecyclerViewAdapterListener}.
 */
public class ProductBeneficiariesRecyclerViewAdapter extends RecyclerView.Adapter<ProductBeneficiariesRecyclerViewAdapter.ViewHolder> {
    private static Logger logger = LoggerFactory.getLogger(ProductBeneficiariesRecyclerViewAdapter.class);
    private List<ProductBeneficiary> beneficiaries;
    private OnProductBeneficiariesRecyclerViewAdapterListener listener;
    /**
     * Overwritten with the newest row's context each time a view holder is created.
     */
    private Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_product_beneficiary, parent, false);

        context=view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.beneficiary = beneficiaries.get(position);
        // getName() must be non-null here, since both log lines and the name text read it for the
        // beneficiary at this position.
        logger.debug("ProductBeneficiariesA Name {}", beneficiaries.get(position).getName().getFirst());
        logger.debug("ProductBeneficiariesA Share {}", String.valueOf(beneficiaries.get(position).getDistribution()));
        // First and last name are joined with a single space.
        holder.nameView.setText(beneficiaries.get(position).getName().getFirst() + " " + beneficiaries.get(position).getName().getLast());

        // The holder is captured rather than the position, so a tap reports whatever beneficiary
        // the row holds when it is tapped.
        holder.root.setOnClickListener(view -> onBeneficiaryClicked(holder, view));
    }

    private void onBeneficiaryClicked(ProductBeneficiariesRecyclerViewAdapter.ViewHolder holder, View view) {
        // Taps are ignored when listener is null.
        if (listener != null) {
            listener.onBeneficiaryClick(holder.beneficiary);
        }
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public ProductBeneficiary beneficiary;
        public final TextView nameView;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            nameView = view.findViewById(R.id.product_beneficiary_name);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }

    public interface OnProductBeneficiariesRecyclerViewAdapterListener {
        void onBeneficiaryClick(ProductBeneficiary item);
    }

    public static void handleBeneficiaryClick(ProductBeneficiariesRecyclerViewAdapter adapter, ViewHolder holder, View view) {
        adapter.onBeneficiaryClicked(holder, view);
    }
}
