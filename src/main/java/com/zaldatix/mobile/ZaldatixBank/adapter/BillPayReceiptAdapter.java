/*
 * Shows bill-pay receipts, each with the name of its first image and a delete control, and reports
 * deletions through DeleteItemCallBack. The adapter works on the caller's receipt list directly.
 * Without confirmDelete, a delete tap removes the receipt from that list, refreshes the view, then
 * calls back. With confirmDelete, the tap asks the host fragment to show a confirmation dialog and
 * calls back only on the positive action, without changing the list here.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment;

import java.util.List;

public class BillPayReceiptAdapter extends RecyclerView.Adapter<BillPayReceiptAdapter.ViewHolder> {

    List<Receipt> receipts;
    Fragment fragment;
    DeleteItemCallBack callback;
    /**
     * Defaults to false through the three-argument constructor, so deletes then happen
     * immediately.
     */
    boolean confirmDelete;

    public BillPayReceiptAdapter(Fragment fragment, List<Receipt> receipts, DeleteItemCallBack callback) {
        this.fragment = fragment;
        this.receipts = receipts;
        this.callback = callback;
    }

    public BillPayReceiptAdapter(Fragment fragment, List<Receipt> receipts, DeleteItemCallBack callback, boolean confirmDelete) {
        this(fragment, receipts, callback);
        this.confirmDelete = confirmDelete;
    }

    @NonNull
    @Override
    public BillPayReceiptAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_reciept_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillPayReceiptAdapter.ViewHolder holder, int position) {
        Receipt receipt = receipts.get(position);
        // Only the first image's name is shown. With no images, the name view is not set during
        // this bind.
        if (receipt.getImages() != null && receipt.getImages().size() > 0) {
            holder.nameView.setText(((Image) receipt.getImages().get(0)).getImageName());
        }
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm path requires the fragment to be a BaseFragment, because it is cast
                // to reach the dialog helper.
                if (confirmDelete) {
                    ((BaseFragment) fragment).showConfirmDialogWithPositive(fragment.getString(R.string.delete_receipt), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onDeleteItem(position, receipt);
                        }
                    });
                } else {
                    // The receipt is removed before the callback runs, so the callback sees the
                    // list already shortened. The position passed is the bind-time index of the
                    // removed receipt.
                    receipts.remove(position);
                    notifyDataSetChanged();
                    callback.onDeleteItem(position, receipt);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, deleteView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }

    public interface DeleteItemCallBack {
        void onDeleteItem(int position, Receipt receipt);
    }

}
