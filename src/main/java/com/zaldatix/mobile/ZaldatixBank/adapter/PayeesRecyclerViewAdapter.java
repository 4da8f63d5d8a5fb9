/*
 * Shows payees by nickname in a list that can be narrowed through FilterableRecyclerViewAdapter.
 * The adapter keeps a full list and a filtered list and hands both to the base class through
 * getAllItems and getFilteredItems, while getItemCount and onBindViewHolder read only the filtered
 * list, so the rows follow the current filter. Taps report the bound payee to an optional
 * listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PayeesRecyclerViewAdapter extends FilterableRecyclerViewAdapter<PayeesRecyclerViewAdapter.ViewHolder, Payee> {
    /**
     * Replaced in the constructor by the caller's own list.
     */
    private List<Payee> allPayees = new ArrayList<>();
    /**
     * Starts as a separate copy holding every payee, so an unfiltered adapter shows all of them in
     * the given order.
     */
    private List<Payee> filteredPayees = new ArrayList<>();
    private OnPayeesRecyclerViewAdapterListener listener;

    public PayeesRecyclerViewAdapter(List<Payee> payees, OnPayeesRecyclerViewAdapterListener listener) {
        this.allPayees = payees;
        filteredPayees.addAll(payees);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_payee, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The base class's bind runs first, before this row's payee and nickname are set.
        super.onBindViewHolder(holder, position);
        Payee payee = filteredPayees.get(position);
        holder.payee = payee;
        holder.nicknameView.setText(payee.getNickname());
        // The payee is captured per bind, so a tap reports the item now shown at this filtered
        // position.
        holder.root.setOnClickListener(view -> onPayeeClicked(payee, view));
    }

    @Override
    public Collection<Payee> getFilteredItems() {
        return filteredPayees;
    }

    @Override
    public Collection<Payee> getAllItems() {
        return allPayees;
    }


    private void onPayeeClicked(Payee payee, View view) {
        // Taps are ignored when no listener was given.
        if (listener != null) {
            listener.onPayeeClick(payee);
        }
    }

    @Override
    public int getItemCount() {
        return filteredPayees.size();
    }

    public interface OnPayeesRecyclerViewAdapterListener {
        void onPayeeClick(Payee item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public Payee payee;
        public final AppCompatTextView nicknameView;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            nicknameView = view.findViewById(R.id.nickname_view);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + nicknameView.getText() + "'";
        }
    }

    /** Entry point for PayeeClickListener: a tap on the payee's row. */
    static void handlePayeeClick(PayeesRecyclerViewAdapter adapter, Payee payee, View view) {
        adapter.onPayeeClicked(payee, view);
    }
}
