/*
 * Activity-shared state for the transaction screens: the current model, a loading flag, a one-shot
 * event and expenses keyed by string.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ob.ws.dom.Expense
import com.zaldatix.mobile.ZaldatixBank.repository.SingleLiveEvent

class TransactionLiveViewModel : ViewModel() {

    val modelLiveData = MutableLiveData<TransactionModel>()
    val loading = MutableLiveData<Boolean>()
    val singleEvent = SingleLiveEvent<Boolean>()
    val expenses = hashMapOf<String, Expense>()

    init {
        // postValue delivers on the main thread later, so modelLiveData.value may still be null
        // straight after construction.
        modelLiveData.postValue(TransactionModel())
    }
}
