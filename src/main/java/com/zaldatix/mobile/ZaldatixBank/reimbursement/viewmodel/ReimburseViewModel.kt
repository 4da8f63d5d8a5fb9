/*
 * Keeps the reimbursement flow's state for the screens that observe it, in one live data holding a
 * ReimbursementDataHolder plus a separate progress value. Each start call builds a fresh holder
 * and sets it with setValue, so observers receive a new object instead of a changed one.
 * initFromExpense fills the holder from an existing expense, while startNewReimbursement keeps the
 * defaults except for the journal flag.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Payee
import com.ob.ws.dom.Payment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder

class ReimburseViewModel : ViewModel() {
    var holder = MutableLiveData<ReimbursementDataHolder>()

    init {
        // Set at once (the view model is created on the main thread), so a setValue from
        // initFromExpense or startNewReimbursement made right after construction is not
        // overwritten later by this empty holder.
        holder.value = ReimbursementDataHolder()
    }

    private val progressLiveData = MutableLiveData<Int>()
    val progress: LiveData<Int>
        get() = progressLiveData

    fun setProgress(progress: Int) {
        // Uses postValue, so this may be called from any thread. If it is called several times
        // before the main thread runs, only the last value reaches observers.
        progressLiveData.postValue(progress)
    }

    fun initFromExpense(_expense: Expense) {
        val holder = ReimbursementDataHolder()
        holder.fromExpenseJournal = false
        holder.newExpense = true
        holder.payment = Payment()
        holder.expense = _expense
        holder.product = null
        holder.bankAccount = null
        holder.amount = _expense.amount
        holder.originalAmount = _expense.amount
        holder.reference = null
        holder.step = 0
        holder.autoSubmit = false
        holder.products = ArrayList()
        holder.expenseType = _expense.expenseType
        holder.documentIds = ArrayList<String>()
        holder.dependent = _expense.dependent
        // Uses the expense's own payee first. If there is none, it builds a payee from the
        // provider's fields plus the expense's participant and tax ids. With neither payee nor
        // provider, the payee stays null.
        holder.payee = if (_expense.payee != null) {
            _expense.payee
        }  else if (_expense.provider != null) {
            Payee().apply {
                participantId = _expense.participantId
                nickname = _expense.provider.nickname
                name = _expense.provider.name
                address = _expense.provider.address
                accountNumber = _expense.provider.accountNumber
                id = _expense.provider.payeeId
                taxId = _expense.payeeTaxId
            }
        } else {
            null
        }
        holder.selfPayLabel = "Pay Yourself"
        holder.date = _expense.date
        holder.endDate = _expense.endDate
        holder.description = _expense.description
        holder.reimbursement = null
        // Marked valid at once, unlike the holder's default of false.
        holder.valid = true
        holder.totalSteps = 3
        // Uses setValue, so this must run on the main thread; observers get the new holder
        // synchronously.
        this.holder.value = holder
    }

    fun startNewReimbursement(newExpenseFromExpenseJournal: Boolean) {
        val holder = ReimbursementDataHolder()
        holder.fromExpenseJournal = newExpenseFromExpenseJournal
        // Every other field keeps its default, so any earlier flow's data is dropped.
        this.holder.value = holder
    }
}
