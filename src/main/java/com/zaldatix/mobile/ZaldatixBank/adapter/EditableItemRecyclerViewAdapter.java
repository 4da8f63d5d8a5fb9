/*
 * Lists plain strings with a delete button on each row and lets callers append entries. A delete
 * click first reports the row index to the listener, then removes that entry from the backing list
 * and redraws every row. addItem appends and redraws. The constructor keeps the caller's list and
 * changes it in place, so that list must support add and remove.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public class EditableItemRecyclerViewAdapter extends RecyclerView.Adapter<EditableItemRecyclerViewAdapter.ViewHolder> {

    private final List<String> items;
    private final OnItemListFragmentInteractionListener listener;

    public EditableItemRecyclerViewAdapter(List<String> items, OnItemListFragmentInteractionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_addable_item_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // The lambda captures the position given at this bind, not the holder's live adapter
        // position.
        holder.deleteButton.setOnClickListener(v -> deleteItem(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener sees the index before the entry is removed. With no listener nothing is
     * removed. Example: items [a, b, c], delete at 1: the listener gets 1, the list becomes [a,
     * c], and the full redraw rebinds the rows so the remaining rows capture their new positions.
     */
    private void deleteItem(int position, View v) {
        if (listener != null) {
            listener.onItemDeleted(position);
            items.remove(position);
            // A full data-set change rebinds every visible row, which refreshes the positions
            // captured by the delete lambdas.
            notifyDataSetChanged();
        }
    }

    public void addItem(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * The single callback receives the index the row had before it was removed.
     */
    public interface OnItemListFragmentInteractionListener {
        void onItemDeleted(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final AppCompatTextView textView;
        public final AppCompatImageButton deleteButton;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            textView = view.findViewById(R.id.fragment_addable_item_list_item_text);
            deleteButton = view.findViewById(R.id.fragment_addable_item_list_item_delete_button);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + textView.getText() + "'";
        }
    }

    /**
     * Click handler of EditableItemClickListener: deletes the row at the given position.
     */
    static void handleDeleteClick(EditableItemRecyclerViewAdapter adapter, int position, View view) {
        // Goes through the same null-listener check as a row click, so nothing is deleted when no
        // listener is set.
        adapter.deleteItem(position, view);
    }
}
