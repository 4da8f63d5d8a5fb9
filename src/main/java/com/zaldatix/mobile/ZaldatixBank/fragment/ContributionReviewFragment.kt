/*
 * Shows a review screen for one of three flows, chosen from the shared contributionViewModel
 * state: a one-time contribution, a recurring contribution, or a mobile check deposit.
 * onViewCreated picks the flow once. Each bind method fills the same generic layout binding, shows
 * or hides its sections, and attaches that flow's edit and submit click handlers. Edit handlers
 * set isEditable on the shared view model just before replacing this fragment, and onStart resets
 * it to false whenever the screen becomes visible again. Contributions are submitted by building a
 * fresh Contribution from view model fields, while check deposits go through the inherited init()
 * and the showRiskFactors dialog.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.BankAccount
import com.ob.ws.dom.Contribution
import com.ob.ws.dom.Scheduled
import com.ob.ws.dom.message.ContributionResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionAmountFragment
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionBankAccountSelection
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.ContributionRecurringFragment
import com.zaldatix.mobile.ZaldatixBank.contributions.fragments.MobileCheckDepositBaseFragment
import com.zaldatix.mobile.ZaldatixBank.contributions.helpers.MobileCheckDepositHelper
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionReviewBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.utils.TextUtils
import java.util.Calendar
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ContributionReviewFragment : MobileCheckDepositBaseFragment() {

    companion object {
        /**
         * The logger is keyed by the companion object's class, so its name is that of
         * ContributionReviewFragment.Companion.
         */
        private val logger: Logger = LoggerFactory.getLogger(Companion::class.java)
    }

    val viewCache = mutableMapOf<Int, View>()
    /**
     * Assigned only in onCreateView; every bind method and showRiskFactors reads it, so they must
     * not run before the view is created.
     */
    private lateinit var binding: FragmentContributionReviewBinding

    /**
     * Returns the same constant page key on every call; no account lookup happens here.
     */
    override fun getAccountId(): String {
        return "PAGE_NAME_CONTRIBUTION_REVIEW"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the super call is discarded; the screen's root is this binding's
        // root, inflated from the fragment's own layoutInflater without a parent container.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentContributionReviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Edit handlers set isEditable to true before navigating away, so resetting it here means
        // that a return to this screen, such as back from an edit page, starts out of edit mode.
        clearEditMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contribution = contributionViewModel.contribution
        // Flow selection example: a bank account id with isAmountTotalSkipped true gives the
        // one-time review, and a bank account id with it false gives the recurring review. A null
        // contribution or a null bank account id always falls through to the check deposit review.
        if (contribution?.bankAccountId != null) {
            if (contributionViewModel.isAmountTotalSkipped) {
                // one time review flow
                bindHeaderListeners(binding.header, "OB_OC_REVIEW_CONTRIBUTION_BACK", "OB_OC_REVIEW_CONTRIBUTION_CLOSE")
                FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_OC_REVIEW_CONTRIBUTIONS_VISITED")
                bindSingleContribution()
            } else {
                // recurring contribution flow
                bindHeaderListeners(binding.header, "OB_RC_REVIEW_EDIT_BACK", "OB_RC_REVIEW_EDIT_CLOSE")
                FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_REVIEW_CONTRIBUTIONS_VISITED")
                bindScheduledContribution()
            }
        } else {
            // check deposit flow
            bindHeaderListeners(binding.header, "OB_REVIEW_CHECK_DEPOSIT_BACK", "OB_REVIEW_CHECK_DEPOSIT_CLOSE")
            FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_REVIEW_CHECK_DEPOSIT_VISTED")
            bindCheckDepositReview()
        }
    }

    /**
     * Clear out all members from the view cache when destroying the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Sets the editable flag before navigating to an edit screen.
     */
    private fun enableEditMode() {
        contributionViewModel.isEditable = true
    }

    /**
     * Clears the previously registered editable flag.
     */
    private fun clearEditMode() {
        contributionViewModel.isEditable = false
    }

    /**
     * Sets product details, the contribution amount, the deposited bank account, and the submit button listener.
     */
    private fun bindSingleContribution() {
        // A non-null productData value of any type other than DerivedProduct makes this cast
        // throw; a null value only skips the product rows.
        val product = contributionViewModel.productData.value as DerivedProduct?
        val contribution = contributionViewModel.contribution
        binding.header.titleView.setText(getString(R.string.contribution_review_title))
        if (null != product) {
            // The generic views are reused here: noteText holds the product display name,
            // statusText the employer group, and dateText the formatted available balance.
            binding.noteText.text = DerivedProduct.getDisplayName(product)
            binding.statusText.text = product.employerGroupName
            binding.dateText.text = StringTools.formatCurrency(product.productDetail.availableBalance)
        }

        //Contribution amount
        if (contribution?.amount != null) {
            binding.subtitleText.text = StringTools.formatCurrency(contribution.amount)
        }

        binding.sectionLayoutOne.setOnClickListener { onEditAmountClick() }

        // In this flow the year row comes from the contribution's own year value, and resolveYear
        // maps anything but the current-year key to the prior year.
        bindContributionYear(contribution)

        // Bind the bank account name
        val contribution1 = contributionViewModel.contribution
        // If no matching account is found, the null nickname leaves the footer row empty.
        val bankAccount = findBankAccount(contribution1?.bankAccountId)
        binding.footerValueText.text = bankAccount?.nickname
        binding.sectionLayoutSeven.setOnClickListener { onEditBankAccountClick() }

        binding.actionButton.setOnClickListener { onSingleSubmitClick() }
        // In the one-time layout the year row (sectionLayoutSix) is shown, while the frequency
        // section, the check image list and the endorsement label are hidden.
        binding.labelText.visibility = View.GONE
        binding.sectionLayoutSix.visibility = View.VISIBLE
        binding.sectionLayoutFour.visibility = View.GONE
        binding.optionsList.visibility = View.GONE
    }

    /**
     * Sets product details, the contribution amount, the contribution amount total, the start date, the deposited bank account,
     * and the submit button listener.
     */
    private fun bindScheduledContribution() {
        val product = contributionViewModel.productData.value as DerivedProduct?
        val contribution = contributionViewModel.contribution as? Scheduled
        binding.header.titleView.setText(getString(R.string.contribution_review_recurring_title))

        if (null != product) {
            binding.noteText.text = DerivedProduct.getDisplayName(product)
            binding.statusText.text = product.employerGroupName
            binding.dateText.text = StringTools.formatCurrency(product.productDetail.availableBalance)
            // Only the recurring flow strips the compound drawables from the balance view.
            binding.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        binding.sectionLayoutFour.visibility = View.VISIBLE

        //Contribution amount
        if (contribution?.amount != null) {
            binding.subtitleText.text = StringTools.formatCurrency(contribution.amount)
            // The amount row's edit icon is hidden, and this flow sets no click listener on
            // sectionLayoutOne. Amount changes go through the amount-total row instead.
            binding.iconImageOne.visibility = View.GONE
        }

        // The recurring review hides the year row, because submitScheduledContribution always
        // sends the current-year key.
        binding.sectionLayoutSix.visibility = View.GONE
        val contribution1 = contributionViewModel.contribution

        // Bind the bank account name
        val bankAccount = findBankAccount(contribution1?.bankAccountId)
        binding.footerValueText.text = bankAccount?.nickname
        binding.sectionLayoutSeven.setOnClickListener { onEditScheduledBankAccountClick() }

        // Bind the amount frequency
        binding.amountText.text = TextUtils.toDisplayText((contributionViewModel.contribution as Scheduled?)?.frequency.toString())
        binding.iconImageTwo.visibility = View.GONE
        // Bind start date
        binding.lineTwoText.text = TimestampTools.convertIsoToUs((contributionViewModel.contributionData.value as Contribution?)?.transactionDate.toString())
        binding.sectionLayoutFive.setOnClickListener { onEditStartDateClick() }
        // Bind amount total
        binding.valueTwoText.text = StringTools.formatCurrencyFromDigits((contributionViewModel.contribution as Scheduled?)?.amountTotal.toString())
        binding.sectionLayoutThree.setOnClickListener { onEditRecurringAmountClick() }
        binding.labelText.visibility = View.GONE
        binding.actionButton.setOnClickListener { onScheduledSubmitClick() }
        binding.optionsList.visibility = View.GONE
    }

    /**
     * Sets product details, the deposit amount, the check images, and the submit button handler.
     */
    private fun bindCheckDepositReview() {
        val contribution = contributionViewModel.contribution

        binding.captionText.text = getString(R.string.contribution_review_check_images)
        // The footer note embeds the product's employer group name through the string resource's
        // format argument.
        binding.footerNoteText.text = getString(R.string.contribution_review_check_deposit_note, (contributionViewModel.productData.value as DerivedProduct?)?.employerGroupName)
        binding.header.titleView.setText(getString(R.string.contribution_review_title))
        binding.optionsList.visibility = View.VISIBLE
        bindProductSummary()

        // Bind deposit amount
        if (null !== checkDepositViewModel.amount) {
            binding.subtitleText.text = StringTools.formatCurrencyFromDigits(checkDepositViewModel.amount)
        }

        binding.iconImageOne.visibility = View.VISIBLE
        binding.sectionLayoutOne.setOnClickListener { onCheckDepositEditClick() }

        // The contribution may be null in this flow, and resolveYear(null) resolves to the prior
        // year.
        bindContributionYear(contribution)

        // The check deposit flow has no bank account row; the deposit goes into the product
        // itself.
        binding.sectionLayoutSeven.visibility = View.GONE

        // On API 24 and later the compact-mode fromHtml overload is used, and the single-argument
        // form is used below that.
        binding.labelText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(getString(R.string.contribution_review_check_endorsement), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(getString(R.string.contribution_review_check_endorsement))
        binding.actionButton.setOnClickListener { onCheckDepositSubmitClick() }


        // Both calls read the LiveData values only once, so images captured later are not shown
        // through these calls. The two sides are passed the same placeholder view and the same
        // trailing flag.
        MobileCheckDepositHelper.showBackImage(
            checkDepositViewModel.getBackFileLiveData().value,
            requireContext(),
            binding.checkPlaceholder,
            true
        )


        MobileCheckDepositHelper.showFrontImage(
            checkDepositViewModel.getFrontFileLiveData().value,
            requireContext(),
            binding.checkPlaceholder,
            true
        )

        binding.sectionLayoutSix.visibility = View.VISIBLE
        binding.sectionLayoutFour.visibility = View.GONE
    }

    /**
     * Returns null for a null year or when the fragment has no context. If the current year is Y,
     * then "Y" gets the current-year label and any other value gets the prior-year label.
     */
    private fun formatYearLabel(selectedYear: String?): String? {
        if (selectedYear == null) return null

        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()

        // The comparison is between strings, which works here because resolveYear produces plain
        // decimal text just like currentYear.
        return if (currentYear == selectedYear) {
            context?.getString(R.string.contribution_year_current, selectedYear)
        } else {
            context?.getString(R.string.contribution_year_prior, selectedYear)
        }
    }

    /**
     * Only the exact key "CURRENT_YEAR" maps to the current year. Null, unknown keys and any other
     * value map to the previous year, so a current year of Y yields Y or Y-1.
     */
    private fun resolveYear(yearType: String?): String {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        return when (yearType) {
            "CURRENT_YEAR" -> currentYear.toString()
            else -> (currentYear - 1).toString()
        }
    }



    /**
     * Sets the current product details.
     */
    private fun bindProductSummary() {
        // This is the same product binding that bindSingleContribution and
        // bindScheduledContribution do inline; only the check deposit flow calls it.
        val product = contributionViewModel.productData.value as DerivedProduct?
        if (null != product) {
            binding.noteText.text = DerivedProduct.getDisplayName(product)
            binding.statusText.text = product.employerGroupName
            binding.dateText.text = StringTools.formatCurrency(product.productDetail.availableBalance)
        }
    }


    /**
     * Enable edit mode and navigate back to the mobile check deposit page.
     */
    private fun onCheckDepositEditClick() {
        // This cast throws if the fragment is hosted by any activity other than
        // MakeContributionActivity. Edit mode is set before navigating so that it is already true
        // when the deposit page opens.
        enableEditMode()
        (requireActivity() as MakeContributionActivity).navigateToPage("CONTRIBUTION_PAGE_MOBILE_CHECK_DEPOSIT_FRAGMENT")
    }

    /**
     * Log the submit event and start the check deposit submission.
     */
    private fun onCheckDepositSubmitClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_REVIEW_CHECK_DEPOSIT_SUBMIT")
        // Submitting and retrying take the same path, and after showRiskFactors disables the
        // button for a fixable check, it runs again only once the button is re-enabled.
        retryCheckDeposit()
    }

    /**
     * Handle amount edit click.
     */
    private fun onEditAmountClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_OC_REVIEW_CONTRIBUTIONS_EDIT_AMOUNT")
        // The flag must be set before the replace call, because onStart clears it again once this
        // screen returns.
        enableEditMode()
        this.replaceFragmentInContainer(ContributionAmountFragment(), ContributionAmountFragment.tag, R.id.container)
    }

    /**
     * Handle Bank account edit click.
     */
    private fun onEditBankAccountClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_OC_REVIEW_CONTRIBUTIONS_BANK_ACCOUNT")
        enableEditMode()
        // Opens the same destination as onEditScheduledBankAccountClick; only the analytics event
        // differs.
        this.replaceFragmentInContainer(ContributionBankAccountSelection(), ContributionBankAccountSelection.tag, R.id.container)

    }

    /**
     * Handle single submit click.
     */
    private fun onSingleSubmitClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_OC_REVIEW_CONTRIBUTION_SUBMIT")
        submitSingleContribution()
    }

    /**
     * Handle Bank account edit click for scheduled/ recurring.
     */
    private fun onEditScheduledBankAccountClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_REVIEW_EDIT_BANK_ACCOUNT")
        enableEditMode()
        this.replaceFragmentInContainer(ContributionBankAccountSelection(), ContributionBankAccountSelection.tag, R.id.container)
    }

    /**
     * Handle Start Date edit click.
     */
    private fun onEditStartDateClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_REVIEW_EDIT_START_DATE")
        enableEditMode()
        // The start date and amount total edits both open a new ContributionRecurringFragment
        // under the same tag.
        this.replaceFragmentInContainer(ContributionRecurringFragment(), ContributionRecurringFragment.tagName(), R.id.container)
    }

    /**
     * Handle Amount Total edit click.
     */
    private fun onEditRecurringAmountClick() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_REVIEW_CONTRIBUTIONS_EDIT_AMOUNT")
        enableEditMode()
        this.replaceFragmentInContainer(ContributionRecurringFragment(), ContributionRecurringFragment.tagName(), R.id.container)
    }

    /**
     * Handle Submit button for scheduled/ recurring.
     */
    private fun onScheduledSubmitClick() {
        // Unlike the other handlers, this one logs no analytics event before submitting.
        submitScheduledContribution()
    }

    /**
     * Returns the first account whose id equals the given id. It returns null when the account
     * list is null or nothing matches, and a null id matches an entry whose id is also null.
     */
    private fun findBankAccount(bankAccountId: Long?): BankAccount? {
        return contributionViewModel.getBankAccounts()?.firstOrNull {
            it?.id == bankAccountId
        }
    }

    /**
     * Prompt to submit a mobile check deposit when there's a risk flag.
     *
     * @param remoteDepositId the remote deposit id to submit if confirm is clicked.
     * @param riskFactorMessage the derived risk factor message.
     * @param isFixable a flag indicating whether the check is fixable.
     */
    override fun showRiskFactors(riskFactorMessage: String, isFixable: Boolean, remoteDepositId: Long) {
        val dialog = MaterialDialog.Builder(requireActivity()).title(if (isFixable) R.string.check_deposit_retake_title else R.string.check_deposit_submit_anyway).content(riskFactorMessage)
        // For a fixable check, both stored images are deleted and both capture buttons are reset
        // before the dialog even shows, so the user must recapture whichever way they dismiss it.
        if (isFixable) {
            dialog.positiveText(android.R.string.ok)
            deleteCheckImage(true)
            deleteCheckImage(false)
            updateCheckImageButtons(true, true, binding.checkPlaceholder)
            updateCheckImageButtons(true, false, binding.checkPlaceholder)
            // disable the retry button, until one of the images is updated.
            binding.actionButton.isEnabled = false
        } else {
            // For a non-fixable check, only the positive button continues the deposit, via
            // completeCapture with the same remoteDepositId. Cancel leaves the deposit where it
            // is.
            dialog.positiveText(R.string.check_deposit_submit_anyway).negativeText(android.R.string.cancel).onPositive { _: MaterialDialog?, _: DialogAction? -> completeCapture(remoteDepositId) }
        }
        dialog.build().show()
    }

    /**
     * Submit the contribution request and open the confirmation page on success.
     */
    private fun submitContribution(contribution: Contribution) {
        // The loading dialog is shown before subscribing, and both the success and the error
        // callback dismiss it before doing anything else.
        BaseActivity.showLoading(activity)
        addDisposable(
            contributionViewModel.createContribution(contribution).subscribeWith(object : ResponseSubscriber<ContributionResponse>() {
                override fun onNextVerified(contributionResponse: ContributionResponse) {
                    BaseActivity.dismissLoadingDialog()
                    // The confirmation value is stored on the shared view model before navigating
                    // to the confirmation page.
                    contributionViewModel.reference = contributionResponse.contribution.confirmation
                    (requireActivity() as MakeContributionActivity).navigateToPage("PAGE_NAME_CONTRIBUTION_CONFIRMATION")
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    BaseActivity.dismissLoadingDialog()
                    // The response may be null here, and it is passed to ErrorHelper unchanged.
                    ErrorHelper().showErrorResponse(activity, response)
                }

            }))
    }

    private fun retryCheckDeposit() {
        logger.debug("")

        // The check deposit submission is delegated entirely to the inherited init().
        init()
    }

    /**
     * Build a one-time contribution and submit it.
     */
    private fun submitSingleContribution() {
        // A new Contribution is built rather than sending the view model's object. Frequency,
        // amount and date are read through a cast to Scheduled, the year is copied as stored, and
        // amountTotal is not sent.
        val contribution = Contribution()
        contribution.productId = (contributionViewModel.productData.value as DerivedProduct?)?.id
        contribution.year = contributionViewModel.contribution?.year
        contribution.frequency = (contributionViewModel.contribution as Scheduled?)?.frequency
        contribution.amount = (contributionViewModel.contribution as Scheduled?)?.amount
        contribution.bankAccountId = contributionViewModel.contribution?.bankAccountId
        contribution.transactionDate = (contributionViewModel.contribution as Scheduled?)?.transactionDate
        submitContribution(contribution)
    }

    /**
     * Build a recurring contribution for the current year and submit it.
     */
    private fun submitScheduledContribution() {
        // Copies the same fields as the one-time submit and adds amountTotal, but it overrides the
        // year.
        val contribution = Contribution()
        contribution.productId = (contributionViewModel.productData.value as DerivedProduct?)?.id
        contribution.frequency = (contributionViewModel.contribution as Scheduled?)?.frequency
        contribution.amount = (contributionViewModel.contribution as Scheduled?)?.amount
        contribution.amountTotal = (contributionViewModel.contribution as Scheduled?)?.amountTotal
        contribution.bankAccountId = contributionViewModel.contribution?.bankAccountId
        contribution.transactionDate = (contributionViewModel.contribution as Scheduled?)?.transactionDate
        // This is the same key that resolveYear treats as the current year.
        contribution.year = "CURRENT_YEAR"
        submitContribution(contribution)
    }

    /**
     * Bind the contribution year category row.
     */
    fun bindContributionYear(contribution: Contribution?) {
        // The year row's value is derived from the year key via resolveYear and formatYearLabel,
        // and its edit icon is always hidden, so this method offers no way to edit the year.
        val resolvedYear = resolveYear(contribution?.year)
        binding.detailValueText.text = formatYearLabel(resolvedYear)
        binding.iconImageFive.visibility = View.GONE
    }

}
