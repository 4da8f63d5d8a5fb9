/*
 * Loads the eligible-expense data for one product id and hands it to a listener, with a loading
 * dialog shown while the request runs. loadEligibleExpenses subscribes to fetchEligibleExpense,
 * which stores the response in the eligibleExpense field inside the stream. The subscriber then
 * stores it again on the main thread and passes the stored value to
 * listner.onEligibleExpenseLoaded. The subscription is registered through addDisposable from
 * BaseRepository, and on failure only the dialog is dismissed.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.`object`.eligibleExpences.EligibleExpense
import com.zaldatix.mobile.ZaldatixBank.`object`.eligibleExpences.MainEligibleExpense
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class EligibleExpenceRepo(
    private val productId: Long,
    val listner: BaseListener,
    private val ctx: Context
) :
    BaseRepository() {
    /**
     * Last loaded response, null until a request succeeds or a caller sets it through
     * setEligibleExpense.
     */
    private var eligibleExpense: MainEligibleExpense? = null

    private var expenseLiveData: MutableLiveData<EligibleExpense> = MutableLiveData()

    fun getEligibleExpense(): MainEligibleExpense? {
        return eligibleExpense
    }

    fun setEligibleExpense(expense: MainEligibleExpense?) {
        this.eligibleExpense = expense
    }

    fun loadEligibleExpenses() {
        // Shown before subscribing; each callback below dismisses it, so it closes on both success
        // and failure.
        BaseActivity.showLoading(ctx)
        // observeOn the main thread so the dialog and listener calls in the callbacks run on the
        // UI thread.
        addDisposable(fetchEligibleExpense(productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<MainEligibleExpense>() {
                override fun onNextVerified(eligibleResponse: MainEligibleExpense) {
                    BaseActivity.dismissLoadingDialog()
                    setEligibleExpense(eligibleResponse)
                    // Reads the field back rather than using eligibleResponse directly; both hold
                    // the same object because of the line above.
                    listner.onEligibleExpenseLoaded(getEligibleExpense())

                }

                // On failure the listener gets no callback, so the caller sees no result and no
                // error.
                override fun onErrorVerified(e: Throwable, response: Response?) {

                    BaseActivity.dismissLoadingDialog()
                }

            })
        )
    }

    /**
     * The nullable productId parameter shadows the constructor property and is passed to the API
     * unchanged.
     */
    fun fetchEligibleExpense(productId: Long?): Observable<MainEligibleExpense> {
        return ZaldatixApplication.getZaldatixApi().getEligibleExpense(productId)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)
            .flatMap { e ->
                setEligibleExpense(e)
                // Re-emits the same item; the flatMap exists only so the field is set before
                // downstream subscribers see the value.
                Observable.just(e)
            }
    }
}
