/*
 * The selection state lives in the view model rather than the adapter: a row is checked when its
 * product id equals the id of the product held in productData. Tapping a row goes through
 * onProductClicked. That writes the product into the view model, replaces the contribution with a
 * new one that carries only that product id, redraws all rows and asks the listener to refresh.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Contribution
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel

/**
 * Single-choice list of the products a contribution can go to. Picking one makes it the view
 * model's product, starts a new contribution for it, and tells the listener to refresh.
 */
class ContributionProductSelectionAdapter(
    private val context: Context,
    private val products: List<DerivedProduct>,
    private val viewModel: ContributionViewModel,
    private val listener: ContributionProductSelectionClickListener
) : RecyclerView.Adapter<ContributionProductSelectionAdapter.ProductViewHolder>() {

    interface ContributionProductSelectionClickListener {
        /** The selection changed; the screen updates what depends on it. */
        fun refreshContent()
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioButton = itemView.findViewById(R.id.selection_radio)
        val title: TextView = itemView.findViewById(R.id.selection_title)
        val subtitle: TextView = itemView.findViewById(R.id.selection_subtitle)
        val action: TextView = itemView.findViewById(R.id.selection_action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.row_contribution_selection, parent, false))

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        holder.title.text = DerivedProduct.getDisplayName(product)
        holder.subtitle.text = context.getString(
            R.string.contribution_product_balance,
            StringTools.formatCurrency(DerivedProduct.getBalance(product)),
            product.employerGroupName ?: ""
        )
        holder.action.visibility = View.GONE
        // Rows are matched by id, so another instance with the same id still shows as checked.
        holder.radio.isChecked = viewModel.productData.value?.id == product.id
        holder.itemView.setOnClickListener { onProductClicked(product) }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onProductClicked(product: DerivedProduct) {
        // Tapping the product that is already selected keeps the current contribution and whatever
        // was entered in it. A different product starts a new contribution whose only field set is
        // the product id.
        if (viewModel.productData.value?.id != product.id) {
            viewModel.productData.value = product
            viewModel.setContribution(Contribution().apply { productId = product.id })
        }
        // The redraw and the refresh run on every tap, even when the selection did not change.
        notifyDataSetChanged()
        listener.refreshContent()
    }
}
