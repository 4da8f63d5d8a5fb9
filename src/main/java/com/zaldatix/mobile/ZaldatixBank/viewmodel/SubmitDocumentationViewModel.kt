/*
 * Turns a notification about a denied claim into an unpaid resubmission expense, then uploads the
 * first image of each of that expense's receipts as a document for the claim. setNotification must
 * run first: it builds the expense that submit reads, and it stores the notification whose product
 * and claim ids postReceipt attaches to every upload. submit fans the receipts out on the IO
 * scheduler. The outcome arrives on the main thread as true or false on successLiveData.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ob.ws.dom.Receipt
import com.ob.ws.dom.message.ReceiptResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.DocumentSubmission
import com.zaldatix.mobile.ZaldatixBank.`object`.DoumentResubmissionExpense
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.slf4j.LoggerFactory

class SubmitDocumentationViewModel : ViewModel() {

    private var notification: Notification? = null
    /**
     * setNotification replaces this only when given a notification with data; a null notification
     * or null data leaves the earlier expense in place.
     */
    var expense: DoumentResubmissionExpense? = null
    val countLiveData = MutableLiveData<Int>()
    val successLiveData = MutableLiveData<Boolean>()

    fun getNotification(): Notification? {
        return notification
    }

    fun setNotification(notification: Notification?) {
        this.notification = notification
        if (notification != null) {
            val expense = DoumentResubmissionExpense()
            val data = notification.data
            if (data != null) {
                expense.setParticipantId(ZaldatixApplication.getParticipantId())
                expense.setAmount(data.denied_claim_amount)
                expense.setCategory(data.claim_expense_category)
                expense.setDate(data.claim_service_effective_date)
                expense.setPatientRecipient(data.recipient_name)
                expense.setProviderMerchant(data.name)
                expense.setStatus(DoumentResubmissionExpense.Status.UNPAID)
                // Starts with no receipts; they must be added to this list before submit, or the
                // submission reports failure.
                expense.setReceipts(ArrayList())
                this.expense = expense
            }
        }
    }

    fun submit() {
        // With no expense there are no receipts, so submit returns without posting anything until
        // setNotification has built an expense.
        val receipts = expense?.getReceipts() ?: return
        // Receipts are posted in parallel through flatMap, and only the last response to arrive
        // reaches the subscriber. Receipts that cannot be posted are skipped; if none is posted the
        // submission is reported as failed.
        Observable.fromIterable(receipts)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { receipt -> postReceipt(receipt) ?: Observable.empty<ReceiptResponse>() }
                .lastOrError()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith<ResponseSubscriber<ReceiptResponse>>(
                        object : ResponseSubscriber<ReceiptResponse>() {
                            // Runs on the main thread because of the observeOn above, which
                            // setValue requires. True means at least one upload answered, even if
                            // other receipts were skipped.
                            override fun onNextVerified(responseReceipt: ReceiptResponse) {
                                successLiveData.setValue(true)
                            }

                            // A failed upload also lands here, since one error inside flatMap ends
                            // the whole stream.
                            override fun onErrorVerified(throwable: Throwable, response: Response?) {
                                successLiveData.setValue(false)
                            }
                        })
    }

    // Returns null when there is no notification data or the receipt has no image.
    private fun postReceipt(receipt: Receipt): Observable<ReceiptResponse>? {
        if (notification == null) {
            return null
        }

        val data = notification!!.data
        if (data == null) {
            return null
        }
        // Built for each receipt from the same notification data, so every upload carries the same
        // product and claim ids.
        val documentSubmission = DocumentSubmission(data.product_id, data.claim_id)
        logger.debug("DOCUMENT_SUBMISSION ${StringTools.toJson(documentSubmission)}")
        var observable: Observable<ReceiptResponse>? = null
        // Only the first image is posted: a receipt with three images sends one document, and a
        // receipt with no images or a null first image returns null and is skipped.
        if (receipt.images != null && receipt.images.size > 0) {
            val image = receipt.getImages().get(0)
            if (image != null) {
                observable = ZaldatixApplication.getZaldatixApi()!!.postDocuments(image.id, documentSubmission)
            }
        }
        return observable
    }

    companion object {
        private val logger = LoggerFactory.getLogger(
            SubmitDocumentationViewModel::class.java)
    }
}
