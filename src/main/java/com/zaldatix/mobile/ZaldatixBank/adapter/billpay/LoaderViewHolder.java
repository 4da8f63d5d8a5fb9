/*
 * Caches the footer row's views: the loader container whose visibility FooterLoaderAdapter toggles
 * from its loading flag, plus a progress bar and a message text.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter.billpay;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;

public class LoaderViewHolder extends RecyclerView.ViewHolder {
    View loaderView;
    ProgressBar progressBar;
    TextView messageView;

    public LoaderViewHolder(View itemView) {
        super(itemView);
        this.loaderView = itemView.findViewById(R.id.loader_view);
        this.progressBar = itemView.findViewById(R.id.progress_bar);
        this.messageView = itemView.findViewById(R.id.message_view);
    }
}
