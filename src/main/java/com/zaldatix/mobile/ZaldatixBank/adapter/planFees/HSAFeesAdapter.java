/*
 * Shows each Fee in the list as one row with three label and value pairs: monthly maintenance, ATM
 * and outbound transfer fees. onCreateViewHolder inflates the row layout, and ViewHolder looks up
 * the six text views once. onBindViewHolder then fills them from the Fee at that position and
 * stores that Fee on the holder. A tap on a row goes to the optional listener through
 * notifyFeeClicked, which reads whichever Fee the holder carries at that moment.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.planFees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.Fee;

import java.util.List;

public class HSAFeesAdapter extends RecyclerView.Adapter<HSAFeesAdapter.ViewHolder> {
    /**
     * This is the caller's list, kept by reference and not copied, so getItemCount and binding see
     * the caller's later edits. The adapter still has to be notified after such edits.
     */
    private final List<Fee> fees;
    private final @Nullable HSAFeesAdapterListener listener;

    public HSAFeesAdapter(List<Fee> fees, @Nullable HSAFeesAdapterListener listener) {
        this.fees = fees;
        this.listener = listener;
    }

    /**
     * Reads holder.fee when the tap happens, so a recycled row reports the Fee it was last bound
     * to. When listener is null the tap is ignored, and v is not used.
     */
    private void notifyFeeClicked(ViewHolder holder, View v){
        if (this.listener != null) {
            listener.onFeeSelected2(holder.fee);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.fee = fees.get(position);
        Context context = holder.rootView.getContext();

        // Labels are resolved through the row's own context on each bind. Only the value half of
        // each pair depends on the Fee.
        holder.maintenanceLabel.setText(context.getString(R.string.plan_fees_monthly_maintenance_fee));
        holder.maintenanceValue.setText(holder.fee.getMonthlyMaintenanceFee());

        holder.atmLabel.setText(context.getString(R.string.plan_fees_atm_fee));
        holder.atmValue.setText(holder.fee.getATMFee());

        holder.transferLabel.setText(context.getString(R.string.plan_fees_outbound_transfer_fee));
        holder.transferValue.setText(holder.fee.getOutboundTransferFee());

        //region Set click listener
        holder.rootView.setOnClickListener((View v) -> notifyFeeClicked(holder, v));
        //endregion
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself. parent is passed
        // only so the layout's params are resolved.
        View rowView = inflater.inflate(R.layout.fragment_plan_fees_hsa_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    public interface HSAFeesAdapterListener {
        void onFeeSelected2(Fee selectedFeeItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public final TextView maintenanceLabel;
        public final TextView maintenanceValue;

        public final TextView atmLabel;
        public final TextView atmValue;

        public final TextView transferLabel;
        public final TextView transferValue;

        /**
         * Reassigned on every bind. It is what the click callback hands to the listener.
         */
        public Fee fee;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            // All three groups use the same child ids, fee_label and fee_value, so each TextView
            // is looked up inside its own group. A lookup on itemView alone would return the same
            // first pair for all three.
            View maintenanceGroup = itemView.findViewById(R.id.maintenance_group);
            View atmGroup = itemView.findViewById(R.id.atm_group);
            View transferGroup = itemView.findViewById(R.id.transfer_group);

            this.maintenanceLabel = maintenanceGroup.findViewById(R.id.fee_label);
            this.maintenanceValue = maintenanceGroup.findViewById(R.id.fee_value);
            this.atmLabel = atmGroup.findViewById(R.id.fee_label);
            this.atmValue = atmGroup.findViewById(R.id.fee_value);
            this.transferLabel = transferGroup.findViewById(R.id.fee_label);
            this.transferValue = transferGroup.findViewById(R.id.fee_value);
        }

        @NonNull
        @Override
        public String toString() {
            // Debug text that adds the ATM value shown in this row.
            return super.toString() + " '" + atmValue.getText() + "'";
        }
    }
}
