package com.zaldatix.mobile.ZaldatixBank.contributions.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.ob.ws.dom.Contribution
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType
import com.zaldatix.mobile.ZaldatixBank.fragment.ContributionInstFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel

/**
 * Changes a scheduled contribution: the one in EXTRA_CONTRIBUTION, of the product in EXTRA_PRODUCT.
 * The contribution instructions (ContributionInstFragment) start from it, and the confirmation
 * (ContributionConfirmationFragment) sends the change, sets the result with the success message
 * and closes. Cancelling on those screens closes without a change.
 */
class EditContributionActivity : BaseActivity() {

    private val contributionViewModel: ContributionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contributions)
        setTitle(R.string.edit_contribution)

        if (savedInstanceState == null) {
            // A missing or unparsable extra gives null, which is passed on as it is.
            val product = intent.getStringExtra(EXTRA_PRODUCT)?.let { StringTools.fromJson(it, DerivedProduct::class.java) }
            val contribution = intent.getStringExtra(EXTRA_CONTRIBUTION)?.let { StringTools.fromJson(it, Contribution::class.java) }

            contributionViewModel.productData.value = product
            contributionViewModel.setContribution(contribution)
            contributionViewModel.pendingChange = true
            contributionViewModel.isEditable = true
            // True only for a one-time contribution; a null contribution or frequency gives false.
            contributionViewModel.isAmountTotalSkipped = contribution?.frequency == FrequencyType.ONE_TIME.name
            // False only for a prior-year contribution; a null contribution or year gives true.
            contributionViewModel.autoSelect = contribution?.year != ContributionTaxYearType.PRIOR_YEAR.name

            // Not on the back stack, so back from this screen closes the activity.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ContributionInstFragment(), ContributionInstFragment.tag)
                .commit()
        }

        // The cancel buttons of the edit screens ask for this.
        contributionViewModel.loadingState.observe(this) { cancelled ->
            if (cancelled == true) {
                // Registered on every creation, so the cancel is still heard after a recreation.
                finish()
            }
        }
    }

    override fun isBottomNavEnabled(): Boolean = false

    companion object {
        const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        const val EXTRA_CONTRIBUTION = "EXTRA_CONTRIBUTION"
    }
}
