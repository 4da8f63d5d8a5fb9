/*
 * Loads a product's denial letters, and single letter PDFs, and reports them in two ways. Both
 * requests run on the IO scheduler and deliver on the main thread. There the result is cached in a
 * field and passed to the listener with the product id. The letter list also goes to a private
 * live data, while PDF results go only to the listener. Failures reach the listener as null.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.`object`.denielLetters.MainDenialLetters
import com.zaldatix.mobile.ZaldatixBank.`object`.denielLettersPDF.MainPDFDenialLetters
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DenielLettersRepo(val productId: Long, mListner: BaseListener) : BaseRepository() {
    var denialLetters: MainDenialLetters? = null
    var pdfDenialLetters: MainPDFDenialLetters? = null
    /**
     * Called on the main thread from the subscribers below, once per finished request, on success
     * or on failure.
     */
    val listener = mListner
    private val liveData: MutableLiveData<RepositoryData<MainDenialLetters>> = MutableLiveData()

    fun fetchDenialLetters() {
        addDisposable(
            ZaldatixApplication.getZaldatixApi()
                .getDenielLetters(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<MainDenialLetters>() {
                    override fun onNextVerified(deneilResponse: MainDenialLetters) {
                        // The qualifier makes the write target the repository's field from inside
                        // the anonymous subscriber.
                        this@DenielLettersRepo.denialLetters = deneilResponse
                        // Passes the field just assigned, so the listener and the cache always
                        // hold the same letters.
                        listener.onDenialLettersLoaded(denialLetters, productId)
                        liveData.value = RepositoryData(denialLetters, null)
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        // Failures are reported to the listener as null and to live data observers.
                        listener.onDenialLettersLoaded(null, productId)
                        liveData.value = RepositoryData(null, response)
                    }
                })
        )
    }

    /**
     * Returns whatever the field held before this request finishes: null on the first call,
     * otherwise the previous response. Fresh results arrive through the listener.
     */
    fun loadDenialLetters(): MainDenialLetters? {
        fetchDenialLetters()
        return denialLetters
    }

    /**
     * Sends the letter id and document type with the product id. If several requests overlap,
     * pdfDenialLetters ends up holding whichever response arrived last.
     */
    fun fetchPdfDenialLetters(letterId: String,docType: String) {
        addDisposable(
            ZaldatixApplication.getZaldatixApi()
                .getPDFDenielLetters(productId, letterId,docType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<MainPDFDenialLetters>() {
                    // Stores the response before notifying, so the listener can also read it from
                    // the field.
                    override fun onNextVerified(deneilResponse: MainPDFDenialLetters) {
                        this@DenielLettersRepo.pdfDenialLetters = deneilResponse
                        listener.onPdfDenialLettersLoaded(pdfDenialLetters, productId)
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        // Failures of the PDF request are reported to the listener as null
                        listener.onPdfDenialLettersLoaded(null, productId)
                    }
                })
        )
    }
}
