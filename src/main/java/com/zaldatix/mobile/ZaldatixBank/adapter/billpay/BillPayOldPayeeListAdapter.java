/*
 * Shows payees as selectable cards and reports each new pick to a callback. Although it extends
 * the footer base class, it counts only the payees, so every position is a payee row and no loader
 * footer appears. One position field is shared by binding and the card click handler. A click
 * stores the clicked position, rebinds all rows so the old and new highlights repaint, and then
 * passes the chosen payee to the listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.billpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.List;

public class BillPayOldPayeeListAdapter extends FooterLoaderAdapter<Payee> {
    Context context;
    OnPayeeSelected listener;
    /**
     * -1 means no card is selected. It is also the value getAdapterPosition reports for a holder
     * that has no position.
     */
    private int selectedPosition = -1;
    boolean nicknameHidden = false;

    public BillPayOldPayeeListAdapter(Context context, List<Payee> items, boolean hideNickname, OnPayeeSelected listener) {
        super(context);
        this.items = items;
        this.context = context;
        this.nicknameHidden = hideNickname;
        this.listener = listener;
    }

    @Override
    public long getDataId(int position) {
        // The base class's getItemId calls this to supply stable ids.
        return items.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bill_pay_old_payee_list_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Payee payee = items.get(position);
        vh.nameView.setText(payee.getName());
        vh.nicknameView.setText(payee.getNickname());
        vh.addressView.setText(StringTools.formatAddress(payee.getAddress()));
        // Both branches set stroke and background because a recycled card would otherwise keep the
        // colors of the row it last showed.
        if (selectedPosition == position) {
            vh.cardView.setStrokeColor(context.getResources().getColor(R.color.colorGrayHighlightBorder));
            vh.cardView.setBackgroundColor(context.getResources().getColor(R.color.colorGrayHighlight));
        } else {
            vh.cardView.setStrokeColor(context.getResources().getColor(R.color.colorGrayLightest));
            vh.cardView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        // Visibility is reset on every bind for the same reason. The flag itself is fixed at
        // construction.
        if (nicknameHidden) {
            vh.nicknameView.setVisibility(View.GONE);
        } else {
            vh.nicknameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // This replaces the base count of items plus one, so position items.size() is never
        // requested and the footer type is never created.
        return items.size();
    }

    /**
     * This empties and refills, in place, the list object handed to the constructor. The selected
     * index is kept as is, so it now points at whichever payee sits at that index.
     */
    public void replacePayees(List<Payee> payees) {
        items.clear();
        items.addAll(payees);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the index is stored, with no notify, so cards repaint on their next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, nicknameView, addressView;
        MaterialCardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.payee_name);
            this.nicknameView = itemView.findViewById(R.id.payee_nickname);
            this.addressView = itemView.findViewById(R.id.payee_address);
            this.cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the card that is already selected does nothing, so the listener
                    // fires only when the selection changes.
                    if (selectedPosition != getAdapterPosition()) {
                        // When the holder is not bound to a position this stores -1, which clears
                        // the highlight and skips the callback below.
                        selectedPosition = getAdapterPosition();
                        // A full rebind is needed so the previously selected card is repainted as
                        // unselected.
                        notifyDataSetChanged();
                        if (selectedPosition != -1) {
                            listener.onPayeeSelected(items.get(selectedPosition));
                        }
                    }
                }
            });
        }
    }

    public interface OnPayeeSelected {
        public void onPayeeSelected(Payee payee);
    }
}
