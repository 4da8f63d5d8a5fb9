/*
 * Builds one section of a sectioned RecyclerView: a header row showing a product's display name
 * and employer group, then one item row for each string in navItems. The library inflates the two
 * layouts passed to the constructor and asks this class for view holders and bindings. Each item
 * row gets a click listener built from its label and this section. onContributionClick maps a
 * label back to one of three Listener callbacks by comparing it with localized strings.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * One product on the contributions screen: a header with the product's name and employer, then
 * one row per contribution action offered for it (overview, make a contribution, view all). A tap
 * on a row is reported to the listener by the row's label.
 */
public class ContributionSection extends StatelessSection {
    private final @NonNull DerivedProduct product;
    private final @NonNull SectionedRecyclerViewAdapter adapter;
    /**
     * Labels of the item rows in display order; row i of the section shows navItems.get(i), and
     * the list's size sets how many rows the section has.
     */
    private final @NonNull List<String> navItems;
    private final @NonNull Listener listener;

    public ContributionSection(@NonNull DerivedProduct product, @NonNull SectionedRecyclerViewAdapter adapter,
                               @NonNull List<String> navItems, @NonNull Listener listener) {
        // The header layout must contain the title and subtitle ids and the item layout the label
        // id that the view holders look up; the library inflates each layout and hands the view to
        // getHeaderViewHolder or getItemViewHolder.
        super(R.layout.row_contribution_section_header, R.layout.row_contribution_section_item);
        this.product = product;
        this.adapter = adapter;
        this.navItems = navItems;
        this.listener = listener;
    }

    /**
     * Sends the tapped row to the listener: the overview opens the product, make a contribution
     * starts the flow, and view all shows the product's contributions.
     */
    public static void onContributionClick(String label, Context context, ContributionSection section, View view) {
        // Labels are matched against strings resolved from the given context, so navItems must
        // hold these same localized strings; a null label, or one matching none of the three,
        // triggers no callback.
        if (StringUtils.equals(label, context.getString(R.string.contributions_overview))) {
            section.listener.onProductSelected(section.product);
        } else if (StringUtils.equals(label, context.getString(R.string.contributions_make_contribution))) {
            section.listener.onMakeContribution(section.product);
        } else if (StringUtils.equals(label, context.getString(R.string.contributions_view_all))) {
            section.listener.onTransactionsClicked(section.product);
        }
    }

    @Override
    public int getContentItemsTotal() {
        // An empty navItems gives a section with no item rows.
        return navItems.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because the library binds the header with the holder that
        // getHeaderViewHolder created.
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.titleText.setText(DerivedProduct.getDisplayName(product));
        headerHolder.subtitleText.setText(product.getEmployerGroupName());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String label = navItems.get(position);
        itemHolder.labelText.setText(label);
        // Holders are recycled across positions, so each bind attaches a fresh listener carrying
        // the label now shown.
        itemHolder.itemView.setOnClickListener(
                new ContributionClickListener(label, itemHolder.itemView.getContext(), this));
    }

    /**
     * Receives the actions chosen in a contribution section.
     */
    public interface Listener {
        void onTransactionsClicked(DerivedProduct product);

        void onProductSelected(DerivedProduct product);

        void onMakeContribution(DerivedProduct product);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView subtitleText;

        HeaderViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.contribution_section_title);
            subtitleText = view.findViewById(R.id.contribution_section_subtitle);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView labelText;

        ItemViewHolder(View view) {
            super(view);
            labelText = view.findViewById(R.id.contribution_section_label);
        }
    }
}
