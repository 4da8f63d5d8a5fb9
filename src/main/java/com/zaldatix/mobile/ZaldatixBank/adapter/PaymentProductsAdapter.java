/*
 * Lists reimbursement products as radio-button rows and tracks one selected position. Each row
 * shows the product's display name, with its available balance when known, and is enabled either
 * by the product rules for the current PaymentType or, in fsaHraOnly mode, by its account name.
 * Radio taps, selectFirstAllowed, selectById and selectReimbursement all end in selectPosition,
 * which records the index, tells the listener and re-binds every row so only the selected radio is
 * checked. setPaymentType changes what isAllowed returns.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * A {@link RecyclerView.Adapter} that displays {@link ProductReimbursement} items as selectable radio buttons.
 */
public class PaymentProductsAdapter extends RecyclerView.Adapter<PaymentProductsAdapter.ViewHolder> {
    private final List<ProductReimbursement> reimbursements;
    private final Listener listener;
    /**
     * When true, only accounts whose name contains HRA or FSA are enabled, whatever their rules
     * say.
     */
    private boolean fsaHraOnly;

    /**
     * Starts at 0, but rows leave their radio state alone until selectionMade is true, so the
     * adapter checks no button before the first selection.
     */
    private int selectedPosition = 0;
    private PaymentType paymentType = PaymentType.PAYMENT;
    private boolean selectionMade = false;

    public PaymentProductsAdapter(List<ProductReimbursement> reimbursements, Listener listener, boolean fsaHraOnly) {
        this.reimbursements = reimbursements;
        this.listener = listener;
        this.fsaHraOnly = fsaHraOnly;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_payment_product, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.reimbursement = reimbursements.get(position);
        BigDecimal balance = DerivedProduct.getReimburseBalance(holder.reimbursement);
        String balanceText = "";
        // A null balance omits the suffix, so the row shows only the name.
        if (balance != null) {
            balanceText = " (Available Balance: " +
                    StringTools.formatCurrency(balance) +
                    ")";
        }
        holder.nameView.setText(DerivedProduct.getReimburseDisplayName(holder.reimbursement) + balanceText);

        boolean isAllowed = isAllowed(holder.reimbursement);
        boolean isHraOrFsa = isHraOrFsa(holder.reimbursement);
        Context context = holder.root.getContext();
        // With fsaHraOnly false, a product whose rules allow the current type is enabled; with it
        // true, an HRA account is enabled even if its rules forbid it, and a non-HRA, non-FSA
        // account is disabled even if allowed.
        if ((isAllowed && !fsaHraOnly) || (fsaHraOnly && isHraOrFsa)) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, com.pririmex.R.color.colorPrimaryDark));
            holder.radioButton.setEnabled(true);
            holder.radioButton.setButtonDrawable(R.drawable.selector_radio_button);
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.off));
            holder.radioButton.setEnabled(false);
            holder.radioButton.setButtonDrawable(R.drawable.ic_payment_line_grey);
        }

        if (selectionMade) {
            // Each row checks itself only when its position equals the selected one, which
            // unchecks rows that were checked before.
            holder.radioButton.setChecked(position == this.selectedPosition);
        }
        holder.radioButton.setOnClickListener(view -> onRadioClicked(position, view));
    }

    private void onRadioClicked(int position, View view) {
        selectPosition(position);
    }

    public static boolean isHraOrFsa(ProductReimbursement reimbursement) {
        // A substring test on the lowercased account name, so "Health FSA" matches; the name must
        // be non-null.
        return StringUtils.contains(reimbursement.getGlobalNavAccountName().toLowerCase(), "hra") ||
                StringUtils.contains(reimbursement.getGlobalNavAccountName().toLowerCase(), "fsa");
    }
    @Override
    public int getItemCount() {
        return reimbursements.size();
    }

    public List<ProductReimbursement> getAllowedReimbursements() {
        // Runs synchronously over the in-memory list, keeping allowed items in list order.
        return Observable.fromIterable(reimbursements)
                .filter(this::isAllowed)
                .toList()
                .blockingGet();
    }

    public boolean isAllowed(ProductReimbursement reimbursement) {
        // A product with no rules registered for its id is never allowed.
        ProductRules rules = ZaldatixApplication.getProductRules(reimbursement.getId());
        if (rules != null) {
            // REIMBURSEMENT reads the reimbursement flag; every other type, including the default
            // PAYMENT, reads the payments flag.
            return paymentType.equals(PaymentType.REIMBURSEMENT)
                    ? rules.getReimbursementsAllowable()
                    : rules.getPaymentsAllowable();

        } else {
            return false;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final RadioButton radioButton;
        public final TextView nameView;
        public ProductReimbursement reimbursement;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            radioButton = view.findViewById(R.id.radio_button);
            nameView = view.findViewById(R.id.name_view);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }

    public boolean isSelectionMade() {
        return selectionMade;
    }

    public void selectFirstAllowed() {
        // blockingFirst(null) yields null when no product is allowed, and selectReimbursement then
        // does nothing.
        selectReimbursement(
                Observable.fromIterable(reimbursements)
                        .filter(this::isAllowed)
                        .blockingFirst(null));
    }

    public void selectReimbursement(ProductReimbursement newReimbursement) {
        if (newReimbursement != null) {
            AtomicInteger pos = new AtomicInteger();
            // Starts at -1 so the first emitted item moves it to index 0.
            pos.set(-1);

            // Each emitted item advances pos, so it holds the matching item's index once blockingFirst stops
            Observable.fromIterable(reimbursements)
                    .flatMap(r -> indexAndEmit(pos, r))
                    .filter(reimbursement -> isSameProduct(newReimbursement, reimbursement))
                    .blockingFirst(null);

            // For [A, B, C] with target B, A raises pos to 0 and is filtered out, B raises it to 1
            // and matches, and blockingFirst stops before C, leaving 1.
            selectPosition(pos.get());
        }
    }

    private static ObservableSource<? extends ProductReimbursement> indexAndEmit(AtomicInteger pos,
                                                                                 ProductReimbursement r) throws Exception {
        pos.set(pos.incrementAndGet());
        return Observable.just(r);
    }

    private static boolean isSameProduct(ProductReimbursement target, ProductReimbursement reimbursement) throws Exception {
        // Products are matched by id, not by identity, so a different object with the same id
        // selects the list entry.
        return reimbursement.getId().equals(target.getId());
    }

    public void selectById(Long newId) {
        // The id is looked up first and the found item passed on, so an unknown id gives null and
        // leaves the selection unchanged.
        selectReimbursement(Observable.fromIterable(reimbursements)
                .filter(reimbursement -> hasId(newId, reimbursement))
                .blockingFirst(null));
    }

    private static boolean hasId(Long newId, ProductReimbursement reimbursement) throws Exception {
        return reimbursement.getId().equals(newId);
    }

    public void selectPosition(int position) {
        this.selectionMade = true;
        this.selectedPosition = position;

        // position must lie within the list; the listener is told before the rows refresh.
        ProductReimbursement selectedReimbursement = reimbursements.get(position);
        if (selectedReimbursement != null && listener != null) {
            listener.onReimbursementSelected(selectedReimbursement, position);
        }
        notifyDataSetChanged();
    }

    public ProductReimbursement getSelectedReimbursement() {
        // Returns null for out-of-range indexes such as -1; before any selection this returns the
        // first item of a non-empty list because selectedPosition starts at 0, so isSelectionMade
        // tells the two cases apart.
        if (selectedPosition > -1 && selectedPosition < reimbursements.size()) {
            return reimbursements.get(selectedPosition);
        }
        return null;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public interface Listener {
        void onReimbursementSelected(ProductReimbursement item, int position);
    }
}
