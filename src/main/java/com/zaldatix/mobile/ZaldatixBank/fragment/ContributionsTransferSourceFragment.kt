/*
 * Lets the user choose how a contribution is funded, either by transfer from a linked bank account
 * or by mobile check deposit, and then moves MakeContributionActivity to the matching page. When
 * the view is created it reads the view model's bank account list, or observes the list if it is
 * still empty, and records in hasVerifiedAccount whether any account is present. The radio group
 * listener restyles both options and enables or disables continue; a transfer only continues when
 * hasVerifiedAccount is true. Continue starts disabled and is enabled only by a selection, and in
 * edit mode it just goes back.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.BaseContributionFragment
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionTransferSourceBinding
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel

class ContributionsTransferSourceFragment : BaseContributionFragment() {

    /** Whether the bank account list holds at least one verified account; a transfer can only continue if it does. */
    private var hasVerifiedAccount = false
    /**
     * Assigned in onViewCreated and read by the account observer and onNextClick; while it is
     * null, those checks match no option.
     */
    private var sourceGroup: RadioGroup? = null
    private lateinit var binding: FragmentContributionTransferSourceBinding

    companion object {
        private val tag = "ContributionInfoFragment"
        fun getTag() = this.tag

        @JvmStatic
        fun handleClick(fragment: ContributionsTransferSourceFragment, view: View) = fragment.onNextClick(view)
    }

    override fun getAccountId() = "PAGE_NAME_TRANSFER_SOURCE_FRAGMENT"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before onViewCreated and onResume touch any view.
        binding = FragmentContributionTransferSourceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refreshActivityState()
        // The title is reset on every resume, not just once when the view is created.
        binding.header.titleView.text= context?.getString(R.string.transfer_source)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers to an observer only once the view lifecycle is started, so sourceGroup
        // is assigned below before the observer reads it.
        observeVerifiedAccounts()

        sourceGroup = binding.sourceRadioGroup
        // Every checked id other than radio_one takes the check-deposit branch.
        sourceGroup?.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.radio_one) {
                FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CONTRIBUTION_TRANSFER_FROM_ACCOUNT")
                showTransferFromAccountState()
            } else {
                FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CONTRIBUTION_MOBILE_CHECK_DEPOSIT")
                showCheckDepositState()
            }
        }

        // Continue stays disabled until a radio option is chosen.
        setupNextButton(contributionViewModel)
        bindHeaderListeners(binding.header, "OB_CONTRIBUTION_CLOSE", "OB_CONTRIBUTION_BACK")
        // This link to account management is made visible only when the transfer option is chosen
        // and no account is present.
        binding.optionOneLayout.setOnClickListener {
            FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CONTRIBUTION_MANAGE_ACCOUNT")
            startActivity(Intent(context, BankAccountsActivity::class.java))
        }
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CONTRIBUTION_VISITED")
    }

    private fun observeVerifiedAccounts() {
        /** While no accounts are loaded yet, the page waits for the list to update.
         * If accounts are already present, the default label is shown at once. */
        val accounts = contributionViewModel.getBankAccountsData().value ?: arrayListOf()
        // A null value counts as empty, so the observer is registered.
        if (accounts.isEmpty()) {
            contributionViewModel.getBankAccountsData().observe(viewLifecycleOwner) {
                // The loading dialog is shown and dismissed within the same callback.
                BaseActivity.showLoading(context)
                if (it.isNullOrEmpty()) {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CONTRIBUTION_NO_VERIFIED_ACCOUNT")
                    showNoAccountMessage()
                    hasVerifiedAccount = false
                } else {
                    setDefaultText()
                    hasVerifiedAccount = true
                }
                // If the transfer option is already checked, its state is re-applied so the
                // continue button matches the new hasVerifiedAccount.
                if (sourceGroup?.checkedRadioButtonId == R.id.radio_one) {
                    showTransferFromAccountState()
                }
                BaseActivity.dismissLoadingDialog()
            }
        } else {
            // No observer is registered in this branch, so later changes to the list do not update
            // hasVerifiedAccount.
            setDefaultText()
            hasVerifiedAccount = true
        }

    }

    private fun setupNextButton(contributionVM: ContributionViewModel) {
        binding.continueButton.continueButton.apply {
            setText(R.string.continue_label)
            disableButton(this as AppCompatButton)
            setOnClickListener {
                onNextClick(it)
            }
        }
    }


    private fun onNextClick(mView: View) {

        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_CONTRIBUTION_NEXT")

        // In edit mode continue only returns to the previous page, whichever option is checked.
        if(contributionViewModel.isEditable) {
            requestActivityBack()
            return
        }

        // With no option checked nothing happens, but the button is disabled in that state anyway.
        when (sourceGroup?.checkedRadioButtonId) {
            R.id.radio_one -> {
                (activity as MakeContributionActivity).navigateToPage(
                    "PAGE_NAME_CONTRIBUTION_AMOUNT_FRAGMENT")
            }
            R.id.radio_two -> {
                // The product is copied first so it is already set when init2 runs.
                checkDepositViewModel.getSelectedProductLiveData().value = contributionViewModel.productData.value
                checkDepositViewModel.init2()

                (activity as MakeContributionActivity).navigateToPage(
                    "CONTRIBUTION_PAGE_MOBILE_CHECK_DEPOSIT_FRAGMENT")
            }
        }

    }

    private fun setDefaultText(){
        binding.radioOne.setText(R.string.transfer_from_account)
    }

    private fun showTransferFromAccountState(){
        // The chosen option gets the active background and the other gets the inactive one.
        binding.radioOne.background = AppCompatResources.getDrawable(requireContext(),R.drawable.rounded_corner_radio_background)
        binding.radioTwo.background = AppCompatResources.getDrawable(requireContext(),R.drawable.rounded_corner_radio_background_inactive)
        if (hasVerifiedAccount) {
            enableButton(binding.continueButton.continueButton as AppCompatButton)
        }else{
            disableButton(binding.continueButton.continueButton as AppCompatButton)
            // The manage-accounts link is hidden again only by showCheckDepositState.
            binding.optionOneLayout.visibility = View.VISIBLE
        }
    }

    private fun showCheckDepositState(){
        binding.radioOne.background = AppCompatResources.getDrawable(requireContext(),R.drawable.rounded_corner_radio_background_inactive)
        binding.radioTwo.background = AppCompatResources.getDrawable(requireContext(),R.drawable.rounded_corner_radio_background)
        enableButton(binding.continueButton.continueButton as AppCompatButton)
        binding.optionOneLayout.visibility = View.GONE
    }

    private fun showNoAccountMessage(){
        // Two spaces are appended, and the span below replaces the last one with the arrow icon,
        // leaving one space as a gap; for a 20-character label, messageBegin is 22 characters long
        // and the icon covers index 21 to 22.
        val messageBegin = getString(R.string.transfer_from_account)+"  "
        val builder = SpannableStringBuilder(messageBegin)
        builder.setSpan(ImageSpan(requireContext(), R.drawable.ic_arrow_right_white_16px), messageBegin.length-1, messageBegin.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.radioOne.text = builder
    }

}
