/*
 * Binds each bank account to a shared selection row and keeps the picked account's id inside the
 * adapter, starting from the view model's contribution. An account counts as verified when its
 * status text matches VERIFIED, ignoring case. That one test decides the subtitle text, whether
 * the radio is enabled, whether the action link shows, and what a tap on the row does. A tap on a
 * verified row stores its id and redraws all rows so only one radio stays checked, then tells the
 * listener.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.BankAccount
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel
import org.apache.commons.lang3.StringUtils

/**
 * The bank accounts a contribution can be drawn from. Verified accounts can be picked (one at a
 * time); the others show their status and a link to view and verify them.
 */
class ContributionBankSelectionAdapter(
    private val context: Context,
    private val bankAccounts: MutableList<BankAccount>,
    private val viewModel: ContributionViewModel,
    private val listener: ContributionBankAccountSelectionClickListener
) : RecyclerView.Adapter<ContributionBankSelectionAdapter.BankAccountViewHolder>() {

    interface ContributionBankAccountSelectionClickListener {
        /** A verified account was picked. */
        fun onAccountSelected(bankAccount: BankAccount)

        /** The user wants to see (and verify) an account that is not verified yet. */
        fun onViewAccountClicked(bankAccount: BankAccount)
    }

    class BankAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioButton = itemView.findViewById(R.id.selection_radio)
        val title: TextView = itemView.findViewById(R.id.selection_title)
        val subtitle: TextView = itemView.findViewById(R.id.selection_subtitle)
        val action: TextView = itemView.findViewById(R.id.selection_action)
    }

    /**
     * This is read once, at construction. It is null when there is no contribution or it has no
     * account yet, so no radio starts checked. Later changes in the view model reach it only
     * through setSelectedAccountId.
     */
    private var selectedAccountId: Long? = viewModel.contribution?.bankAccountId

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedAccountId(accountId: Long?) {
        selectedAccountId = accountId
        // A full redraw is needed because the row checked before, wherever it sits, must be
        // unchecked too.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankAccountViewHolder =
        BankAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.row_contribution_selection, parent, false))

    override fun getItemCount(): Int = bankAccounts.size

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        val account = bankAccounts[position]
        val verified = StringUtils.equalsIgnoreCase(account.verificationStatusType, VerificationStatusType.VERIFIED.name)

        holder.title.text = if (StringUtils.isEmpty(account.nickname)) account.institution else account.nickname
        holder.subtitle.text = if (verified) {
            StringTools.maskAllButLast4(account.account)
        } else {
            context.getString(R.string.contribution_bank_account_not_verified, StringTools.maskAllButLast4(account.account))
        }
        holder.radio.isEnabled = verified
        // The id null check means an account without an id is never shown as checked, even when
        // the selected id is also null.
        holder.radio.isChecked = verified && account.id != null && account.id == selectedAccountId
        holder.action.visibility = if (verified) View.GONE else View.VISIBLE
        // The link is wired on every row but is visible only on unverified ones.
        holder.action.setOnClickListener { listener.onViewAccountClicked(account) }
        holder.itemView.setOnClickListener {
            if (verified) {
                setSelectedAccountId(account.id)
                listener.onAccountSelected(account)
            } else {
                // An unverified row does not change the selection; the tap opens the account
                // instead.
                listener.onViewAccountClicked(account)
            }
        }
    }
}
