/*
 * Provides a base adapter that appends one loader footer after a list of data items. Subclasses
 * fill the public items list and supply item ids, item holders and item binding. This class maps
 * positions to the two view types, inflates the footer itself, and shows or hides the footer's
 * loader from a flag. For three items the count is four: positions 0 to 2 are type 1 data rows and
 * position 3 is the type 2 footer.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.billpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public abstract class FooterLoaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * It is built from the constructor's context and is only used to inflate the footer layout.
     */
    protected LayoutInflater inflater;
    /**
     * Only the footer bind reads this. setLoading does not notify, so a change appears the next
     * time the footer is bound.
     */
    protected boolean loading;
    public List<T> items;

    public FooterLoaderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public abstract long getDataId(int position);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent);

    /**
     * The footer, at position items.size(), has id -1; every data position resolves to getDataId.
     */
    @Override
    public long getItemId(int position) {
        // Position 0 is tested before the footer check, so it always resolves to a data id.
        if (position == 0) {
            return getDataId(position);
        } else if (position == items.size()) {
            return -1;
        } else {
            return getDataId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 0, so position 0 is only ever asked for when it holds
        // data.
        if (position == 0) {
            return 1;
        } else if (position == items.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows at all, not even a lone footer.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return 1 + items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class rather than on the view type. Every holder that
        // is not a loader goes to the subclass binder.
        if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder lvh = (LoaderViewHolder) holder;
            if (loading) {
                lvh.loaderView.setVisibility(View.VISIBLE);
            } else {
                lvh.loaderView.setVisibility(View.GONE);
            }
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new LoaderViewHolder(inflater.inflate(R.layout.adapter_footer, parent, false));
            case 1:
                return createItemViewHolder(parent);
            default:
                // Only types 1 and 2 are produced above. Any other value stops creation with an
                // exception.
                throw new IllegalArgumentException("Invalid ViewType: " + viewType);
        }
    }
}
