/*
 * Backs a RecyclerView with its own copy of the payee list. updatePayees replaces that copy and
 * redraws every row; binding reads the payee at the row's position and wires the row's tap to
 * report that payee.
 */
package com.zaldatix.mobile.ZaldatixBank.payees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Payee
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

/** The payees on file, one row each (nickname, name, address); a tap opens the payee. */
class PayeesAdapter(
    private val context: Context,
    private val listener: PayeesListener
) : RecyclerView.Adapter<PayeesAdapter.ViewHolder>() {

    /**
     * Filled only by updatePayees; its size is the row count.
     */
    private val payees = ArrayList<Payee>()

    interface PayeesListener {
        fun onPayeeSelected(payee: Payee)
    }

    fun updatePayees(newPayees: ArrayList<Payee>) {
        payees.clear()
        // Copies the entries, so later changes to the caller's list don't reach the rows until the
        // next call.
        payees.addAll(newPayees)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_payee_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payee = payees[position]
        holder.nicknameView.text = payee.nickname
        holder.nameView.text = payee.name
        // With no address the text is set to an empty string, so a recycled row never keeps the
        // previous payee's address.
        holder.addressView.text = payee.address?.let { StringTools.formatAddress(it) } ?: ""
        // The listener is set again on every bind, so a reused row reports the payee it now shows.
        holder.itemView.setOnClickListener { listener.onPayeeSelected(payee) }
    }

    override fun getItemCount(): Int = payees.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nicknameView: TextView = view.findViewById(R.id.payee_nickname)
        val nameView: TextView = view.findViewById(R.id.payee_name)
        val addressView: TextView = view.findViewById(R.id.payee_address)
    }
}
