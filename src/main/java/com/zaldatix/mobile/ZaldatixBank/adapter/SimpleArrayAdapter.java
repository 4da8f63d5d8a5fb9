/*
 * Shows a list of plain strings where tapping a row's text reports that row to a listener. Each
 * bind stores the string in the holder and attaches a tracked click listener to the text view. A
 * tap goes through ClickTracker, then to onItemClick, which passes the bound position and the
 * holder's current value to the Listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.pririmex.R;

import java.util.List;

public class SimpleArrayAdapter extends RecyclerView.Adapter<SimpleArrayAdapter.ViewHolder> {

    private final List<String> items;
    private final Listener listener;

    public interface Listener {
        void onItemClicked(int position, String value);
    }

    public SimpleArrayAdapter(List<String> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the app's own R class, while the view ids come from the other
        // imported R, so both must keep matching ids.
        View v = LayoutInflater.from(parent.getContext()).inflate(com.zaldatix.mobile.ZaldatixBank.R.layout.simplearrayitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.value = items.get(position);
        holder.textView.setText(items.get(position));
        // Only the text view responds to taps, not the rest of the row.
        holder.textView.setOnClickListener(new OnTrackedClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(this, v);
            }

            @Override
            public void onTrackedClick(View v) {
                // The position was fixed at bind time, while the value is read from the holder
                // when the tap happens.
                onItemClick(position, holder, v);
            }
        });
    }

    private void onItemClick(int position, ViewHolder holder, View v) {
        // A null listener is allowed; taps are then ignored.
        if (listener != null) {
            listener.onItemClicked(position, holder.value);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView textView;
        public String value;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = itemView.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + textView.getText() + "'";
        }
    }
}
