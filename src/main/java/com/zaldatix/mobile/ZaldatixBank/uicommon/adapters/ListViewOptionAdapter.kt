package com.zaldatix.mobile.ZaldatixBank.uicommon.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.R

/**
 * A list of options of which one can be chosen, each row a label with a radio button. A tap
 * selects the row and reports its option to the listener.
 */
class ListViewOptionAdapter(
    private val context: Context,
    private val options: List<String>,
    private val listener: OptionItemSelectionListener
) : RecyclerView.Adapter<ListViewOptionAdapter.ViewHolder>() {

    interface OptionItemSelectionListener {
        fun onOptionItemSelected(option: String)
    }

    private var selectedOption: String? = null

    /** Marks the option as chosen (e.g. restoring an earlier choice) and reports it. */
    fun setSelectedOption(option: String) {
        if (!options.contains(option)) return
        selectedOption = option
        notifyDataSetChanged()
        listener.onOptionItemSelected(option)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_view_option, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.label.text = option
        holder.radio.isChecked = option == selectedOption
        holder.itemView.setOnClickListener { setSelectedOption(option) }
        holder.radio.setOnClickListener { setSelectedOption(option) }
    }

    override fun getItemCount(): Int = options.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.optionLabel)
        val radio: RadioButton = view.findViewById(R.id.optionRadio)
    }
}
