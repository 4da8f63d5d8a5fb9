/*
 * Shows recent transactions on the home page as rows of date, amount and description.
 * onBindViewHolder picks which amount to show from the transaction's status and repayment flag,
 * and formats both the date and the amount through the shared tool classes. Each holder keeps the
 * transaction it was last bound to.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecentTransactionsAdapter extends RecyclerView.Adapter<RecentTransactionsAdapter.ViewHolder> {

	private final List<Transaction> transactions;
	/**
	 * Kept but not called anywhere in this adapter.
	 */
	private final OnTransactionsRecyclerViewListener listener;

	public RecentTransactionsAdapter(List<Transaction> transactions, OnTransactionsRecyclerViewListener listener) {
		this.transactions = transactions;
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_transactionsrecyclerviewitem, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Transaction transaction = transactions.get(position);
		holder.transaction = transaction;
		// The ISO date string is parsed and then written in long form, so a date of the 5th of
		// March shows as "March 05, 2024"-style text with the full month name and a two-digit day.
		String date = TimestampTools.formatDate(TimestampTools.parseIsoDate(transaction.getDate()), "MMMM dd, yyyy");
		BigDecimal amountValue = BigDecimal.ZERO;
		// Three cases, checked in order: a PENDING status (any letter case) with a pending amount
		// shows the pending amount; otherwise a true repayment EFT flag shows the repayment
		// amount; otherwise the plain amount. A pending transaction without a pending amount falls
		// through to the later cases, and a null flag counts as false.
		amountValue = StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionType.PENDING.name()) && transaction.getPendingAmount() != null
				? transaction.getPendingAmount()
				: transaction.getRepaymentEftFlag() != null && transaction.getRepaymentEftFlag()
				? transaction.getRepaymentAmount()
				: transaction.getAmount();
		holder.dateText.setText(date);
		holder.amountText.setText(StringTools.formatCurrency(amountValue));
		// A null or blank description shows as an empty string, so a recycled row never keeps the
		// previous row's text.
		holder.descriptionText.setText(StringUtils.defaultIfBlank(transaction.getDescription(), ""));
	}

	@Override
	public int getItemCount() {
		return transactions.size();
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
			// Includes the date text, which makes a holder easy to tell apart in logs.
			return super.toString() + " '" + dateText.getText() + "'";
		}
	}

	public interface OnTransactionsRecyclerViewListener {
	}
}
