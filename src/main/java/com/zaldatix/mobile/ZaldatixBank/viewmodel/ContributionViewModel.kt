/*
 * Holds the contribution being edited and its product in LiveData. It sends creates and updates to
 * the API on the io scheduler and delivers the results on the main thread. Bank accounts for the
 * product are fetched through the inner BankAccountsRepo, which stores them in the application's
 * per-product cache and posts them into bankAccountsData. Submit rules use the tax deadline and
 * the product's prior-year remaining amount. Over-contribution checks read product rules that the
 * application holds by product id.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ob.ws.dom.BankAccount
import com.ob.ws.dom.Contribution
import com.ob.ws.dom.message.ContributionResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductRules
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.apache.commons.lang3.BooleanUtils

/**
 * The class for contribution view model.
 */
@Suppress("RedundantVisibilityModifier")
class ContributionViewModel : ViewModel() {

    val contributionData = MutableLiveData<Contribution>()
    val productData = MutableLiveData<DerivedProduct>()
    private val bankAccountsData = MutableLiveData<List<BankAccount>>()
    /**
     * startLoading sets this to true; no code in this class sets it back to false.
     */
    val loadingState = MutableLiveData<Boolean>()
    var statusMessage: String? = null

    var autoSelect = true
    /**
     * The calendar year when the model was built.
     */
    var year:Int=Calendar.getInstance().get(Calendar.YEAR)
    /**
     * When true, updateContribution leaves amountTotal out of the copy it sends.
     */
    var isAmountTotalSkipped: Boolean = false
    var isSaved = false
    var isEditable = false
    var isComplete = false
    var pendingChange = false
    var reference: String? = null

    /**
     * Get current contribution.
     *
     */
    val contribution: Contribution?
        get() = contributionData.value

    /**
     * Update contribution on the server.
     *
     */
    fun updateContribution(): Observable<ContributionResponse> {
        // Copies only id, bank account, amount, date, frequency and year into a new Contribution,
        // plus amountTotal unless it is skipped. All other fields keep Contribution's defaults.
        // With no current contribution, an empty Contribution is sent.
        val oldContribution: Contribution? = contribution
        val contribution = Contribution()
        oldContribution?.let {
            contribution.id = it.id
            contribution.bankAccountId = it.bankAccountId
            contribution.amount = it.amount
            contribution.transactionDate = it.transactionDate
            contribution.frequency = it.frequency
            contribution.year = it.year

            if (!isAmountTotalSkipped) {
                contribution.amountTotal = oldContribution.amountTotal
            }
        }

        // The product id is passed as is, even when it is null.
        return ZaldatixApplication.getZaldatixApi().putContribution(productData.value?.id, contribution).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread())
    }

    fun setContribution(contribution: Contribution?) {
        contributionData.value = contribution
    }

    /**
     * Check if contribution submit allowed.
     *
     */
    fun isSubmitAllowed(): Boolean {
        // Both conditions must hold: the tax deadline has not passed, and something is still left
        // to contribute for the prior year.
        return !TimestampTools.isAfterTaxDeadlineNow() && !isPriorYearFullyContributed()
    }

    /**
     * Set bank accounts.
     *
     */
    fun setBankAccounts(bankAccounts: List<BankAccount>?) {
        // A new list is filled and posted, so the list observers already hold is left as it is.
        // postValue lets callers on background threads use this.
        val liveData = ArrayList<BankAccount>()
        // A null argument posts an empty list.
        bankAccounts?.let { liveData.addAll(it) }

        bankAccountsData.postValue(liveData)
    }

    fun getActiveHsaProducts(): List<DerivedProduct>? {
        // Null when the cached products have no data.
        return getActiveProducts()?.filter {DerivedProduct.hasActiveHSA(it)}
    }

    /**
     * Get bank accounts.
     *
     */
    fun getBankAccounts(): List<BankAccount>? {
        // This starts a new fetch and posts an empty list first. Because postValue applies later
        // on the main thread, the value read here can still be the earlier list.
        return getBankAccountsData().value
    }

    /**
     * Get bank accounts data.
     *
     */
    fun getBankAccountsData(): MutableLiveData<List<BankAccount>> {
        // Throws if no product is set.
        val product: DerivedProduct? = productData.value
        return loadBankAccounts(product!!.id)
    }

    fun loadBankAccounts(productId: Long?): MutableLiveData<List<BankAccount>> {
        // Clears the posted list before fetching. A null id only clears it.
        setBankAccounts(null)
        productId?.let { BankAccountsRepo().fetchBankAccounts(productId, false) }


        return bankAccountsData
    }

    /**
     * retrieveNew true first clears the repository's stored accounts for the product, so they are
     * fetched again.
     */
    fun loadBankAccountsWithRefresh(productId: Long?, retrieveNew:Boolean): MutableLiveData<List<BankAccount>> {
        setBankAccounts(null)
        productId?.let { BankAccountsRepo().fetchBankAccounts(productId, retrieveNew) }
        return bankAccountsData
    }

    fun refreshBankAccounts(): MutableLiveData<List<BankAccount>> {
        var product: DerivedProduct? = productData.value
        return loadBankAccountsWithRefresh(product!!.id, true)
    }

    fun getActiveProducts(): List<DerivedProduct>? {
        // Reads only the cached products and starts no fetch.
        val productRepoData = RepositoryManager.getInstance().productsRepo.getCachedProducts().value
        return productRepoData?.data?.let { BaseActivity.deriveAndFilterProducts(it)}
    }

    /**
     * Check if nothing remains to be contributed for the prior year.
     *
     */
    fun isPriorYearFullyContributed(): Boolean {
        val priorYearRemaining = productData.value?.contributionTotals?.priorYearRemaining
        // A null remaining amount counts as 0, so it returns true. Example: 150 gives false, while
        // 0 or null gives true.
        return (priorYearRemaining?.toFloat() ?: 0.0f) <= 0.0f
    }

    /**
     * Check if the product rules report over contributions for the current or prior year.
     *
     */
    private fun isOverContributed(currentYear: Boolean): Boolean {
        // Rules are looked up through ZaldatixApplication by product id. A null result counts as not
        // over-contributed.
        val productRules: ProductRules? = ZaldatixApplication.getProductRules(productData.value?.getId())
        return productRules?.let {
            BooleanUtils.isTrue(
                if (currentYear) it.contributionsOverContributedCurrentYear
                else it.contributionsOverContributedPriorYear)
        } ?: false
    }

    fun isOverContributedCurrentYear(): Boolean {
        return isOverContributed(true)
    }

    fun isOverContributedPriorYear(): Boolean {
        return isOverContributed(false)
    }
    /**
     * Returns the same holder after setting it to true.
     */
    fun startLoading() : LiveData<Boolean> {
        loadingState.value = true
        return loadingState
    }

    /**
     * Create new contribution on the server.
     *
     */
    fun createContribution(contribution: Contribution?): Observable<ContributionResponse> {
        // Sends the contribution exactly as given, with no field copying, unlike
        // updateContribution.
        return ZaldatixApplication.getZaldatixApi().postContribution(productData.value?.id, contribution).
        subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
    }

    inner class BankAccountsRepo {
        /**
         * Expects data.data to be a map from product id to account list. Null data is ignored. If
         * the map has no entry for the product, null is stored in the cache and an empty list is
         * posted.
         */
        private fun handleBankAccountsResponse(productId: Long, viewModel: ContributionViewModel, data: RepositoryData<*>?) {
            if (data != null
                    && data.data != null) {
                // The product's old cache entry is removed before the new list is put in.
                ZaldatixApplication.getBankAccountsByProduct().remove(productId)
                ZaldatixApplication.getBankAccountsByProduct().put(productId, (data.data as HashMap<Long, List<BankAccount>>).get(productId))
                viewModel.setBankAccounts((data.data as HashMap<Long, List<BankAccount>>).get(productId))
            }
        }

        fun fetchBankAccounts(productId: Long, retrieveUpdates: Boolean) {
            if (retrieveUpdates) {
                RepositoryManager.getInstance().bankAccountsRepo.clearProductAccounts(productId)
            }
            val liveData = RepositoryManager.getInstance().bankAccountsRepo.getAccountsForProduct(ZaldatixApplication.getProductById(productId))
            // Every emission from the repository, including later ones, goes through
            // handleBankAccountsResponse.
            liveData.observeForever { data ->
                handleBankAccountsResponse(productId, this@ContributionViewModel, data)
            }
        }
    }
}
