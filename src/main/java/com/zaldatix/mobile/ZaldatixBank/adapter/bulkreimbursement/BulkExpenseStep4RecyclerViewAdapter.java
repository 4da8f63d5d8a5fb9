/*
 * Shows the chosen expenses as numbered cards, each with amount, date range, type, recipient,
 * provider, description and a nested list of receipt names. A click on a card's details area goes
 * straight to the listener, together with the row position, the holder and the selectedPosition
 * field. This adapter keeps no selection logic of its own. Each ViewHolder gives its nested
 * receipt list a layout manager once, and every bind hands that list a new adapter built from the
 * row's receipt names.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.SimpleArrayAdapter2;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BulkExpenseStep4RecyclerViewAdapter extends RecyclerView.Adapter<BulkExpenseStep4RecyclerViewAdapter.ViewHolder> {
    private static Logger logger = LoggerFactory.getLogger(BulkExpenseStep4RecyclerViewAdapter.class);

    private final OnMultipleExpenseItemRecyclerViewListener listener;
    private final Fragment fragment;
    private int selectedPosition;
    private List<Expense> expenses;

    public BulkExpenseStep4RecyclerViewAdapter(Fragment fragment, OnMultipleExpenseItemRecyclerViewListener listener, List<Expense> expenseList) {
        this.fragment = fragment;
        this.listener = listener;
        this.expenses = expenseList;
    }

    private void onItemClicked(int position, ViewHolder holder, View view) {
        listener.onItemClick(position, holder, selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // add listeners for selection
        holder.detailsLayout.setOnClickListener(v -> {
            onItemClicked(position, holder, v);
        });

        Expense expense = this.expenses.get(position);

        // Numbering is one-based, so position 0 shows "Expense 1".
        int expenseNum = position + 1;
        holder.titleView.setText("Expense " + expenseNum);

        // The amount is written as a dollar sign followed by the amount's plain string, not
        // through StringTools.formatCurrency.
        holder.amountView.setText("$" + expense.getAmount().toPlainString());
        // Start and end dates are joined raw with " - ", without date formatting.
        String dateText = expense.getDate() + " - " + expense.getEndDate();
        holder.dateView.setText(dateText);
        holder.typeView.setText(expense.getExpenseType());

        // Every expense must have a recipient, since the recipient is dereferenced directly.
        String recipientName = StringTools.formatFirstMiddleLast(expense.getRecipient().getName());
        holder.recipientView.setText(recipientName);

        // Without a provider or description, the views are cleared, so a recycled row does not
        // show the previous expense's text.
        if (expense.getProvider() != null) {
            holder.providerView.setText(expense.getProvider().getNickname());
        } else {
            holder.providerView.setText("");
        }

        if (expense.getDescription() != null) {
            holder.descriptionView.setText(expense.getDescription());
        } else {
            holder.descriptionView.setText("");
        }

        ArrayList<String> receiptNames = new ArrayList<>();
        // Each receipt contributes exactly one name, taken from the first entry of its image list,
        // so every receipt needs at least one image.
        for (Receipt receipt : expense.getReceipts()) {
            // use the name of each receipt's first image
            String imageName = ((Image) receipt.getImages().get(0)).getImageName();
            receiptNames.add(imageName);
        }

        // A fresh adapter is built on every bind because the receipt names differ from row to row.
        SimpleArrayAdapter2 receiptNameAdapter = new SimpleArrayAdapter2(receiptNames, fragment.getContext());
        holder.receiptsList.setAdapter(receiptNameAdapter);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View expenseGroupListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_bulk_reimbursement_expense_group_list_item, parent, false);
        return new ViewHolder(expenseGroupListItem);
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout headerLayout;
        public final LinearLayout detailsLayout;
        public ImageView iconView;
        public TextView titleView, amountView, dateView, typeView, recipientView, providerView, descriptionView;
        public RecyclerView receiptsList;

        public ViewHolder(View itemView) {
            super(itemView);
            this.headerLayout = itemView.findViewById(R.id.header_layout);
            this.detailsLayout = itemView.findViewById(R.id.details_layout);
            this.iconView = itemView.findViewById(R.id.arrow_icon_view);
            // The arrow icon is set once at creation since it does not vary by row.
            this.iconView.setImageResource(R.drawable.go_arrow);
            this.titleView = itemView.findViewById(R.id.expense_title_view);
            this.amountView = itemView.findViewById(R.id.group_amount_view);
            this.dateView = itemView.findViewById(R.id.group_date_view);
            this.typeView = itemView.findViewById(R.id.group_type_view);
            this.recipientView = itemView.findViewById(R.id.group_recipient_view);
            this.providerView = itemView.findViewById(R.id.group_provider_view);
            this.descriptionView = itemView.findViewById(R.id.description_view);
            this.receiptsList = itemView.findViewById(R.id.images_list);
            // ViewHolder is an inner class so it can take a context from the outer fragment for
            // the nested list's layout manager.
            receiptsList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        }
    }

    public interface OnMultipleExpenseItemRecyclerViewListener {
        void onItemClick(int position, ViewHolder holder, int selectedPosition);
    }
}
