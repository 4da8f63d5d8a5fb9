/*
 * Shows a fixed list of eligible purchase examples. Two parallel lists are filled once at
 * construction, and each row takes its image and name from them by position. A map keyed by
 * position tracks which rows have been tapped. A tap toggles that entry and sets the row container
 * to one of two background colors.
 */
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

class OnboardingEligiblePurchasesAdapter(
    private val context: Context?
) : RecyclerView.Adapter<OnboardingEligiblePurchasesAdapter.EligiblePurchasesViewHolder>() {
    /**
     * Only the keys matter: a present key means selected, and the stored value is always true.
     */
    private val selectedItems = HashMap<Int, Boolean>()

    private val purchaseItemImages = ArrayList<Int>()
    private val purchaseItemNames = ArrayList<String>()

    init {
        populateItems()
    }

    // Drawable ids, in the same order as the item names
    private fun populateItems() {
        // Both lists must keep the same order and length, 15 each, because one position indexes
        // both. getItemCount counts the images, so an image with no matching name would throw
        // IndexOutOfBoundsException at bind.
        purchaseItemImages.add(R.drawable.ic_eligible_hand_sanitizer)
        purchaseItemImages.add(R.drawable.ic_eligible_allergy_meds)
        purchaseItemImages.add(R.drawable.ic_eligible_pain_relievers)
        purchaseItemImages.add(R.drawable.ic_eligible_band_aids)
        purchaseItemImages.add(R.drawable.ic_eligible_physical_therapy)
        purchaseItemImages.add(R.drawable.ic_eligible_eye_drops)
        purchaseItemImages.add(R.drawable.ic_eligible_tampons)
        purchaseItemImages.add(R.drawable.ic_eligible_thermometers)
        purchaseItemImages.add(R.drawable.ic_eligible_flu_shot)
        purchaseItemImages.add(R.drawable.ic_eligible_dental)
        purchaseItemImages.add(R.drawable.ic_eligible_baby_ointment)
        purchaseItemImages.add(R.drawable.ic_eligible_pedialyte)
        purchaseItemImages.add(R.drawable.ic_eligible_bandages)
        purchaseItemImages.add(R.drawable.ic_eligible_dentistry)
        purchaseItemImages.add(R.drawable.ic_eligible_lab_tests)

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
     * If the position is already selected, its entry is removed and the first color is set;
     * otherwise it is added and the second color is set. Both act on the holder captured at bind
     * time.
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

    override fun onBindViewHolder(holder: EligiblePurchasesViewHolder, position: Int) {
        holder.imageView.setImageResource(purchaseItemImages[position])
        holder.nameView.text = purchaseItemNames[position]
        // The listener captures the position passed to this bind, not a position looked up at tap
        // time.
        holder.itemView.setOnClickListener {
            toggleSelection(position, holder)
        }
        // Logs the holder's adapter position at warn level each time a row is bound.
        logger.warn(holder.adapterPosition.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EligiblePurchasesViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_eligible_purchase, parent, false)

        return EligiblePurchasesViewHolder(v)
    }

    /**
     * Uses the image list as the item count, which is the reason the two lists must match.
     */
    override fun getItemCount(): Int = purchaseItemImages.size

    class EligiblePurchasesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The name and image ids come from the app's own R class, while the container id comes
         * from the imported R.
         */
        var nameView: TextView = itemView.findViewById<TextView>(com.zaldatix.mobile.ZaldatixBank.R.id.purchase_item_name)!!
        var imageView: ImageView = itemView.findViewById<ImageView>(com.zaldatix.mobile.ZaldatixBank.R.id.purchase_item_img)!!
        var container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.container)!!
    }

    companion object {
        /**
         * The logger is named after AppTourViewPagerFragment, so this adapter's log entries appear
         * under that class name.
         */
        private val logger = LoggerFactory.getLogger(AppTourViewPagerFragment::class.java)
    }
}
