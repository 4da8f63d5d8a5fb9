/*
 * Shows Dependent objects in a RecyclerView using the account_info_item_dependent layout, one row
 * per list element showing only the full name. Each bind stores the dependent on its holder and
 * installs a new AccountInfoDependentsClickListener. handleItemClick forwards to onItemClick,
 * which hands the stored dependent to the listener if one was supplied.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public class AccountInfoDependentsAdapter extends RecyclerView.Adapter<AccountInfoDependentsAdapter.ViewHolder> {

    private List<Dependent> dependents;
    private OnDependentsRecyclerViewAdapterListener listener;

    /**
     * Both arguments are kept as given. A null listener is allowed and makes clicks silent, while
     * getItemCount needs a non-null list.
     */
    public AccountInfoDependentsAdapter(List<Dependent> dependents, OnDependentsRecyclerViewAdapterListener listener) {
        this.dependents = dependents;
        this.listener = listener;
    }

    // Interface to receive callbacks from adapter
    public interface OnDependentsRecyclerViewAdapterListener {
        void onDependentSelected(Dependent dependent);
    }

    @Override
    public AccountInfoDependentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_info_item_dependent, parent, false);
        return new AccountInfoDependentsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 int position) {
        holder.dependent = dependents.get(position);

        Name dependentName = holder.dependent.getName();
        // First and last name are joined with one space; string concatenation renders a null part
        // as the text null.
        holder.nameText.setText(dependentName.getFirst() + " " + dependentName.getLast());

        holder.itemView.setOnClickListener(new AccountInfoDependentsClickListener(this, holder));
    }

    /**
     * Uses the dependent saved on the holder at bind time, not the current adapter position.
     */
    private void onItemClick(ViewHolder holder, View view) {
        if (listener != null) {
            listener.onDependentSelected(holder.dependent);
        }
    }

    /**
     * Static bridge to the private onItemClick for callers outside this class.
     */
    public static void handleItemClick(AccountInfoDependentsAdapter adapter, ViewHolder holder, View view) {
        adapter.onItemClick(holder, view);
    }

    @Override
    public int getItemCount() {
        return dependents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView nameText;

        public Dependent dependent;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            this.nameText = view.findViewById(R.id.dependent_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.nameText.getText() + "'";
        }
    }
}
