/*
 * Handles a contribution calculator response for a repository. On success it stores the calculator
 * in the repo and publishes it; on failure it publishes null data together with the server
 * response. Both lateinit fields must be assigned before any callback runs, or reading them
 * throws.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.lifecycle.MutableLiveData
import com.ob.ws.dom.ContributionCalculator
import com.ob.ws.dom.message.ContributionCalculatorResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber

class ContributionCalculatorPostSubscriber() :
    ResponseSubscriber<ContributionCalculatorResponse>() {
        lateinit var liveData: MutableLiveData<RepositoryData<ContributionCalculator>>
        lateinit var repo: ContributionCalculatorRepo

    override fun onNextVerified(contributionCalculatorResponse: ContributionCalculatorResponse) {
        repo.contributionCalculator = contributionCalculatorResponse.contribution
        // Uses setValue, so the callback must arrive on the main thread.
        liveData.value = RepositoryData(repo.contributionCalculator, null)
    }

    override fun onErrorVerified(e: Throwable, response: Response?) {
        liveData.value = RepositoryData(null, response)
    }
}
