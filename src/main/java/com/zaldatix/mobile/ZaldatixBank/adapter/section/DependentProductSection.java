package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.annotation.SuppressLint;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.util.LinkifyCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.BrandType;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists a product's family members under a header that shows the brand notes or an empty-list
 * message.
 */
public class DependentProductSection extends FilterableSection<Dependent> {
	// Listener
	public interface Listener {
		void onEditFamilyMember(Product product, Dependent dependent);
	}

	// Variables
	private final Product product;
	private final Listener listener;
	private final boolean hasMembers;
	private boolean enabled = false;

	/**
	 * When creating the product section with the product with the equal product
	 * and the full set of dependents
	 *
	 * @param sectionAdapter is the section adapter
	 * @param product        which product are you trying to display
	 * @param members        is the list of members on that particular product
	 * @param listener       who's holding the listener for this dependent product section
	 */
	public DependentProductSection(SectionedRecyclerViewAdapter sectionAdapter, Product product, List<Dependent> members, Listener listener) {
		// The visible list is a copy of the members, so filtering never changes the caller's list.
		super(sectionAdapter, members, new ArrayList<>(members), R.layout.layout_family_item, R.layout.layout_family_header);
		this.product = product;
		this.listener = listener;
		// Computed once from the full list, so the empty message depends on all members, not on
		// the filtered results.
		hasMembers = !members.isEmpty();
	}

	/**
	 * Logs the analytics event before the listener is called; a null listener throws here.
	 */
	private void onEditMember(RecyclerView.ViewHolder holder, Dependent dependent, View view) {
		// Log the analytic
		FirebaseAnalyticsUtils.logEvent(holder.itemView.getContext(), "OB_FAMILY_MEMBERS_EDIT_FAMILY_MEMBER");
		// Listener call
		listener.onEditFamilyMember(product, dependent);
	}

	/**
	 * @param query      which is the query we're trying to perform
	 * @param dependent which is the dependent item being searched for
	 * @return whether the dependent matches the query
	 */
	private static boolean matchesFilter(String query, Dependent dependent) throws Exception {
		Name name = dependent.getName();
		// An empty query matches every dependent, and each field is matched as a substring with
		// case ignored.
		return query.length() <= 0 ||
				// Check name
				StringUtils.containsIgnoreCase(StringTools.formatFirstMiddleLast(name), query) ||
				// Check relationship
				StringUtils.containsIgnoreCase(dependent.getRelationshipType(), query) ||
				// Check date of birth
				StringUtils.containsIgnoreCase(dependent.getDateOfBirth(), query);
	}

	/**
	 * @param query which is the filter to apply here
	 *              Searches through a dependent of certain criteria
	 */
	@Override
	public void filter(String query) {
		// Filtering runs through applyFilter, which rebuilds the visible items and refreshes every
		// section.
		applyFilter(dependent -> matchesFilter(query, dependent));
	}

	/**
	 * Return the header view holder
	 *
	 * @param view is the view to provide to the holder
	 * @return RecyclerView.ViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
		return new HeaderViewHolder(view);
	}

	/**
	 * Get the item view holder
	 *
	 * @param view is the view
	 * @return RecyclerView.ViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		return new ItemViewHolder(view);
	}

	/**
	 * Sets whether or not this family member is enabled
	 *
	 * @param enabled is whether or not this is enabled
	 */
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param holder is the header holder being bound
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
		// The header title is always the family-members string, whatever the product.
		headerHolder.titleView.setText(headerHolder.view.getContext().getString(com.zaldatix.mobile.ZaldatixBank.R.string.familyMembers));
		// Only UHC medical and Prudential brands show the note card; the brand names are compared
		// with case ignored.
		boolean flag = StringUtils.equalsIgnoreCase(product.getBrandType(), BrandType.UHC_MEDICAL.name()) ||
				StringUtils.equalsIgnoreCase(product.getBrandType(), BrandType.PRUDENTIAL.name());
		headerHolder.cardView.setVisibility(flag ? View.VISIBLE : View.GONE);
		if (flag) {
			String text = headerHolder.view.getContext().getString(
					StringUtils.equalsIgnoreCase(product.getBrandType(),
							BrandType.UHC_MEDICAL.name()) ? R.string.accountInfoAdaaHsaNote : R.string.accountInfoLegalPlansNote);
			headerHolder.linkView.setText(text);
			// Phone numbers in the note become tappable links.
			LinkifyCompat.addLinks(headerHolder.linkView, Linkify.PHONE_NUMBERS);
		}

		// If there are any members at all
		if (hasMembers) {
			// The empty view is shown only when the product had no members at all.
			headerHolder.emptyView.setVisibility(View.GONE);
		} else {
			// Log that there are no family members
			FirebaseAnalyticsUtils.logEvent(holder.itemView.getContext(), "OB_FAMILY_MEMBERS_NO_FAMILY_MEMBERS");
			// Display the empty view
			headerHolder.emptyView.setVisibility(View.VISIBLE);
			headerHolder.emptyView.setText(R.string.noFamilyMembers);

		}
	}

	/**
	 * Display the list of family members
	 *
	 * @param holder   which is the holder
	 * @param position is the position in the list we're currently viewing
	 */
	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ItemViewHolder itemHolder = (ItemViewHolder) holder;
		final Dependent dependent = getVisibleItems().get(position);
		itemHolder.dependent = dependent;
		final Name name = dependent.getName();
		// Find the various information to print here
		itemHolder.nameView.setText(StringTools.formatFirstMiddleLast(name));
		// The relationship type is turned into a string resource, and a null type is passed as an
		// empty string.
		itemHolder.relationshipView.setText(ViewTools.getStringResId(itemHolder.view.getContext(),
				StringTools.nullToEmpty(dependent.getRelationshipType())));
		// When clicked edit the family member
		itemHolder.view.setOnClickListener(new DependentProductClickListener(this, holder, dependent));
	}

	public static void onEditClick(DependentProductSection section, RecyclerView.ViewHolder holder, Dependent dependent,
			View view) {
		section.onEditMember(holder, dependent, view);
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		// Bound dependent
		public Dependent dependent;
		// Variables
		public final View view;
		public final TextView nameView;
		public final TextView relationshipView;

		/**
		 * Initial constructor
		 *
		 * @param view is the view
		 */
		public ItemViewHolder(View view) {
			super(view);
			this.view = view;
			nameView = view.findViewById(R.id.name);
			relationshipView = view.findViewById(R.id.relationship);
		}
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		public final CardView cardView;
		public final View view;
		public final TextView titleView;
		public final TextView linkView;
		public final TextView emptyView;

		/**
		 * Initial constructor
		 *
		 * @param view is the view
		 */
		public HeaderViewHolder(View view) {
			super(view);
			this.view = view;
			titleView = view.findViewById(R.id.title);
			cardView = view.findViewById(R.id.cv_deduction_note);
			linkView = view.findViewById(R.id.descriptionHeader);
			emptyView = view.findViewById(R.id.descriptionSubscript);
		}
	}
}
