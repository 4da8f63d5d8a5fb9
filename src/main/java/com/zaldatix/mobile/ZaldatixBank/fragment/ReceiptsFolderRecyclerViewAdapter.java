/*
 * Backs a RecyclerView of receipts, showing a filtered view of the receipt list and, optionally,
 * one trailing "add" row. Filtering, selection by index and click dispatch come from the base
 * adapter and the Listener. Each bound row shows the receipt tag and a thumbnail chosen from its
 * first image, and is marked if selected. Selection can be saved as receipt ids with
 * collectSelectedIds and later reapplied by index with restoreSelection.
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
import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rest.FrescoBuilder;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;
import com.pririmex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptsFolderRecyclerViewAdapter extends FilterableRecyclerViewAdapter<ReceiptsFolderRecyclerViewAdapter.ViewHolder, Receipt>
{
    private final static Logger LOG = LoggerFactory.getLogger(ReceiptsFolderRecyclerViewAdapter.class);
    /**
     * Holds the caller's list itself, so removeItem also removes from the list the caller passed
     * in.
     */
    private final List<Receipt> allItems;
    /**
     * Starts as a copy of every item and backs all row positions; the add row, when shown, sits
     * after these.
     */
    private final List<Receipt> filteredItems = new ArrayList<>();
    /**
     * Filled by collectSelectedIds and read back by restoreSelection.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private final Listener listener;
    private int TYPE_ITEM = 0;
    private int TYPE_ADD = 1;
    boolean showAddButton;
    private boolean selectable = false;
    private Picasso picasso;

    /**
     * Item interaction interface
     */
    public interface Listener
    {
        void onAddClicked();
        void onItemClicked( Receipt item, int position );
        void onItemButtonClicked( View button, Receipt item, int position );
        void onItemLongClicked( Receipt item, int position );
        void onCountChanged( int count );
    }

    /**
     * Constructor
     */
    public ReceiptsFolderRecyclerViewAdapter(List<Receipt> items, Listener listener, boolean showAddButton, boolean selectable )
    {
        allItems = items;
        filteredItems.addAll( items );
        this.listener = listener;
        this.showAddButton = showAddButton;
        this.selectable = selectable;
    }

    private void dispatchItemButton( final Receipt item, final int position, final View button )
    {
        listener.onItemButtonClicked( button, item, position );
    }

    /**
     * An empty filter matches every receipt. Otherwise it matches when the filter is a
     * case-insensitive substring of the tag or of the audit created string, with a null or empty
     * value searched as "". For example, "cof" matches a tag of "Coffee".
     */
    private static boolean matchesFilter( String filter, Receipt receipt ) throws Exception
    {
        return filter.length() <= 0 || ( StringUtils.containsIgnoreCase( StringUtils.isEmpty( receipt.getTag() ) ? "" : receipt.getTag(), filter ) || StringUtils.containsIgnoreCase( !StringUtils.isEmpty( receipt.getAudit().getCreated() ) ? receipt.getAudit().getCreated() : "", filter ) );
    }

    private void setPlaceholderImage( final ViewHolder holder )
    {
        FrescoBuilder.setFrescoLocalResourceImage( holder.thumbnail.getContext(), holder.thumbnail, R.drawable.ic_receipt );
    }

    @Override
    public Collection<Receipt> getFilteredItems()
    {
        return filteredItems;
    }

    @Override
    public Collection<Receipt> getAllItems()
    {
        return allItems;
    }

    @Override
    public int getItemCount()
    {
        // With the add row, three filtered receipts give a count of four. Without it, the listener
        // also hears the unfiltered total on every count query.
        if( showAddButton )
            return filteredItems.size() + 1;
        else
        {
            listener.onCountChanged( allItems.size() );
            return filteredItems.size();
        }
    }

    @Override
    public int getItemViewType( int position )
    {
        // With the add row shown and nothing passing the filter, the count is one, and position 0
        // becomes the add row. With three filtered items and the add row, positions 0 to 2 are
        // items and position 3 is the add row.
        if( position == 0 && filteredItems.size() == 0 )
            return TYPE_ADD;
        else if( position < filteredItems.size() )
            return TYPE_ITEM;
        else if( showAddButton )
            return TYPE_ADD;
        else
            return TYPE_ITEM;
    }

    /**
     * Turns the base adapter's selected indices into receipt ids so the selection can outlive
     * index changes. Indices are looked up in allItems, and out-of-range ones are skipped.
     */
    public void collectSelectedIds()
    {
        selectedIds.clear();
        Integer[] selectedIndices = getSelectedIndices();
        if( selectedIndices != null )
        {
            for( Integer selectedIndex : selectedIndices )
            {
                if( selectedIndex < allItems.size() && selectedIndex >= 0 )
                {
                    Receipt receipt = allItems.get( selectedIndex );
                    selectedIds.add( receipt.getId() );
                }
            }
        }
    }

    public Receipt getFilteredItem( int position )
    {
        return filteredItems.get( position );
    }

    public List<Long> getSelectedIds()
    {
        return selectedIds;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position )
    {
        // The base adapter's binding runs first, before this row's content is set.
        super.onBindViewHolder( holder, position );

        // The add row falls outside filteredItems and needs no per-item binding.
        if( position < filteredItems.size() )
        {

            Context context = holder.rootView.getContext();

            final Receipt currentReceipt = filteredItems.get( position );
            holder.receipt = currentReceipt;

            holder.contentText.setText( currentReceipt.getTag() );

            // The captured position is the one at bind time, not the adapter's current position at
            // click time.
            holder.actionButton.setOnClickListener( view -> ReceiptsFolderRecyclerViewAdapter.this.dispatchItemButton( currentReceipt, position, view ) );

            if( currentReceipt.getImages() != null && !currentReceipt.getImages().isEmpty() && currentReceipt.getImages().get( 0 ) != null )
            {
                final Image image = currentReceipt.getImages().get( 0 );
                // A related image is always treated as a png and fetched by its related id.
                // Otherwise the extension comes from the media type and the image's own id is
                // used.
                String fileExtension = ( image.getRelatedImageId() == null) ? MimeTypeHelper.getExtension( image.getMediaType() ) : "png";
                Long imageId = ( image.getRelatedImageId() == null ) ? image.getId() : image.getRelatedImageId();

                LOG.debug( "image file ext {}, tag {} ", fileExtension, image.getTag() );

                // With no usable id or no content length, the receipt cannot be downloaded, so the
                // generic receipt icon is shown.
                if( imageId == null || image.getContentLength() == null )
                {
                    setPlaceholderImage( holder );
                }
                else
                {
                    try
                    {
                        // PDFs get a fixed local thumbnail instead of a download. Other types load
                        // from the receipt download URL together with a local image path from
                        // ReceiptsBaseFragment.
                        if( !fileExtension.equalsIgnoreCase( "pdf" ) )
                        {
                            LOG.debug( "onBindViewHolder() loading imageId: {}, {}", imageId, URLs.getReceiptDownloadUrl( image )  );

                            FrescoBuilder.frescoImageLoad( context,
                                    holder.thumbnail,
                                    Uri.parse( URLs.getReceiptDownloadUrl( image )),
                                    ReceiptsBaseFragment.getReceiptImagePath( context, image ),
                                    new FrescoBuilder.ImageCallback()
                                    {
                                        @Override public void loadingComplete()
                                        {}

                                        @Override public void loadingFailed()
                                        {}
                                    } );
                        }
                        else
                        {
                            LOG.debug( "file is pdf" );

                            FrescoBuilder.setFrescoLocalResourceImage( context, holder.thumbnail, R.drawable.pdf_thumbnail );
                        }
                    }
                    catch( SecurityException e )
                    {
                        // Only the warning is logged; the thumbnail keeps whatever image was set
                        // before the load was tried.
                        LOG.warn( "Security Exception Thrown: " + e.getMessage() );
                    }
                }
            }
            else
            {
                setPlaceholderImage( holder );
            }

            // Both branches set all three views because holders are recycled. An unselected row
            // must undo the overlay, colour and hidden button left by a selected one.
            if( isIndexSelected( position ) )
            {
                holder.foregroundLayer.setForeground( ContextCompat.getDrawable( context, R.drawable.mail_select_icon_dims ) );
                holder.container.setBackgroundColor( ContextCompat.getColor( context, R.color.brand_secondary_light ) );
                holder.actionButton.setVisibility( View.GONE );
            }
            else
            {
                holder.foregroundLayer.setForeground( null );
                holder.container.setBackgroundColor( ContextCompat.getColor( context, R.color.white_smoke ) );
                holder.actionButton.setVisibility( View.VISIBLE );
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        if( viewType == TYPE_ADD )
        {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_add, parent, false );
            // The "ADD" tag tells the ViewHolder constructor which set of views to look up.
            view.setTag( "ADD" );
            return new ViewHolder( view );
        }
        else
        {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.receipt_list_item, parent, false );

            // Each new item holder sets the shared Picasso instance's debug indicators and logging
            // from application flags.
            picasso = Picasso.get();
            picasso.setIndicatorsEnabled( ZaldatixApplication.isNoOpFeature() );
            picasso.setLoggingEnabled( ZaldatixApplication.isLegacyMode() );

            // The tag is cleared so the holder binds as a receipt row.
            view.setTag( null );
            return new ViewHolder( view );
        }
    }

    /**
     * Reapplies the ids from the last collectSelectedIds call. Each receipt in allItems whose id
     * is in that list is selected at its index there, after the old selection is cleared. If no
     * ids were collected, the current selection is left alone.
     */
    public void restoreSelection()
    {
        // Copied, so the loop reads a fixed snapshot rather than the adapter's own list.
        List<Long> selectedIds = new ArrayList<>( getSelectedIds() );
        if( selectedIds.size() > 0 )
        {
            clearSelected();
            int index = 0;
            for( Receipt item : getAllItems() )
            {
                if( selectedIds.contains( item.getId().longValue() ) )
                {
                    setSelected( index, true );
                }
                index++;
            }
        }
    }

    /**
     * The position is a filtered-list index and must be below filteredItems.size(), or get and
     * remove throw. The first receipt in allItems with the same id is removed from there, and then
     * the filtered entry is removed.
     */
    public void removeItem( int position )
    {
        for( Receipt receipt : allItems )
        {
            if( receipt.getId().equals( filteredItems.get( position ).getId() ) )
            {
                allItems.remove( receipt );
                break;
            }
        }

        filteredItems.remove( position );
        // A full refresh keeps the trailing add row and other positions in step after the shift.
        notifyDataSetChanged();
    }

    public void filter( final String filterString )
    {
        // The base adapter applies this predicate; see matchesFilter for the matching rules.
        applyFilter( receipt -> matchesFilter( filterString, receipt ) );
    }

    /**
     * View holder for a receipt or the add button
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public View rootView;
        public TextView addLabel;
        public TextView contentText;
        public Receipt receipt;
        public SimpleDraweeView thumbnail;
        public ImageButton actionButton;
        public FrameLayout foregroundLayer;
        public RelativeLayout container;

        public ViewHolder( View view )
        {
            super( view );
            rootView = view;

            // Comparing with == works because both sides are the same compile-time "ADD" literal,
            // which Java interns.
            if( view.getTag() == "ADD" )
            {
                // Add-row holders find only the add views, so the receipt-row fields stay null.
                addLabel = ( TextView ) view.findViewById( R.id.label_add );
                view.findViewById( R.id.button_add ).setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        listener.onAddClicked();
                    }
                } );
            }
            else
            {
                contentText = ( TextView ) view.findViewById( R.id.content );
                thumbnail = ( SimpleDraweeView ) view.findViewById( R.id.thumbnail );
                actionButton = ( ImageButton ) view.findViewById( R.id.item_action );
                foregroundLayer = ( FrameLayout ) view.findViewById( R.id.item_foreground );
                container = ( RelativeLayout ) view.findViewById( R.id.container );

                // Only receipt rows forward taps and long presses to the Listener.
                itemView.setOnClickListener( this );
                itemView.setOnLongClickListener( this );
            }
        }

        @Override
        public String toString()
        {
            return super.toString() + " '" + contentText.getText() + "'";
        }

        @Override
        public void onClick( View v )
        {
            if( listener != null )
            {
                // Uses the position at click time, which RecyclerView reports as NO_POSITION (-1)
                // while the holder is not bound to a current position.
                listener.onItemClicked( receipt, getAdapterPosition() );
            }
        }

        @Override
        public boolean onLongClick( View v )
        {
            if( listener != null )
            {
                listener.onItemLongClicked( receipt, this.getAdapterPosition() );
            }
            // Returning true consumes the long press, so Android does not also send a normal click
            // for it.
            return true;
        }
    }

}
