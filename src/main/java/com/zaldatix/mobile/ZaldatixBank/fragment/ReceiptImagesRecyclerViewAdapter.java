/*
 * Shows receipt images in a RecyclerView list that can be filtered and forwards taps on each row
 * to a listener. The adapter keeps the caller's full list plus a filtered copy, and rows are
 * always read from the filtered copy. Each bind first clears the row's click handlers, then picks
 * one of three thumbnails: a placeholder when the image has no id or length, a Fresco download for
 * non-PDF media, or a fixed PDF icon. Click, long-click and menu handlers return only when the
 * download succeeds. Selection state from the base class sets the frame, the background and
 * whether the menu button shows.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ob.ws.dom.Image;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.helpers.ReceiptHelper;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rest.FrescoBuilder;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptImagesRecyclerViewAdapter extends FilterableRecyclerViewAdapter<ReceiptImagesRecyclerViewAdapter.ViewHolder, Image> {
    private static Logger logger = LoggerFactory.getLogger(ReceiptImagesRecyclerViewAdapter.class);

    /**
     * Rows are drawn from this list, so getItemCount and onBindViewHolder index into it; it is
     * exposed through getFilteredItems.
     */
    private final List<Image> filteredImages = new ArrayList<>();
    private final OnReceiptImagesRecyclerViewAdapterListener listener;
    /**
     * Holds the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up in getAllItems.
     */
    private final List<Image> allImages;
    public ReceiptImagesRecyclerViewAdapter(List<Image> images, OnReceiptImagesRecyclerViewAdapterListener listener) {
        allImages = images;
        // Starts with every image so the list is unfiltered until setFilter is called.
        filteredImages.addAll(images);
        this.listener = listener;
    }

    @Override
    public Collection<Image> getFilteredItems() {
        return filteredImages;
    }

    @Override
    public Collection<Image> getAllItems() {
        return allImages;
    }

    @Override
    public int getItemCount() {
        return this.filteredImages.size();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final Context context = holder.itemView.getContext();
        Image image = filteredImages.get(position);
        holder.image = image;
        holder.titleText.setText(image.getImageName());
        // Holders are recycled, so handlers from an earlier binding are removed first; a row stays
        // untappable until its own thumbnail has loaded.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
        holder.menuButton.setOnClickListener(null);

        // Load Placeholder for No Image
        if(image.getId() == null || image.getContentLength() == null){
            // Without an id there is no cache path to build (buildImagePath needs the id), so
            // these rows get the placeholder and no handlers.
            FrescoBuilder.setFrescoLocalResourceImage(context, holder.thumbnail, R.drawable.receipt_no_image);
        } else if (!MimeTypeHelper.getExtensionFromMimeType(image.getMediaType()).equalsIgnoreCase("pdf")) {
            // The image is fetched from the receipt download URL and stored at the cache path
            // built from its id and extension, the same path deleteReceiptFiles later removes.
            FrescoBuilder.frescoImageLoad(context, holder.thumbnail, Uri.parse(URLs.getReceiptDownloadUrl(image)), ReceiptsBaseFragment.getReceiptImagePath(context, image), new FrescoBuilder.ImageCallback() {
                @Override
                public void loadingComplete() {
                    holder.itemView.setOnClickListener(holder);
                    holder.itemView.setOnLongClickListener(holder);
                    // The menu button reports the image and the position captured at bind time,
                    // unlike the holder's own click handlers, which read getAdapterPosition when
                    // tapped.
                    holder.menuButton.setOnClickListener(view -> notifyImageButtonClicked(image, position, view));
                }

                @Override
                public void loadingFailed() {
                    // On failure the handlers are cleared again and the generic no-image drawable
                    // replaces the thumbnail.
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                    holder.menuButton.setOnClickListener(null);
                    FrescoBuilder.setFrescoLocalResourceImage(context, holder.thumbnail, R.drawable.no_image);
                }

                private void notifyImageButtonClicked(Image image, int position, View view) {
                    getListener(ReceiptImagesRecyclerViewAdapter.this).onImageButtonClick(view, image, position);
                }
            });
        } else{
            // PDFs are not downloaded for a thumbnail; a fixed icon is shown and a tap opens the
            // receipt through ReceiptHelper instead of the listener, while long click and the menu
            // button stay cleared.
            FrescoBuilder.setFrescoLocalResourceImage(context, holder.thumbnail, R.drawable.receipt_pdf);
            holder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReceiptHelper.showReceipt(context, image);
                }
            });
        }

        // Apply Selected Color if Item is selected, Otherwise Apply Normal Background
        if(isIndexSelected(position)){
            // Selected rows get the frame overlay, the Select colour and a hidden menu button; the
            // else branch restores all three because a reused holder may still show a previous
            // selection.
            holder.selectionFrame.setForeground(ContextCompat.getDrawable(context, R.drawable.frame));
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.Select));
            holder.menuButton.setVisibility(View.GONE);
        } else {
            holder.selectionFrame.setForeground(null);
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.White));
            holder.menuButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_receipt_image, parent, false);
        return new ViewHolder(view);
    }

    public void setFilter(final String filter) {
        // The filter is wrapped as a predicate and handed to the base class's applyFilter.
        applyFilter((Image image) -> matchesFilter(filter, image));
    }


    /**
     * An empty filter matches every image; otherwise it is a case-insensitive substring test on
     * the tag or the name, with null read as an empty string. For example, filter "taxi" matches
     * an image named "Taxi_0412" even with a null tag.
     */
    private static boolean matchesFilter(String filter, Image image) throws Exception {
        if (filter.length() <= 0) {
            return true;
        }

        return StringUtils.containsIgnoreCase(image.getTag() == null ? "" : image.getTag(), filter) ||
                StringUtils.containsIgnoreCase(image.getImageName() != null ? image.getImageName() : "", filter);
    }

    public interface OnReceiptImagesRecyclerViewAdapterListener {
        void onImageClick(Image image, int position);

        void onImageButtonClick(View v, Image image, int position);

        void onImageLongClick(Image image, int position);
    }

    /**
     * Lets the anonymous Fresco callback reach the outer adapter's listener.
     */
    static OnReceiptImagesRecyclerViewAdapterListener getListener(ReceiptImagesRecyclerViewAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Caches the row's subviews and acts as its own click and long-click handler; the image field
     * is replaced on every bind so taps report the current item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final View itemView;
        public final TextView titleText;
        public final SimpleDraweeView thumbnail;
        public final ImageButton menuButton;
        public final FrameLayout selectionFrame;
        public final RelativeLayout container;
        public Image image;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            titleText = (TextView) itemView.findViewById(R.id.content);
            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.receipt_image_icon);
            menuButton = (ImageButton) itemView.findViewById(R.id.receipt_menu_btn);
            selectionFrame = (FrameLayout) itemView.findViewById(R.id.selectionFrame);
            container = (RelativeLayout) itemView.findViewById(R.id.container);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onImageClick(image, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                // Returning true consumes the long press, so no ordinary click fires after it.
                listener.onImageLongClick(image, getAdapterPosition());
            }
            // Consume the long click
            return true;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleText.getText() + "'";
        }
    }
}
