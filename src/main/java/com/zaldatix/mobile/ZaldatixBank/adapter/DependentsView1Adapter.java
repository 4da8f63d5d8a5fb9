/*
 * Shows a list of Dependent records, one inflated row per dependent with a formatted full name and
 * an action button. Each bind wires the button to that row's Dependent. Clicks go through
 * notifyListener, which the static handleDependentClick also uses. The constructor keeps the
 * caller's list itself, so later changes to it show only after the owner notifies the adapter.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.listener.OnDependentsRecyclerViewAdapterListener;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.List;

public class DependentsView1Adapter extends RecyclerView.Adapter<DependentsView1Adapter.ViewHolder> {

    private List<Dependent> dependents;
    /**
     * Package-private and may be null; notifyListener checks it before each call.
     */
    OnDependentsRecyclerViewAdapterListener listener;

    public DependentsView1Adapter(List<Dependent> dependents, OnDependentsRecyclerViewAdapterListener listener) {
        this.dependents = dependents;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_view_1_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position indexes the held list directly, and getItemCount returns that list's size, so
        // the two stay in step.
        final Dependent dependent = dependents.get(position);
        holder.dependent = dependent;
        holder.nameText.setText(StringTools.formatFullName(dependent.getName()));
        // The lambda captures this bind's dependent, so a recycled holder's button reports the row
        // it now shows.
        holder.actionButton.setOnClickListener(v -> notifyListener(dependent, v));
    }

    @Override
    public int getItemCount() {
        return dependents.size();
    }

    private void notifyListener(Dependent dependent, View v) {
        // With no listener the click is dropped without any effect.
        if (listener != null) {
            listener.onDependentClick(dependent);
        }
    }

    /**
     * Looks up the row's views once per inflated row; the dependent field records the item from
     * the latest bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameText;
        public final AppCompatButton actionButton;
        public Dependent dependent;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = view.findViewById(R.id.content);
            actionButton = view.findViewById(R.id.view_1_provider_answer_button);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }

    /**
     * Sends a click to the given adapter's private notifyListener, so the same null-listener rule
     * applies.
     */
    public static void handleDependentClick(DependentsView1Adapter adapter, Dependent dependent, View view) {
        adapter.notifyListener(dependent, view);
    }
}
