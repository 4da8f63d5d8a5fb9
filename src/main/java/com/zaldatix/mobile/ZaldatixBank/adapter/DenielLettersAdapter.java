/*
 * Lists groups of letters, one row per key, titling each row from the first letter in its group
 * and opening a details screen on tap. Each key from the caller's list looks up its group in the
 * map, so every key needs a non-empty group. The title joins a document-type label with the
 * generation date, reformatted from yyyy-MM-dd to MM/dd/yyyy. A tap puts the key's product part,
 * the document type, all letter IDs and the shown title into the intent.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ClaimNotificationsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ClaimNotificationsDetailsActivity;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.DocType;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.Letter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DenielLettersAdapter extends RecyclerView.Adapter<DenielLettersAdapter.MyViewHolder> {

    private List<String> keys;
    private Map<String, List<Letter>> lettersByKey;

    public interface onItemClick {

    }
    Context context;
    onItemClick listener;

    public DenielLettersAdapter(Map<String, List<Letter>> lettersByKey, List<String> keys, Context context) {
        this.lettersByKey = lettersByKey;
        this.keys = keys;
        this.context = context;
        listener = new ClaimNotificationsActivity();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Only the group's first letter drives the title.
        final Letter letterItem = lettersByKey.get(keys.get(position)).get(0);
        if (letterItem != null) {

            String dateFormatString = "";
            Date date;
            if (letterItem.getGenerationDate() != null) {
                try {
                    // A generation date in yyyy-MM-dd form is rewritten as MM/dd/yyyy. A null date
                    // leaves the date part of the title empty.
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(letterItem.getGenerationDate());
                    dateFormatString = new SimpleDateFormat("MM/dd/yyyy").format(date);
                } catch (ParseException e) {
                    // An unparsable date leaves the date text empty
                }
            }
            // Only the three handled document types get a title. Any other type leaves the title
            // view as it was.
            if (letterItem.getDocType().equals(DocType.DL)) {
                holder.titleView.setText("Denial Letter " + dateFormatString);
            } else if (letterItem.getDocType().equals(DocType.DLR)) {
                holder.titleView.setText("Denial Letter with Repayment " + dateFormatString);
            } else if (letterItem.getDocType().equals(DocType.DCFU_E)) {
                holder.titleView.setText("Debit Card Letter(" + letterItem.getTitle() + ") " + dateFormatString);
            }

            holder.titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The key's text before the first "##" is the product ID. A key with no "##"
                    // yields the whole key.
                    String productId = keys.get(position).split("##")[0];
                    List<Letter> letters = lettersByKey.get(keys.get(position));
                    String letterIds = "";
                    // Joins every letter ID in the group with "@@": for example, IDs 7, 9 and 12
                    // give "7@@9@@12", and a single letter gives just its ID.
                    for (int i = 0; i < letters.size(); i++) {
                        letterIds = letterIds + (letterIds.isEmpty() ? letters.get(i).getID() : ("@@" + letters.get(i).getID()));
                    }
                    Intent intent = new Intent(context, ClaimNotificationsDetailsActivity.class);
                    intent.putExtra("productId", productId);
                    // The document type comes from the first letter, so the whole group is sent as
                    // one type.
                    intent.putExtra("docType", letters.get(0).getDocType().name());
                    intent.putExtra("letterId", letterIds);
                    intent.putExtra("title", holder.titleView.getText().toString());
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_cell, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
