package com.zaldatix.mobile.ZaldatixBank.adapter.section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.DebitCardProductTypes;
import com.zaldatix.mobile.ZaldatixBank.fragment.DebitCardsFragment;
import com.zaldatix.mobile.ZaldatixBank.interfaces.AddDebitcardListner;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.DialogUtils;
import com.zaldatix.mobile.ZaldatixBank.utils.NumberToWords;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Sección del adaptador que muestra las tarjetas de débito de un producto
 */
public class DebitcardProductSection extends FilterableSection<DebitCard> {
    // Variables
    private final AddDebitcardListner listener;
    private DebitCardProductTypes productType;
    private DebitCardProductTypes sectionType;
    private List<DebitCard> cards;
    private List<String> cardIds;
    private long productId;
    private boolean autoSubmit;
    private boolean enabled = false;
    boolean typeMatches = true;
    boolean readOnly = false;

    /**
     * Crear la sección
     * @param sectionAdapter is the SectionAdapter
     * @param items is a list of items to display
     * @param listener to the manager
     * @param sectionType which type of section is this
     * @param autoAdd y/n whether or not to add here
     * @param cardIds which card ids go here
     * @param productId which product ID does this match
     * @param readOnly whether or not is it read only
     * @param productType which type of product the cards belong to
     */
    public DebitcardProductSection(SectionedRecyclerViewAdapter sectionAdapter, List<DebitCard> items,
                                   AddDebitcardListner listener, DebitCardProductTypes sectionType, boolean autoAdd,
                                   List<String> cardIds, long productId, boolean readOnly, DebitCardProductTypes productType)
    {
        // The visible list starts as a copy of all items, so filtering can shrink it while the
        // full list stays intact; cards still points at the caller's list, not the copy.
        super(sectionAdapter, items, new ArrayList<>(items), R.layout.layout_debitcard_item, R.layout.layout_debitcard_header);
        this.listener = listener;
        this.productType = productType;
        this.sectionType = sectionType;
        this.autoSubmit = autoAdd;
        this.cardIds = cardIds;
        this.cards = items;
        this.productId = productId;
        // Clear the flag unless the product is WEX notional
        if(productType != DebitCardProductTypes.WEXNOTIONAL)
            this.typeMatches = false;
        // Clear the flag unless the product is MSA
        if(productType != DebitCardProductTypes.MSA)
            this.typeMatches = false;
        // Clear the flag unless the product is stacked cards
        if(productType != DebitCardProductTypes.STACKEDCARDS)
            this.typeMatches = false;
        // Set read only
        this.readOnly = readOnly;
    }

    /**
     * When the user clicks add, request a new card or show the max cards message
     * @param view which is the view that was clicked we're just using the contexts
     */
    private void handleAddClick(View view){
        // If readonly then show error
        if(readOnly){
            // Read-only sections never request a card; the dialog shows the read-only text
            // whatever the max-reached setting says.
            showMaxCardsMessage(productId, view, ZaldatixApplication.getProductRules(productId).getDebitCardsMaxCardsReached(), readOnly);
            return;
        }

        // Check if the user is allowed to add another card
        // and that the max cards reached is false
        if(listener != null && cards != null && cards.size() > 0){
            // A request goes to the listener only when auto-submit is on and the product has not
            // reached its card limit; otherwise the dialog explains why.
            if(autoSubmit && !ZaldatixApplication.getProductRules(productId).getDebitCardsMaxCardsReached()){
                // If auto submitting then add the result
                listener.onAddResult(productType != DebitCardProductTypes.WEXNOTIONAL ? true : false,
                        cards.get(0).getProductId().toString());
            }else{
                // If not only then show a error message
                showMaxCardsMessage(productId, view, ZaldatixApplication.getProductRules(productId).getDebitCardsMaxCardsReached(), readOnly);
            }
        }else if(listener != null && DebitCardsFragment.productIds != null && DebitCardsFragment.productIds.size() > 0) {
            // With no cards in this section, the first product id held by DebitCardsFragment is
            // used instead of a card's product id.
            if(autoSubmit && !ZaldatixApplication.getProductRules(productId).getDebitCardsMaxCardsReached()){
                // If auto submitting then add the result
                listener.onAddResult(productType != DebitCardProductTypes.WEXNOTIONAL ? true : false,
                        DebitCardsFragment.productIds.get(0));
            }else{
                // If neither this section's cards nor DebitCardsFragment's product ids are
                // available, the click falls through and does nothing.
                showMaxCardsMessage(productId, view, ZaldatixApplication.getProductRules(productId).getDebitCardsMaxCardsReached(), readOnly);
            }
        }
    }

    /**
     * When the user clicks the damaged button pass the card to the listener as damaged
     * @param debitCard that was clicked
     * @param view which is the view that was clicked we're just using the contexts
     */
    private void onDamagedReported(DebitCard debitCard, View view){
        if(listener != null){
            // The last argument is true only when the section is not stacked cards and the product
            // is not WEX notional.
            listener.onDebitCardAdded(debitCard, "Damaged", debitCard.getProductId(),
                    sectionType != DebitCardProductTypes.STACKEDCARDS && productType != DebitCardProductTypes.WEXNOTIONAL);
        }
    }

    /**
     * When clicked pass the card to the listener as lost or stolen
     * @param holder of the view
     * @param debitCard that was clicked
     * @param view which is the view that was clicked we're just using the contexts
     */
    private void onLostReported(ItemViewHolder holder, DebitCard debitCard, View view){
        if(listener != null){
            // The card is read from the holder, which onBindItemViewHolder set to the same bound
            // card, while the product id comes from the debitCard argument.
            listener.onDebitCardAdded(holder.card, "LostStolen", debitCard.getProductId(),
                    sectionType != DebitCardProductTypes.STACKEDCARDS && productType != DebitCardProductTypes.WEXNOTIONAL);
        }
    }

    /**
     * Is this product an HSA or an MSA?
     * @param product that was clicked
     * @return is it a hsa or a MSA
     */
    private boolean isHsaOrMsa(Product product) {
        // Throws if the product has no global nav account name; the match ignores case.
        return product.getGlobalNavAccountName().equalsIgnoreCase("HSA") ||
                product.getGlobalNavAccountName().equalsIgnoreCase("MSA");
    }

    /**
     * @param productId Which product ID are we checking it for
     * @param view which is the view that was clicked we're just using the contexts
     * @param staticMessage whether the max number of cards has been reached
     * @param readOnly which is whether or not is it readOnly
     *
     * Display the max cards message
     */
    public static void showMaxCardsMessage(Long productId, View view, boolean staticMessage, boolean readOnly){
        // Get the context
        Context context = view.getContext();
        // Default is 5 cards
        Long max = 5L;
        // If it is not equal to null then set the max set of cards
        if(ZaldatixApplication.getProductRules(productId).getDebitCardsMax() != null){
            // A configured maximum replaces the default of 5; for example, a setting of 3 produces
            // a message built from the word form and the number 3.
            max = ZaldatixApplication.getProductRules(productId).getDebitCardsMax().longValue();
        }

        // Set up the locale of show much the max is and set the message
        MessageFormat formatter = new MessageFormat("");
        // The message pattern gets the maximum twice: argument 0 is its word form and argument 1
        // is the number.
        String message = formatter.format(context.getString(R.string.debitCardSingle),
                NumberToWords.toWords(max), max);

        // Read only and not yet reached the max get their own messages
        if(readOnly){
            // The read-only text wins over both other messages, even when the limit has not been
            // reached.
            message = context.getString(R.string.debitCardReadOnlyMessage);
        }else if(!staticMessage){
            // When the limit has not been reached, the can-add text replaces the formatted
            // max-cards text.
            message = context.getString(R.string.debitCardSingleCanAdd);
        }

        // Display the error dialog
        DialogUtils.showMessage(context, message);
    }

    /**
     * Holds the views for one card row. card is reassigned on every bind, so a listener must read
     * it at click time.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        // Variables
        public final View view;
        public final TextView statusView;
        public final TextView nameView;
        public final Button damagedButton;
        public final Button lostButton;
        public final TextView numberView;
        public final TextView dateView;
        public final ImageView cardImage;
        public final LinearLayout infoLayout;
        public final LinearLayout badgeLayout;
        public final TextView noteView;
        public DebitCard card;

        /**
         * Initial constructor
         *
         * @param view is the view
         */
        public ItemViewHolder(View view){
            super(view);
            this.view = view;
            nameView = view.findViewById(R.id.debit_card_holder_name);
            numberView = view.findViewById(R.id.number);
            statusView = view.findViewById(R.id.status);
            dateView = view.findViewById(R.id.date);
            noteView = view.findViewById(R.id.note);
            infoLayout = view.findViewById(R.id.layout_info);
            badgeLayout = view.findViewById(R.id.badgeLayout);
            damagedButton = view.findViewById(R.id.damaged_card_button);
            lostButton = view.findViewById(R.id.lost_card_button);
            cardImage = view.findViewById(R.id.card_image);
        }

        @SuppressWarnings({"StringBufferReplaceableByString", "StringBuilderReplaceableByString"})
        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }

    /**
     * Holds the header views: the title, the add button and the two note cards.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        // Variables
        public final View view;
        public final TextView titleView;
        public final Button addButton;
        public final CardView firstCard;
        public final CardView secondCard;
        public final TextView firstText;
        public final TextView secondText;
        public final LinearLayout footerLayout;

        /**
         * Header view holder
         *
         * @param view which is the view
         */
        public HeaderViewHolder(View view){
            super(view);
            this.view = view;
            titleView = view.findViewById(R.id.title);
            // Set add button
            addButton = view.findViewById(R.id.add_button);
            firstCard = view.findViewById(R.id.cv_deduction_note);
            firstText = view.findViewById(R.id.descriptionHeader);
            secondCard = view.findViewById(R.id.second_card);
            secondText = view.findViewById(R.id.descriptionSubscript);
            footerLayout = view.findViewById(R.id.layout_bottomview);
        }
    }

    /**
     * Returns the view holder for this section
     * @param view is the view we're inflating the class with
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
     * When binding a view take care of the content code.
     *
     * @param holder is the holder of the viewholder.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Bind with the holder
        final HeaderViewHolder headerHolder = (HeaderViewHolder)holder;

        // Set the text
        Product p = ZaldatixApplication.getProductById(productId);
        // Stacked-card sections take their title from DebitCardsFragment rather than from the
        // product, so this works even if p is null.
        if(sectionType == DebitCardProductTypes.STACKEDCARDS){
            // If the stacked card use the information from the stacked account info
            headerHolder.titleView.setText(DebitCardsFragment.stackedAccountName);
        }else if(p != null){
            // Otherwise show the product name
            headerHolder.titleView.setText(
                    DerivedProduct.getDisplayName(p) +
                    (isHsaOrMsa(p) ? StringTools.maskAllButLast4(p.getAccountNumber()) : "") +
                    "(" + p.getEmployerGroupName() + ")");
        }

        // If it isn't transit user can add a card
        if (DerivedProduct.isTransit(p) || DerivedProduct.isParking(p) || DerivedProduct.isMSA(p)) {
            // Transit, parking and MSA products never show the add button, whatever the
            // dependent-card setting says.
            headerHolder.addButton.setVisibility(View.GONE);
        } else {
            // Show the add button only if dependent cards are allowed
            if(ZaldatixApplication.getProductRules(productId).getDependentDebitCardsAllowable() != null){
                // If the setting is null, the add button keeps whatever visibility it last had,
                // which may come from a recycled holder.
                headerHolder.addButton.setVisibility(
                        BooleanUtils.isTrue(ZaldatixApplication.getProductRules(productId).getDependentDebitCardsAllowable()) ? View.VISIBLE : View.GONE);
            }
        }

        // Add button listener
        headerHolder.addButton.setOnClickListener(new DebitcardProductFirstClickListener(this));
    }

    /**
     * @param holder  which is the viewHolder
     * @param position is the position in the list to be displayed
     *
     * Bind the item view holders
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set a final variable to get the viewholder
        final ItemViewHolder itemHolder = (ItemViewHolder)holder;
        // Set the viewholder card in the holder and place them where you want them to be
        DebitCard debitCard = getVisibleItems().get(position);
        // The card is stored on the holder so that click handlers use the card that is bound now,
        // not one from an earlier bind.
        itemHolder.card = debitCard;
        itemHolder.nameView.setText(debitCard.getEmbossedName());
        itemHolder.dateView.setText(debitCard.getStatus());

        // Set the info layout
        if(itemHolder.statusView != null){
            itemHolder.statusView.setText(debitCard.getStatus());
        }

        // If the user is not requested
        if (!itemHolder.card.getStatus().equalsIgnoreCase("REQUESTED") &&
                !itemHolder.card.getStatus().equalsIgnoreCase("COMPLETE"))
        {
            if(itemHolder.card.getCardDigits() != null){
                // Display the last four digits of the card
                itemHolder.numberView.setVisibility(View.VISIBLE);
                // Masking characters in the digits are shown as asterisks after three blank
                // groups; for example, "1234" is shown as "**** **** **** 1234".
                String last_four = itemHolder.card.getCardDigits().replace("X", "*");
                itemHolder.numberView.setText("**** **** **** " + last_four);
            }else{
                // Set the number view to be gone
                itemHolder.numberView.setVisibility(View.GONE);
            }
        } else {
            // If it is requested reduce the size
            itemHolder.numberView.setVisibility(View.GONE);
        }

        // Check to see if it is active
        if (itemHolder.card.getStatus() != null &&
                itemHolder.card.getStatus().equalsIgnoreCase("ACTIVE") )
        {
            // For products other than WEX notional, MSA and stacked cards
            if(productType != DebitCardProductTypes.WEXNOTIONAL &&
               productType != DebitCardProductTypes.MSA &&
               sectionType != DebitCardProductTypes.STACKEDCARDS)
            {
                // Hide the info layout
                itemHolder.infoLayout.setVisibility(View.GONE);
                // If it is active big it up to be larger and set the text
                itemHolder.statusView.setBackgroundResource(R.drawable.shape_status_active);
                // The larger text marks active cards, and non-active cards are reset to 15 sp
                // later in this method, so recycled rows do not keep the wrong size.
                itemHolder.statusView.setTextSize(20f);
            }

            // If readonly turn off all the buttons
            if(readOnly){
                // Read-only greys out and disables both buttons, but only for active cards.
                itemHolder.lostButton.setEnabled(false);
                itemHolder.lostButton.setBackground(
                        AppCompatResources.getDrawable(itemHolder.itemView.getContext(), R.drawable.shape_lightgrey_button));
                itemHolder.lostButton.setTextColor(itemHolder.view.getContext().getColor(R.color.very_light_grey));

                itemHolder.damagedButton.setEnabled(false);
                itemHolder.damagedButton.setBackground(
                        AppCompatResources.getDrawable(itemHolder.itemView.getContext(), R.drawable.shape_lightgrey_button));
                itemHolder.damagedButton.setTextColor(itemHolder.view.getContext().getColor(R.color.very_light_grey));
            }
        } else {
            // Set up the text for each of the non activated cards
            itemHolder.dateView.setText(TimestampTools.convertIsoToUs(itemHolder.card.getRequestDate()));
            // If the card is requested then set the text
            if (itemHolder.card.getStatus().equalsIgnoreCase("REQUESTED")) {
                // If it is requested display the it
                itemHolder.infoLayout.setVisibility(View.VISIBLE);
                // Status text set here replaces the server status that was shown earlier in this
                // method.
                itemHolder.statusView.setText("Requested");
                itemHolder.noteView.setText(R.string.debitCardRequest);
                itemHolder.dateView.setText(TimestampTools.convertIsoToUs(itemHolder.card.getRequestDate()));
            }

            // If the card is suspended then show that it is suspended
            if (itemHolder.card.getStatus().equalsIgnoreCase("SUSPENDED")) {
                itemHolder.infoLayout.setVisibility(View.VISIBLE);
                itemHolder.statusView.setText("Suspended");
                itemHolder.noteView.setText(R.string.debitCardSuspended);
                // Suspended cards show their last-updated date instead of the request date set
                // above.
                itemHolder.dateView.setText(TimestampTools.convertIsoToUs(itemHolder.card.getLastUpdatedDate()));
            }

            // Change the background and set the shape
            itemHolder.statusView.setBackgroundResource(R.drawable.shape_status_inactive);
            itemHolder.statusView.setTextSize(15f);
            // The badge is hidden only for non-active cards; active cards leave its visibility
            // unchanged.
            itemHolder.badgeLayout.setVisibility(View.GONE);
        }

        // Clicks on the item itself do nothing
        itemHolder.view.setOnClickListener(new DebitcardProductSecondClickListener(this));

        // On the damaged button click
        itemHolder.damagedButton.setOnClickListener(new DebitcardItemClickListener(this, debitCard));

        // If the ability to report a card lost is not true set the button to be disabled
        if(BooleanUtils.isNotTrue(ZaldatixApplication.getProductRules(debitCard.getProductId()).getDebitCardsReportLost())){
            // The product setting is looked up by the card's own product id; a null setting counts
            // as not allowed, so the button is disabled.
            itemHolder.lostButton.setEnabled(false);
            itemHolder.lostButton.setBackground(
                    AppCompatResources.getDrawable(itemHolder.itemView.getContext(), R.drawable.shape_lightgrey_button));
            // Set onclick listener to null because we'll be disabling it
            itemHolder.lostButton.setOnClickListener(null);
        }else{
            // If readonly leave the button as it is
            if(!readOnly){
                // In read-only mode the button keeps its earlier state and listener, which may
                // come from a recycled holder.
                itemHolder.lostButton.setEnabled(true);
                // Report the card lost or stolen on click
                itemHolder.lostButton.setOnClickListener(new DebitcardHolderClickListener(this, itemHolder, debitCard));
            }
        }
    }

    /**
     * Static entry points let the separate click listener classes reach this section's private
     * handlers.
     */
    public static void onDamagedClick(DebitcardProductSection section, DebitCard debitCard, View view) {
        // Passes the click on to the section's own damaged-card handler.
        section.onDamagedReported(debitCard, view);
    }

    public static void onAddClick(DebitcardProductSection section, View view) {
        // Passes the click on to the section's own add handler.
        section.handleAddClick(view);
    }

    public static void onLostClick(DebitcardProductSection section, ItemViewHolder holder, DebitCard debitCard, View view) {
        // Passes the click on to the section's own lost-or-stolen handler.
        section.onLostReported(holder, debitCard, view);
    }

    public static void onItemClick(DebitcardProductSection section, View view) {
        // Item clicks go to a method that has no effect.
        section.doNothing(view);
    }

    /**
     * Filtering is not supported for this section
     * @param query which is the query for the filter
     */
    @Override
    public void filter(String query) {

    }

    /**
     * Do nothing
     * @param view which is the view that was clicked we're just using the contexts
     */
    private void doNothing(View view){

    }
}
