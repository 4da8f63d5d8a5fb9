/*
 * Lists prior-year accounts, each labelled with last year's number and the product's display name,
 * and reports a row tap to a listener along with the row's tint colour and label. It keeps the
 * given products list plus a visibleProducts copy that binding reads. reloadProducts rebuilds that
 * copy after running each product through the application's classification. Stable ids are
 * enabled, with each id equal to the row's position. When hideGroupName is true the group text is
 * blank and rows do not respond to taps.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpiredAccountRecyclerViewAdapter extends RecyclerView.Adapter<ExpiredAccountRecyclerViewAdapter.ViewHolder> {

    private final List<DerivedProduct> visibleProducts = new ArrayList<>();
    private final List<DerivedProduct> products;
    private final OnExpiredAccountRecyclerViewAdapterListener listener;
    private boolean hideGroupName = false;
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public ExpiredAccountRecyclerViewAdapter(List<DerivedProduct> items, OnExpiredAccountRecyclerViewAdapterListener listener) {
        this.products = items;
        this.listener = listener;

        // The visible copy starts with every product, in the given order.
        visibleProducts.addAll(items);
        // The stable ids come from getItemId, which returns the position.
        setHasStableIds(true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_expiring_accounts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        DerivedProduct product = visibleProducts.get(position);
        holder.product = product;
        holder.rootView.setVisibility(View.VISIBLE);

        holder.subtitleText.setText(buildLabel(product));
        holder.groupText.setText(hideGroupName ? "" : product.getEmployerGroupName());
        holder.groupText.setVisibility(View.VISIBLE);

        // The lambda captures this bind's position and the holder, whose product field was just
        // set.
        holder.rootView.setOnClickListener(v -> onItemClicked(holder, position, v));

        if (hideGroupName) {
            // Replaces the click listener set just above, so rows take no taps while group names
            // are hidden.
            holder.rootView.setOnClickListener(null);
        }
    }

    private String buildLabel(DerivedProduct product) {
        // The year comes from the device clock at bind time: the current calendar year minus one.
        return getPriorYear() + " Prior year " + DerivedProduct.getDisplayName(product);
    }

    private static int getPriorYear() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        return cal.get(Calendar.YEAR);
    }

    @Override
    public int getItemCount() {
        return visibleProducts.size();
    }

    @Override
    public int getItemViewType(int position) {
        DerivedProduct derivedProduct = visibleProducts.get(position);
        // The product type becomes the view type, but onCreateViewHolder ignores it and inflates
        // the same layout for every type.
        return derivedProduct.getDerivedProductType();
    }

    private void onItemClicked(ViewHolder holder, int position, View v) {
        if (listener != null) {
            // The colour is the default colour of the tint layout's background tint list, and the
            // name is the subtitle exactly as bound.
            listener.onProductClicked(holder.product, position, holder.tintLayout.getBackgroundTintList().getDefaultColor(), holder.subtitleText.getText());
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface OnExpiredAccountRecyclerViewAdapterListener {
        void onProductClicked(DerivedProduct product, int pos, int color, CharSequence accountName);
    }

    /**
     * Every product is classified and then added back, so none are dropped. The selection
     * positions are cleared along with the copy.
     */
    public void reloadProducts() {
        visibleProducts.clear();
        selectedPositions.clear();

        for (DerivedProduct product : products) {
            ZaldatixApplication.classifyProduct(product);
            visibleProducts.add(product);
        }

        // A full data-set change is used because the stable ids are positions and the whole list
        // was rebuilt.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout tintLayout;
        public final View rootView;
        public DerivedProduct product;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView groupText;
        public final ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            titleText = view.findViewById(R.id.fragment_expenses_accounts_title);
            subtitleText = view.findViewById(R.id.fragment_expenses_descendant_text);
            groupText = view.findViewById(R.id.fragment_expenses_title_group);
            iconView = view.findViewById(R.id.fragment_expenses_accounts_icon);
            tintLayout = view.findViewById(R.id.fragment_expenses_accounts_layout);
        }
    }

    /** Bridge for ExpiredAccountClickListener. */
    public static void handleItemClick(ExpiredAccountRecyclerViewAdapter adapter, ViewHolder holder, int position, View view) {
        adapter.onItemClicked(holder, position, view);
    }
}
