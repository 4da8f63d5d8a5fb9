/*
 * Lets the user pick a contribution product and decides the next step of the contribution flow.
 * The selected product lives in the shared contributionViewModel as productData, and the adapter
 * reports clicks back to this fragment. Each time the base class calls refreshContent,
 * updateContinueButton reads that state again to enable or dim the continue button. On click, an
 * editable contribution goes back, a submittable one goes to tax year selection, and any other
 * fills in the current year and skips that step.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.adapter.ContributionProductSelectionAdapter
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.BaseContributionFragment
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionProductSelectionBinding
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import java.util.Calendar
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ContributionProductSelectionFragment : BaseContributionFragment(),
    ContributionProductSelectionAdapter.ContributionProductSelectionClickListener {

    private lateinit var binding: FragmentContributionProductSelectionBinding
    private var adapter: ContributionProductSelectionAdapter? = null

    override fun getAccountId() = "PAGE_NAME_PRODUCT_SELECTION"

    private fun hasSelectedProduct() = contributionViewModel.productData.value != null

    /**
     * The product is read when the listener is built, not when the button is tapped, so
     * refreshContent must run again to pick up a new selection.
     */
    private fun updateContinueButton() {
        val product = contributionViewModel.productData.value
        val enabled = hasSelectedProduct()

        if (enabled) {
            binding.continueButton.isEnabled = true
            binding.continueButton.alpha = 1f
            binding.continueButton.setOnClickListener {

                FirebaseAnalyticsUtils.logEvent(
                    requireContext(),
                    "OB_ACCOUNT_CONTRIBUTE_CONTINUE"
                )

                // An editable contribution leaves this step through navigateBackConfirmed instead
                // of moving forward to another page.
                if (contributionViewModel.isEditable) {
                    navigateBackConfirmed()
                } else {
                    val isSubmitAllowed = product != null &&
                            contributionViewModel.isSubmitAllowed()

                    if (isSubmitAllowed) {
                        (activity as MakeContributionActivity).navigateToPage("PAGE_NAME_TAX_YEAR_SELECTION")
                    } else {
                        // The tax year page is skipped here. The year comes from the device
                        // calendar, and contribution.year gets CURRENT_YEAR's name, which is the
                        // value the tax year step checks. If contribution is null, the safe call
                        // leaves no year on it.
                        contributionViewModel.autoSelect = true
                        contributionViewModel.year = Calendar.getInstance().get(Calendar.YEAR)
                        contributionViewModel.contribution?.year =
                            ContributionTaxYearType.CURRENT_YEAR.name

                        (activity as MakeContributionActivity).navigateToPage("PAGE_NAME_TRANSFER_SOURCE_FRAGMENT")
                    }
                }
            }
        } else {
            // Clearing the listener as well as disabling the button keeps an earlier lambda from
            // firing.
            binding.continueButton.isEnabled = false
            binding.continueButton.alpha = .5f
            binding.continueButton.setOnClickListener(null)
        }
    }

    override fun refreshContent() = updateContinueButton()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // binding must be set before updateContinueButton or refreshContent touches the lateinit
        // field, or it throws UninitializedPropertyAccessException.
        binding = FragmentContributionProductSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerBinding.titleView.text =
            context
                ?.getString(R.string.contribution_title)

        val products = contributionViewModel
            .getActiveProducts()

        // If the list is null or empty, no adapter is attached and the list stays blank.
        if (!products.isNullOrEmpty()) {
            adapter = ContributionProductSelectionAdapter(
                requireContext(),
                products,
                contributionViewModel,
                this
            )

            binding.productList.adapter = adapter
        }

        bindHeaderListeners(
            binding.headerBinding,
            "OB_ACCOUNT_CONTRIBUTE_BACK",
            "OB_ACCOUNT_CONTRIBUTE_CLOSE"
        )
        // Sets the button from any product the view model already holds.
        updateContinueButton()

        FirebaseAnalyticsUtils.logEvent(
            requireContext(),
            "OB_ACCOUNT_CONTRIBUTE_VISITED"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(Companion::class.java)
    }

}
