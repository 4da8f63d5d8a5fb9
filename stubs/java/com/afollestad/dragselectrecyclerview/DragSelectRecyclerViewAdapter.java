// Stand-in for drag-select-recyclerview 0.4.x (com.afollestad.dragselectrecyclerview; not served by
// the registries here), written from the app's calls.
package com.afollestad.dragselectrecyclerview;

import androidx.recyclerview.widget.RecyclerView;
import java.util.TreeSet;

/** An adapter that keeps a set of selected positions and reports how many are selected. */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    private final TreeSet<Integer> selected = new TreeSet<>();
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Marks the row's view as activated when its position is selected; subclasses call super. */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setActivated(isIndexSelected(position));
    }

    public boolean isIndexSelected(int index) {
        return selected.contains(index);
    }

    public void setSelected(int index, boolean isSelected) {
        boolean changed = isSelected ? selected.add(index) : selected.remove(index);
        if (changed) {
            notifyItemChanged(index);
            fireSelectionChanged();
        }
    }

    public void toggleSelected(int index) {
        setSelected(index, !isIndexSelected(index));
    }

    public void clearSelected() {
        if (selected.isEmpty()) {
            return;
        }
        selected.clear();
        notifyDataSetChanged();
        fireSelectionChanged();
    }

    /** The selected positions, ascending. */
    public Integer[] getSelectedIndices() {
        return selected.toArray(new Integer[0]);
    }

    private void fireSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onDragSelectionChanged(selected.size());
        }
    }
}
