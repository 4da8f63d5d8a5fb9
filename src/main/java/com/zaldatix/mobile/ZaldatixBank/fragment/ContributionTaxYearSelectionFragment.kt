/*
 * Shows the tax year choices for a contribution and moves the flow on once a year is set. The
 * adapter gets the shared contributionViewModel and reports clicks back to this fragment. Each
 * time refreshContent runs, the continue button checks contribution.year in that view model again.
 * An editable contribution returns through navigateBackConfirmed, and any other goes on to the
 * transfer source page.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.adapter.ContributionTaxYearSelectionAdapter
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.BaseContributionFragment
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionTaxYearSelectionBinding
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils

class ContributionTaxYearSelectionFragment : BaseContributionFragment(),
    ContributionTaxYearSelectionAdapter.ContributionTaxYearSelectionClickListener {

    private lateinit var binding: FragmentContributionTaxYearSelectionBinding
    private var adapter: ContributionTaxYearSelectionAdapter? = null

    /**
     * Matches the page name the product selection step passes to navigateToPage.
     */
    override fun getAccountId() = "PAGE_NAME_TAX_YEAR_SELECTION"

    /**
     * Only nullness counts. Any year string, including the CURRENT_YEAR name set by the product
     * step, enables continue, and a null contribution counts as no year.
     */
    private fun hasTaxYear() = contributionViewModel.contribution?.year != null

    private fun updateContinueButton() {
        val enabled = hasTaxYear()

        if (enabled) {
            binding.actionButton.isEnabled = true
            binding.actionButton.alpha = 1f
            binding.actionButton.setOnClickListener {

                FirebaseAnalyticsUtils.logEvent(
                    requireContext(),
                    "OB_TAXYEAR_CONTRIBUTE_NEXT"
                )

                if (contributionViewModel.isEditable) {
                    navigateBackConfirmed()
                } else {
                    (activity as MakeContributionActivity).navigateToPage("PAGE_NAME_TRANSFER_SOURCE_FRAGMENT")
                }
            }
        } else {
            // When disabled, the button is dimmed to half alpha and its listener removed, so taps
            // do nothing.
            binding.actionButton.isEnabled = false
            binding.actionButton.alpha = .5f
            binding.actionButton.setOnClickListener(null)
        }
    }

    override fun refreshContent() = updateContinueButton()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentContributionTaxYearSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.titleView.text =
            context
                ?.getString(R.string.contribution_title)

        // The adapter is always created, because it reads its data from the view model and no list
        // is passed in.
        adapter = ContributionTaxYearSelectionAdapter(
            requireContext(),
            contributionViewModel,
            this
        )

        binding.itemList.adapter = adapter

        bindHeaderListeners(
            binding.header,
            "OB_TAXYEAR_CONTRIBUTE_BACK",
            "OB_TAXYEAR_CONTRIBUTE_CLOSE"
        )
        // Runs after binding is inflated so the button reflects any year already stored.
        updateContinueButton()

        FirebaseAnalyticsUtils.logEvent(
            requireContext(),
            "OB_TAXYEAR_CONTRIBUTE_VISITED"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
