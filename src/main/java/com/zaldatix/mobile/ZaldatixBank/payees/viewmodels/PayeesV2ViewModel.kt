package com.zaldatix.mobile.ZaldatixBank.payees.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ob.ws.dom.Payee

/**
 * The payees on file as the payees screen shows them: the full list, the part matching the search
 * text, and the payee opened for editing.
 */
class PayeesV2ViewModel : ViewModel() {

    private val payees = ArrayList<Payee>()
    private val filteredPayees = MutableLiveData<List<Payee>>()
    private var searchText = ""
    private var selectedPayee: Payee? = null
    private var selectedPayeeId: String? = null

    /** The payees matching the search text; every new search or list emits. */
    fun getPayeesLiveData(): LiveData<List<Payee>> = filteredPayees

    fun setPayees(list: List<Payee>) {
        payees.clear()
        payees.addAll(list)
        // The current search is applied again, so a new list arrives already filtered.
        filterPayees(searchText)
    }

    /** Keeps the payees whose name or nickname contains the text, ignoring case. */
    fun filterPayees(text: String) {
        searchText = text
        // Only the copy used for matching is trimmed. The stored text is kept as typed. A blank
        // search matches every payee.
        val search = text.trim()
        val matches = payees.filterTo(ArrayList()) { payee ->
            search.isEmpty() || payee.name?.contains(search, true) == true ||
                payee.nickname?.contains(search, true) == true
        }
        filteredPayees.value = matches
    }

    /**
     * Before any filtering has run, this returns the full list. It is always a copy, so callers
     * cannot change the model's lists.
     */
    fun getFilteredPayees(): ArrayList<Payee> = ArrayList(filteredPayees.value ?: payees)

    fun setSearchText(text: String) {
        // Stores the text without filtering. It takes effect at the next setPayees or filterPayees
        // call.
        searchText = text
    }

    fun getSearchText(): String = searchText

    fun setSelectedPayee(payee: Payee) {
        selectedPayee = payee
        selectedPayeeId = payee.id?.toString()
    }

    fun getSelectedPayee(): Payee? = selectedPayee

    fun getSelectedPayeeId(): String? = selectedPayeeId

    fun setSelectedPayeeId(payeeId: String) {
        selectedPayeeId = payeeId
    }

    /** Forgets the payee opened for editing once its screen is gone. */
    fun clearPayee(payeeId: String) {
        // Clears only when the id matches, so closing an older payee's screen does not drop a
        // newer selection. The selected id is kept.
        if (selectedPayee?.id?.toString() == payeeId) selectedPayee = null
    }
}
