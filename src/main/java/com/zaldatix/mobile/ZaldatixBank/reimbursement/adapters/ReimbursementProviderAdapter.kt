/*
 * Shows payees as single-choice rows with the payee name and its formatted address, and the
 * primary text line hidden. One selected index is shared by binding, taps on the row layout and
 * selectPayee. A tap notifies the listener and rebinds every row, while selectPayee sets the
 * selection by id and returns the index found.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Payee
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.ItemReimbursementPayeeListBinding
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ReimbursementProviderAdapter(
    private val context: Context,
    private val providerList: List<Payee>,
    private val listener: OnReimbursementProviderClickListener
) : RecyclerView.Adapter<ReimbursementProviderAdapter.ReimbursementProviderViewHolder>() {

    /**
     * -1 means no payee is selected; it is set by a tap or by selectPayee.
     */
    private var selectedPosition = -1

    class ReimbursementProviderViewHolder(val binding: ItemReimbursementPayeeListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReimbursementProviderViewHolder {
        val binding = ItemReimbursementPayeeListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReimbursementProviderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReimbursementProviderViewHolder, position: Int) {
        val payee = providerList[position]
        holder.binding.tertiaryText.text = payee.name
        // This row uses only the tertiary line for the name and the secondary line for the
        // address.
        holder.binding.primaryText.visibility = View.GONE
        holder.binding.secondaryText.text = StringTools.formatAddress(payee.address)

        // Both states are applied each bind so a reused holder never shows a stale checkmark.
        if (selectedPosition == position) {
            holder.binding.icon.setImageResource(R.drawable.ic_selection_checked)
            holder.binding.layout.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row_selected)
        } else {
            holder.binding.icon.setImageResource(R.drawable.ic_selection_unchecked)
            holder.binding.layout.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row)
        }

        // The click target is the binding's layout view. The listener runs before the captured
        // position becomes selected and all rows are rebound.
        holder.binding.layout.setOnClickListener {
            listener.onPayeeClick(payee)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return providerList.size
    }

    interface OnReimbursementProviderClickListener {
        fun onPayeeClick(provider: Payee)
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(ReimbursementProviderAdapter.javaClass)
    }

    fun selectPayee(payee: Payee?): Int {
        // A null payee matches only an entry whose id is also null. A result of -1 leaves the
        // selection as it was, and it is returned to the caller.
        val position = providerList.indexOfFirst { it.id == payee?.id }
        if (position >= 0) {
            selectedPosition = position
            notifyItemChanged(position)
        }
        return position
    }
}
