package com.zaldatix.mobile.ZaldatixBank.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel
import java.util.Calendar

/**
 * The two tax years a contribution can count for, the current and the prior one, each with what
 * is left to contribute. Picking one sets the contribution's year and the view model's year, and
 * tells the listener to refresh.
 */
class ContributionTaxYearSelectionAdapter(
    private val context: Context,
    private val viewModel: ContributionViewModel,
    private val listener: ContributionTaxYearSelectionClickListener
) : RecyclerView.Adapter<ContributionTaxYearSelectionAdapter.TaxYearViewHolder>() {

    interface ContributionTaxYearSelectionClickListener {
        /** The selection changed; the screen updates what depends on it. */
        fun refreshContent()
    }

    class TaxYearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioButton = itemView.findViewById(R.id.selection_radio)
        val title: TextView = itemView.findViewById(R.id.selection_title)
        val subtitle: TextView = itemView.findViewById(R.id.selection_subtitle)
        val action: TextView = itemView.findViewById(R.id.selection_action)
    }

    /**
     * The enum's constant order is the row order.
     */
    private val taxYears = ContributionTaxYearType.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxYearViewHolder =
        TaxYearViewHolder(LayoutInflater.from(context).inflate(R.layout.row_contribution_selection, parent, false))

    override fun getItemCount(): Int = taxYears.size

    override fun onBindViewHolder(holder: TaxYearViewHolder, position: Int) {
        val taxYear = taxYears[position]
        val isCurrent = taxYear == ContributionTaxYearType.CURRENT_YEAR
        val totals = viewModel.productData.value?.contributionTotals
        // Every constant other than CURRENT_YEAR reads the prior-year amount. Without a product or
        // totals the subtitle is empty.
        val remaining = if (isCurrent) totals?.currentYearRemaining else totals?.priorYearRemaining

        holder.title.text = context.getString(R.string.contribution_tax_year_label, calendarYear(isCurrent).toString())
        holder.subtitle.text = remaining?.let { context.getString(R.string.left_to_contribute, StringTools.formatCurrency(it)) } ?: ""
        holder.action.visibility = View.GONE
        // The contribution stores the year as the constant's name. Without a contribution no row
        // is checked.
        holder.radio.isChecked = viewModel.contribution?.year == taxYear.name
        holder.itemView.setOnClickListener { onTaxYearClicked(taxYear) }
    }

    /**
     * Taken from the device clock on each call: in year Y the current row shows Y and the prior
     * row Y - 1.
     */
    private fun calendarYear(isCurrent: Boolean): Int =
        Calendar.getInstance().get(Calendar.YEAR) - if (isCurrent) 0 else 1

    @SuppressLint("NotifyDataSetChanged")
    private fun onTaxYearClicked(taxYear: ContributionTaxYearType) {
        val isCurrent = taxYear == ContributionTaxYearType.CURRENT_YEAR
        // Without a contribution only autoSelect and the view model's year change.
        viewModel.contribution?.year = taxYear.name
        // The remaining amounts are read for the current year while autoSelect is on.
        viewModel.autoSelect = isCurrent
        viewModel.year = calendarYear(isCurrent)
        // Rebinding every row moves the check to the picked year.
        notifyDataSetChanged()
        listener.refreshContent()
    }
}
