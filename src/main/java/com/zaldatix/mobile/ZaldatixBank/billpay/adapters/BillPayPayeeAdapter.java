/*
 * RecyclerView adapter on FooterLoaderAdapter that lists Payee rows and keeps one selected row. A
 * tap on a row's container that differs from the current selection stores the new index and
 * rebinds every row with notifyDataSetChanged, so bindItemViewHolder moves the highlight. The
 * payee is then reported to the OnPayeeSelected listener. selectedPosition and hideNickname are
 * read on each bind, so changes show on the next rebind.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.billpay.FooterLoaderAdapter;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

public class BillPayPayeeAdapter extends FooterLoaderAdapter<Payee> {

    public interface OnPayeeSelected {
        void onPayeeSelected(Payee payee);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView nicknameText;
        TextView addressText;
        LinearLayout container;

        public ViewHolder(@NonNull View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            nicknameText = (TextView) view.findViewById(R.id.nickname_text);
            addressText = (TextView) view.findViewById(R.id.address_text);
            container = (LinearLayout) view.findViewById(R.id.container);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected does nothing, so the selection
                    // cannot be cleared here. For example, starting at -1, a tap on row 2 stores 2
                    // and sends items.get(2); a second tap on row 2 makes no call.
                    if (getSelectedPosition(BillPayPayeeAdapter.this) != ViewHolder.this.getAdapterPosition()) {
                        setSelectedPosition(BillPayPayeeAdapter.this, ViewHolder.this.getAdapterPosition());
                        BillPayPayeeAdapter.this.notifyDataSetChanged();
                        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                        // has no current position, and that skips the listener.
                        if (getSelectedPosition(BillPayPayeeAdapter.this) != -1) {
                            BillPayPayeeAdapter adapter = BillPayPayeeAdapter.this;
                            adapter.listener.onPayeeSelected(adapter.items.get(getSelectedPosition(adapter)));
                        }
                    }
                }
            });
        }
    }

    /**
     * Used to inflate rows and load both row drawables, so it must be set before rows are created
     * or bound.
     */
    Context context;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    /**
     * Dereferenced without a null check, so it must be set before any row can be tapped.
     */
    OnPayeeSelected listener;
    // When set, the payee nickname is hidden in every row.
    boolean hideNickname;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Payee payee = items.get(i);
        viewHolder.nameText.setText(payee.getName());
        viewHolder.nicknameText.setText(payee.getNickname());
        viewHolder.addressText.setText(StringTools.formatAddress(payee.getAddress()));
        // Highlight the selected row.
        if (selectedPosition == i) {
            viewHolder.container.setBackground(context.getDrawable(R.drawable.billpay_payee_row_selected));
        } else {
            viewHolder.container.setBackground(context.getDrawable(R.drawable.billpay_payee_row_background));
        }
        if (hideNickname) {
            viewHolder.nicknameText.setVisibility(View.GONE);
        } else {
            viewHolder.nicknameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getDataId(int i) {
        return items.get(i).getId();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup group) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_billpay_payee, group, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These static accessors let the inner click handler read and write the private selection.
     */
    static int getSelectedPosition(BillPayPayeeAdapter adapter) {
        return adapter.selectedPosition;
    }

    static void setSelectedPosition(BillPayPayeeAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
    }

    protected BillPayPayeeAdapter() {
        super(null);
    }
}
