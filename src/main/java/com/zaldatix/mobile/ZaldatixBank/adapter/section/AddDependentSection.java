package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A filterable section that lists dependents under one title and lets the user pick one. Each row
 * shows the formatted full name, a status text resolved from the relationship type, and a
 * selection check. Unlike the account section, the check is drawn by comparing the stored
 * selectedPosition with the row position. For that reason filter must recompute selectedPosition
 * after every narrowing to keep the mark on the same dependent. A tap records both position and
 * dependent, rebinds the whole adapter and reports title and dependent to the Listener.
 */
public class AddDependentSection extends FilterableSection<Dependent> {
    private final @NonNull SectionedRecyclerViewAdapter sectionAdapter;
    private final @Nullable String title;
    private final @NonNull AddDependentSection.Listener listener;
    private @Nullable Integer selectedPosition;
    private @Nullable Dependent selectedDependent;

    public AddDependentSection(@NonNull SectionedRecyclerViewAdapter sectionAdapter, @Nullable String title,
                               @NonNull List<Dependent> dependents, @NonNull AddDependentSection.Listener listener) {
        // The copy handed to the superclass is a new ArrayList, so it can change without touching
        // the caller's dependents list.
        super(sectionAdapter, dependents, new ArrayList<>(dependents), R.layout.layout_section_list_item, R.layout.layout_section_header_add);

        this.sectionAdapter = sectionAdapter;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Stores both values. The visible-list position decides which row draws the check, and the
     * Dependent lets filter find that row again. Then every row is rebound and the listener is
     * called.
     */
    private void onDependentClicked(int position, @NonNull Dependent dependent, View view) {
        this.selectedPosition = position;
        this.selectedDependent = dependent;
        this.sectionAdapter.notifyDataSetChanged();
        this.listener.onDependentSelected(this.title, dependent);
    }

    /**
     * Empty text keeps everyone. Otherwise a case-insensitive hit in the name formatted as first,
     * middle and last, in the relationship type, or in the date-of-birth string is enough. For
     * example, typing part of a first name keeps that dependent.
     */
    private static boolean matchesFilter(@NonNull String text, @NonNull Dependent x) throws Exception {
        Name y = x.getName();
        return text.length() <= 0 ||
                StringUtils.containsIgnoreCase(StringTools.formatFirstMiddleLast(y), text) ||
                StringUtils.containsIgnoreCase(x.getRelationshipType(), text) ||
                StringUtils.containsIgnoreCase(x.getDateOfBirth(), text);
    }

    @Override
    public void filter(@NonNull String text) {
        this.applyFilter((Dependent x) -> matchesFilter(text, x));
        // This runs after applyFilter, so indexOf, which compares with equals, searches the newly
        // visible list. Example: the selected dependent moves from index 4 to index 1 after a
        // search, so selectedPosition becomes 1. If the dependent is filtered out, indexOf gives
        // -1 and selectedPosition becomes null, so no row is checked.
        if (this.selectedDependent != null) {
            int index = getVisibleItems().indexOf(this.selectedDependent);
            this.selectedPosition = index >= 0 ? index : null;
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new AddDependentSection.HeaderViewHolder(view);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new AddDependentSection.ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder) {
        final AddDependentSection.HeaderViewHolder headerHolder = (AddDependentSection.HeaderViewHolder) holder;
        headerHolder.titleText.setText(this.title);
        // The header's add button is always hidden in this section.
        headerHolder.addButton.setVisibility(View.GONE);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AddDependentSection.ItemViewHolder itemHolder = (AddDependentSection.ItemViewHolder) holder;
        Dependent dependent = getVisibleItems().get(position);
        itemHolder.dependent = dependent;
        Name y = dependent.getName();
        itemHolder.nameText.setText(StringTools.formatFirstMiddleLast(y));

        // The status text is a resource looked up by the relationship type's name, with null
        // treated as an empty name. An empty result hides the status view.
        String statusText = ViewTools.getStringByName(itemHolder.rootView.getContext(),
                StringTools.nullToEmpty(dependent.getRelationshipType()));
        itemHolder.statusText.setVisibility(StringUtils.isEmpty(statusText) ? View.GONE : View.VISIBLE);
        itemHolder.statusText.setText(statusText);

        int iconId = 0;
        // The null check comes first because selectedPosition is unboxed for the comparison. A row
        // is checked only when its visible position equals the stored one.
        if (this.selectedPosition != null && this.selectedPosition == position) {
            iconId = R.drawable.ic_row_selected_check;
        }
        // A title equal to the new-dependent header, ignoring case, forces the add icon on every
        // row. Otherwise the check shows only on the selected row.
        if (StringUtils.equalsIgnoreCase(this.title, itemHolder.rootView.getContext().getString(R.string.new_dependent_header))) {
            itemHolder.iconView.setVisibility(View.VISIBLE);
            itemHolder.iconView.setImageResource(R.drawable.ic_add_new_item);
        } else {
            itemHolder.iconView.setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
            itemHolder.iconView.setImageResource(iconId);
        }

        // Captures the row's visible position at bind time. That value becomes selectedPosition on
        // a tap.
        itemHolder.rootView.setOnClickListener((View view) -> this.onDependentClicked(position, dependent, view));
    }

    public interface Listener {
        void onDependentSelected(@Nullable String title, @NonNull Dependent dependent);
    }


    // region View holders
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleText;
        private final FloatingActionButton addButton;

        public HeaderViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleText = view.findViewById(R.id.text_title);
            this.addButton = view.findViewById(R.id.fab_add_item);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameText;
        public final TextView statusText;
        public final ImageView iconView;
        public Dependent dependent;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameText = view.findViewById(R.id.text_name);
            this.statusText = view.findViewById(R.id.text_status);
            this.iconView = view.findViewById(R.id.image_icon);
        }
    }
    //endregion

    public static void onAddDependentClick(AddDependentSection section, int position, Dependent dependent, View view) {
        // Gives outside callers the same path a row tap takes.
        section.onDependentClicked(position, dependent, view);
    }
}
