/*
 * Shows dependents as single-choice rows. Each row shows the relationship as its title and the
 * formatted full name as its subtitle. One selected index is shared by binding, row taps and
 * selectDependent. A tap reports the dependent to the listener and redraws every row, while
 * selectDependent moves the selection by matching ids and returns the index found.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Dependent
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutDependentListItemBinding
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ReimbursementPatientAdapter(
    private val context: Context,
    private val providerList: List<Dependent>,
    private val listener: OnReimbursementPatientClickListener
) : RecyclerView.Adapter<ReimbursementPatientAdapter.ReimbursementProviderViewHolder>() {

    /**
     * -1 means no dependent is selected; otherwise it is the index drawn with the checked icon.
     */
    private var selectedPosition = -1

    class ReimbursementProviderViewHolder(val binding: LayoutDependentListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReimbursementProviderViewHolder {
        val binding = LayoutDependentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReimbursementProviderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReimbursementProviderViewHolder, position: Int) {
        val user = providerList[position]
        // The relationship text is compared ignoring case, so "Self" or "SELF" also shows the
        // localized self label. Any other value is shown as is, and null shows as empty text.
        if ("self".equals(user.relationshipDescription, true)) {
            holder.binding.title.setText(holder.binding.title.context.getString(R.string.relationship_self))
        } else {
            holder.binding.title.setText(StringTools.nullToEmpty(user.relationshipDescription))
        }

        holder.binding.subtitle.setText(StringTools.formatFirstMiddleLast(user.name))

        // Both icon and background are reset on every bind so recycled holders do not keep another
        // row's selection.
        if (selectedPosition == position) {
            holder.binding.icon.setImageResource(R.drawable.ic_selection_checked)
            holder.binding.container.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row_selected)
        } else {
            holder.binding.icon.setImageResource(R.drawable.ic_selection_unchecked)
            holder.binding.container.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row)
        }

        // The listener is told first, then the bind-time position becomes the selection and every
        // row is rebound.
        holder.binding.container.setOnClickListener {
            listener.onDependentClick(user)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return providerList.size
    }

    interface OnReimbursementPatientClickListener {
        fun onDependentClick(product: Dependent)
    }

    fun selectDependent(dependent: Dependent?): Int {
        // With a null argument, dependent?.id is null, so only an entry whose own id is null can
        // match. The method returns -1 when nothing matches and leaves the selection alone.
        val position = providerList.indexOfFirst { it.id == dependent?.id }
        if (position >= 0) {
            selectedPosition = position
            notifyItemChanged(position)
        }
        return position
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AccountsToReimburseAdapter.javaClass)
    }
}
