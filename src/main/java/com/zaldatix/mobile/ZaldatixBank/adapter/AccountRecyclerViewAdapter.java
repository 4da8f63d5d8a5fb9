/*
 * Shows DerivedProduct cards in a RecyclerView and reports clicks to an optional listener. The
 * caller's list is kept as allProducts and copied into products, the list the rows are drawn from.
 * refreshProducts rebuilds that copy after ZaldatixApplication.classifyProduct runs on each item,
 * then redraws every row. Each bind picks a layout by product type, fills the texts, chooses the
 * row's click listener and builds a spoken description. hideEmployerName is only read while
 * binding, so setHideEmployerName shows on screen only after the rows are bound again.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.AccessibilityUtils;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.UIHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DerivedProduct} and makes a call to the
 * specified {@link OnAccountRecyclerViewAdapterListener}.
 */
public class AccountRecyclerViewAdapter extends RecyclerView.Adapter<AccountRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. It is also the object passed to
     * ZaldatixApplication.setDerivedProducts, and every refreshProducts reads it again.
     */
    private final List<DerivedProduct> allProducts; // List of all products
    private final List<DerivedProduct> products = new ArrayList<>(); // List of products to display in the UI
    private final OnAccountRecyclerViewAdapterListener listener;
    private final Queue<Integer> pendingQueue = new LinkedList<>();

    private boolean hideEmployerName = false; // Flag to control visiblity of employer name

    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    // Interface to receive callbacks from adapter
    public interface OnAccountRecyclerViewAdapterListener {
        void onProductClicked(DerivedProduct product, int selectedPosition, int backgroundColor, CharSequence balance);
    }

    // ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView titleText;
        public final TextView amountText;
        public final TextView employerText;
        public final TextView availableBalanceText;
        public final TextView statusText;
        public final ImageView iconView;
        private final RelativeLayout contentLayout;
        private final CardView card;

        public DerivedProduct product;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(R.id.productTitle);
            amountText = view.findViewById(R.id.productBalance);
            employerText = view.findViewById(R.id.employer);
            availableBalanceText = view.findViewById(R.id.available_balance);
            statusText = view.findViewById(R.id.status);
            contentLayout = view.findViewById(R.id.accountBackground);
            card = view.findViewById(R.id.cardView);
            iconView = view.findViewById(R.id.productImage);
        }

        RelativeLayout getContentLayout() {
            return contentLayout;
        }
    }

    public AccountRecyclerViewAdapter(List<DerivedProduct> products,
                                      OnAccountRecyclerViewAdapterListener listener) {
        this.allProducts = products;
        this.listener = listener;
        // Adding to UI list
        this.products.addAll(allProducts);
        // products here is the constructor parameter, which shadows the field, so the application
        // gets the caller's list rather than the display copy. The cast requires that list to be
        // an ArrayList; otherwise it throws ClassCastException.
        ZaldatixApplication.setDerivedProducts((ArrayList<DerivedProduct>) products);
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Each id is the position itself, so row 3 has id 3; the constructor's
        // setHasStableIds(true) declares these ids stable.
        return position;
    }

    @Override
    public AccountRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // A view type of 1 selects the office layout and any other value selects the plain account
        // layout. One ViewHolder serves both layouts, so each must contain every view id the
        // holder looks up, or binding hits a null view.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_office_type, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item, parent, false);
        }

        return new AccountRecyclerViewAdapter.ViewHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        return products.get(position).getDerivedProductType();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DerivedProduct product = products.get(position);
        holder.product = product;
        // Rows are recycled, so state left by a previous bind is set again here. A null available
        // balance shows as the literal $0.00 instead of being formatted, and the employer text is
        // empty while hideEmployerName is set.
        holder.itemView.setVisibility(View.VISIBLE);

        // Available balance
        holder.availableBalanceText.setText(product.getProductDetail().getAvailableBalance() == null ?
                "$0.00" : StringTools.formatCurrency(product.getProductDetail().getAvailableBalance()));

        // Employer name
        holder.employerText.setText(hideEmployerName ? "" : product.getEmployerGroupName());

        // Show
        holder.availableBalanceText.setVisibility(View.VISIBLE);
        // Both texts are made visible again because the EV1 branch below may have set them to GONE
        // for the product this holder showed before.
        holder.employerText.setVisibility(View.VISIBLE);

        // Bind the view
        UIHelper.Companion.bindProductView(product, holder.amountText, holder.statusText, holder.getContentLayout());

        // Bind the icon
        holder.iconView.setImageDrawable(DerivedProduct.getImageIconBasedOnProduct(holder.itemView.getContext(), product));

        // The default click target carries the position captured at this bind. The two checks
        // below may replace it, so their order decides the final listener.
        holder.itemView.setOnClickListener(new AccountPositionClickListener(this, holder, position));

        // If EV1 - show differently
        if (DerivedProduct.isEV1(product) && product.getProductNotionalDetail() == null
                && product.getProductNonNotionalDetail() == null) {
            // Hide the balance and employer name
            holder.availableBalanceText.setVisibility(View.GONE);
            holder.employerText.setVisibility(View.GONE);
            // An EV1 product with neither notional nor non-notional detail hides its balance and
            // employer name. It gets an AccountClickListener, built without a position, in place
            // of the positional one.
            holder.itemView.setOnClickListener(new AccountClickListener(this, holder));
        }

        // No clicks while the employer name is hidden
        if (hideEmployerName) {
            // Runs last, so it overrides both listeners above: while the employer name is hidden,
            // no row reacts to clicks.
            holder.itemView.setOnClickListener(null);
        }
        
        // Accessibility
        AccessibilityUtils.INSTANCE.setRole(holder.itemView, "button");
        // Reads the texts set above, including what bindProductView put in amountText and
        // statusText, so it must come after that call. If anything throws, the description from
        // the holder's earlier bind stays in place.
        try {
            final String amount = holder.amountText.getText().toString();
            // A limit of 2 splits at the first space only; for example, 12.50 USD gives [12.50,
            // USD] and 1 2 3 gives [1, 2 3].
            final String[] amountArr = amount.split(" ", 2);

            String amnt = "";
            if (amountArr.length == 1) {
                amnt = amountArr[0];
                // With no space, the single token is the whole text, so the result is just the
                // spoken form of the full amount.
                amnt = amount.replace(amnt, AccessibilityUtils.INSTANCE.toSpokenText(amnt));
            } else if (amountArr.length == 2) {
                amnt = amountArr[0];
                final String repl = AccessibilityUtils.INSTANCE.toSpokenText(amnt) + " " + amountArr[1];
                amnt = amount.replace(amnt, repl);
            }

            final String availableBalanceText = holder.availableBalanceText.getText().toString();
            final String employerText = holder.employerText.getText().toString();
            final String statusText = holder.statusText.getText().toString();

            holder.itemView.setContentDescription(
                    amnt + " " +
                            availableBalanceText + " " +
                            employerText + " " +
                            statusText
            );
        } catch (Exception ignore) {
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setHideEmployerName(boolean hideEmployerName) {
        this.hideEmployerName = hideEmployerName;
    }

    public static void handleItemClick(AccountRecyclerViewAdapter adapter, ViewHolder holder, int position, View view) {
        adapter.onItemClick(holder, position, view);
    }

    private void showErrorToast(ViewHolder holder) {
        BaseActivity.showMessageRes(holder.itemView.getContext(), R.string.account_detail_disabled);
    }

    private void onDisabledItemClick(final ViewHolder holder, final View view) {
        showErrorToast(holder);
    }

    /**
     * Passes the bound product, the position captured at bind time, the default colour of the
     * content layout's background tint and the amount text. The layout must have a tint list, or
     * getDefaultColor throws NullPointerException. Nothing is sent when listener is null.
     */
    private void onItemClick(final ViewHolder holder, int position, final View view) {

        if (listener != null) {
            listener.onProductClicked(
                    holder.product,
                    position,
                    holder.getContentLayout().getBackgroundTintList().getDefaultColor(),
                    holder.amountText.getText());
        }
    }

    /**
     * Static entry that shows the account_detail_disabled message through
     * BaseActivity.showMessageRes, in the row's context.
     */
    public static void handleDisabledClick(AccountRecyclerViewAdapter adapter, ViewHolder holder, View view) {
        adapter.onDisabledItemClick(holder, view);
    }

    /**
     * Clears the display list and the selected positions, then refills the list from allProducts
     * in order after classifyProduct has run on each item. notifyDataSetChanged then rebinds every
     * row, which also applies a changed hideEmployerName.
     */
    public void refreshProducts() {
        products.clear();

        selectedPositions.clear();


        for (DerivedProduct newProduct : allProducts) {
            ZaldatixApplication.classifyProduct(newProduct);
            products.add(newProduct);
        }

        notifyDataSetChanged();
    }
}
