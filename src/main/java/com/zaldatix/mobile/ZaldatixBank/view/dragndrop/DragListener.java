/*
 * Handles drag events on list rows, list views, their titles and their empty placeholders. On a
 * drop it moves one Beneficiary from the dragged row's adapter into the adapter of the list that
 * was hit. The dragged row arrives as the event's local state: its tag gives its index and its
 * parent is the source RecyclerView. After the move both adapters are handed their lists again,
 * and DropListener is told when a list ran empty or when a placeholder received an item.
 */
package com.zaldatix.mobile.ZaldatixBank.view.dragndrop;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Beneficiary;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DragListener implements View.OnDragListener {

    private static Logger logger = LoggerFactory.getLogger(DragListener.class);
    /**
     * Set by the first drop this instance handles and never cleared. Until then, each event makes
     * the dragged row visible.
     */
    private boolean dropped = false;
    private DropListener dropListener;

    DragListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        View viewSource;
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                logger.debug("ACTION_DRAG_STARTED");
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                logger.debug("ACTION_DRAG_ENTERED");
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                logger.debug("ACTION_DRAG_EXITED");
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                logger.debug("ACTION_DRAG_LOCATION");
                break;

            case DragEvent.ACTION_DROP:
                logger.debug("ACTION_DROP");

                dropped = true;

                // A value of -1 means the item is appended at the end; only a drop on a row sets a
                // real index.
                int itemPosition = -1;
                viewSource = (View) event.getLocalState();
                int targetId = v.getId();

                // only lists, their titles, their empty placeholders and list rows take a drop
                boolean dropTarget;
                switch (targetId) {
                    case R.id.tvTitleBottom:
                    case R.id.tvTitleTop:
                    case R.id.tvTitleSecondBottom:
                    case R.id.dragndrop_row: // list row
                    case R.id.tvEmptyListBottom:
                    case R.id.tvEmptyListTop:
                    case R.id.tvEmptyListSecondTop:
                    case R.id.rvBottom:
                    case R.id.rvTop:
                    case R.id.rvSecondBottom:
                        dropTarget = true;
                        break;
                    default:
                        dropTarget = false;
                        break;
                }

                if (!dropTarget) {
                    break;
                }

                logger.debug("target", targetId);

                RecyclerView target;

                // The cases fall through, so a title, its placeholder and its list all resolve to
                // the same RecyclerView, looked up from the root view. The extra lines only add
                // log output.
                switch (targetId) {
                    //handle drop on titles
                    case R.id.tvTitleBottom:
                        logger.debug("target tvTitleBottom");
                    case R.id.tvEmptyListBottom:
                        logger.debug("target tvEmptyListBottom");
                    case R.id.rvBottom:
                        logger.debug("target rvBottom");
                        target = v.getRootView().findViewById(R.id.rvBottom);
                        break;

                    case R.id.tvTitleTop:
                        logger.debug("target tvTitleTop");
                    case R.id.tvEmptyListTop:
                        logger.debug("target tvEmptyListTop");
                    case R.id.rvTop:
                        logger.debug("target rvTop");
                        target = v.getRootView().findViewById(R.id.rvTop);
                        break;

                    // tvTitleSecondBottom and tvEmptyListSecondTop both lead to rvSecondBottom.
                    case R.id.tvTitleSecondBottom:
                        logger.debug("target tvTitleSecondBottom");
                    case R.id.tvEmptyListSecondTop:
                        logger.debug("target tvEmptyListSecondTop");
                    case R.id.rvSecondBottom:
                        logger.debug("target rvSecondBottom");
                        target = v.getRootView().findViewById(R.id.rvSecondBottom);
                        break;

                    // drop on a row: insert at its position in the row's list
                    default:
                        logger.debug("target default");

                        // A row's parent is its RecyclerView, and its tag is the position set in
                        // onBindViewHolder.
                        target = (RecyclerView) v.getParent();
                        itemPosition = (int) v.getTag();
                        break;
                }

                // Without local state there is nothing to move, so the drop is only recorded.
                if (viewSource != null) {
                    logger.debug("viewSource != null");

                    RecyclerView source = (RecyclerView) viewSource.getParent();
                    BeneficiaryDragDropAdapter adapterSource = (BeneficiaryDragDropAdapter) source.getAdapter();
                    int indexSource = (int) viewSource.getTag();

                    int sourceId = source.getId();

                    // Read before removal, because remove shifts later entries down.
                    Beneficiary beneficiary = adapterSource.getBeneficiaries().get(indexSource);

                    List<Beneficiary> list = adapterSource.getBeneficiaries();
                    list.remove(indexSource);
                    // Removal happens before insertion, so when source and target are the same
                    // list the insert index refers to the shortened list. Example: moving A onto
                    // the row tagged 2 in [A, B, C, D] gives [B, C, A, D].
                    adapterSource.setBeneficiaries(list);

                    BeneficiaryDragDropAdapter adapterTarget = (BeneficiaryDragDropAdapter) target.getAdapter();
                    List<Beneficiary> beneficiariesTarget = adapterTarget.getBeneficiaries();

                    if (itemPosition >= 0) {
                        logger.debug("positionTarget >= 0");
                        beneficiariesTarget.add(itemPosition, beneficiary);

                    } else {
                        logger.debug("positionTarget < 0");
                        beneficiariesTarget.add(beneficiary);
                    }

                    // Both setBeneficiaries calls rebind the rows and report each adapter's total
                    // again.
                    adapterTarget.setBeneficiaries(beneficiariesTarget);

                    // A list's empty flag is set when it was the source and now has no items. It
                    // is cleared when the drop landed on that list's empty placeholder.
                    if (sourceId == R.id.rvBottom && adapterSource.getItemCount() < 1) {
                        dropListener.setBottomEmpty(true);
                    }

                    if (targetId == R.id.tvEmptyListBottom) {
                        dropListener.setBottomEmpty(false);
                    }


                    if (sourceId == R.id.rvTop && adapterSource.getItemCount() < 1) {
                        dropListener.setTopEmpty(true);
                    }

                    if (targetId == R.id.tvEmptyListTop) {
                        dropListener.setTopEmpty(false);
                    }


                    if (sourceId == R.id.rvSecondBottom && adapterSource.getItemCount() < 1) {
                        dropListener.setSecondBottomEmpty(true);
                    }

                    if (targetId == R.id.tvEmptyListSecondTop) {
                        dropListener.setSecondBottomEmpty(false);
                    }
                }

                break;

            case DragEvent.ACTION_DRAG_ENDED:
                logger.debug("ACTION_DRAG_ENDED");
                break;

            default:
                break;
        }

        // Runs for every event kind and makes the dragged row visible until this instance has
        // handled a drop.
        if (!dropped && event.getLocalState() != null) {
            ((View) event.getLocalState()).setVisibility(View.VISIBLE);
        }

        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the rest of the drag's events.
        return true;
    }
}
