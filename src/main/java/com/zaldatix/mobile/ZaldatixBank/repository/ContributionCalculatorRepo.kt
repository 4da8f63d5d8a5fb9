/*
 * Fetches the contribution calculation for one product and exposes it through a single live data.
 * loadCalculation starts a request on the IO scheduler and returns the live data right away. The
 * result arrives on the main thread, where it is cached in contributionCalculator and published; a
 * failure instead publishes null data with the server response. Each subscription is passed to
 * addDisposable.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.ContributionCalculator
import com.ob.ws.dom.message.ContributionCalculatorResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContributionCalculatorRepo(val productId: Long) : BaseRepository() {
    var contributionCalculator: ContributionCalculator? = null
    private val liveData: MutableLiveData<RepositoryData<ContributionCalculator>> = MutableLiveData()

    /**
     * Each call adds a new subscription, and whichever response arrives last overwrites the cached
     * calculator.
     */
    fun fetchCalculations() {
        addDisposable(
            ZaldatixApplication.getZaldatixApi()
                .getContributionsCalculations(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<ContributionCalculatorResponse>() {
                    override fun onNextVerified(contributionCalculatorResponse: ContributionCalculatorResponse) {
                        contributionCalculator = contributionCalculatorResponse.contribution
                        liveData.value = RepositoryData(contributionCalculator, null)
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        liveData.value = RepositoryData(null, response)
                    }
                })
        )
    }

    fun loadCalculation(): MutableLiveData<RepositoryData<ContributionCalculator>> {
        fetchCalculations()
        // If an earlier call left a cached calculator, observers see it now, before the new
        // response arrives; on the first call nothing is published until the request finishes.
        if (contributionCalculator != null)
        liveData.value = RepositoryData(contributionCalculator, null)
        return liveData
    }
}
