/*
 * Shows a list of bank accounts as single-choice rows. Each row is titled with the account's
 * nickname or institution and shows the account number masked except for its last four digits. One
 * selected index is shared by binding, row taps and selectAccountById. A tap tells the listener
 * and redraws every row. selectAccountById moves the selection without calling the listener and
 * returns the index it found.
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
import com.ob.ws.dom.BankAccount
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.pririmex.R
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BankAccountsListAdapter(
    private val context: Context,
    private val bankAccountList: ArrayList<BankAccount>,
    private val listener: OnBankAccountClickListener
) : RecyclerView.Adapter<BankAccountsListAdapter.BankAccountViewHolder>() {
    /**
     * RecyclerView.NO_POSITION (-1) means no row is selected yet; only the row at this index shows
     * the checked icon and selected background.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    class BankAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val accountTitle: TextView = itemView.findViewById(R.id.account_name)!!
        val accountNumber: TextView = itemView.findViewById(R.id.account_number)!!
        val selectedIcon: ImageView = itemView.findViewById(R.id.selected_icon)!!
        val container: LinearLayout = itemView.findViewById(R.id.container)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankAccountViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_reimbursement_bank_account, parent, false)
        return BankAccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        val bankAccount = bankAccountList[position]

        val isVerified: Boolean = StringUtils.equalsIgnoreCase(bankAccount.verificationStatusType, VerificationStatusType.VERIFIED.name)
        // StringUtils.isEmpty is true for null or "", so an account with no nickname falls back to
        // its institution name.
        holder.accountTitle.text = if (StringUtils.isEmpty(bankAccount.nickname)) bankAccount.institution else bankAccount.nickname
        // Only the last four characters of the account number stay readable.
        holder.accountNumber.text = StringTools.maskAllButLast4(bankAccount.account)

        // Both states are set on every bind, so a recycled holder never shows an old selection.
        if (selectedPosition == position) {
            holder.selectedIcon.setImageResource(R.drawable.ic_selection_checked)
            holder.container.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row_selected)
        } else {
            holder.selectedIcon.setImageResource(R.drawable.ic_selection_unchecked)
            holder.container.background = holder.itemView.context.getDrawable(R.drawable.bg_selectable_row)
        }


        // The listener is called first, then the captured bind-time position becomes the
        // selection, and the full refresh unchecks the previously selected row.
        holder.container.setOnClickListener {

            listener.onBankAccountClick(bankAccount)
            selectedPosition = position
            notifyDataSetChanged()

        }
    }

    override fun getItemCount(): Int {
        return bankAccountList.size
    }

    interface OnBankAccountClickListener {
        fun onBankAccountClick(product: BankAccount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAccountById(productId: Long?): Int {
        val position = bankAccountList.indexOfFirst {it.id == productId}

        if(position >= 0) {
            selectedPosition = position
            // Only the newly matched row is redrawn.
            notifyItemChanged(position)
        }
        return position
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AccountsToReimburseAdapter.javaClass)
    }
}
