/*
 * Binds a list of Message objects to rows inflated from list_item_message, showing each message's
 * date, type and content text. ViewHolder looks up the three text views once per row,
 * onBindViewHolder fills them from the item at the given position, and a row tap goes through
 * onMessageClicked to the optional listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.Message;

import java.util.List;

public class MessagesRecyclerViewAdapter extends RecyclerView.Adapter<MessagesRecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private final List<Message> messages;
    /**
     * May be null; onMessageClicked then ignores taps.
     */
    private final OnMessagesRecyclerViewAdapterListener listener;

    public MessagesRecyclerViewAdapter(List<Message> messages, OnMessagesRecyclerViewAdapterListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_message, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The message is stored on the holder so the click handler reports whichever message the
        // recycled row is showing at tap time, not the one it was first created for.
        holder.message = messages.get(position);
        holder.dateView.setText(holder.message.getDate());
        holder.typeView.setText(holder.message.getType());
        holder.contentView.setText(holder.message.getContent());

        // A new listener is set on every bind, replacing the one from the row's previous position.
        holder.root.setOnClickListener(view -> onMessageClicked(holder, view));
    }

    void onMessageClicked(ViewHolder viewHolder, View view) {
        if (listener != null) {
            listener.onMessageClick(viewHolder.message);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Finds its views once per inflated row, so binding only sets text and never searches the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView dateView;
        public final TextView typeView;
        public final TextView contentView;
        public Message message;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            dateView = view.findViewById(R.id.item_number);
            typeView = view.findViewById(R.id.type_view);
            contentView = view.findViewById(R.id.time_view);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }

    public interface OnMessagesRecyclerViewAdapterListener {
        void onMessageClick(Message item);
    }
}
