package com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder

/**
 * Shared by the pay-a-bill steps of one KotoBillPayActivity: the data entered so far and the step
 * the flow is at (each step's flow type, shown by the activity as progress).
 */
class BillPayViewModel : ViewModel() {

    val billPayData = MutableLiveData<BillPayDataHolder>()

    /** The same data, under the names the steps read it by. */
    val data: MutableLiveData<BillPayDataHolder> get() = billPayData
    /**
     * Every alias returns the same instance, so a write under one name reaches observers of all of
     * them.
     */
    val liveData: MutableLiveData<BillPayDataHolder> get() = billPayData
    val flowModel: MutableLiveData<BillPayDataHolder> get() = billPayData

    fun billPayLiveData(): MutableLiveData<BillPayDataHolder> = billPayData

    /** The current step's flow type, from 0 (not started) up to 100. */
    val progress = MutableLiveData(0)

    fun setFlow(flowType: Int) {
        // Uses setValue, so this must be called on the main thread.
        progress.value = flowType
    }
}
