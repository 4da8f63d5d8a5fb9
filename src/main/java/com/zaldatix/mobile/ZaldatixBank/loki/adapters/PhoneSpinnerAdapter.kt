/*
 * Shows each phone number, formatted by StringTools.formatPhone, in rowLayout for both the closed
 * spinner and its drop-down, and also listens to that spinner's selection. selectedPosition links
 * the two roles: onItemSelected and setSelectedPosition update it, and bindRow marks only that row
 * in the drop-down.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

/**
 * The participant's phone numbers in the spinner of the choose-phone step, each shown formatted;
 * the selected row is marked in the drop-down. Also the spinner's selection listener: a pick is
 * reported to the selector with the raw number.
 */
class PhoneSpinnerAdapter(
    context: Context,
    private val rowLayout: Int,
    private val phoneNumbers: List<String>,
    private val selector: PhoneNumberSelector
) : ArrayAdapter<String>(context, rowLayout, phoneNumbers), AdapterView.OnItemSelectedListener {

    interface PhoneNumberSelector {
        fun onPhoneNumberSelected(phone: String?)
    }

    /**
     * Defaults to the first row.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindRow(position, convertView, parent, false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindRow(position, convertView, parent, true)

    private fun bindRow(position: Int, convertView: View?, parent: ViewGroup, dropDown: Boolean): View {
        // Reuses the recycled row when one is given. A null item is formatted as an empty string.
        val view = convertView ?: LayoutInflater.from(context).inflate(rowLayout, parent, false)
        view.findViewById<TextView>(R.id.phoneNumberText).text = StringTools.formatPhone(getItem(position) ?: "")
        // The closed spinner never shows the icon; only drop-down rows can.
        view.findViewById<View>(R.id.phoneSelectedIcon).visibility =
            if (dropDown && position == selectedPosition) View.VISIBLE else View.GONE
        return view
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedPosition = position
        // The unformatted number is passed on, since formatting is only for display.
        selector.onPhoneNumberSelected(getItem(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
