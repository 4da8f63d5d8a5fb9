/*
 * Lets the user choose between a bank transfer and a check deposit for a contribution. The Next
 * button reads the radio group: a bank transfer swaps ContributionInstFragment into the main
 * container, and a check deposit starts CheckDepositActivity with the product serialized to JSON.
 * With no selection it shows a toast instead. Cancel calls startLoading on the activity-scoped
 * ContributionViewModel, which the click listeners capture rather than store in a field.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.CheckDepositActivity
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel

class ContributionInfoFragment : BaseFragment() {

    /**
     * Set in onViewCreated so onNextClick can read the current selection.
     */
    private var radioGroup: RadioGroup? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_contribution_info, parent, false)
    }

    override fun onResume() {
        super.onResume()

        refreshActivityState()
        requireView().findViewById<TextView>(R.id.P1).setText(R.string.contribution)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped, so this is the same instance the other contribution fragments share.
        val contributionVM = ViewModelProviders.of(requireActivity()).get(ContributionViewModel::class.java)

        radioGroup = requireView().findViewById(R.id.r0)
        requireView().findViewById<Button>(R.id.k).setText(R.string.how_it_works)
        requireView().findViewById<Button>(R.id.k).setOnClickListener { v -> onNextClick(contributionVM, v) }
        requireView().findViewById<Button>(R.id.e).setOnClickListener { v -> onCancelClick(contributionVM, v) }
    }

    private fun onNextClick(viewModel: ContributionViewModel, @Suppress("UNUSED_PARAMETER") v: View) {
        // checkedRadioButtonId is -1 when nothing is checked, and a null radioGroup also gives
        // null; both cases fall through to the error toast.
        when (radioGroup?.checkedRadioButtonId) {
            R.id.radio_contribution_bank_transfer ->
                replaceFragmentInMainContainer(ContributionInstFragment(), ContributionInstFragment.tag)

            R.id.radio_contribution_check_deposit -> {
                val intent = Intent(activity, CheckDepositActivity::class.java)
                // productData must already hold a value or the !! throws; it travels as a JSON
                // string extra.
                intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(viewModel.productData.value!!))
                startActivity(intent)
            }

            else -> showErrorMessage()
        }
    }

    private fun showErrorMessage() {
        showToastById(R.string.invalid_contribution_goal)
    }

    companion object {
        val tag = "ContributionInfoFragment"

        @JvmStatic
        fun handleNextClick(fragment: ContributionInfoFragment, viewModel: ContributionViewModel, view: View) =
            fragment.onNextClick(viewModel, view)

        /**
         * Does the same as the instance onCancelClick without needing a fragment reference.
         */
        @JvmStatic
        fun handleCancelClick(viewModel: ContributionViewModel, view: View) {
            viewModel.startLoading()
        }
    }

    private fun onCancelClick(viewModel: ContributionViewModel, @Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.startLoading()
    }
}
