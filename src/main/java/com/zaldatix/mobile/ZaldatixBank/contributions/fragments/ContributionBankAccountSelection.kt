/*
 * Lets the user choose which bank account funds a contribution. The list the adapter shows is the
 * bankAccounts field itself. It is filled from contributionViewModel's cached accounts or through
 * a LiveData observer, and refreshAccounts refills it in place and notifies the adapter. The
 * chosen id is kept in selectedAccountId, which is set by the adapter callback, auto-set when the
 * only account is verified, and restored from contributionData on resume. It is written back to
 * contributionData only when Next is tapped. isComplete is set before leaving for another screen
 * so that onResume re-fetches the accounts on return. isAmountTotalSkipped picks the analytics
 * event names (OC versus RC) and the header title.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ob.ws.dom.BankAccount
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.ContributionBankSelectionAdapter
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionBankAccountSelectionBinding
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType
import com.zaldatix.mobile.ZaldatixBank.fragment.VerifyBankAccountFragment
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import org.apache.commons.lang3.StringUtils
import java.util.ArrayList

class ContributionBankAccountSelection : BaseContributionFragment(),
    ContributionBankSelectionAdapter.ContributionBankAccountSelectionClickListener {
    private lateinit var binding: FragmentContributionBankAccountSelectionBinding

    private lateinit var mBankAccountAdapter: ContributionBankSelectionAdapter
    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never reassigned,
     * and changes show after notifyDataSetChanged.
     */
    private val bankAccounts: MutableList<BankAccount> = ArrayList()
    /**
     * Null until an account is picked, auto-selected or restored.
     */
    private var selectedAccountId: Long? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContributionBankAccountSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The let block runs even when the LiveData value is null, so `it` may be null; a null or
        // empty cache falls through to observing.
        contributionViewModel.getBankAccountsData().value?.toMutableList().let {
            if (!it.isNullOrEmpty()) {
                bankAccounts.clear()
                bankAccounts.addAll(it)
            } else {
                // LiveData delivers only once the view lifecycle is started, which is after the
                // adapter below is assigned, so refreshAccounts can use it.
                observeAccounts(bankAccounts, false)
            }
        }

        mBankAccountAdapter = ContributionBankSelectionAdapter(
            view.context,
            bankAccounts,
            contributionViewModel,
            this
        )

        binding.accountList.adapter = mBankAccountAdapter

        // Auto-selects when the list holds exactly one account and its status string equals the
        // enum name.
        if (bankAccounts.size == 1 && bankAccounts[0].verificationStatusType.equals(VerificationStatusType.VERIFIED.name)) {
            mBankAccountAdapter.setSelectedAccountId(bankAccounts[0].id)
            selectedAccountId = bankAccounts[0].id
        }

        binding.cancelButton.setOnClickListener { onAddAccountClicked(it) }
        binding.continueButton.setOnClickListener { onNextClicked(it) }

        //Track Analytics
        if (contributionViewModel.isAmountTotalSkipped) {
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_OC_TRANSFER_FUNDS_VISITED"
            )
        } else {
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_RC_TRANSFER_FUNDS_VISITED"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // isComplete was set before leaving for the verify or add-account screens; clearing it
        // here means the accounts are re-fetched once per return.
        if (contributionViewModel.isComplete) {
            baseActivity.supportActionBar?.hide()
            contributionViewModel.isComplete = false
            // reload and refresh
            observeAccounts(bankAccounts, true)
        }
        // Next starts enabled only when the contribution already carries an account id.
        if (contributionViewModel.contribution?.bankAccountId != null) {
            enableButton(binding.continueButton)
        } else {
            disableButton(binding.continueButton)
        }

        if (contributionViewModel.isAmountTotalSkipped) {
            binding.headerBinding.titleView.text =
                context?.getString(R.string.contribute_amount_screen_title)
            bindHeaderListeners(
                binding.headerBinding,
                "OB_OC_TRANSFER_FUNDS_BACK",
                "OB_OC_TRANSFER_FUNDS_CLOSE"
            )
        } else {
            binding.headerBinding.titleView.text =
                context?.getString(R.string.contribution_account_selection_header_title)
            bindHeaderListeners(
                binding.headerBinding,
                "OB_RC_TRANSFER_FUNDS_BACK",
                "OB_RC_TRANSFER_FUNDS_CLOSE"
            )
        }
        // Runs after the list may have been refreshed, so the adapter marks the stored account
        // only if it is present.
        restoreSelection()
    }

    override fun onAccountSelected(bankAccount: BankAccount) {
        // The choice stays local until applySelectedAccount runs on Next.
        selectedAccountId = bankAccount.id
        enableButton(binding.continueButton)
    }

    override fun onViewAccountClicked(bankAccount: BankAccount) {
        contributionViewModel.isComplete = true
        replaceFragmentInMainContainer(
            VerifyBankAccountFragment.newInstance(contributionViewModel.productData.value, bankAccount),
            "ViewBankAccount"
        )
    }

    /**
     * With retrieveUpdates true, a new fetch from refreshBankAccounts is observed; otherwise the
     * cached LiveData is observed. Each call adds an observer tied to the view lifecycle, and it
     * is removed when the view is destroyed.
     */
    private fun observeAccounts(list: MutableList<BankAccount>, retrieveUpdates: Boolean) {
        if (retrieveUpdates) {
            contributionViewModel.refreshBankAccounts().observe(
                viewLifecycleOwner
            ) { bankAccounts ->
                this.refreshAccounts(
                    bankAccounts,
                    list
                )
            }
        } else {
            contributionViewModel.getBankAccountsData().observe(
                viewLifecycleOwner
            ) { bankAccounts ->
                this.refreshAccounts(
                    bankAccounts,
                    list
                )
            }
        }
    }

    private fun refreshAccounts(
        retrieved: List<BankAccount>, list: MutableList<BankAccount>?,
    ) {
        // A null or empty result leaves the list unchanged, but the adapter is still notified.
        if (!retrieved.isNullOrEmpty()) {
            var verifiedCount = 0
            var firstVerifiedIndex = 0
            var havePreselected = false
            // Counts verified accounts ignoring case and keeps the first one's index; for statuses
            // PENDING, verified, VERIFIED this gives verifiedCount 2 and firstVerifiedIndex 1.
            for (i in retrieved.indices) {
                val acc = retrieved[i]
                if (StringUtils.equalsIgnoreCase(
                        acc.verificationStatusType,
                        VerificationStatusType.VERIFIED.name
                    )
                ) {
                    verifiedCount++
                    if (!havePreselected) {
                        firstVerifiedIndex = i
                        havePreselected = true
                    }
                }
            }
            list?.clear()
            list?.addAll(retrieved)
            // Both conditions hold only for a single verified account, so firstVerifiedIndex is 0;
            // the id is read from the field after the refill.
            if (verifiedCount == 1 && retrieved.size == 1) { // the only account is verified
                mBankAccountAdapter.setSelectedAccountId(
                    bankAccounts[firstVerifiedIndex].id
                )
                selectedAccountId = bankAccounts[firstVerifiedIndex].id
            }
        }
        mBankAccountAdapter.notifyDataSetChanged()
    }

    private fun restoreSelection() {
        // The id stored in the view model's contribution replaces any local selection on every
        // resume.
        if (contributionViewModel.contributionData.value?.bankAccountId != null) {
            selectedAccountId = contributionViewModel.contributionData.value?.bankAccountId
            for (acct in bankAccounts) {
                if (acct.id.equals(selectedAccountId)) {
                    mBankAccountAdapter.setSelectedAccountId(acct.id)
                }
            }
        }
    }

    private fun onNextClicked(v: View) {
        //Track Analytics
        if (contributionViewModel.isAmountTotalSkipped) {
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_OC_TRANSFER_FUNDS_NEXT"
            )
        } else {
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_RC_TRANSFER_FUNDS_NEXT"
            )
        }

        // Written before navigating so the next page reads the chosen account from the view model.
        applySelectedAccount()

        // In edit mode the user returns to the confirmed flow; otherwise the host is cast to
        // MakeContributionActivity, which throws if a different activity hosts this fragment.
        if (contributionViewModel.isEditable) {
            navigateBackConfirmed()
        } else {
            (activity as MakeContributionActivity)
                .navigateToPage("PAGE_NAME_CONTRIBUTION_REVIEW")
        }
    }

    private fun applySelectedAccount() {
        contributionViewModel.contributionData.value?.bankAccountId = selectedAccountId
    }

    private fun onAddAccountClicked(v: View) {
        //Track Analytics
        if (contributionViewModel.isAmountTotalSkipped) {
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_OC_TRANSFER_FUNDS_NEW_ACCOUNT"
            )
        } else {
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_RC_TRANSFER_FUNDS_NEW_ACCOUNT"
            )
        }
        // Makes onResume reload the accounts after the user returns from adding one.
        contributionViewModel.isComplete = true
        startActivity(Intent(context, BankAccountsActivity::class.java))
    }

    override fun getAccountId(): String {
        return "CONTRIBUTION_PAGE_NAME_BANK_ACCOUNT_FRAGMENT"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "ContributionBankAccountFragment"

        /**
         * Tag for this fragment.
         */
        val tag: String
            get() = TAG
    }
}
