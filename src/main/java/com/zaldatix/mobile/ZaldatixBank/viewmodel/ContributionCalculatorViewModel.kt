/*
 * Loads the contribution calculation, contribution totals and product rules for one product into
 * LiveData holders, each through its own repository built from the product in productData.
 * initialize must run after productData is set, because it reads the product id and creates the
 * repositories. Every getter reads the latest loaded values and chooses current-year or prior-year
 * figures through isCurrentYearData, which initialize sets to true. onCleared disposes all three
 * repositories.
 */
package com.zaldatix.mobile.ZaldatixBank.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ob.ws.dom.ContributionCalculator
import com.ob.ws.dom.ContributionTotals
import com.ob.ws.dom.ProductNonNotional
import com.zaldatix.mobile.ZaldatixBank.enums.EmployerContributionType
import com.zaldatix.mobile.ZaldatixBank.enums.FilingStatusType
import com.zaldatix.mobile.ZaldatixBank.enums.PayrollContributionFrequencyType
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductRules
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.repository.ContributionCalculatorRepo
import com.zaldatix.mobile.ZaldatixBank.repository.ContributionTotalsRepo
import com.zaldatix.mobile.ZaldatixBank.repository.ProductRulesRepo

import java.math.BigDecimal

import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate

/**
 * View model to help calculate contributions
 *
 */
class ContributionCalculatorViewModel : ViewModel() {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(ContributionCalculatorViewModel::class.java)
    }

    /**
     * These three holders are assigned only in initialize, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contributionCalculatorData: MutableLiveData<RepositoryData<ContributionCalculator>>
    lateinit var contributionTotalsData: MutableLiveData<RepositoryData<ContributionTotals>>
    lateinit var productRulesData: MutableLiveData<RepositoryData<ProductRules>>
    /**
     * Must hold a product with an id before initialize runs, because initialize dereferences both
     * with !!.
     */
    val productData = MutableLiveData<DerivedProduct>()
    /**
     * Chooses between current-year and prior-year figures in the getters; isCurrentYear uses !!,
     * so reading it before initialize throws.
     */
    val isCurrentYearData = MutableLiveData<Boolean>()

    lateinit var contributionCalculatorRepo: ContributionCalculatorRepo
    lateinit var contributionTotalsRepo: ContributionTotalsRepo
    lateinit var productRulesRepo: ProductRulesRepo

    /**
     * Fixed from the device clock when the model is built, so a model created in year N reports N
     * and N-1 for its whole life.
     */
    val currentYear: Int = LocalDate.now().year
    val priorYear: Int = currentYear - 1

    var filingStatus: FilingStatusType = FilingStatusType.INDIVIDUAL
    var payrollFrequency: PayrollContributionFrequencyType = PayrollContributionFrequencyType.WEEKLY
    var employerContributionType: EmployerContributionType = EmployerContributionType.EQUAL

    fun getContributionCalculator(): ContributionCalculator? {
        return contributionCalculatorData.value?.data
    }

    /**
     * For the current year this returns the totals' current limit, or the calculator's limit when
     * that is null. For the prior year it returns only the totals' prior limit. Example: totals
     * not loaded and calculator limit 3600 gives 3600 for the current year and null for the prior
     * year.
     */
    fun getContributionLimit(): BigDecimal? {
        var result: BigDecimal? = null
        val contributionTotals = getContributionTotals()
        var currentYearLimit = contributionTotals?.currentYearContributionLimit
        if (currentYearLimit == null) {
            // The fallback is applied even when the prior year is selected, but only the
            // current-year branch reads it.
            currentYearLimit = getContributionCalculator()?.contributionLimit
        }
        if (isCurrentYear()) {
            result = currentYearLimit
        } else {
            // The prior year has no calculator fallback, so it stays null until totals are loaded.
            contributionTotals?.let {
                result = it.priorYearContributionLimit
            }
        }
        return result
    }

    fun getContributionTotals(): ContributionTotals? {
        return contributionTotalsData.value?.data
    }

    /**
     * Remaining Contributions for current product and selected year
     *
     * @return remaining contribution amount
     */
    fun getContributionRemaining(): BigDecimal? {
        // Uses the same selection as getContributionLimit: current-year remaining from totals,
        // then from the calculator, and prior-year remaining only from totals. Example: totals
        // remaining null and calculator remaining 500 gives 500 for the current year.
        var result: BigDecimal? = null
        val contributionTotals = getContributionTotals()
        var currentYearRemaining = contributionTotals?.currentYearRemaining
        if (currentYearRemaining == null) {
            currentYearRemaining = getContributionCalculator()?.contributionRemaining
        }
        if (isCurrentYear()) {
            result = currentYearRemaining
        } else {
            contributionTotals?.let {
                result = it.priorYearRemaining
            }
        }
        return result
    }

    fun getSelectedYear(): Int = if (isCurrentYear()) { currentYear } else { priorYear }

    fun getSelectedFilingStatus(): FilingStatusType {
        val contributionTotals = getContributionTotals()
        // Filing status comes from the totals for the selected year, as a name string.
        val filingStatusName = if (isCurrentYear()) { contributionTotals?.currentYearFilingStatus } else { contributionTotals?.priorYearFilingStatus }
        // The match ignores case, so "family" or "FAMILY" gives FAMILY, and any other string or
        // null gives INDIVIDUAL.
        return if (StringUtils.equalsIgnoreCase(filingStatusName, FilingStatusType.FAMILY.name)) {
            FilingStatusType.FAMILY
        } else {
            FilingStatusType.INDIVIDUAL
        }
    }

    fun getProductRules(): ProductRules? {
        return productRulesData.value?.data
    }

    fun getProductNonNotional(): ProductNonNotional? {
        // Null when no product is set.
        return productData.value?.getProductNonNotionalDetail()
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes the repositories created in initialize, so it relies on initialize having run.
        contributionCalculatorRepo.dispose()
        contributionTotalsRepo.dispose()
        productRulesRepo.dispose()
    }

    /**
     * Initialize the view model
     *
     */
    fun initialize() {
        // Throws if productData has no product or the product has no id.
        val productId = productData.value?.id!!

        contributionCalculatorRepo = ContributionCalculatorRepo(productId)
        contributionCalculatorData = contributionCalculatorRepo.loadCalculation()

        // The totals repository takes the whole product, while the other two take only its id.
        contributionTotalsRepo = ContributionTotalsRepo(productData.value!!)
        contributionTotalsData = contributionTotalsRepo.loadTotals()

        productRulesRepo = ProductRulesRepo(productId)
        productRulesData = productRulesRepo.observeRules()

        // Set after the holders are assigned, so the screen starts on the current year.
        isCurrentYearData.value = true
    }

    /**
     * Check if contribution screen is for current year.
     *
     */
    fun isCurrentYear(): Boolean = isCurrentYearData.value!!

    /**
     * Checks over-contribution for whichever year is selected.
     */
    fun isCurrentYearOverContributed(): Boolean = isOverContributed(isCurrentYear())

    /**
     * Check if the given product rules report over contributions for the current or prior year.
     *
     */
    fun isOverContributedFor(productRules: ProductRules?, currentYearParam: Boolean): Boolean {
        // Rules that are null, for example when not loaded yet, are logged and count as not
        // over-contributed.
        return productRules?.let {
            logger.debug("contributionsOverContributedCurrentYear {} contributionsOverContributedPriorYear {}",
                    it.contributionsOverContributedCurrentYear, it.contributionsOverContributedPriorYear)
            val result = if (currentYearParam) it.contributionsOverContributedCurrentYear else it.contributionsOverContributedPriorYear
            // BooleanUtils.isTrue turns a null flag into false.
            BooleanUtils.isTrue(result)
        } ?: run {
            logger.debug("productRules = NULL")
            false
        }
    }

    /**
     * Check if the loaded product rules report over contributions for the current or prior year.
     *
     */
    fun isOverContributed(currentYearParam: Boolean): Boolean {
        return isOverContributedFor(getProductRules(), currentYearParam)
    }
}
