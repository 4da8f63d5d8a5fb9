/*
 * Shows a list of derived products as single-choice rows, each with its available balance,
 * employer group name, and the name and expiry date filled in by UIHelper. Rows whose product
 * rules forbid reimbursements are dimmed and disabled. One selected index is shared by binding,
 * row taps and selectProductById. Binding draws the selection, a tap reports the product to the
 * listener and moves the selection, and selectProductById moves it from outside without calling
 * the listener.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Product
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductRules
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.UIHelper
import com.pririmex.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AccountsToReimburseAdapter(
    private val context: Context,
    private val products: List<DerivedProduct>,
    private val listener: OnReimburseAccountClickListener
) : RecyclerView.Adapter<AccountsToReimburseAdapter.AccountsToReimburseViewHolder>() {
    /**
     * Index of the one row drawn as checked; -1 means none. A tap or selectProductById sets it,
     * and onBindViewHolder reads it.
     */
    private var selectedPosition = -1

    /**
     * Looks up the row's views once per inflated item, so rebinding does not search the layout
     * again; a missing id fails here because of the !! checks.
     */
    class AccountsToReimburseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val accountName: TextView = itemView.findViewById(R.id.account_name)!!
        val cashAmount: TextView = itemView.findViewById(R.id.account_cash_amount)!!
        val selectedIcon: ImageView = itemView.findViewById(R.id.selected_icon)!!
        val container: LinearLayout = itemView.findViewById(R.id.container)!!
        val expireDate: TextView = itemView.findViewById(R.id.account_expire_date)!!
        val companyName: TextView = itemView.findViewById(R.id.account_company_name)!!

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountsToReimburseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_account_to_reimburse, parent, false)
        return AccountsToReimburseViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountsToReimburseViewHolder, position: Int) {
        val product = products[position]

        // Missing rules count as allowed: only rules that exist with reimbursementsAllowable false
        // dim a row. For example, a product with no rules is shown at alpha 1 and enabled.
        val productRules: ProductRules? = ZaldatixApplication.getProductRules(product.id)
        if (productRules != null && !productRules.reimbursementsAllowable) {
            // A disabled container does not run its click listener on a tap, so a dimmed row
            // cannot be selected by touch.
            holder.container.alpha = 0.5f
            // The dimmed state is undone below for other products, so a recycled holder does not
            // keep it when later bound to an allowed product.
            holder.container.setEnabled(false)
        } else {
            holder.container.alpha = 1f
            holder.container.setEnabled(true)
        }

        holder.cashAmount.text = StringTools.formatCurrency(product.productDetail.availableBalance)
        holder.companyName.text = product.getEmployerGroupName()

        // The fourth argument is null, so only the account name and expiry date views are filled
        // here.
        UIHelper.bindProductView(product, holder.accountName, holder.expireDate, null)

        logger.debug("account name11 {}, 11 {}", DerivedProduct.getDisplayName(product), StringTools.formatCurrency(product.getProductDetail().getAvailableBalance()))


        // Both branches set the icon and the background, so a recycled holder never keeps the
        // selection look of the item it showed before.
        if (selectedPosition == position) {
            holder.selectedIcon.setImageResource(R.drawable.ic_selection_checked)
            holder.container.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row_selected)
        } else {
            holder.selectedIcon.setImageResource(R.drawable.ic_selection_unchecked)
            holder.container.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row)
        }

        // The listener hears about the tap before the selection moves. The lambda keeps the
        // position from bind time. notifyDataSetChanged rebinds every row, so the row that was
        // checked before goes back to unchecked.
        holder.container.setOnClickListener {
                listener.onAccountReimburseClick(product)
                selectedPosition = position
                notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectProductById(productId: Long?) {
        // indexOfFirst returns -1 when no product id matches, and then the selection is left as it
        // was.
        val index = products.indexOfFirst {it.id == productId}
        if(index >= 0) {
            selectedPosition = index
            // Only the matching row is redrawn.
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = products.size

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AccountsToReimburseAdapter.javaClass)
    }

    /**
     * Gets the tapped entry as a Product, its DerivedProduct type hidden.
     */
    interface OnReimburseAccountClickListener {
        fun onAccountReimburseClick(product: Product)
    }
}
