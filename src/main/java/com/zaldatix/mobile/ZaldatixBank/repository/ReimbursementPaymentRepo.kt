/*
 * Holds LiveData for one reimbursement and one payment, filled by two subscriber classes that are
 * attached to requests made elsewhere. Each subscriber is a nested class, not an inner one, so it
 * reaches the repository only through its repo field. That field must be assigned before any event
 * arrives, or the lateinit access throws. Both subscribers report success as data with a null
 * response, and failure as null data with the response.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.Payment
import com.ob.ws.dom.Reimbursement
import com.ob.ws.dom.message.PaymentResponse
import com.ob.ws.dom.message.ReimbursementResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber

class ReimbursementPaymentRepo : BaseRepository() {

    /**
     * The value type is nullable because the response's reimbursement is passed through exactly as
     * received.
     */
    val reimbursementLiveData = MutableLiveData<RepositoryData<Reimbursement?>>()
    val paymentLiveData = MutableLiveData<RepositoryData<Payment>>()

    class ReimbursementSubscriber : ResponseSubscriber<ReimbursementResponse>() {

        lateinit var repo: ReimbursementPaymentRepo

        override  fun onNextVerified(response: ReimbursementResponse) {
            repo.runOnMainThread(BaseRepository.OnRunOnMainThread {
                repo.reimbursementLiveData.postValue(RepositoryData(response.reimbursement,null))
            })
        }

        override fun onErrorVerified(e: Throwable, response: Response?) {
            repo.runOnMainThread(BaseRepository.OnRunOnMainThread {
                repo.reimbursementLiveData.postValue(RepositoryData(null,response))

            })

        }
    }

    class PaymentSubscriber : ResponseSubscriber<PaymentResponse>() {

        lateinit var repo: ReimbursementPaymentRepo


        override fun onNextVerified(response: PaymentResponse) {
            repo.runOnMainThread {
                repo.paymentLiveData.postValue(
                    RepositoryData(response.payment,
                            null))
            }
        }

        override fun onErrorVerified(e: Throwable, response: Response?) {
            repo.runOnMainThread { repo.paymentLiveData.postValue(
                    RepositoryData(null, response)) }

        }
    }

}
