/*
 * Shows expense cards that can be narrowed by search text or by category selections, building on
 * FilterableRecyclerViewAdapter. The full list is held in expenses and a working copy in
 * filteredExpenses. The base class's applyFilter rebuilds the copy from a predicate and redraws,
 * while binding and counting read only the copy. Each bind colours the card from the payment
 * status, picks the action buttons from participant rules and the expense's state, and wires
 * clicks to the Listener. Filter matching and claim clicks read the context stored by an earlier
 * bind.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusTypeColor;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpenseItemRecyclerViewAdapter extends FilterableRecyclerViewAdapter<ExpenseItemRecyclerViewAdapter.ViewHolder, Expense> {

    private static Logger logger = LoggerFactory.getLogger(ExpenseItemRecyclerViewAdapter.class);
    private final List<Expense> expenses;
    /**
     * Starts as a copy of every item, so the first layout shows the unfiltered list.
     */
    private final List<Expense> filteredExpenses = new ArrayList<>();
    private final Listener listener;
    /**
     * Set on each bind from the card's context; countMatch and onClaimClicked read it.
     */
    private Context context;

    public ExpenseItemRecyclerViewAdapter(List<Expense> items, Listener listener) {
        this.expenses = items;
        this.filteredExpenses.addAll(items);

        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_expenses_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        this.context = holder.cardView.getContext();

        // Position indexes the filtered copy, matching the size that getItemCount returns.
        final Expense expense = filteredExpenses.get(position);
        holder.expense = expense;

        PaymentStatusTypeColor paymentStatusTypeColor;
        // A blank status is treated as UNPAID both for the card colour and for the status text
        // shown further down.
        String statusName = StringUtils.defaultIfBlank(expense.getPaymentStatusType(), "UNPAID");
        paymentStatusTypeColor = PaymentStatusTypeColor.getPaymentStatusTypeColor(statusName);
        // A status with no mapped colour falls back to OTHER, so a colour resource is always
        // resolved.
        paymentStatusTypeColor = paymentStatusTypeColor == null ? PaymentStatusTypeColor.OTHER : paymentStatusTypeColor;
        int cardColor = paymentStatusTypeColor.getColorValue();

        int color = ContextCompat.getColor(context, cardColor);

        holder.dateText.setText(TimestampTools.convertIsoToUs(expense.getDate()));
        holder.amountText.setText(StringTools.formatCurrency(expense.getAmount()));
        // Underscores become spaces and each word is capitalised. For example, OFFICE_SUPPLIES
        // shows as "Office Supplies", and a blank type shows as "None".
        String name = StringUtils.defaultIfBlank(expense.getExpenseType(), "None").replace("_", " ");
        holder.typeText.setText(WordUtils.capitalizeFully(name));
        if (expense.getProvider() == null) {
            holder.providerText.setText("--");
        } else {
            holder.providerText.setText(StringUtils.defaultIfBlank(expense.getProvider().getName(), "--"));
        }

        // Only the recipient's first name is shown; a missing recipient or name shows "--".
        if (expense.getRecipient() == null || expense.getRecipient().getName() == null) {
            holder.recipientText.setText("--");
        } else {
            holder.recipientText.setText(StringUtils.defaultIfBlank(expense.getRecipient().getName().getFirst(), "--"));
        }

        holder.cardView.setOnClickListener(v -> onDetailsClicked(expense, v));

        // The action buttons are set up only when participant rules exist, paying from the expense
        // journal is allowed, and the raw status is not PAID, compared ignoring case. A blank
        // status therefore counts as not paid.
        if (ZaldatixApplication.getParticipantRules() != null &&
                BooleanUtils.isTrue(ZaldatixApplication.getParticipantRules().getParticipantExpenseJournalPayExpenseAllowable()) &&
                !StringUtils.equalsIgnoreCase(expense.getPaymentStatusType(), PaymentStatusType.PAID.name())) {

            // The primary button is made visible here only when reimbursements are allowed.
            if (ZaldatixApplication.hasReimbursementsAllowable()) {
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText(R.string.expenses_submit_reimbursement);
                holder.primaryButton.setOnClickListener(v -> onPayClicked(expense, v));
            }

            // When all products are notional the remove button is hidden, but its text and click
            // handler are still set.
            if (ZaldatixApplication.areAllProductsNotional()) {
                holder.secondaryButton.setVisibility(View.GONE);
            } else {
                holder.secondaryButton.setVisibility(View.VISIBLE);
            }
            holder.secondaryButton.setText(R.string.expenses_remove_expense);
            holder.secondaryButton.setOnClickListener(v -> onDeleteClicked(expense, v));
        } else {
            // Both buttons are hidden here so a recycled card does not keep the actions from its
            // last bind.
            holder.primaryButton.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.GONE);
        }

        // The receipt count feeds the claim label. For example, 2 receipts give the view-receipt
        // text followed by " (2)", and 0 receipts give the submit-receipt text.
        int receiptCount = expense.getReceipts().size();
        String claimStatusText = receiptCount > 0 ?
                context.getString(R.string.expenses_view_receipt) + " (" + receiptCount + ")" :
                context.getString(R.string.expenses_submit_receipt);

        // A non-empty claim number takes priority: it hides the primary button and switches the
        // label to the claimed text plus the count. onClaimClicked later reads that label back.
        if (expense.getClaimNumber() != null && !expense.getClaimNumber().isEmpty()) {
            holder.primaryButton.setVisibility(View.GONE);
            claimStatusText = context.getString(R.string.expenses_claimed) + " (" + receiptCount + ")";
        }

        holder.claimText.setText(claimStatusText);
        holder.claimText.setOnClickListener(v -> onClaimClicked(expense, holder, v));

        // A null code skips this branch. Any code other than "0200", compared ignoring case, takes
        // it.
        if (expense.getBulkPaymentStatusCode() != null && !expense.getBulkPaymentStatusCode().equalsIgnoreCase("0200")) {
            // a failed bulk payment shows an error icon on the amount and reads as unpaid
            Drawable img = context.getResources().getDrawable(R.drawable.icon_error);
            holder.amountText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            // In the failed state, tapping the amount calls onRetry.
            holder.amountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });

            // The failed state always shows Unpaid, whatever the stored status is.
            String statusText = WordUtils.capitalizeFully(PaymentStatusType.UNPAID.name());
            holder.statusText.setText(statusText);

        } else {
            // OTHER shows as "--". Any other status is capitalised as is, for example "unpaid"
            // becomes "Unpaid".
            String statusText = !StringUtils.equalsIgnoreCase(statusName, PaymentStatusType.OTHER.name()) ?
                    WordUtils.capitalizeFully(statusName) : "--";

            holder.statusText.setText(statusText);
            // Clears the error icon and the retry click, so a recycled card does not keep the
            // failed-payment look.
            holder.amountText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.amountText.setOnClickListener(null);

        }

        // The same resolved colour tints both the status text and the card background.
        holder.statusText.setTextColor(color);
        holder.cardView.setCardBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        // Each call reports the full list size to the listener while returning the filtered size
        // to the RecyclerView.
        listener.onCountChanged(expenses.size());
        return filteredExpenses.size();
    }

    public void applyFilters(Map<CharSequence, List<CharSequence>> filterMap) {
        // Builds a predicate per expense from the selected categories and hands it to the base
        // class's applyFilter.
        applyFilter(t -> matchesFilters(filterMap, t));
    }

    /**
     * Returns 1 when the category key equals the given string resource, ignoring case, and at
     * least one selected value equals objectValue, also ignoring case. Otherwise it returns 0.
     */
    private int countMatch(CharSequence name, int stringId, List<CharSequence> filter, String objectValue) {
        int metMatch = 0;
        if (StringUtils.equalsIgnoreCase(name, context.getString(stringId))) {
            for (CharSequence value : filter) {
                if (StringUtils.equalsIgnoreCase(objectValue, value)) {
                    metMatch = 1;
                    break;
                }
            }
        }
        return metMatch;
    }

    // every filter category has to match at least one of its selected values
    private boolean matchesFilters(Map<CharSequence, List<CharSequence>> filterMap, Expense t) throws Exception {
        logger.debug("filter() doFilter()");
        boolean match = true;
        // A null or empty map lets every expense through.
        if (filterMap != null && filterMap.size() > 0) {
            // Matches are summed over all categories and compared against the number of keys. For
            // example, with status and year selected, an expense that matches the status but not
            // the year scores 1, which is less than 2, so it is excluded. A key that names none of
            // the four fields adds nothing.
            int metMatch = 0;
            for (Map.Entry<CharSequence, List<CharSequence>> entry : filterMap.entrySet()) {

                CharSequence name = entry.getKey();
                List<CharSequence> filter = entry.getValue();

                metMatch += countMatch(name, R.string.objectField_paymentStatusType, filter, t.getPaymentStatusType());
                metMatch += countMatch(name, R.string.objectField_expenseType, filter, StringUtils.defaultIfBlank(t.getExpenseType(), "None").replace("_", " "));
                // The date is compared as its year in text form, so a date in year Y matches only
                // the selected value "Y".
                metMatch += countMatch(name, R.string.objectField_date, filter, "" + TimestampTools.parseIsoCalendar(t.getDate()).get(Calendar.YEAR));
                // A source of MANUAL, ignoring case, compares as "Manual Entry". Any other source,
                // including a blank one, compares as "Imported".
                metMatch += countMatch(name, R.string.expense_source, filter, StringUtils.defaultIfBlank(t.getSource(), "").equalsIgnoreCase("MANUAL") ? "Manual Entry" : "Imported");
            }

            if (metMatch < filterMap.keySet().size()) {
                match = false;
            }
        }

        return match;
    }

    private void onDeleteClicked(Expense expense, View v) {
        if (listener != null) {
            listener.onExpenseDelete(expense);
        }
    }

    private void onPayClicked(Expense expense, View v) {
        if (listener != null) {
            listener.onExpensePay(expense);
        }
    }

    private void onDetailsClicked(Expense expense, View v) {
        if (listener != null) {
            listener.onExpenseDetails(expense);
        }
    }

    private void onClaimClicked(Expense expense, ViewHolder holder, View v) {
        if (listener != null) {
            // The claimed flag is taken from the card's current label, which holds the claimed
            // text only when the last bind saw a claim number.
            listener.onClaimToggle(expense, holder.claimText.getText().toString().contains(context.getString(R.string.expenses_claimed)));
        }
    }

    public void filterBySearch(String filterText) {
        applyFilter(t -> matchesSearch(filterText, t));
    }

    /**
     * Keeps the expense if the text appears, ignoring case, in any of seven fields. Null fields
     * count as empty, and the date is searched in the same converted form the card shows.
     */
    private static boolean matchesSearch(String filterText, Expense t) throws Exception {
        return StringUtils.containsIgnoreCase(t.getExpenseType() == null ? "" : t.getExpenseType(), filterText) ||
                StringUtils.containsIgnoreCase(t.getAmount() == null ? "" : t.getAmount().toPlainString(), filterText) ||
                StringUtils.containsIgnoreCase(t.getRecipient() == null || t.getRecipient().getName() == null ? "" : t.getRecipient().getName().getFirst(), filterText) ||
                StringUtils.containsIgnoreCase(t.getProvider() == null ? "" : t.getProvider().getName(), filterText) ||
                StringUtils.containsIgnoreCase(t.getDate() == null ? "" : TimestampTools.convertIsoToUs(t.getDate()), filterText) ||
                StringUtils.containsIgnoreCase(t.getPaymentStatusType() == null ? "" : t.getPaymentStatusType(), filterText) ||
                StringUtils.containsIgnoreCase(t.getSource() != null ? t.getSource() : "", filterText);

    }

    /**
     * onCountChanged receives the size of the full list, not of the filtered one.
     */
    public interface Listener {

        void onExpenseDelete(Expense expense);

        void onExpensePay(Expense expense);

        void onCountChanged(int count);

        void onExpenseDetails(Expense expense);

        void onRetry();

        void onClaimToggle(Expense expense, boolean claimed);

    }

    @Override
    public Collection<Expense> getFilteredItems() {
        // Returns the live filtered list, which the base class's applyFilter and replaceItems
        // change in place.
        return filteredExpenses;
    }

    @Override
    public Collection<Expense> getAllItems() {
        // Returns the live full list, which the base class's replaceItems clears and refills.
        return expenses;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView dateText;
        public final AppCompatTextView amountText;
        public final AppCompatTextView typeText;
        public final AppCompatTextView providerText;
        public final AppCompatTextView recipientText;
        public final AppCompatTextView statusText;
        public final TextView primaryButton;
        public final TextView secondaryButton;
        public final TextView claimText;
        public final CardView cardView;
        public Expense expense;

        public ViewHolder(View view) {
            super(view);
            // The item layout's root must be a CardView for this cast to succeed.
            cardView = (CardView) view;
            dateText = view.findViewById(R.id.expense_date_text);
            amountText = view.findViewById(R.id.expense_amount_text);
            typeText = view.findViewById(R.id.expense_types_text);
            providerText = view.findViewById(R.id.expense_provider_text);
            recipientText = view.findViewById(R.id.expense_recipient_text);
            statusText = view.findViewById(R.id.expense_status_text);
            secondaryButton = view.findViewById(R.id.expense_card_delete_button);
            primaryButton = view.findViewById(R.id.expense_card_primary_button);
            claimText = view.findViewById(R.id.expense_card_claim_button);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + amountText.getText() + "'";
        }
    }

    /*
     * Click handlers of the ExpenseItem*ClickListener classes.
     */
    static void handlePayClick(ExpenseItemRecyclerViewAdapter adapter, Expense expense, View view) {
        adapter.onPayClicked(expense, view);
    }

    static void handleReceiptClick(ExpenseItemRecyclerViewAdapter adapter, Expense expense, View view) {
        // Routes to onDeleteClicked, so the listener receives onExpenseDelete.
        adapter.onDeleteClicked(expense, view);
    }

    static void handleDetailsClick(ExpenseItemRecyclerViewAdapter adapter, Expense expense, View view) {
        adapter.onDetailsClicked(expense, view);
    }

    static void handleClaimClick(ExpenseItemRecyclerViewAdapter adapter, Expense expense, ViewHolder holder, View view) {
        adapter.onClaimClicked(expense, holder, view);
    }
}
