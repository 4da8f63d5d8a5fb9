/*
 * Shows a list of beneficiaries as rows. Each row's distribution can be set with a seek bar or a
 * typed number, and each row can be dragged by its handle into another list. Every change to a
 * distribution is written into the Beneficiary object, and then the whole list is summed again and
 * the total is reported through Listener. A touch on the handle starts a platform drag whose local
 * state is the row view; the DragListener attached to rows and lists reads that view's tag and
 * parent to move the beneficiary between adapters. Rows whose getSsn equals DELETE are zeroed,
 * disabled and cannot be dragged.
 */
package com.zaldatix.mobile.ZaldatixBank.view.dragndrop;

import android.content.ClipData;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Beneficiary;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.BeneficiaryType;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeneficiaryDragDropAdapter extends RecyclerView.Adapter<BeneficiaryDragDropAdapter.ViewHolder> implements View.OnTouchListener {
    private static Logger logger = LoggerFactory.getLogger(BeneficiaryDragDropAdapter.class);
    /**
     * Receives the sum of all distributions, with null counted as 0. It is called after
     * construction, every bind, every list replacement and each accepted edit.
     */
    public interface Listener {
        void onTotalChanged(int value);
    }

    /**
     * The list is not copied: DragListener removes and inserts entries on the object returned by
     * getBeneficiaries and then passes it back to setBeneficiaries.
     */
    private List<Beneficiary> beneficiaries;
    private DropListener dropListener;
    private Listener listener;
    private boolean dirty = false;
    /**
     * When false, a bind shows a fixed 0 in a non-focusable field and hides the seek bar.
     * setEditable does not rebind, so the change only shows on later binds.
     */
    private boolean editable = true;

    public BeneficiaryDragDropAdapter(List<Beneficiary> beneficiaries, DropListener dropListener, Listener listener) {
        this.beneficiaries = beneficiaries;
        this.dropListener = dropListener;
        this.listener = listener;
        // Reports the starting total right away, so the listener sees it before any row is bound.
        updateTotalDistribution();
    }

    /**
     * Example: distributions 30, null and 50 give 80. Nothing is summed when no Listener was
     * supplied.
     */
    private void updateTotalDistribution() {
        if (listener != null) {
            int totalDistribution = 0;
            for (Beneficiary beneficiary : beneficiaries) {
                totalDistribution += ObjectUtils.defaultIfNull(beneficiary.getDistribution(), 0);
            }
            listener.onTotalChanged(totalDistribution);
        }
    }

    /**
     * Returns null, after a warning, when the adapter was built without a DropListener, so callers
     * must check the result before attaching it.
     */
    public DragListener createDragListener() {
        if (dropListener != null) {
            return new DragListener(dropListener);
        } else {
            logger.warn("Listener wasn't initialized!");
            return null;
        }
    }

    public List<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    @Override
    public BeneficiaryDragDropAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dragndrop, parent, false);
        return new ViewHolder(view);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final Beneficiary beneficiary = beneficiaries.get(position);
        holder.beneficiary = beneficiary;

        // A beneficiary whose SSN equals the DELETE constant's name, ignoring case, counts as
        // removed: it shows 0 and takes no part in dragging.
        final boolean deleted = StringUtils.equalsIgnoreCase(beneficiary.getSsn(), BeneficiaryType.DELETE.name());
        final int distribution;

        if (deleted) distribution = 0;
        else distribution = ObjectUtils.defaultIfNull(beneficiary.getDistribution(), 0);

        // beneficiary name
        holder.nameView.setText(StringTools.formatFirstMiddleLast(beneficiary.getName()));

        // beneficiary relationship
        holder.relationshipView.setText(WordUtils.capitalizeFully(String.valueOf(beneficiary.getRelationshipType())));

        // The seek bar and the text field each drive the other. Focus decides which one leads, so
        // an update from one does not bounce back into the other.
        if (editable) {
            holder.distributionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While the text field has focus, the user is typing and the watcher has
                    // already stored the value. Skipping here stops the watcher's setProgress call
                    // from overwriting what was typed.
                    if (!holder.distributionEdit.isFocused()) {
                        holder.distributionEdit.setText(String.valueOf(progress));
                        beneficiary.setDistribution(progress);
                        updateTotalDistribution();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Moving focus off the text field on touch lets onProgressChanged update the
                    // field and the beneficiary while the thumb is dragged.
                    holder.distributionSeekBar.requestFocus();
                    holder.distributionSeekBar.requestFocusFromTouch();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Set before the new watcher is attached. When the field is not focused,
            // onProgressChanged copies this value into the field and the beneficiary.
            holder.distributionSeekBar.setProgress(distribution);

            // The watcher from an earlier bind is removed first, so a recycled holder keeps only
            // the watcher for its current position.
            if (holder.distributionWatcher != null) {
                holder.distributionEdit.removeTextChangedListener(holder.distributionWatcher);
            }
            holder.distributionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only typed input counts here: the setText calls made while the seek bar
                    // leads happen without focus and are ignored.
                    if (holder.distributionEdit.isFocused()) {
                        String text = holder.distributionEdit.getText().toString();

                        // isNumeric rejects empty text, signs and decimals, so clearing the field
                        // keeps the last stored value. Digits beyond int range are ignored
                        // the same way.
                        if (StringUtils.isNumeric(text)) {
                            int number;
                            try {
                                number = ObjectUtils.defaultIfNull(Integer.valueOf(text), 0);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // Example: typing 45 moves the thumb to 45 and stores 45. setProgress
                            // clamps to the seek bar's range, but the stored number is the typed
                            // one.
                            holder.distributionSeekBar.setProgress(number);
                            beneficiary.setDistribution(number);
                            updateTotalDistribution();
                        }
                    }
                }
            };
            holder.distributionEdit.addTextChangedListener(holder.distributionWatcher);

            // Runs with the new watcher attached. Unless the field holds focus, it does not change
            // the beneficiary.
            holder.distributionEdit.setText(String.valueOf(distribution));
        } else {
            // Read-only rows always show 0 whatever the stored distribution, and the value cannot
            // be changed from this row.
            holder.distributionEdit.setFocusable(false);
            holder.distributionEdit.setText("0");
            holder.distributionEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            holder.distributionSeekBar.setVisibility(View.GONE);
        }

        // DragListener reads this position back, both as the index of a dragged row in its own
        // list and as the insert index when a row is dropped on.
        holder.rowView.setTag(position);

        if (!deleted) {
            // Only rows that are not deleted get the handle's touch listener and a drop listener
            // here.
            holder.dragHandle.setOnTouchListener(this);
            holder.rowView.setOnDragListener(new DragListener(dropListener));
        } else {
            // The model is zeroed, not only the view, so deleted entries add nothing to the total
            // computed just below.
            holder.distributionEdit.setText(String.valueOf(0));
            holder.distributionSeekBar.setProgress(0);
            beneficiary.setDistribution(0);
        }

        ViewTools.setEnabledPrimary(holder.rowView, !deleted);
        ViewTools.setEnabledPrimary(holder.distributionSeekBar, !deleted);
        ViewTools.setEnabledAccent(holder.distributionEdit, !deleted);
        ViewTools.setEnabledPrimary(holder.dragHandle, !deleted);

        // Called on every bind so the total reflects any zeroing done for deleted rows.
        updateTotalDistribution();
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Replaces the whole list and rebinds every row, which also re-tags the positions after a
     * move.
     */
    public void setBeneficiaries(List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
        notifyDataSetChanged();
        updateTotalDistribution();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN starts a drag, and it consumes the event by returning true. Every other
        // action is only logged or ignored and returns false.
        switch(event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                logger.debug("ACTION_HOVER_ENTER");
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                logger.debug("ACTION_HOVER_EXIT");
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                logger.debug("ACTION_HOVER_MOVE");
                break;
            case MotionEvent.ACTION_DOWN:
                logger.debug("ACTION_DOWN");
                // The clip payload is empty because the dragged row travels as the local state.
                ClipData data = ClipData.newPlainText("", "");

                // The handle's grandparent is taken as the row. DragListener expects this view's
                // parent to be the RecyclerView and its tag to be the position, so the layout
                // nesting must keep that shape.
                View root = (View) view.getParent().getParent();
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(root);

                // startDragAndDrop exists from API 24; older devices use startDrag with the same
                // arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    root.startDragAndDrop(data, shadowBuilder, root, 0);
                } else {
                    root.startDrag(data, shadowBuilder, root, 0);
                }
                return true;
        }

        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Beneficiary beneficiary;
        /**
         * Kept so the next bind of this holder can detach it before attaching a new one.
         */
        public TextWatcher distributionWatcher;

        public final View rowView;
        public final TextView nameView;
        public final TextView relationshipView;
        public final TextView labelView;
        public final EditText distributionEdit;
        public final SeekBar distributionSeekBar;
        public final ImageView dragHandle;

        public ViewHolder(View view) {
            super(view);
            rowView = view;
            nameView = view.findViewById(R.id.name);
            relationshipView = view.findViewById(R.id.relationship);
            labelView = view.findViewById(R.id.label);
            distributionEdit = view.findViewById(R.id.distribution);
            distributionSeekBar = view.findViewById(R.id.distribution_seek_bar);
            dragHandle = view.findViewById(R.id.dragHandle);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }
}
