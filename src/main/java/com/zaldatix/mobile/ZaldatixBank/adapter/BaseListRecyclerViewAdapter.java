/*
 * Lists strings as buttons in a RecyclerView and reports button clicks to a Listener. The caller's
 * list is kept next to a filtered copy. The copy starts with every item and drives the item count
 * and binding. Both lists are exposed to the base class through getFilteredItems and getAllItems.
 * filter passes the inherited applyFilter a case-insensitive substring predicate built from the
 * query.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pririmex.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A simple adapter that provides a way to click on a list of items
 */
public class BaseListRecyclerViewAdapter
        extends FilterableRecyclerViewAdapter<BaseListRecyclerViewAdapter.ViewHolder, String> {

    /**
     * Backing list supplied by the caller and held by reference. Only the filtered copy is
     * displayed.
     */
    private final List<String> items;
    private final Listener listener;

    /**
     * Visible subset. Positions used in binding and passed to the listener are indexes into this
     * list, not into items.
     */
    private final List<String> filteredItems = new ArrayList<>();

    public BaseListRecyclerViewAdapter(final List<String> items,
                                       final Listener listener) {

        this.items = items;
        this.filteredItems.addAll(items);

        this.listener = listener;
    }

    @Override
    public Collection<String> getFilteredItems() {
        return filteredItems;
    }

    @Override
    public Collection<String> getAllItems() {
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

        holder.item = filteredItems.get(position);
        holder.button.setText(filteredItems.get(position));
        // The lambda captures the bind-time position, so a click reports that index in the
        // filtered list.
        holder.button.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    void onItemClick(final int position,
                             final ViewHolder holder,
                             final View v) {
        // With a null listener, clicks do nothing.
        if (null != listener) {
            listener.onItemSelected(position, holder.item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                         final int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.activity_chat_with_us_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void filter(final String filterString) {

        applyFilter((item) -> matchesFilter(filterString, item));
    }

    private static boolean matchesFilter(String filterString, String item) throws Exception {

        // An empty query matches every item. Otherwise the item must contain the query, ignoring
        // case: for example, "Pay" matches "Bill payment". A null filterString throws a
        // NullPointerException at length().
        return filterString.length() <= 0
                || StringUtils.containsIgnoreCase(item, filterString);
    }

    /**
     * Defines the interface for a handler for item selection events.
     */
    public interface Listener {

        void onItemSelected(int position,
                            String item);
    }

    /**
     * Defines a view to hold on an item.
     */
    public class ViewHolder
            extends RecyclerView.ViewHolder {

        public final View view;
        public final AppCompatButton button;
        public String item;

        public ViewHolder(final View view) {

            super(view);
            this.view = view;
            this.button = view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + button.getText() + "'";
        }
    }
}
