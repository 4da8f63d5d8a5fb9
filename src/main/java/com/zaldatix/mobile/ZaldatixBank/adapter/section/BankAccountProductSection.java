package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.BrandType;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

/**
 * Renders one Product as a section. The header describes the product and its options, and below it
 * comes one row per linked bank account with its name and verification state. The header's add
 * button sends the product to Listener.onAddAccountRequested, and a row tap sends the product and
 * account to onAccountSelected. Product rules fetched from ZaldatixApplication by product id
 * decide whether adding is offered. filter narrows the rows by a case-insensitive search across
 * account fields. Rows are bound from getVisibleItems, while the empty-state card depends only on
 * the list given to the constructor.
 */
public class BankAccountProductSection extends FilterableSection<BankAccount> {
    private final @NonNull Context context;
    private final @NonNull Product product;
    private final @NonNull Listener listener;
    /**
     * Computed once from the full, unfiltered list. A search with no hits therefore does not show
     * the empty-state card, and later edits to the list do not update this value.
     */
    private final boolean hasAccounts;

    public BankAccountProductSection(@NonNull Context context, @NonNull SectionedRecyclerViewAdapter sectionAdapter,
                              @NonNull Product product, @NonNull List<BankAccount> accounts,
                              @NonNull Listener listener) {
        super(sectionAdapter, accounts, new ArrayList<>(accounts), R.layout.layout_section_list_item, R.layout.layout_bank_accounts_header);
        this.context = context;
        this.product = product;
        this.listener = listener;
        this.hasAccounts = !accounts.isEmpty();
    }

    private void onProductHeaderClicked(View view){
        this.listener.onAddAccountRequested(this.product);
    }

    private void onAccountClicked(@NonNull BankAccount account, View view) {
        this.listener.onAccountSelected(this.product, account);
    }

    /**
     * Each field goes through nullToEmpty before the case-insensitive search. A hit in nickname,
     * institution, getAccount, getRouting or verification status keeps the account, and empty text
     * keeps all of them.
     */
    private static boolean matchesFilter(@NonNull String text, @NonNull BankAccount x) throws Exception {
        return text.length() <= 0 ||
                StringUtils.containsIgnoreCase(StringTools.nullToEmpty(x.getNickname()), text) ||
                StringUtils.containsIgnoreCase(StringTools.nullToEmpty(x.getInstitution()), text) ||
                StringUtils.containsIgnoreCase(StringTools.nullToEmpty(x.getAccount()), text) ||
                StringUtils.containsIgnoreCase(StringTools.nullToEmpty(x.getRouting()), text) ||
                StringUtils.containsIgnoreCase(StringTools.nullToEmpty(x.getVerificationStatusType()), text);
    }

    @Override
    public void filter(@NonNull String text) {
        // The lambda captures text, so each call builds a new predicate for applyFilter.
        this.applyFilter(x -> matchesFilter(text, x));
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
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        // Wallet products get the wallet name resource in upper case, using the default locale.
        // Other products get an HTML title: display name, then the masked account number in
        // parentheses, a line break, and the employer group name. For example, display name "HSA"
        // gives "HSA(" + masked number + ")" on line one and the group name on line two.
        if(DerivedProduct.isZaldatixWallet(this.product)) {
            // Show Zaldatix wallet
            headerHolder.titleText.setText(this.context.getString(R.string.zaldatix_wallet_name).toUpperCase());
        } else {
            // show classic product
            Spanned productName = Html.fromHtml(DerivedProduct.getDisplayName(this.product) +
                    "(" + StringTools.maskAllButLast4(this.product.getAccountNumber()) +
                    ")" + "<br>" +
                    this.product.getEmployerGroupName());
            headerHolder.titleText.setText(productName);
        }

        // BooleanUtils.isTrue treats a null rule as false, so the add button shows only when the
        // rule is explicitly true. Its click listener is attached either way.
        boolean allowAdd = BooleanUtils.isTrue(ZaldatixApplication.getProductRules(this.product.getId()).getBankAccountsAdd());
        headerHolder.addButton.setVisibility(allowAdd ? View.VISIBLE : View.GONE);
        headerHolder.addButton.setOnClickListener(this::onProductHeaderClicked);

        // Show the Medical card if needed
        boolean medicalProduct = StringUtils.equalsIgnoreCase(this.product.getBrandType(), BrandType.UHC_MEDICAL.name());
        // The brand type is compared with the enum name, ignoring case. The notice text is set,
        // and its phone numbers made tappable by LinkifyCompat, only when the card is shown.
        headerHolder.medicalCard.setVisibility(medicalProduct ? View.VISIBLE : View.GONE);
        if(medicalProduct) {
            headerHolder.medicalNoticeText.setText(R.string.bank_accounts_medical_notice);
            LinkifyCompat.addLinks(headerHolder.medicalNoticeText, Linkify.PHONE_NUMBERS);
        }

        // Show the Empty Bank Account state card
        headerHolder.emptyStateCard.setVisibility(this.hasAccounts ? View.GONE : View.VISIBLE);

        // Set platform text
        boolean isCore = StringUtils.equalsIgnoreCase(this.product.getPlatformType(), PlatformType.CORE.name());
        // A three-way choice. Any platform other than CORE, a null platformType included, gets the
        // generic note; CORE products that are MSA get the MSA note; other CORE products get the
        // core note.
        headerHolder.platformText.setText(!isCore ? R.string.bank_accounts_platform_note :
                 DerivedProduct.isMSA(this.product) ? R.string.bank_accounts_platform_note_msa :
                                                            R.string.bank_accounts_platform_note_core);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        BankAccount account = getVisibleItems().get(position);
        itemHolder.account = account;

        // Sets an accessibility delegate on the row so TalkBack describes the account
        ViewCompat.setAccessibilityDelegate(itemHolder.rootView, new AccessibilityDelegateCompat() {
            // A new delegate replaces the previous one on each bind, so a recycled row announces
            // the account it now shows.
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                          @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                // Set the role description
                info.setRoleDescription(context.getString(R.string.bank_account_role_description));
                // The spoken text joins the nickname and the raw verification status with a space.
                // It does not use the capitalized label shown on screen.
                info.setContentDescription(account.getNickname() + " " +
                        account.getVerificationStatusType());
            }
        });

        // Falls back to the institution when the nickname is null or empty.
        itemHolder.nameText.setText(StringUtils.isEmpty(account.getNickname()) ? account.getInstitution() :
                account.getNickname());

        final boolean ACH_REQUIRE_VERIFICATION = BooleanUtils.isTrue(ZaldatixApplication.getProductRules(this.product.getId()).getBankAccountsVerificationRequired());

        // Compares with the VERIFIED enum name, ignoring case. Any other value, including null, is
        // shown as unverified.
        boolean isVerified = StringUtils.equalsIgnoreCase(account.getVerificationStatusType(), VerificationStatusType.VERIFIED.name());

        String verification = isVerified ? VerificationStatusType.VERIFIED.name() :
                VerificationStatusType.UNVERIFIED.name();
        // capitalizeFully turns "VERIFIED" into "Verified" and "UNVERIFIED" into "Unverified".
        verification = WordUtils.capitalizeFully(verification);

        // Always shown here, unlike the selection sections, which hide an empty status.
        itemHolder.statusText.setVisibility(View.VISIBLE);
        itemHolder.statusText.setText(verification);

        // The color is resolved through the row's context: bank_account_verified when verified,
        // warning_red otherwise.
        int textColor = ContextCompat.getColor(itemHolder.rootView.getContext(), isVerified ? R.color.bank_account_verified :
                R.color.warning_red);
        itemHolder.statusText.setTextColor(textColor);

        // The tap passes only the account; the product is added by onAccountClicked.
        itemHolder.rootView.setOnClickListener((View view) -> onAccountClicked(account, view));
    }

    public interface Listener {
        void onAddAccountRequested(@NonNull Product product);
        void onAccountSelected(Product product, @NonNull BankAccount account);
    }


    // region View holders
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleText;
        private final FloatingActionButton addButton;
        public final TextView platformText;
        public final CardView medicalCard;
        public final TextView medicalNoticeText;
        public final CardView emptyStateCard;

        public HeaderViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleText = view.findViewById(R.id.text_title);
            this.addButton = view.findViewById(R.id.fab_add_item);
            this.emptyStateCard = view.findViewById(R.id.cv_empty_state);
            this.platformText = view.findViewById(R.id.text_platform);
            // Medical card
            this.medicalCard = view.findViewById(R.id.cv_medical);
            this.medicalNoticeText = view.findViewById(R.id.text_medical_notice);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameText;
        public final TextView statusText;
        public BankAccount account;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameText = view.findViewById(R.id.text_bank_account_name);
            this.statusText = view.findViewById(R.id.text_bank_account_status);
        }
    }
    //endregion
}
