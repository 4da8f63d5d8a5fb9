package com.zaldatix.mobile.ZaldatixBank.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldatix.mobile.ZaldatixBank.fragment.AppTourViewPagerFragment
import com.pririmex.R

import org.slf4j.LoggerFactory

/**
 * Static grid of eligible purchase items that the user can toggle on and off. The optional Context
 * is stored but not read by any code here.
 */
class OnboardingEligiblePurchasesAdapter(
    private val context: Context?
) : RecyclerView.Adapter<OnboardingEligiblePurchasesAdapter.EligiblePurchasesViewHolder>() {
    /**
     * Holds the positions that are currently selected. The value is always true, so only the key
     * matters.
     */
    private val selectedItems = HashMap<Int, Boolean>()

    private val purchaseItemImages = ArrayList<Int>()
    private val purchaseItemNames = ArrayList<String>()

    init {
        populateItems()
    }

    // Drawable ids, in the same order as the item names
    private fun populateItems() {
        purchaseItemImages.add(2131231592)
        purchaseItemImages.add(2131231579)
        purchaseItemImages.add(2131231596)
        purchaseItemImages.add(2131231581)
        purchaseItemImages.add(2131231598)
        purchaseItemImages.add(2131231589)
        purchaseItemImages.add(2131231601)
        purchaseItemImages.add(2131231602)
        purchaseItemImages.add(2131231590)
        purchaseItemImages.add(2131231586)
        purchaseItemImages.add(2131231580)
        purchaseItemImages.add(2131231597)
        purchaseItemImages.add(2131231582)
        purchaseItemImages.add(2131231587)
        purchaseItemImages.add(2131231593)

        purchaseItemNames.add("Hand sanitizer")
        purchaseItemNames.add("Allergy meds")
        purchaseItemNames.add("Pain relievers")
        purchaseItemNames.add("Band aids")
        purchaseItemNames.add("Physical therapy")
        purchaseItemNames.add("Eye drops")
        purchaseItemNames.add("Tampons")
        purchaseItemNames.add("Thermometers")
        purchaseItemNames.add("Flu shot")
        purchaseItemNames.add("Dental")
        purchaseItemNames.add("Baby ointment")
        purchaseItemNames.add("Pedialyte")
        purchaseItemNames.add("Bandages")
        purchaseItemNames.add("Dentristry")
        purchaseItemNames.add("Lab Tests")
    }

    /**
     * A second tap on a selected position removes it. Each state sets its own background color on
     * the container.
     */
    private fun toggleSelection(position: Int, holder: EligiblePurchasesViewHolder) {
        if (selectedItems.containsKey(position)) {
            holder.container.setBackgroundColor(Color.parseColor("#D9F6FC"))
            selectedItems.remove(position)
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#FAFAFA"))
            selectedItems[position] = true
        }
    }

    /**
     * The listener captures the bound position, and the selection is keyed by that position.
     */
    override fun onBindViewHolder(holder: EligiblePurchasesViewHolder, position: Int) {
        holder.imageView.setImageResource(purchaseItemImages[position])
        holder.nameView.text = purchaseItemNames[position]
        holder.itemView.setOnClickListener {
            toggleSelection(position, holder)
        }
        logger.warn(holder.adapterPosition.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EligiblePurchasesViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(2131558985, parent, false)

        return EligiblePurchasesViewHolder(v)
    }

    /**
     * The count comes from the image list, so the name list must be at least as long or binding
     * will throw.
     */
    override fun getItemCount(): Int = purchaseItemImages.size

    class EligiblePurchasesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById<TextView>(com.zaldatix.mobile.ZaldatixBank.R.id.purchase_item_name)!!
        var imageView: ImageView = itemView.findViewById<ImageView>(com.zaldatix.mobile.ZaldatixBank.R.id.purchase_item_img)!!
        var container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.container)!!
    }

    companion object {
        private val logger = LoggerFactory.getLogger(AppTourViewPagerFragment::class.java)
    }
}
