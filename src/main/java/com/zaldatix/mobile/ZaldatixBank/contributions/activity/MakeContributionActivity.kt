package com.zaldatix.mobile.ZaldatixBank.contributions.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.ob.ws.dom.Contribution
import com.ob.ws.dom.message.ContributionTotalsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionAmountFragment
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionBankAccountSelection
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionConfirmationFragmentV2
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionRecurringFragment
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.MobileCheckDepositFragment
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionProductSelectionFragment
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionReviewFragment
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionTaxYearSelectionFragment
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionsTransferSourceFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hosts the make-contribution flow. Each step is a page named by the name its fragment reports
 * (getAccountId): product, tax year, transfer source, amount, recurring schedule, bank account,
 * check deposit, review and confirmation. The page named in the intent is shown first, with no
 * back-stack entry; later pages go on the back stack, so back returns to the page before.
 * The pages share the activity's ContributionViewModel, which holds the product (with its
 * contribution totals, loaded here) and the contribution being built.
 */
class MakeContributionActivity : BaseActivity() {

    private val contributionViewModel: ContributionViewModel by viewModels()

    /** The product whose contribution totals were last requested, so each is loaded once. */
    private var totalsProductId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the check pictures of the deposit pages load through Fresco
        ZaldatixApplication.initFresco()
        setContentView(R.layout.activity_make_contribution)

        // With no page named, the flow starts at product selection.
        val startPage = intent.getStringExtra(EXTRA_PAGE_NAME) ?: PAGE_PRODUCT_SELECTION

        // This runs only on first creation. After recreation the fragment manager restores the
        // pages, and the contribution is not rebuilt.
        if (savedInstanceState == null) {
            val product = productFromIntent()
            // statusMessage is set to the start page's name.
            contributionViewModel.statusMessage = startPage
            contributionViewModel.setContribution(Contribution().apply {
                // With no product in the intent, productId stays null until a product is chosen.
                productId = product?.id
                // A flow that starts after the tax-year page contributes for the current year.
                if (startPage != PAGE_PRODUCT_SELECTION && startPage != PAGE_TAX_YEAR_SELECTION) {
                    year = ContributionTaxYearType.CURRENT_YEAR.name
                }
            })
            contributionViewModel.productData.value = product

            // The start page gets no back-stack entry, so back from it finishes the activity.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, createPage(startPage), startPage)
                .commit()
        }

        // The pages read the remaining amounts from the product's totals.
        contributionViewModel.productData.observe(this) { product ->
            if (product != null && product.id != null && product.id != totalsProductId) {
                loadContributionTotals(product)
            }
        }
    }

    override fun isBottomNavEnabled(): Boolean = false

    /**
     * Shows the named page on top of the current one; back returns to the current one.
     */
    fun navigateToPage(pageName: String) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.container, createPage(pageName), pageName)
            .addToBackStack(pageName)
            .commit()
    }

    private fun productFromIntent(): DerivedProduct? {
        // EXTRA_PRODUCT wins over EXTRA_PRODUCT_JSON; newIntent writes only the latter.
        val json = intent.getStringExtra(EXTRA_PRODUCT) ?: intent.getStringExtra(EXTRA_PRODUCT_JSON)
        return json?.let { StringTools.fromJson(it, DerivedProduct::class.java) }
    }

    private fun loadContributionTotals(product: DerivedProduct) {
        // Set before the request, so further emissions of the same product do not start duplicate
        // requests.
        totalsProductId = product.id
        addDisposable(
            ZaldatixApplication.getZaldatixApi().getContributionsTotals(product.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<ContributionTotalsResponse>() {
                    override fun onNextVerified(response: ContributionTotalsResponse) {
                        // A response without totals leaves the product as it was. totalsProductId
                        // stays set, so that product is not requested again.
                        response.contribution?.let { totals ->
                            product.contributionTotals = totals
                            // Only the product still selected is updated.
                            if (contributionViewModel.productData.value?.id == product.id) {
                                // Setting the same object re-runs the observers. Its id equals
                                // totalsProductId, so no new load starts.
                                contributionViewModel.productData.value = product
                            }
                        }
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        // The totals embedded in the product stay in use.
                        totalsProductId = null
                    }
                })
        )
    }

    /**
     * A new fragment on each call. A name other than these constants, such as a wrong intent
     * extra, throws.
     */
    private fun createPage(pageName: String): Fragment = when (pageName) {
        PAGE_PRODUCT_SELECTION -> ContributionProductSelectionFragment()
        PAGE_TAX_YEAR_SELECTION -> ContributionTaxYearSelectionFragment()
        PAGE_TRANSFER_SOURCE -> ContributionsTransferSourceFragment()
        PAGE_AMOUNT -> ContributionAmountFragment()
        PAGE_RECURRING -> ContributionRecurringFragment()
        PAGE_BANK_ACCOUNT -> ContributionBankAccountSelection()
        PAGE_MOBILE_CHECK_DEPOSIT -> MobileCheckDepositFragment()
        PAGE_REVIEW -> ContributionReviewFragment()
        PAGE_CONFIRMATION -> ContributionConfirmationFragmentV2()
        else -> throw IllegalArgumentException("Unknown contribution page $pageName")
    }

    companion object {
        const val EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME"
        const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        const val EXTRA_PRODUCT_JSON = "EXTRA_PRODUCT_JSON"

        const val PAGE_PRODUCT_SELECTION = "PAGE_NAME_PRODUCT_SELECTION"
        const val PAGE_TAX_YEAR_SELECTION = "PAGE_NAME_TAX_YEAR_SELECTION"
        const val PAGE_TRANSFER_SOURCE = "PAGE_NAME_TRANSFER_SOURCE_FRAGMENT"
        const val PAGE_AMOUNT = "PAGE_NAME_CONTRIBUTION_AMOUNT_FRAGMENT"
        const val PAGE_RECURRING = "PAGE_NAME_RECURRING_FRAGMENT"
        const val PAGE_BANK_ACCOUNT = "CONTRIBUTION_PAGE_NAME_BANK_ACCOUNT_FRAGMENT"
        const val PAGE_MOBILE_CHECK_DEPOSIT = "CONTRIBUTION_PAGE_MOBILE_CHECK_DEPOSIT_FRAGMENT"
        const val PAGE_REVIEW = "PAGE_NAME_CONTRIBUTION_REVIEW"
        const val PAGE_CONFIRMATION = "PAGE_NAME_CONTRIBUTION_CONFIRMATION"

        /**
         * The flow starting at the given page, for the product given as JSON (null: the product
         * is chosen on the product page).
         */
        @JvmStatic
        fun newIntent(context: Context?, pageName: String, productJson: String?): Intent {
            val intent = Intent(context, MakeContributionActivity::class.java)
            intent.putExtra(EXTRA_PAGE_NAME, pageName)
            if (productJson != null) {
                // Stored under EXTRA_PRODUCT_JSON; productFromIntent reads EXTRA_PRODUCT first, so
                // a caller-added EXTRA_PRODUCT would win.
                intent.putExtra(EXTRA_PRODUCT_JSON, productJson)
            }
            return intent
        }

        /** The flow starting at the given page; the caller adds the product. */
        @JvmStatic
        fun createIntent(context: Context?, pageName: String): Intent = newIntent(context, pageName, null)
    }
}
