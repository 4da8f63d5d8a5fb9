/*
 * Builds one repayment request from a transaction and an optional notification, posts it through
 * the app API, and reports the outcome through two LiveData objects. The view sets transaction and
 * notification first, then calls submitRepayment, which reads the lazily built repayment. The API
 * call runs on the IO scheduler and its result is delivered on the main thread. Responses that the
 * error helper flags, and any stream error, go to errorLiveData; every other response goes to
 * successLiveData.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ob.ws.dom.BankAccount
import com.ob.ws.dom.Product
import com.ob.ws.dom.Transaction
import com.ob.ws.dom.message.ObjectResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.`object`.Repayment
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepaymentViewModel : ViewModel() {

    var transaction: Transaction? = null
    var product: Product? = null
    var notification: Notification? = null
    var bankAccounts: List<BankAccount>? = null

    val successLiveData = MutableLiveData<ObjectResponse<Repayment>>()
    val errorLiveData = MutableLiveData<ObjectResponse<Repayment>>()

    /**
     * Built once, on first read, so transaction and notification must be set before
     * submitRepayment or any other access to this value; later changes to them are ignored.
     */
    val repayment by lazy { buildRepayment() }

    // Notification data, when present, overrides the values taken from the transaction.
    private fun buildRepayment(): Repayment {
        val repayment = Repayment(null, null, null, null)
        transaction?.let {
            repayment.amount = it.repaymentAmount
            repayment.claim_number = it.claimNumber
            repayment.product_id = it.productId
        }
        notification?.data?.let {
            repayment.amount = it.repayment_amount
            repayment.claim_number = it.claim_id
            // When notification data exists, all three fields are overwritten, nulls included: a
            // transaction with productId 7 plus data with a null product_id gives a null
            // product_id.
            repayment.product_id = it.product_id?.toLong()
        }
        return repayment
    }

    fun submitRepayment() {
        ZaldatixApplication.getZaldatixApi()!!.postRepayment(repayment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ repaymentResponse -> handleResponse(repaymentResponse) },
                        { errorLiveData.value = ObjectResponse() })
    }

    private fun handleResponse(repaymentResponse: ObjectResponse<Repayment>) {
        if (ErrorHelper().hasErrors(repaymentResponse)) {
            errorLiveData.value = repaymentResponse
        } else {
            successLiveData.value = repaymentResponse
        }
    }

    companion object {
        private val TAG = javaClass.simpleName
    }
}
