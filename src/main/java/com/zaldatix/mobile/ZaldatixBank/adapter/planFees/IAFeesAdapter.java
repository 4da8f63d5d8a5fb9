/*
 * Shows each Fee in the list as one row with two label and value pairs: the monthly investment fee
 * and the investment threshold. onCreateViewHolder inflates the row and ViewHolder resolves its
 * four text views once. onBindViewHolder fills them from the Fee at that position and stores the
 * Fee on the holder. A row tap reaches the optional listener through notifyFeeClicked.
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

public class IAFeesAdapter extends RecyclerView.Adapter<IAFeesAdapter.ViewHolder> {
    private final List<Fee> fees;
    private final @Nullable IAFeesAdapterListener listener;

    public IAFeesAdapter(List<Fee> fees, @Nullable IAFeesAdapterListener listener) {
        this.fees = fees;
        this.listener = listener;
    }

    /**
     * The Fee is read from the holder at tap time, so a recycled row reports what it was last
     * bound to. With no listener the tap does nothing.
     */
    private void notifyFeeClicked(ViewHolder holder, View v){
        if (this.listener != null) {
            listener.onFeeSelected(holder.fee);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.fee = fees.get(position);
        Context context = holder.rootView.getContext();

        // Label text comes from resources on each bind, and only the values come from the Fee.
        holder.investmentFeeLabel.setText(context.getString(R.string.plan_fees_monthly_investment_fee));
        holder.investmentFeeValue.setText(holder.fee.getMonthlyInvestmentFee());

        holder.thresholdLabel.setText(context.getString(R.string.plan_fees_investment_threshold));
        holder.thresholdValue.setText(holder.fee.getInvestmentThreshold());

        //region Set click listener
        holder.rootView.setOnClickListener((View v) -> notifyFeeClicked(holder, v));
        //endregion
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is not attached here; RecyclerView adds it when it places the row.
        View rowView = inflater.inflate(R.layout.fragment_plan_fees_ia_item, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    public interface IAFeesAdapterListener {
        void onFeeSelected(Fee selectedFeeItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public final TextView investmentFeeLabel;
        public final TextView investmentFeeValue;

        public final TextView thresholdLabel;
        public final TextView thresholdValue;

        /**
         * Updated on every bind and passed to the listener on a tap.
         */
        public Fee fee;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            // Both groups repeat the ids fee_label and fee_value, so each pair is found inside its
            // own group. The locals maintenanceGroup and atmGroup hold the investment-fee and
            // threshold groups.
            View maintenanceGroup = itemView.findViewById(R.id.investment_fee_group);
            View atmGroup = itemView.findViewById(R.id.investment_threshold_group);

            this.investmentFeeLabel = maintenanceGroup.findViewById(R.id.fee_label);
            this.investmentFeeValue = maintenanceGroup.findViewById(R.id.fee_value);
            this.thresholdLabel = atmGroup.findViewById(R.id.fee_label);
            this.thresholdValue = atmGroup.findViewById(R.id.fee_value);
        }

        @NonNull
        @Override
        public String toString() {
            // Debug text that adds the threshold value shown in this row.
            return super.toString() + " '" + thresholdValue.getText() + "'";
        }
    }
}
