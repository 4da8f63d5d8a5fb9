/*
 * Shows a filterable list of transactions, each row showing date, amount and description. The
 * adapter holds the full list and the filtered list and gives both to the filterable base adapter;
 * only the filtered list decides the row count and what each row shows. A row tap goes through a
 * TransactionsClickListener, which can reach the private onItemClick only through the static
 * onItemClickBridge, and that hands the holder's transaction to the listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TransactionsRecyclerViewAdapter extends FilterableRecyclerViewAdapter<TransactionsRecyclerViewAdapter.ViewHolder, Transaction> {

	/**
	 * The complete set; rows are never drawn from it directly.
	 */
	private List<Transaction> allTransactions = new ArrayList<>();
	/**
	 * The subset that is displayed; getItemCount and onBindViewHolder both use it, so the two must
	 * stay the same list.
	 */
	private List<Transaction> filteredTransactions = new ArrayList<>();
	private OnTransactionsRecyclerViewListener listener;

	public void setListener(OnTransactionsRecyclerViewListener listener) {
		this.listener = listener;
	}

	public interface OnTransactionsRecyclerViewListener {

		void onTransactionClicked(Transaction transaction);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public final View itemView;
		public final TextView dateText;
		public final TextView amountText;
		public final TextView descriptionText;
		public Transaction transaction;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.dateText = itemView.findViewById(R.id.date);
			this.amountText = itemView.findViewById(R.id.amount);
			this.descriptionText = itemView.findViewById(R.id.description);
		}

		@Override
		public String toString() {
			return super.toString() + " '" + amountText.getText() + "'";
		}
	}

	@Override
	public Collection<Transaction> getFilteredItems() {
		return filteredTransactions;
	}

	@Override
	public Collection<Transaction> getAllItems() {
		return allTransactions;
	}

	@Override
	public int getItemCount() {
		// Counts only filtered items, so a filter that matches nothing gives an empty list even
		// when allTransactions has entries.
		return filteredTransactions.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		final Transaction transaction = filteredTransactions.get(position);
		holder.transaction = transaction;
		// A transaction without a date leaves the date text as it was; the converter is never
		// called with null.
		if (transaction.getDate() != null) {
			holder.dateText.setText(TimestampTools.convertIsoToUs(transaction.getDate()));
		}
		holder.amountText.setText(StringTools.formatCurrency(transaction.getAmount()));
		holder.descriptionText.setText(transaction.getDescription());

		// The holder is passed instead of the position, so the tap reports whatever transaction
		// the holder holds at that moment.
		holder.itemView.setOnClickListener(new TransactionsClickListener(this, holder));

	}

	private void onItemClick(final ViewHolder holder, View v) {
		// With no listener set, taps are ignored.
		if (listener != null) {
			listener.onTransactionClicked(holder.transaction);
		}
	}

	@Override
	public TransactionsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerviewtransactionitem, parent, false);
		return new ViewHolder(v);
	}

	public static void onItemClickBridge(TransactionsRecyclerViewAdapter adapter, ViewHolder holder, View v) {
		adapter.onItemClick(holder, v);
	}
}
