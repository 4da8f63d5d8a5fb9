/*
 * Shows a fixed list of products and keeps the highlighted row in selectedIndex, which after
 * construction only a tap changes. A tap stores the new index, redraws every row and then passes
 * the product and its index to the listener.
 */
package com.zaldatix.mobile.ZaldatixBank.support.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.SupportScnAccountItemBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

/**
 * The accounts the support screen can show help for, one row each; the chosen row is highlighted
 * and reported to the listener, which then shows that account's FAQ.
 */
class SupportAccountListAdapter(
    private val products: List<DerivedProduct>,
    private val listener: Listener,
    private var selectedIndex: Int
) : RecyclerView.Adapter<SupportAccountListAdapter.AccountViewHolder>() {

    /**
     * Called after the adapter has already moved the highlight, with the tapped product and its
     * position in products.
     */
    interface Listener {
        fun onProductSelected(derivedProduct: DerivedProduct, index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding = SupportScnAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val product = products[position]
        val context = holder.itemView.context
        holder.binding.apply {
            iconImage.setImageDrawable(DerivedProduct.getImageIconBasedOnProduct(context, product))
            firstText.text = DerivedProduct.getDisplayName(product)
            // Missing values are written as empty text, so a recycled row does not keep the
            // previous account's text.
            secondText.text = product.employerGroupName ?: ""
            thirdText.text = product.accountNumber?.let { StringTools.maskAllButLast4(it) } ?: ""
            fourthText.text = DerivedProduct.getBalance(product)?.let { StringTools.formatCurrency(it) } ?: ""
            // A selectedIndex outside the list, such as -1, highlights no row.
            val selected = position == selectedIndex
            contentLayout.isSelected = selected
            contentLayout.setBackgroundColor(ContextCompat.getColor(context,
                if (selected) R.color.support_account_selected else R.color.support_account_unselected))
            contentLayout.setOnClickListener {
                // The position is read at tap time, not taken from the bind, because the holder
                // may have been rebound since. It is NO_POSITION while the row is being removed,
                // and the tap is then ignored.
                val index = holder.adapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    selectedIndex = index
                    // Redraws all rows, so the previously selected row loses its highlight.
                    notifyDataSetChanged()
                    listener.onProductSelected(products[index], index)
                }
            }
        }
    }

    override fun getItemCount(): Int = products.size

    class AccountViewHolder(val binding: SupportScnAccountItemBinding) : RecyclerView.ViewHolder(binding.root)
}
