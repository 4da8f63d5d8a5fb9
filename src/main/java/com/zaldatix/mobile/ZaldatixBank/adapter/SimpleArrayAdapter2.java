/*
 * Shows a fixed list of strings as read-only rows with a set text style and no click handling. The
 * context from the constructor is used only to apply the text appearance on each bind.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.List;

public class SimpleArrayAdapter2 extends RecyclerView.Adapter<SimpleArrayAdapter2.ViewHolder> {

    private final List<String> items;
    private final Context context;

    public interface Listener {
    }

    public SimpleArrayAdapter2(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.security_notices_simplearrayitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.value = items.get(position);
        holder.textView.setText(items.get(position));
        // Applied on every bind, so a recycled row always gets the same style back.
        holder.textView.setTextAppearance(context, R.style.DarkGreySubtitle2Incomplete);
    }


    @Override
    public int getItemCount() {
        // The list must not be null; the constructor does not check it.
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

    }
}
