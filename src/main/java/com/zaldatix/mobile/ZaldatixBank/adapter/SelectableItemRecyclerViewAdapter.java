/*
 * Shows rows of three-string items in a drag-select list, each row displaying its first string
 * with a checkmark when that index is selected. Binding first calls the drag-select base adapter,
 * then sets the text, the tap action and the checkmark. Taps go through ClickTracker and, through
 * onItemClick, reach the listener with the item and its index.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Triple;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectableItemRecyclerViewAdapter extends DragSelectRecyclerViewAdapter<SelectableItemRecyclerViewAdapter.ViewHolder> {

	private static Logger logger = LoggerFactory.getLogger(SelectableItemRecyclerViewAdapter.class);

	/**
	 * Starts empty, so the list shows no rows until items are put in.
	 */
	private List<Triple<String, String, String>> items = new ArrayList<>();
	private OnSelectableItemRecyclerViewAdapterListener listener;

	public interface OnSelectableItemRecyclerViewAdapterListener {

		void onItemSelected(Triple<String, String, String> item, int itemIndex);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customselectablethreecolumnitemlayout, parent, false);
		return new ViewHolder(v);
	}


	@Override
	@SuppressLint("NewApi")
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Must run before the rest of this method, since the base drag-select adapter takes part
		// in every bind.
		super.onBindViewHolder(holder, position);
		logger.debug("onBindViewHolder() position: " + position);
		holder.itemView.getContext();

		final Triple<String, String, String> item = items.get(position);
		holder.item = item;
		// Only the left value is shown; the middle and right values are kept in the item but never
		// displayed here.
		holder.textView.setText(item.getLeft());
		holder.itemView.setOnClickListener(new OnTrackedClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(this, v);
			}


			@Override
			public void onTrackedClick(View v) {
				// Uses the item and position captured at bind time, not values read again when the
				// tap happens.
				onItemClick(item, position, v);
			}
		});
		// Both branches set the drawables, so a recycled row never keeps a checkmark from its
		// earlier item.
		if (isIndexSelected(position)) {
			holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.checkmarkpurple, 0);
		} else {
			holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void onItemClick(Triple<String, String, String> item, int position, View view) {
		// With no listener set, a tap changes nothing.
		if (listener != null) {
			listener.onItemSelected(item, position);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public final View itemView;
		public final AppCompatTextView textView;
		public Triple<String, String, String> item;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			textView = itemView.findViewById(R.id.value);
		}
	}
}
