// Stand-in for drag-select-recyclerview 0.4.x (com.afollestad.dragselectrecyclerview; not served by
// the registries here), written from the app's calls.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once drag selection is started at a position (usually from a long press),
 * selects every row between that position and the row under the finger until the finger lifts.
 */
public class DragSelectRecyclerView extends RecyclerView {

    private boolean dragSelectActive;
    private int initialSelection = NO_POSITION;
    private int lastDraggedIndex = NO_POSITION;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts (or stops) drag selection; starting selects the initial position. */
    public void setDragSelectActive(boolean active, int initialSelection) {
        DragSelectRecyclerViewAdapter<?> adapter = dragAdapter();
        if (!active || adapter == null || initialSelection == NO_POSITION) {
            dragSelectActive = false;
            return;
        }
        adapter.setSelected(initialSelection, true);
        this.initialSelection = initialSelection;
        this.lastDraggedIndex = initialSelection;
        dragSelectActive = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DragSelectRecyclerViewAdapter<?> adapter = dragAdapter();
        if (!dragSelectActive || adapter == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = findChildViewUnder(event.getX(), event.getY());
                int index = child != null ? getChildAdapterPosition(child) : NO_POSITION;
                if (index != NO_POSITION && index != lastDraggedIndex) {
                    selectRange(adapter, index);
                    lastDraggedIndex = index;
                }
                // This stub never scrolls while a drag selection is active, unlike the library,
                // which auto-scrolls the list when the finger nears its top or bottom edge.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragSelectActive = false;
                return true;
            default:
                return true;
        }
    }

    /** Selects initial..index and unselects what the previous drag range held beyond it. */
    private void selectRange(DragSelectRecyclerViewAdapter<?> adapter, int index) {
        int oldLow = Math.min(initialSelection, lastDraggedIndex);
        int oldHigh = Math.max(initialSelection, lastDraggedIndex);
        int low = Math.min(initialSelection, index);
        int high = Math.max(initialSelection, index);
        for (int i = oldLow; i <= oldHigh; i++) {
            if (i < low || i > high) {
                adapter.setSelected(i, false);
            }
        }
        for (int i = low; i <= high; i++) {
            adapter.setSelected(i, true);
        }
    }

    private DragSelectRecyclerViewAdapter<?> dragAdapter() {
        Adapter<?> adapter = getAdapter();
        return adapter instanceof DragSelectRecyclerViewAdapter ? (DragSelectRecyclerViewAdapter<?>) adapter : null;
    }
}
