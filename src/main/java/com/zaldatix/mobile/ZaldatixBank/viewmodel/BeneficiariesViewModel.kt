/*
 * Holds the beneficiary screen state: the repository's live data is fetched once when the
 * ViewModel is built, a separate live data tracks the chosen beneficiary, and refreshSignal
 * carries Unit events to observers.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ob.ws.dom.Beneficiary
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.repository.BeneficiariesRepo

class BeneficiariesViewModel : ViewModel() {

    private val selectedBeneficiaryLiveData = MutableLiveData<Beneficiary>()
    val repository = BeneficiariesRepo()
    val repositoryDataLiveData: MutableLiveData<RepositoryData<MutableList<Beneficiary>>> = repository.getBeneficiaries()

    val selectedBeneficiary: Beneficiary? get() = selectedBeneficiaryLiveData.value

    val refreshSignal = MutableLiveData<Unit>()

    /**
     * While the repository has not posted a value, this falls back to the application's
     * beneficiary list paired with null.
     */
    fun getRepositoryData(): RepositoryData<MutableList<Beneficiary>> = repositoryDataLiveData.value ?: RepositoryData(ZaldatixApplication.getBeneficiaries(), null)

    fun getSelectedBeneficiaryLiveData(): MutableLiveData<Beneficiary> = selectedBeneficiaryLiveData
}
