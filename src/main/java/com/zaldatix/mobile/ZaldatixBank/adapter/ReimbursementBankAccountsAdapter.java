/*
 * Lists bank accounts as radio buttons and keeps exactly one row marked as chosen.
 * selectedPosition holds the chosen row and starts at 0, so the first row is checked until the
 * user taps another. A tap records the new position, tells the listener, and redraws every row so
 * the old button is cleared.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public class ReimbursementBankAccountsAdapter extends RecyclerView.Adapter<ReimbursementBankAccountsAdapter.ViewHolder> {

	private List<BankAccount> accounts;
	private int selectedPosition;
	private Listener listener;

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_bankaccount, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The holder's current adapter position is used instead of the position argument, both for
		// the item and for the checked state.
		BankAccount account = accounts.get(holder.getAdapterPosition());
		holder.account = account;

		holder.itemView.getContext();
		holder.radioButton.setChecked(holder.getAdapterPosition() == selectedPosition);
		holder.radioButton.setOnClickListener(
				view -> {
					selectedPosition = holder.getAdapterPosition();
					if (listener != null) {
						listener.onAccountSelected(account, holder.getAdapterPosition());
					}
					// A full redraw is needed because the previously checked row is somewhere else
					// in the list and must be unchecked.
					notifyDataSetChanged();
				}
		);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the list can be shown before accounts arrive.
		return accounts == null ? 0 : accounts.size();
	}

	public interface Listener {
		void onAccountSelected(BankAccount account, int position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public final View itemView;
		public final RadioButton radioButton;
		public final TextView titleText;
		public BankAccount account;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			radioButton = itemView.findViewById(R.id.radio_button);
			titleText = itemView.findViewById(R.id.accountName);
		}

		@Override
		public String toString() {
			return super.toString() + " '" + titleText.getText() + "'";
		}
	}
}
