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
 * A list of text options of which one can be chosen, each row with a radio button. The listener
 * hears the option the user taps.
 */
class ListViewOptionAdapter(
    private val context: Context,
    private val options: List<String>,
    private val listener: OptionItemSelectionListener
) : RecyclerView.Adapter<ListViewOptionAdapter.ViewHolder>() {

    private var selectedOption: String? = null

    interface OptionItemSelectionListener {
        fun onOptionItemSelected(option: String)
    }

    /** Marks the option as chosen without telling the listener. */
    fun setSelectedOption(option: String) {
        selectedOption = option
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_view_option, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.labelView.text = option
        holder.radioButton.isChecked = option == selectedOption
        val select = View.OnClickListener {
            selectedOption = option
            notifyDataSetChanged()
            listener.onOptionItemSelected(option)
        }
        holder.itemView.setOnClickListener(select)
        holder.radioButton.setOnClickListener(select)
    }

    override fun getItemCount(): Int = options.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.option_radio)
        val labelView: TextView = view.findViewById(R.id.option_label)
    }
}
