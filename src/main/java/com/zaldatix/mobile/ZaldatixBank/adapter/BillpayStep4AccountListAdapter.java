/*
 * Shows a single-choice list of accounts as cards for a bill-pay step. It highlights the chosen
 * card and can show one shared note on every card. selectedPosition starts at -1 for no choice.
 * Tapping a different card selects it, hides the note and redraws the whole list. The setters only
 * store values, so the caller must refresh the adapter to see their effect.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public class BillpayStep4AccountListAdapter extends RecyclerView.Adapter<BillpayStep4AccountListAdapter.ViewHolder> {

    List<BillPayStep4AccountList> accounts;

    /**
     * -1 means nothing is selected, and getSelectedAccount returns null in that case.
     */
    int selectedPosition = -1;

    Context context;

    /**
     * One note shared by all rows, not one per account.
     */
    String noteText;
    boolean showNote;

    public BillpayStep4AccountListAdapter(Context context, List<BillPayStep4AccountList> accounts) {
        this.accounts = accounts;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public BillPayStep4AccountList getSelectedAccount() {
        // Any non-negative value indexes accounts directly, so a position past the end, set
        // through setSelectedPosition, throws.
        if (selectedPosition >= 0)
            return accounts.get(selectedPosition);
        else
            return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView card;
        TextView noteView;
        TextView nameView, typeView, numberView, balanceView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.main);
            noteView = itemView.findViewById(R.id.note);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected card does nothing. A new selection also clears
                    // the note, because showNote is reset before the redraw.
                    if (selectedPosition != getAdapterPosition()) {
                        showNote = false;
                        selectedPosition = getAdapterPosition();
                        BillpayStep4AccountListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            nameView = itemView.findViewById(R.id.account_name);
            numberView = itemView.findViewById(R.id.account_number);
            typeView = itemView.findViewById(R.id.account_type);
            balanceView = itemView.findViewById(R.id.available_balance);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {

        BillPayStep4AccountList accountList = accounts.get(pos);

        holder.nameView.setText(accountList.name);
        holder.numberView.setText(accountList.number);
        holder.typeView.setText(accountList.type);
        // The available-balance view shows the detail text, not the numeric balance.
        holder.balanceView.setText(accountList.detail);

        String cls = (String) holder.card.getTag();

        // Both branches set the stroke and background, so a recycled card does not keep another
        // row's look.
        if (selectedPosition == pos) {
            holder.card.setStrokeColor(context.getResources().getColor(R.color.independent_option_view_stroke));
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.independent_option_view_color));
        } else {
            holder.card.setStrokeColor(context.getResources().getColor(R.color.stroke_color));
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // When shown, the note appears on every card, not only on the selected one.
        if (showNote) {
            holder.noteView.setText(noteText);
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_billpay_step4_account, null);
        return new ViewHolder(itemView);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setShowNote(boolean showNote) {
        this.showNote = showNote;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Plain holder for one account row. name, number, type and detail are displayed as given;
     * balance is only stored.
     */
    public static class BillPayStep4AccountList {
        public String name, number, detail, type;
        public Long balance;

        /**
         * The argument order is name, number, type, balance, detail, which differs from the field
         * declaration order.
         */
        public BillPayStep4AccountList(String name, String number, String type, Long balance, String detail) {
            this.name = name;
            this.number = number;
            this.type = type;
            this.balance = balance;
            this.detail = detail;
        }
    }
}
