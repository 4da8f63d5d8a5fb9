package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ob.ws.dom.BankAccount;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A filterable section that lists bank accounts under one title and lets the user pick one. Each
 * row shows the nickname, a status text resolved from the account's verification status, and an
 * icon. A tap records the chosen account, rebinds the whole adapter so the check mark moves, and
 * passes the title and account to the Listener. filter narrows the rows by a case-insensitive
 * search, and binding reads from getVisibleItems, so row positions refer to the filtered list.
 * When the title equals the new-bank-account label, every row shows the add icon instead of a
 * check.
 */
public class AddBankAccountSection extends FilterableSection<BankAccount> {
    private final @NonNull SectionedRecyclerViewAdapter sectionAdapter;
    private final @Nullable String title;
    private final @NonNull Listener listener;
    private @Nullable Integer selectedPosition;
    private @Nullable BankAccount selectedAccount;

    public AddBankAccountSection(@NonNull SectionedRecyclerViewAdapter sectionAdapter, @Nullable String title,
                                 @NonNull List<BankAccount> accounts, @NonNull Listener listener) {
        // The second list is a fresh ArrayList copy of accounts, so changes made to it leave the
        // caller's list untouched.
        super(sectionAdapter, accounts, new ArrayList<>(accounts), R.layout.layout_section_list_item, R.layout.layout_section_header_add);

        this.sectionAdapter = sectionAdapter;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Position is within the visible list; the mark follows the account itself, so it stays on
     * that account after the filter changes.
     */
    private void onAccountClicked(int position, @NonNull BankAccount account, View view) {
        this.selectedPosition = position;
        this.selectedAccount = account;
        // notifyDataSetChanged on the shared adapter rebinds every row, which removes the check
        // from the old row and draws it on the new one. The listener is told only after that.
        this.sectionAdapter.notifyDataSetChanged();
        this.listener.onBankAccountSelected(this.title, account);
    }

    /**
     * An empty search matches every account. Otherwise a case-insensitive hit in the nickname,
     * institution or verification status is enough, and a null field simply fails to match. For
     * example, "sav" keeps an account nicknamed "Savings".
     */
    private static boolean matchesFilter(@NonNull String text, @NonNull BankAccount x) throws Exception {
        return text.length() <= 0 ||
                StringUtils.containsIgnoreCase(x.getNickname(), text) ||
                StringUtils.containsIgnoreCase(x.getInstitution(), text) ||
                StringUtils.containsIgnoreCase(x.getVerificationStatusType(), text);
    }

    @Override
    public void filter(@NonNull String text) {
        this.applyFilter((BankAccount x) -> matchesFilter(text, x));
    }

    @Override
    public @NonNull RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder) {
        final AddBankAccountSection.HeaderViewHolder headerHolder = (AddBankAccountSection.HeaderViewHolder) holder;
        headerHolder.titleText.setText(this.title);
        // This section never offers the header's add button.
        headerHolder.addButton.setVisibility(View.GONE);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AddBankAccountSection.ItemViewHolder itemHolder = (AddBankAccountSection.ItemViewHolder) holder;
        BankAccount account = getVisibleItems().get(position);
        itemHolder.account = account;

        itemHolder.nameText.setText(account.getNickname());

        // The status string is looked up as a resource named by verificationStatusType, with a
        // null status turned into an empty name first. The status view is hidden whenever the
        // lookup gives an empty string.
        String statusText = ViewTools.getStringByName(itemHolder.rootView.getContext(),
                StringTools.nullToEmpty(account.getVerificationStatusType()));
        itemHolder.statusText.setVisibility(StringUtils.isEmpty(statusText) ? View.GONE : View.VISIBLE);
        itemHolder.statusText.setText(statusText);

        int iconId = 0;
        // Compares the row's account with the selected one; nothing matches before anything is
        // selected.
        if (this.selectedAccount != null && this.selectedAccount == account) {
            // The match uses ==, so only the very same object is checked. A different object with
            // equal data, for example one from a reloaded list, gets no check.
            iconId = R.drawable.ic_row_selected_check;
        }
        // In the new-bank-account section the add icon always wins over the check. Elsewhere an
        // iconId of 0 means the row is unselected, and the icon view is hidden.
        if (StringUtils.equalsIgnoreCase(this.title, itemHolder.rootView.getContext().getString(R.string.newBankAccount_lbl))) {
            itemHolder.iconView.setVisibility(View.VISIBLE);
            itemHolder.iconView.setImageResource(R.drawable.ic_add_new_item);
        } else {
            itemHolder.iconView.setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
            itemHolder.iconView.setImageResource(iconId);
        }

        // position is captured when the row is bound and is its index in the visible list at that
        // time.
        itemHolder.rootView.setOnClickListener((View view) -> this.onAccountClicked(position, account, view));
    }

    public interface Listener {
        void onBankAccountSelected(@Nullable String title, @NonNull BankAccount account);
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
        public BankAccount account;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameText = view.findViewById(R.id.text_name);
            this.statusText = view.findViewById(R.id.text_status);
            this.iconView = view.findViewById(R.id.image_icon);
        }
    }
    //endregion

    /** Bridge for AddBankAccountClickListener. */
    public static void handleAccountClick(AddBankAccountSection section, int position, BankAccount account, View view) {
        // Lets code outside this class run the same selection path as a row tap: record, rebind,
        // notify.
        section.onAccountClicked(position, account, view);
    }
}
