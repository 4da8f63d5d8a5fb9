/*
 * Lists expenses as cards, each with a radio button, and keeps a multi-selection keyed by expense
 * id. Binding fills in date, amount, type, provider or payee, recipient and a colored status. It
 * then wires the radio so that checking or unchecking updates the selection map and reports the id
 * set to the SelectionListener. The radio's selected flag mirrors its checked state so that a
 * second tap unchecks it, and tapping anywhere on the card toggles it as well. Callers read the
 * picks with getSelectedExpenses and can preselect with addSelectedExpenses.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.bulkreimbursement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Expense;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusTypeColor;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class BulkExpenseStep2RecyclerViewAdapter extends RecyclerView.Adapter<BulkExpenseStep2RecyclerViewAdapter.ViewHolder> {
    private List<Expense> expenses;
    /**
     * Keyed by expense id, so each expense appears at most once. Iteration follows the order in
     * which ids were first selected.
     */
    private final LinkedHashMap<Long, Expense> selectedExpenses;
    private final Context context;
    private SelectionListener selectionListener;

    public BulkExpenseStep2RecyclerViewAdapter(Context context, List<Expense> expenses, SelectionListener selectionListener) {
        this.expenses = expenses;
        this.selectedExpenses = new LinkedHashMap<>();
        this.context = context;

        // A null list becomes an empty one, so the item count is 0.
        if (this.expenses == null) {
            this.expenses = new ArrayList<>();
        }

        this.selectionListener = selectionListener;
    }

    public List<Expense> getSelectedExpenses() {
        // This returns a copy in selection order, so changing it does not alter the selection.
        return new ArrayList<>(selectedExpenses.values());
    }

    @Override
    public void onBindViewHolder(@NonNull BulkExpenseStep2RecyclerViewAdapter.ViewHolder holder, int position) {
        Expense expense = expenses.get(position);
        // A missing or blank status is shown and colored as "UNPAID".
        String status = StringUtils.defaultIfBlank(expense.getPaymentStatusType(), "UNPAID");

        // determine color to update text to, particularly the payment status text
        PaymentStatusTypeColor color1 = PaymentStatusTypeColor.getPaymentStatusTypeColor(status);
        // A status with no color mapping falls back to the OTHER color.
        if (color1 == null) {
            color1 = PaymentStatusTypeColor.OTHER;
        }
        // The enum holds a color resource id, which ContextCompat resolves to an actual color for
        // this context.
        int colorInt = color1.getColorValue();
        int color = ContextCompat.getColor(context, colorInt);

        holder.dateView.setText(TimestampTools.convertIsoToUs(expense.getDate()));
        holder.amountView.setText(StringTools.formatCurrency(expense.getAmount()));

        // replace underscores in the type and capitalize its words
        String type = StringUtils.defaultIfBlank(expense.getExpenseType(), "None");
        // For example, "DENTAL_CARE" becomes "DENTAL CARE" here and "Dental Care" after
        // capitalizeFully.
        type = type.replace("_", " ");
        holder.typeView.setText(WordUtils.capitalizeFully(type));

        // without a provider, fall back to the payee name
        if (expense.getProvider() == null) {
            if (expense.getPayee() != null) {
                holder.providerView.setText(StringUtils.defaultIfBlank(expense.getPayee().getName(), "--"));
            } else {
                holder.providerView.setText("--");
            }
        } else {
            holder.providerView.setText(StringUtils.defaultIfBlank(expense.getProvider().getName(), "--"));
        }

        // Only the recipient's first name is shown. A missing recipient, missing name or blank
        // first name gives "--".
        if (expense.getRecipient() != null && expense.getRecipient().getName() != null) {
            holder.recipientView.setText(StringUtils.defaultIfBlank(expense.getRecipient().getName().getFirst(), "--"));
        } else {
            holder.recipientView.setText("--");
        }

        // An OTHER status, matched ignoring case, reads "--" but still takes the OTHER color. Any
        // other status is capitalized, so "UNPAID" shows as "Unpaid".
        String formattedStatus = StringUtils.equalsIgnoreCase(status, PaymentStatusType.OTHER.name()) ?
                "--" : WordUtils.capitalizeFully(status);
        holder.statusView.setText(formattedStatus);
        holder.statusView.setTextColor(color);

        // This listener is attached before setChecked runs below, so any change event it raises
        // concerns this row. If the order were reversed, the listener left over from the holder's
        // previous row would add or remove that other expense.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkedButton, boolean isChecked) {
                if (isChecked) {
                    selectedExpenses.put(expense.getId(), expense);
                } else {
                    selectedExpenses.remove(expense.getId());
                }

                // The listener receives the live key set of the map, not a copy.
                selectionListener.onSelectionChanged(selectedExpenses.keySet());
            }
        });

        // This restores this expense's state on a reused holder. If the checked state flips, the
        // listener above runs and the id set is reported again.
        holder.checkbox.setChecked(selectedExpenses.containsKey(expense.getId()));
        holder.checkbox.setSelected(holder.checkbox.isChecked());

        // toggle the radio button on click so it can be unchecked again, like a checkbox
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag holds the state from before the click, since the radio has
                // already checked itself; the toggle decides from it, not from isChecked.
                if (holder.checkbox.isSelected()) {
                    holder.checkbox.setSelected(false);
                    holder.checkbox.setChecked(false);
                } else {
                    holder.checkbox.setSelected(true);
                    holder.checkbox.setChecked(true);
                }
            }
        });

        // Flipping the checked state runs the change listener, and the selected flag is then
        // synced so the radio's own click toggle starts from the right state.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkbox.setChecked(!holder.checkbox.isChecked());
                holder.checkbox.setSelected(holder.checkbox.isChecked());
            }
        });
    }

    @NonNull
    @Override
    public BulkExpenseStep2RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View expenseItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_bulk_reimbursement_expense_list_item, parent, false);
        return new BulkExpenseStep2RecyclerViewAdapter.ViewHolder(expenseItemView);
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    /**
     * Entries are added by id without calling the SelectionListener or rebinding, so rows show the
     * preselection when next bound. A repeated id keeps its first place in the order.
     */
    public void addSelectedExpenses(List<Expense> selectedExpenses) {
        for(Expense selectedExpense : selectedExpenses) {
            this.selectedExpenses.put(selectedExpense.getId(), selectedExpense);
        }
    }

    /**
     * The list is swapped without notifying and without clearing the selection, so ids from the
     * old list stay selected.
     */
    public void setExpenses(List<Expense> expenses) {
        this.expenses = expenses;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public final CardView cardView;
        public final AppCompatTextView dateView, amountView, typeView, providerView, recipientView, statusView;
        public final RadioButton checkbox;

        /**
         * The parameter is the whole inflated row, kept as rootView. The card inside it is looked
         * up separately.
         */
        public ViewHolder(View cardView) {
            super(cardView);
            this.rootView = cardView;
            this.cardView = cardView.findViewById(R.id.expense_card_view);
            this.dateView = cardView.findViewById(R.id.expense_date_view);
            this.amountView = cardView.findViewById(R.id.expense_amount_view);
            this.typeView = cardView.findViewById(R.id.expense_type_view);
            this.providerView = cardView.findViewById(R.id.provider_view);
            this.recipientView = cardView.findViewById(R.id.recipient_view);
            this.statusView = cardView.findViewById(R.id.expense_status_view);
            this.checkbox = cardView.findViewById(R.id.checkbox);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(Set<Long> expenseIds);
    }
}
