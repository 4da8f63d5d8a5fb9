/*
 * Shows the success screen after a contribution is submitted, reading product and contribution
 * data from contributionViewModel, inherited from BaseContributionFragment. When the view is
 * created, it sets the activity result from the product data, picks one-time or recurring wording,
 * and logs a visit event. The close button, the action button and a back press all finish the
 * activity, so the caller receives whatever result was set. The isAmountTotalSkipped flag decides
 * whether each analytics event uses the OC or the RC name.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionsConfirmationV2Binding
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ContributionConfirmationFragmentV2 : BaseContributionFragment() {
    private lateinit var binding: FragmentContributionsConfirmationV2Binding

    companion object {
        private var LOG : Logger? = LoggerFactory.getLogger(this::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press closes the activity
        requireActivity().onBackPressedDispatcher.addCallback {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is lateinit and is set here, so onViewCreated and the click handlers depend
        // on this running first.
        binding = FragmentContributionsConfirmationV2Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prepare result data for when this activity finishes
        contributionViewModel.productData.value?.let { product ->
            val resultIntent = Intent().apply {
                putExtra("EXTRA_PRODUCT", StringTools.toJson(product))
                putExtra("EXTRA_PRODUCT_DISPLAY_NAME", DerivedProduct.getDisplayName(product))
            }
            // The result is set now, before any exit path runs, so that a later finish() from a
            // button or back press delivers it.
            activity?.setResult(Activity.RESULT_OK, resultIntent)
        }

        // Hide header back button and add close button in our main content
        binding.header.firstButton.isVisible = false
        binding.header.secondButton.setOnClickListener { onCloseClicked(it) }

        // Bind data

            // "OneTime"
            if (contributionViewModel.contribution?.frequency.equals("ONE_TIME")) {
                binding.header.titleView.text = getString(R.string.contribution_one_time)
                binding.amountText.text = context?.getString(
                    R.string.contribution_processing_single_header,
                    StringTools.formatCurrencyFromDigits(contributionViewModel.contribution?.amount?.toString() ?: ""),
                    contributionViewModel.productData.value?.employerGroupName
                )
            }
            // "Recurring"
            else {
                binding.header.titleView.text = getString(R.string.contribution_recurring)
                binding.amountText.text =  context?.getString(
                    R.string.contribution_processing_recurring_header,
                    StringTools.formatCurrencyFromDigits(contributionViewModel.contribution?.amount?.toString() ?: ""),
                    contributionViewModel.productData.value?.employerGroupName
                )
            }

        binding.descriptionText.text = getString(R.string.contribution_notice_with_data)
        binding.actionButton.setOnClickListener { onToAccountsClicked(it) }

        // This tints the status bar to match the light gray screen background.
        activity?.window?.statusBarColor =
            ContextCompat.getColor(view.context, R.color.lightGrayBackground)

        // Firebase
        if (contributionViewModel.isAmountTotalSkipped) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_OC_CONTRIBUTIONS_SUCCESS_VISITED"
            )
        } else {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_RC_CONTRIBUTIONS_SUCCESS_VISITED"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // - - - - -
    // Listeners
    // - - - - -
    private fun onCloseClicked(sender: View) {
        // Firebase
        if (contributionViewModel.isAmountTotalSkipped) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_OC_CONTRIBUTIONS_SUCCESS_CLOSE"
            )
        } else {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_RC_CONTRIBUTIONS_SUCCESS_CLOSE"
            )
        }

        // Close activity
        activity?.finish()
    }

    /**
     * This does no navigation of its own. It logs the event and finishes, leaving the caller to
     * act on the result.
     */
    private fun onToAccountsClicked(sender: View) {
        // Firebase
        if (contributionViewModel.isAmountTotalSkipped) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_OC_CONTRIBUTIONS_SUCCESS_TO_ACCOUNTS"
            )
        } else {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_RC_CONTRIBUTIONS_SUCCESS_TO_ACCOUNTS"
            )
        }

        // Close activity
        activity?.finish()
    }

    /**
     * It returns a fixed page identifier rather than anything derived from the product or
     * contribution.
     */
    override fun getAccountId(): String {
        return "PAGE_NAME_CONTRIBUTION_CONFIRMATION"
    }

}
