/*
 * Shows dependents as a filterable single-choice list. The chosen row gets a filled background and
 * a check icon, and each new choice is reported to a listener. The caller's list is kept next to a
 * filtered copy that starts with every item; count, binding and selection all use filtered
 * positions. Tapping a different row updates selectedPosition, redraws everything and passes the
 * dependent at that filtered index to the listener. When a row gains focus, UIUtils.hideKeyboard
 * is called with the given activity.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DependentsAdapter extends FilterableRecyclerViewAdapter<DependentsAdapter.ViewHolder, Dependent> {

    private final List<Dependent> items;
    private Activity activity;
    OnDependentSelected listener;
    private final List<Dependent> filteredItems = new ArrayList<>();
    /**
     * -1 means nothing is selected. This value is a position in filteredItems, and nothing in this
     * class resets it when that list changes.
     */
    private int selectedPosition = -1;

    public DependentsAdapter(final List<Dependent> items,
                             Activity activity,
                             OnDependentSelected listener) {

        this.items = items;
        this.filteredItems.addAll(items);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Collection<Dependent> getFilteredItems() {
        return filteredItems;
    }

    @Override
    public Collection<Dependent> getAllItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {
        super.onBindViewHolder(holder, position);
        final Dependent dependent = filteredItems.get(position);
        holder.dependent = dependent;

        final Name name = dependent.getName();
        // Shows first and last name only. A null part appears as "null" through string
        // concatenation.
        holder.nameView.setText(name.getFirst() + " " + name.getLast());
        holder.relationshipView.setText(dependent.getRelationshipType());

        // Both branches set the background and icon, so a recycled row does not keep another row's
        // selected look.
        if (position == selectedPosition) {
            holder.backgroundView.setBackground(holder.view.getContext().getDrawable(R.drawable.filled_square));
            holder.iconView.setImageDrawable(holder.view.getContext().getDrawable(R.drawable.check));
        } else {
            holder.backgroundView.setBackground(holder.view.getContext().getDrawable(R.drawable.background_square));
            holder.iconView.setImageDrawable(holder.view.getContext().getDrawable(R.drawable.ic_fsa_healthcare));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                         final int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.fragment_dependents_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the index only. The caller must refresh the adapter, and the listener is not called.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnDependentSelected {
        void onDependentSelected(Dependent dependent);
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView nameView;
        public final TextView relationshipView;
        public Dependent dependent;
        public View backgroundView;
        public ImageView iconView;

        public ViewHolder(final View view) {

            super(view);
            this.view = view;
            backgroundView = itemView.findViewById(R.id.rootView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = view.findViewById(R.id.dependent_name);
            relationshipView = view.findViewById(R.id.dependent_relationship);

            backgroundView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        UIUtils.hideKeyboard(activity);
                    }
                }
            });

            // Clicks are handled on the background view, which is the same view that is restyled
            // for selection.
            backgroundView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // A tap on the already selected row is ignored, so the listener fires once per change
            // of selection.
            if (selectedPosition != getAdapterPosition()) {
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while a row is detached
                // or waiting for layout. In that case the selection is cleared and no callback is
                // made.
                if (selectedPosition != -1) {
                    // The selection is an index into the filtered list and is looked up there.
                    listener.onDependentSelected(filteredItems.get(selectedPosition));
                }
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }
}
