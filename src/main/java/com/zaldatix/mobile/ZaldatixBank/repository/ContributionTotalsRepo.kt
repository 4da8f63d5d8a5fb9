/*
 * Fetches contribution totals for one product and exposes them through a single live data, falling
 * back to the totals already on the product. loadTotals starts the request, publishes the cached
 * or product totals at once and returns the live data. When the response arrives on the main
 * thread, it overwrites the cache and is published again. A failure publishes null data with the
 * server response, replacing the earlier value.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.ContributionTotals
import com.ob.ws.dom.Product
import com.ob.ws.dom.message.ContributionTotalsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContributionTotalsRepo(val product: Product) : BaseRepository() {
    var contributionTotals: ContributionTotals? = null
    private val liveData: MutableLiveData<RepositoryData<ContributionTotals>> = MutableLiveData()

    /**
     * Each call adds a new subscription; the last response to arrive decides what
     * contributionTotals holds.
     */
    fun fetchTotals() {
        addDisposable(
            ZaldatixApplication.getZaldatixApi()
                .getContributionsTotals(product.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<ContributionTotalsResponse>() {
                    override fun onNextVerified(contributionTotalsResponse: ContributionTotalsResponse) {
                        contributionTotals = contributionTotalsResponse.contribution
                        liveData.value = RepositoryData(contributionTotals, null)
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        liveData.value = RepositoryData(null, response)
                    }
                })
        )
    }

    fun loadTotals(): MutableLiveData<RepositoryData<ContributionTotals>> {
        fetchTotals()
        // The product's own totals are used only until a fetched value has been cached. If the
        // product has none either, observers get null data with no error.
        if (contributionTotals == null) {
            contributionTotals = product.contributionTotals
        }
        // Unlike the calculator repo, this always publishes, even when the value is null.
        liveData.value = RepositoryData(contributionTotals, null)
        return liveData
    }
}
