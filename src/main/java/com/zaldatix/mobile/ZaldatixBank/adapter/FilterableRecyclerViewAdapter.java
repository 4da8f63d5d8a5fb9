/*
 * Base adapter with drag-select support that filters a subclass's items through FilterUtils.
 * Subclasses override getAllItems and getFilteredItems to expose their full and filtered
 * collections. applyFilter passes both collections with a predicate and redraws when a result
 * arrives. replaceItems resets both collections to the same content.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.interfaces.Filter;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.FilterUtils;

import io.reactivex.functions.Predicate;

import java.util.Collection;
import java.util.List;

public class FilterableRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T>
        extends DragSelectRecyclerViewAdapter<VH> implements Filter<T> {

    public Collection<T> getFilteredItems() {
        // Returns null here, so a subclass must override this before applyFilter or replaceItems
        // is called.
        return null;
    }

    public Collection<T> getAllItems() {
        return null;
    }

    public void applyFilter(Predicate<T> predicate) {
        FilterUtils.filter(new ResponseSubscriber<List<T>>() {
            @Override
            public void onNext(List<T> objects) {
                // Redraws once FilterUtils delivers a result, rebinding rows from the filtered
                // collection.
                notifyDataSetChanged();
            }
        }, predicate, getAllItems(), getFilteredItems());
    }

    /**
     * Both collections are refilled with the same items, clearing any active filter. No redraw
     * happens here.
     */
    public void replaceItems(Collection<T> transactions) {
        getAllItems().clear();
        getAllItems().addAll(transactions);
        getFilteredItems().clear();
        getFilteredItems().addAll(transactions);
    }

    public void refreshItems(Collection<T> expenses) {
        replaceItems(expenses);
        // Adds the redraw that replaceItems leaves out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
    }
}
