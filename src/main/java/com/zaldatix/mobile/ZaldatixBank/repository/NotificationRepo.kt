/*
 * Refreshes the notification list held in NotificationDataManager. Before that, it can call the
 * transaction endpoint of each active derived product that has notional detail.
 * loadNotionalTransactions zips those calls and builds a list from them that is then dropped, and
 * loadNotifications runs once the zip completes. loadNotifications replaces the shared
 * notification list and posts COMPLETED or ERROR to the manager's status LiveData. If an Exception
 * is thrown in the zip, the fallback source completes empty, so notifications still load.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import com.ob.ws.dom.message.Response
import com.ob.ws.dom.message.TransactionsResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.NotificationDataManager
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.`object`.UnfilteredNotificationResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NotificationRepo : BaseRepository() {

    /**
     * zip passes results as Array<Any> in the order of the source list; each element is cast back
     * to TransactionsResponse.
     */
    private fun toTransactionList(args: Array<Any>): List<TransactionsResponse> {
        val list = ArrayList<TransactionsResponse>()
        args.forEach { list.add(it as TransactionsResponse) }
        return list
    }

    // Yields no transactions; the empty source completes, and onComplete then loads notifications.
    fun fetchFallbackNotifications(): ObservableSource<List<TransactionsResponse>> {
        // Logs when the resume source is subscribed, that is when a failure happens.
        return Observable.defer<List<TransactionsResponse>> {
            logger.debug("All else failed, retrieving notifications")
            Observable.empty()
        }
    }

    fun loadNotifications() {
        logger.debug("loading notification begin")
        // The participant id is read at call time; the result replaces the shared list rather than
        // merging into it.
        ZaldatixApplication.getZaldatixApi().getUnfilteredNotifications(ZaldatixApplication.getParticipantId())
                .subscribeOn(uiScheduler)
                .observeOn(ioScheduler)
                .subscribeWith(object : ResponseSubscriber<UnfilteredNotificationResponse>() {

                    // If the response or its notifications list is null, the old list is kept, but
                    // COMPLETED is still posted.
                    override fun onNextVerified(notificationResponse: UnfilteredNotificationResponse?) {
                        notificationResponse?.notifications?.let {
                            logger.debug("Notifications size returned" + it.size)
                            // Clearing and then refilling keeps the same list instance, so holders
                            // of it see the new contents.
                            NotificationDataManager.getNotifications().clear()
                            NotificationDataManager.getNotifications().addAll(it)
                        }
                        runOnMainThread {
                            NotificationDataManager.getNotificationCallStatusMutableLiveData().postValue(NotificationDataManager.NotificationCallStatus.COMPLETED)
                        }
                    }

                    // The shared list is left untouched on error; only the status changes to
                    // ERROR.
                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        super.onErrorVerified(e, response)
                        runOnMainThread {
                            NotificationDataManager.getNotificationCallStatusMutableLiveData().postValue(NotificationDataManager.NotificationCallStatus.ERROR)
                        }
                    }

                })
    }

    fun loadNotionalTransactions() {
        NotificationDataManager.getInstance()
        val notionalProductList = ZaldatixApplication.getActiveDerivedProducts()
        val tempObservableList = arrayListOf<Observable<TransactionsResponse>>()
        // Only products with productNotionalDetail get a request. Example: three active products,
        // one with notional detail, give one zipped request.
        notionalProductList.forEach { product ->
            if (product.productNotionalDetail != null) {
                // Each request runs on the executor scheduler, so zip can run several of them at
                // once.
                val observableProdTransaction = ZaldatixApplication.getZaldatixApi().getProductsTransactions(product.id).subscribeOn(ZaldatixApplication.getExecutorScheduler())
                tempObservableList.add(observableProdTransaction)
            }
        }
        // With no requests, the zip is skipped and notifications load directly.
        if (tempObservableList.size == 0) {
            logger.debug("no notional product found , loading notification directly")
            loadNotifications()
        } else {
            logger.debug("notional product found , loading transaction")
            Observable.zip(tempObservableList) { arrayOfTransactions: Array<Any> -> toTransactionList(arrayOfTransactions) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onExceptionResumeNext(fetchFallbackNotifications())
                    .subscribeWith(object : ResponseSubscriber<List<TransactionsResponse>>() {
                        // The zipped transaction list is passed to super and not kept here.
                        override fun onNextVerified(transactions: List<TransactionsResponse>?) {
                            super.onNextVerified(transactions)

                        }

                        // Reached after the zip completes normally or after the fallback
                        // completes; this is the only path that loads notifications once
                        // transactions were requested.
                        override fun onComplete() {
                            super.onComplete()
                            loadNotifications()

                        }

                        override fun onErrorVerified(e: Throwable, response: Response?) {
                            super.onErrorVerified(e, response)
                            logger.debug("error during transaction api call {}", response)
                        }
                    })
        }
    }

    companion object {

        /**
         * Inside a companion object, javaClass is the companion's class, and that class names this
         * logger.
         */
        val logger: Logger = LoggerFactory.getLogger(javaClass)
    }
}
