/*
 * Lists beneficiaries with a formatted name and a capitalized relationship, supports text
 * filtering, and forwards row clicks to a listener. The caller's list is kept next to a filtered
 * copy that starts with every item and backs the count and binding. A query matches when it is
 * empty, or when it appears (ignoring case) in either the formatted name or the relationship type.
 * dispatchItemClick lets outside code trigger the same selection path as a row click.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Beneficiary;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class BeneficiariesRecyclerViewAdapter
        extends FilterableRecyclerViewAdapter<BeneficiariesRecyclerViewAdapter.ViewHolder, Beneficiary> {

    private final List<Beneficiary> items;
    private final OnBeneficiariesRecyclerViewAdapterListener listener;

    /**
     * Filtered view. Bind positions and the position reported to the listener are indexes into
     * this list.
     */
    private final List<Beneficiary> filteredItems = new ArrayList<>();

    public BeneficiariesRecyclerViewAdapter(final List<Beneficiary> items,
                                            final OnBeneficiariesRecyclerViewAdapterListener listener) {

        this.items = items;
        this.filteredItems.addAll(items);

        this.listener = listener;
    }

    @Override
    public Collection<Beneficiary> getFilteredItems() {
        return filteredItems;
    }

    @Override
    public Collection<Beneficiary> getAllItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {

        super.onBindViewHolder(holder, position);

        final Beneficiary beneficiary = filteredItems.get(position);
        holder.beneficiary = beneficiary;

        Objects.toString(ObjectUtils.defaultIfNull(beneficiary.getDistribution(), "0"));

        holder.nameView.setText(StringTools.formatFirstMiddleLast(beneficiary.getName()));
        // capitalizeFully lowercases the value and then capitalizes each word, so "SPOUSE" becomes
        // "Spouse". A null relationship becomes the text "null" through String.valueOf, which then
        // shows as "Null".
        holder.relationshipView.setText(WordUtils.capitalizeFully(String.valueOf(beneficiary.getRelationshipType())));

        // The click handler captures the bind-time position in the filtered list.
        holder.view.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    private void onItemClick(final int position,
                             final ViewHolder holder,
                             final View v) {
        // Clicks are ignored when no listener was given.
        if (null != listener) {
            listener.onBeneficiarySelected(position, holder.beneficiary);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                         final int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.fragment_beneficiaries_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void filter(final String filterString) {

        applyFilter((beneficiary) -> matchesFilter(filterString, beneficiary));
    }

    private static boolean matchesFilter(String filterString, Beneficiary beneficiary) throws Exception {

        // An empty query returns true at once. The formatted name falls back to an empty string
        // when null, so a missing name only fails that branch. The relationship is then tried: for
        // example, the query "son" matches the relationship "SON" even if the name does not
        // contain it.
        return filterString.length() <= 0
                || StringUtils.containsIgnoreCase(StringTools.formatFirstMiddleLast(beneficiary.getName()) == null
                                              ? ""
                                              : StringTools.formatFirstMiddleLast(beneficiary.getName()), filterString)
                || StringUtils.containsIgnoreCase(
                beneficiary.getRelationshipType() != null
                        ? beneficiary.getRelationshipType()
                        : "", filterString);
    }

    /**
     * Defines the interface for a handler for item selection events.
     */
    public interface OnBeneficiariesRecyclerViewAdapterListener {

        void onBeneficiarySelected(int position,
                                   Beneficiary beneficiary);
    }

    /**
     * Defines a view to hold on an item.
     */
    public class ViewHolder
            extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView nameView;
        public final TextView relationshipView;
        public Beneficiary beneficiary;

        public ViewHolder(final View view) {

            super(view);
            this.view = view;
            this.nameView = view.findViewById(R.id.beneficiary_name);
            this.relationshipView = view.findViewById(R.id.beneficiary_relationship);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }

    /**
     * Static entry point to the private click handler. The listener receives the given position
     * and the holder's current beneficiary.
     */
    public static void dispatchItemClick(BeneficiariesRecyclerViewAdapter adapter, int position, ViewHolder holder, View view) {
        adapter.onItemClick(position, holder, view);
    }
}
