/*
 * Feeds a RecyclerView whose first row is an add button and whose later rows each show one receipt
 * from the mutable list passed in. onCreateViewHolder picks a layout by view type, and
 * onBindViewHolder sends position 0 to the add-button binding and position n to receipts[n - 1].
 * Row clicks leave through ReceiptCallback. While the list is short, filler images pad the rows.
 * Once they collapse, the add-button row stores a shrunken size in placeholderWidth and
 * placeholderHeight, and receipt rows reuse that size. removeReceipt edits the same list the
 * adapter reads and then rebinds every row.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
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

class ReviewReceiptPlaceHolderAdapter(
        private val context: Context,
        private val receipts: MutableList<Receipt>?,
        private val receiptCallback: ReceiptCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logger: Logger = LoggerFactory.getLogger(ReviewReceiptPlaceHolderAdapter::class.java)

    /**
     * View type 0 marks the add-button row and 1 marks a receipt row; getItemViewType and
     * onCreateViewHolder depend on the two values differing.
     */
    private val addButtonViewType = 0
    private val receiptViewType = addButtonViewType + 1
    /**
     * The add-button row is counted only while this is true, and no method in this class changes
     * it.
     */
    private var hasAddButton = true
    /**
     * Pixel size for a collapsed row, written only by collapseAddButtonPlaceholder and read by
     * collapseReceiptPlaceholder; both stay 0 until an add-button row has collapsed.
     */
    private var placeholderHeight = 0
    private var placeholderWidth = 0


    /**
     * onReceiptClick receives the receipt's index in the list, which is the adapter position minus
     * one; onAddClick fires from the add button.
     */
    interface ReceiptCallback {
        fun onReceiptClick(pos: Int, receipt: Receipt)
        fun onAddClick()
    }


    /**
     * onBindViewHolder shows the two filler images when there are no receipts and collapses them
     * otherwise.
     */
    class AddButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: AppCompatImageButton = itemView.findViewById(R.id.add_receipt_button)!!
        val placeholderView1: AppCompatImageView = itemView.findViewById(R.id.image_placeholder_view1)!!
        val placeholderView2: AppCompatImageView = itemView.findViewById(R.id.image_placeholder_view2)!!
    }

    /**
     * A null list counts as empty, so 3 receipts give 4 rows and a null list gives 1.
     */
    override fun getItemCount(): Int {
        return if (hasAddButton) (receipts?.size ?: 0) + 1 else receipts?.size ?: 0
    }

    /**
     * Position 0, the add button, gets id 0; position n gets the id of receipts[n - 1] widened to
     * Long.
     */
    override fun getItemId(pos: Int) = when {
        pos == 0 -> 0L
        else -> receipts?.get(pos - 1)?.let { it.id.toLong() } ?: Math.random().toLong()
    }

    /**
     * Only position 0 is the add button; every other position is a receipt row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > 0) receiptViewType else addButtonViewType
    }

    /**
     * Hides the filler image at zero size, then resizes the whole row to the size last stored by
     * collapseAddButtonPlaceholder, so the receipt row matches the collapsed add-button row.
     */
    fun collapseReceiptPlaceholder(view: View, holder: ReceiptItemViewHolder) {
        view.visibility = View.GONE
        val params = view.layoutParams
        params.width = 0
        params.height = 0
        view.layoutParams = params


        val viewParam: ViewGroup.LayoutParams = holder.itemView.layoutParams
        viewParam.width = placeholderWidth
        viewParam.height = placeholderHeight
        holder.itemView.layoutParams = viewParam
    }

    /**
     * Hides one filler image at zero size and shrinks the whole add-button row to the button's
     * size plus a margin, storing that size for receipt rows.
     */
    fun collapseAddButtonPlaceholder(view: View, holder: AddButtonViewHolder) {
        view.visibility = View.GONE
        val params = view.layoutParams
        params.width = 0
        params.height = 0
        view.layoutParams = params
        val viewParam: ViewGroup.LayoutParams = holder.itemView.layoutParams

        // Layout params are in pixels, so the 10dp and 15dp margins are converted with the system
        // display density; at density 2.0 a 96×96 pixel button gives 116×126. The sum is a real
        // size only when the button's width and height are fixed pixel values, since WRAP_CONTENT
        // and MATCH_PARENT are negative constants.
        placeholderWidth =
            holder.addButton.layoutParams.width + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10F, Resources.getSystem().displayMetrics
            ).toInt()


        placeholderHeight =
            holder.addButton.layoutParams.height + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15F, Resources.getSystem().displayMetrics
            ).toInt()





        viewParam.width = placeholderWidth
        viewParam.height = placeholderHeight
        holder.itemView.layoutParams = viewParam

    }

    /**
     * Clears listeners left over from a recycled use, chooses a thumbnail from the receipt's first
     * image, wires the delete button, and then shows or collapses the filler image.
     */
    private fun bindReceiptItem(pos: Int, receipt: Receipt?, holder: ReceiptItemViewHolder) {
        holder.thumbnail.setOnClickListener(null)
        holder.deleteButton.setOnClickListener(null)
        when {
            // A receipt with a null image list keeps its listeners cleared and its thumbnail
            // unchanged.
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

        // Two rows means exactly one receipt, so its filler image stays visible; with more
        // receipts it is collapsed.
        if (itemCount == 2) {
            holder.placeholderView1.visibility = View.VISIBLE
        } else {
            //HERE TO COLLAPSE VIEW
            collapseReceiptPlaceholder(holder.placeholderView1, holder)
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

    /**
     * Receipt rows are shifted by one because position 0 is the add button; position 3 binds
     * receipts[2] and reports index 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == receiptViewType) {
            bindReceiptItem(position - 1, receipts?.get(position - 1), holder as ReceiptItemViewHolder)
        } else {
            val addButtonHolder = holder as AddButtonViewHolder
            // One row means no receipts, so both filler images show. Once any receipt exists, both
            // collapse, and that also sets the shared placeholder size.
            if (itemCount == 1) {
                addButtonHolder.placeholderView1.visibility = View.VISIBLE
                addButtonHolder.placeholderView2.visibility = View.VISIBLE
            } else {
                //HERE TO COLLAPSE VIEW
                collapseAddButtonPlaceholder(addButtonHolder.placeholderView1, addButtonHolder)
                collapseAddButtonPlaceholder(addButtonHolder.placeholderView2, addButtonHolder)
            }
            addButtonHolder.addButton.setOnClickListener { handleAddClick(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        return if (viewType == receiptViewType) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reimbursement_receipt, parent, false)
            ReceiptItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_receipt_add2, parent, false)
            AddButtonViewHolder(view)
        }
    }

    class ReceiptItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: SimpleDraweeView = itemView.findViewById(R.id.iv_receipt_thumbnail)!!
        val deleteButton: AppCompatImageButton = itemView.findViewById(R.id.receipt_delete_button)!!
        val placeholderView1: AppCompatImageView = itemView.findViewById(R.id.image_placeholder_view1)!!

        init {
            // Keeps the delete button drawn above the thumbnail within its row.
            deleteButton.bringToFront()
        }

    }

    /**
     * pos is a list index, not an adapter position, and a null list or an out-of-range pos does
     * nothing. Every row is rebound because later positions shift and the filler images depend on
     * the row count.
     */
    fun removeReceipt(pos: Int) {
        if (receipts!=null&& pos< receipts!!.size) {
            receipts?.removeAt(pos)
            notifyDataSetChanged()
        }
    }
}
