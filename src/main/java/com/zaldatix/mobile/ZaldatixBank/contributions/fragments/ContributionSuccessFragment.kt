/*
 * Shows the confirmation screen after a check deposit completes, filling its text from the shared
 * contribution and check-deposit view models. onCreateView inflates the binding, and onViewCreated
 * then hides the header's first button, wires the close and action buttons, and binds the amount
 * text. Both buttons log their own analytics event and then take the same route through
 * openAccountOverview. That route launches the account overview with the current product and
 * finishes the host activity.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionsConfirmationV2Binding
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils

class ContributionSuccessFragment : BaseContributionFragment() {

    /**
     * Returns an empty id, because this screen reads its data from the view models rather than
     * from an account id.
     */
    override fun getAccountId(): String = ""

    private lateinit var binding: FragmentContributionsConfirmationV2Binding

    companion object {
        private val logTag: String = "ContributionSuccessFragment"
        fun getLogTag() = logTag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must be assigned here, before onViewCreated reads it, or the lateinit
        // property would throw.
        binding = FragmentContributionsConfirmationV2Binding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.firstButton.visibility = View.GONE
        binding.header.secondButton.setOnClickListener(::onCloseClicked)
        binding.actionButton.setOnClickListener(::onViewAccountsClicked)
        bindSuccessText()
    }

    private fun bindSuccessText() {
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CHECK_DEPOSIT_SUCCESS_VISITED")

        val contribution = contributionViewModel?.contributionData?.value

        // Requires productData to hold a DerivedProduct; if the view model or its value is null,
        // or the value has another type, the cast throws.
        val derivedProduct = contributionViewModel?.productData?.value as DerivedProduct
        val employerName = derivedProduct.employerGroupName

        // Bind text description amount
        var text = getString(
            R.string.checkdeposit_success_text1,
            StringTools.formatCurrencyFromDigits(
                checkDepositViewModel.amount,
            ),
            employerName,
        )

        binding.amountText.text = text

        binding.descriptionText.text = getString(R.string.checkdeposit_success_text2)
    }

    private fun onCloseClicked(view: View) {
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CHECK_DEPOSIT_SUCCESS_CLOSE")

        openAccountOverview()
    }

    private fun onViewAccountsClicked(view: View) {
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CHECK_DEPOSIT_SUCCESS_TO_ACCOUNTS")

        openAccountOverview()
    }

    private fun openAccountOverview() {
        val intent = Intent(activity, AccountOverviewActivity::class.java)
        // Uses the same cast as bindSuccessText, so it has the same precondition on productData.
        val derivedProduct = contributionViewModel?.productData?.value as DerivedProduct

        intent.apply {
            // The product travels to the next activity as a JSON string, together with its display
            // name.
            putExtra("EXTRA_PRODUCT", StringTools.toJson(derivedProduct))
            putExtra(
                "EXTRA_PRODUCT_DISPLAY_NAME",
                DerivedProduct.getDisplayName(derivedProduct)
            )
        }
        startActivity(intent)
        // Finishing the host activity means that Back from the overview does not return to the
        // deposit flow.
        activity?.finish()
    }

}
