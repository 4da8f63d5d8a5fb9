/*
 * Feeds a RecyclerView whose first row is an add button and whose later rows each show one receipt
 * from the list passed in, with row n mapped to receipts[n - 1]. Thumbnails load through
 * FrescoBuilder, and row actions leave through ReceiptCallback with the receipt's list index.
 * removeReceipt edits that same list object and then rebinds every row, so the adapter and the
 * caller see the same contents.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.ob.ws.dom.Image
import com.ob.ws.dom.Receipt
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsBaseFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.URLs
import com.zaldatix.mobile.ZaldatixBank.rest.FrescoBuilder
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File

class ReviewReceiptsAdapter(
        private val context: Context,
        private val receipts: MutableList<Receipt>?,
        private val receiptCallback: ReceiptCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logger: Logger = LoggerFactory.getLogger(ReviewReceiptsAdapter::class.java)

    /**
     * getItemViewType returns 0 for position 0 and 1 for every later position, and
     * onCreateViewHolder inflates a layout by these values.
     */
    private val addButtonViewType = 0
    private val receiptViewType = 1
    /**
     * The add-button row is counted only while this is true, and no method in this class changes
     * it.
     */
    private var hasAddButton = true


    /**
     * onReceiptClick receives the receipt's index in the list, which is the adapter position minus
     * one; onAddClick fires from the add button.
     */
    interface ReceiptCallback {
        fun onReceiptClick(pos: Int, receipt: Receipt)
        fun onAddClick()
    }


    class AddButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: AppCompatImageButton = itemView.findViewById(R.id.add_receipt_button)!!
    }

    /**
     * A null list counts as empty, so 2 receipts give 3 rows and a null list gives 1.
     */
    override fun getItemCount(): Int {
        return if (hasAddButton) (receipts?.size ?: 0) + 1 else receipts?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position > 0) receiptViewType else addButtonViewType
    }

    /**
     * Chooses the thumbnail from the receipt's first image and wires the delete button; a receipt
     * with null images keeps its thumbnail unchanged and its listeners cleared.
     */
    private fun bindReceiptItem(receipt: Receipt?, holder: ReceiptItemViewHolder, pos: Int) {
        // A recycled holder keeps no click action from the receipt it showed before.
        holder.thumbnail.setOnClickListener(null)
        holder.deleteButton.setOnClickListener(null)
        when {
            receipt?.images != null -> {
                val image = receipt.images[0]
                // An image that has a related image is shown through that image and treated as
                // png; otherwise the extension comes from its own media type.
                val ext = if (image.relatedImageId == null) {
                    MimeTypeHelper.getExtensionFromMimeType(image.mediaType)
                } else {
                    "png"
                }
                val imageId = if (image.relatedImageId == null) image.id else image.relatedImageId

                val contentLength = image.contentLength

                // Without an id or a content length nothing is downloaded, a warning icon is
                // shown, and neither button gets a click action.
                if (imageId != null && contentLength != null) {
                    // A PDF gets a static icon instead of a downloaded preview, and its thumbnail
                    // stays unclickable.
                    if (!ext.equals("pdf", true)) {
                        // The thumbnail becomes clickable only after loading completes, because
                        // openReceiptImage previews the file at the same path passed here.
                        FrescoBuilder.frescoImageLoad(
                                context, holder.thumbnail,
                                Uri.parse(URLs.getReceiptDownloadUrl(image)),
                                ReceiptsBaseFragment.getReceiptImagePath(context, image),
                                object : FrescoBuilder.ImageCallback {
                                    override fun loadingComplete() {
                                        holder.thumbnail.setOnClickListener {
                                            openReceiptImage(image, it)
                                        }
                                    }

                                    override fun loadingFailed() {
                                        holder.thumbnail.setOnClickListener(null)
                                    }
                                })
                    } else {
                        FrescoBuilder.setFrescoLocalResourceImage(
                                context,
                                holder.thumbnail,
                                R.drawable.pdf_icon
                        )
                    }
                    // The delete button reports the list index through onReceiptClick and gets no
                    // action when no callback was given.
                    if (receiptCallback != null) {
                        holder.deleteButton.setOnClickListener { handleReceiptClick(pos, receipt, it) }
                    }
                } else {
                    FrescoBuilder.setFrescoLocalResourceImage(
                            context,
                            holder.thumbnail,
                            R.drawable.warning
                    )
                }
            }
        }
    }

    /**
     * This is attached only when receiptCallback is non-null, which the !! relies on.
     */
    private fun handleReceiptClick(pos: Int, receipt: Receipt, v: View) {
        receiptCallback!!.onReceiptClick(pos, receipt)
    }

    private fun openReceiptImage(image: Image, v: View) {
        val file = File(ReceiptsBaseFragment.getReceiptImagePath(context, image))
        BaseActivity.previewFile(context, file)
    }

    private fun handleAddClick(v: View) {
        receiptCallback?.onAddClick()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == receiptViewType) {
            // Receipt rows are shifted by one because position 0 is the add button; position 2
            // binds receipts[1] and reports index 1.
            bindReceiptItem(receipts?.get(position - 1), holder as ReceiptItemViewHolder, position - 1)
        } else {
            (holder as AddButtonViewHolder).addButton.setOnClickListener { handleAddClick(it) }
        }
    }

    /**
     * Receipt rows use the reimbursement receipt layout; any other view type gets the add-button
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        return if (viewType == receiptViewType) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reimbursement_receipt, parent, false)
            ReceiptItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_receipt_add, parent, false)
            AddButtonViewHolder(view)
        }
    }

    class ReceiptItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: SimpleDraweeView = itemView.findViewById(R.id.iv_receipt_thumbnail)!!
        val deleteButton: AppCompatImageButton = itemView.findViewById(R.id.receipt_delete_button)!!

    }

    /**
     * pos is a list index, not an adapter position, and a null list or an out-of-range pos does
     * nothing. Every row is rebound because all later positions shift down by one.
     */
    fun removeReceipt(pos: Int) {
        if (receipts!=null&& pos< receipts!!.size) {
            receipts?.removeAt(pos)
            notifyDataSetChanged()
        }
    }
}
