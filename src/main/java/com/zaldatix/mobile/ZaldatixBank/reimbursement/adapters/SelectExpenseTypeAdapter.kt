/*
 * Shows a list of expense type strings as single-choice rows in a RecyclerView and remembers which
 * one is chosen. The host supplies the list through setExpenseTypes and may preselect a value
 * through setSelectedExpenseType; each of these calls redraws every row. A row is drawn as
 * selected when its text equals the stored choice ignoring case, so "Travel" matches "travel".
 * Tapping a row stores its string, reports it to the listener and redraws all rows so the tick
 * moves to rows matching the new choice.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.ExpenseTypeListItemBinding

import org.slf4j.LoggerFactory

class SelectExpenseTypeAdapter(
    private val context: Context?,
    private val listener:OnExpenseTypeSelectionListener
) : RecyclerView.Adapter<SelectExpenseTypeAdapter.SelectExpenseTypeViewHolder>() {
    companion object{
        private val logger: org.slf4j.Logger = LoggerFactory.getLogger(SelectExpenseTypeViewHolder::class.java)
    }
    //Select expense type dataList
    private var expenseTypes: ArrayList<String> = ArrayList()
    /**
     * Compared case-insensitively with each row's text while binding; replaced by taps and by
     * setSelectedExpenseType.
     */
    private var selectedExpenseType: String = ""
    private val expenseTypeIconList = context?.resources?.getStringArray(R.array.expense_type_icon_list)

    class SelectExpenseTypeViewHolder(binding: ExpenseTypeListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun getSelectedExpenseType(): String {
        return selectedExpenseType
    }

    /**
     * Views are looked up on itemView by id because the holder does not keep its binding.
     */
    override fun onBindViewHolder(holder: SelectExpenseTypeViewHolder, position: Int) {
        val expenseTypeIconList = context?.resources?.getStringArray(R.array.expense_type_icon_list)
        holder.itemView.findViewById<TextView>(R.id.title_text)!!.text = expenseTypes[position]
        if (expenseTypes[position].equals(other = getSelectedExpenseType(), ignoreCase = true)) {
            holder.itemView.findViewById<LinearLayout>(R.id.expense_type_row)!!.background =
                holder.itemView.context.getDrawable(R.drawable.b_copy_11)
            holder.itemView.findViewById<ImageView>(R.id.icon_image)!!.setImageResource(R.drawable.ic_correct)
            holder.itemView.findViewById<LinearLayout>(R.id.expense_type_row)!!.background =
                holder.itemView.context.getDrawable(R.drawable.shadow_drawable)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.icon_image)!!
                .setImageResource(R.drawable.selector_circle)
            holder.itemView.findViewById<LinearLayout>(R.id.expense_type_row)!!.background =
                holder.itemView.context.getDrawable(R.drawable.drawable_unselected)
        }

        // The handler captures this bind's position; notifyDataSetChanged rebinds every row, which
        // also refreshes these handlers.
        holder.itemView.setOnClickListener {
            if (expenseTypes.get(position) != null) {
                selectedExpenseType = expenseTypes.get(position)!!
                listener.onExpenseTypeSelected(selectedExpenseType)
                notifyDataSetChanged()
            }
        }
        logger.warn(holder.adapterPosition.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectExpenseTypeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ExpenseTypeListItemBinding.inflate(inflater, parent, false)
        return SelectExpenseTypeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return expenseTypes.size
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list appear
     * after the next notify.
     */
    fun setExpenseTypes(data: ArrayList<String>) {
        expenseTypes = data
        notifyDataSetChanged()
    }

    /**
     * A null argument is ignored and leaves the current choice and rows unchanged.
     */
    fun setSelectedExpenseType(expenseType: String?) {
        expenseType?.let {
            selectedExpenseType = it
            notifyDataSetChanged()
        }
    }
    /**
     * The host implements this to receive the string of each tapped row, called before the rows
     * redraw.
     */
    interface OnExpenseTypeSelectionListener {
        fun onExpenseTypeSelected(expenseType: String)
    }
}
