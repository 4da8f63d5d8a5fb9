package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.interfaces.Filter;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.FilterUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;

/**
 * A section that keeps two lists: all items, and the visible items that the adapter reads from.
 */
public class FilterableSection<T> extends StatelessSection implements Filter<T> {

	// Variables
	private final List<T> allItems;
	private final List<T> visibleItems;
	protected SectionedRecyclerViewAdapter adapter;

	/**
	 * Callers pass the visible list, usually a copy of allItems, so filtering can rewrite it
	 * without losing items.
	 */
	public FilterableSection(SectionedRecyclerViewAdapter sectionAdapter, List<T> allItems, List<T> visibleItems, int itemRid, int headerRid){
		super(headerRid, itemRid);
		this.adapter = sectionAdapter;
		this.allItems = allItems;
		this.visibleItems = visibleItems;
	}

	public FilterableSection(SectionedRecyclerViewAdapter sectionAdapter,
	                         List<T> allItems, List<T> visibleItems,
	                         int headerRid, int itemRid, int footerRid){
		// Both layout ids are passed on to the parent constructor along with the footer layout id.
		super(headerRid, footerRid, itemRid);
		this.adapter = sectionAdapter;
		this.allItems = allItems;
		this.visibleItems = visibleItems;
	}

	/**
	 * Return the view holder
	 * @param view is the view to provide to the holder
	 * @return RecyclerView.ViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		// Subclasses must override this, because the base returns no holder.
		return null;
	}

	/**
	 * When binding a view take care of the content code
	 * @param holder is the holder of the viewHolder
	 * @param position is the position in the list to be hiding
	 */
	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	/**
	 * @param query which is the filter we're
	 * trying to look through
	 * Does nothing by default
	 */
	public void filter(final String query) {
	}

	/**
	 * Refresh the layout after the items were filtered
	 */
	private void refreshVisibility() {
		// if the items are hidden then hide it otherwise show it
		for (Map.Entry<String, ? extends Section> entry : adapter.getSectionsMap().entrySet()) {
			// Hides every section in the adapter that has no visible items, not just this one, and
			// shows again any that had been hidden.
			if (entry.getValue().getContentItemsTotal() <= 0) {
				entry.getValue().setVisible(false);
			} else if (!entry.getValue().isVisible()) {
				entry.getValue().setVisible(true);
			}
		}
		// Notify the drop of the section
		adapter.notifyDataSetChanged();
	}

	/**
	 * @param filter apply this
	 *               Filters all items into the visible items and then
	 *               refreshes the visibility of the sections
	 */
	public void applyFilter(Predicate<T> filter) {
		// Get subscriber
		ResponseSubscriber<List<T>> subscriber = new ResponseSubscriber<List<T>>() {
			// The filtered list itself is unused; FilterUtils is expected to fill the visible list
			// before this runs.
			@Override
			public void onNext(List<T> filteredGroups) {
				// Filter the groups on what is shown and hidden based on the results
				FilterableSection.refreshSections(FilterableSection.this);
			}
		};
		// Filter by those things
		FilterUtils.filter(subscriber, filter, getAllItems(), getVisibleItems());
	}

	/**
	 * @return int which returns the total number of items in the list visible
	 */
	@Override
	public int getContentItemsTotal() {
		// Counts only the visible items, so filtered-out items take no positions in the adapter.
		return visibleItems.size();
	}

/**@return List of the visible items
 *Function to get all of the visible items
 */
	public List<T> getVisibleItems(){
		return visibleItems;
	}

/**@return List of all items
 *Function to get all of the items
 */
	public List<T> getAllItems(){
		return allItems;
	}

	static void refreshSections(FilterableSection section) {
		section.refreshVisibility();
	}
}
