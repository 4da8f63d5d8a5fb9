package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Payee;
import com.zaldatix.mobile.ZaldatixBank.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists payees under a title header, or shows an info card instead when the section is empty or
 * has no title.
 */
public class PayeeSection extends FilterableSection<Payee> {
	// Listener
	public interface Listener {
		void onPayeeSelected(Payee payee);
	}

	// Variables
	private final String title;
	private final Listener listener;

	/**
	 * When constructing a new sectionAdapter item manager with the request constructor style
	 * @param sectionAdapter is the section adapter
	 * @param title which is the title of the section adapter
	 * @param items which is the items in the adapter of the section
	 * @param listener for when the sectionadapter item is clicked
	 */
	public PayeeSection(SectionedRecyclerViewAdapter sectionAdapter, String title, List<Payee> items, Listener listener){
		// The visible list is a copy of the items, so filtering keeps the caller's list intact.
		super(sectionAdapter, items, new ArrayList<>(items), R.layout.layout_payee_item, R.layout.layout_payee_header);
		this.title = title;
		this.listener = listener;
	}

	/**
	 * When the payee is clicked this gets called.  This will pass it to the listener
	 * @param payee which was clicked
	 * @param view which is the view that was clicked
	 */
	private void onPayeeClicked(Payee payee, View view) {
		if (listener != null) {
			listener.onPayeeSelected(payee);
		}
	}

	/**
	 * @param query which is the query being searched
	 * @param payee which is the payee being looked through
	 * @return whether the payee matches the query
	 */
	private static boolean matchesFilter(String query, Payee payee) throws Exception {
		// An empty query matches every payee; null nicknames and names are treated as empty
		// strings, so they match nothing else.
		return query.length() <= 0 ||
				// Check the nickname
				StringUtils.containsIgnoreCase(StringUtils.isEmpty(payee.getNickname()) ? "" : payee.getNickname(), query) ||
				// Check the name
				StringUtils.containsIgnoreCase(!StringUtils.isEmpty(payee.getName()) ? payee.getName() : "", query);
	}

	/**
	 * Finds the payee by name parameter that is working through
	 * @param query which is the filter to apply here
	 */
	@Override
	public void filter(final String query) {
		applyFilter(payee -> matchesFilter(query, payee));
	}

	/**
	 * Return the header view holder
	 * @param view is the view to provide to the holder
	 * @return RecyclerView.ViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
		return new HeaderViewHolder(view);
	}

	/**
	 * Get the item view holder
	 * @param view is the view
	 * @return RecyclerView.ViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		return new ItemViewHolder(view);
	}

	/**
	 * Return the title of the sectionAdapter
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param holder is the holder that's currently being put through the paces
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		final HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
		// The title is shown only if it is set and some items are visible; otherwise the info card
		// takes the header's place.
		if (title != null && getContentItemsTotal() != 0) {
			headerHolder.titleView.setText(title);
			headerHolder.titleView.setVisibility(View.VISIBLE);
			headerHolder.cardView.setVisibility(View.GONE);
		} else {
			headerHolder.titleView.setVisibility(View.GONE);
			headerHolder.cardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param holder which is the holder
	 * @param position is the position in the list we're currently viewing
	 */
	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ItemViewHolder itemHolder = (ItemViewHolder)holder;
		Payee payee = getVisibleItems().get(position);
		itemHolder.payee = payee;
		// Rows show the nickname even though filtering also matches the name.
		itemHolder.nameView.setText(payee.getNickname());
		// The lambda captures this bind's payee, so a recycled row reports the payee it shows now.
		itemHolder.view.setOnClickListener(v -> onPayeeClicked(payee, v));
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public final View view;
		public final AppCompatTextView nameView;
		public Payee payee;

		/**
		 * Item view which sets up the view for the sectionAdapter layout file holders
		 * @param view is the overall view of the initial view
		 */
		public ItemViewHolder(View view) {
			super(view);
			this.view = view;
			nameView = view.findViewById(R.id.payee_name);
		}

		@NonNull
		@Override
		public String toString() {
			return super.toString() + " '" + nameView.getText() + "'";
		}
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		public final CardView cardView;
		public final View view;
		public final TextView titleView;

		/**
		 * Header view to add the title of the sectionAdapter
		 * @param view is the root view of the adapter
		 */
		public HeaderViewHolder(View view){
			super(view);
			this.view = view;
			titleView = view.findViewById(R.id.payee_section_letter);
			cardView = view.findViewById(R.id.cv_payee_info);
		}
	}

}
