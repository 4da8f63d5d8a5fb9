/*
 * Shows the review screen for a contribution held in the activity-scoped ContributionViewModel and
 * submits it. onViewCreated fills the summary fields from the view model's contribution, and
 * onResume sets the title. The pendingChange flag decides three things: the title, the confirm
 * button label, and whether submission updates an existing contribution or creates a new one.
 * Confirming first checks the amount against the remaining yearly limit from the product data. A
 * successful submit returns RESULT_OK with a message and finishes the activity, and an error shows
 * the server response and keeps the screen open.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.ob.ws.dom.message.ContributionResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringLookupUtil
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel

class ContributionConfirmationFragment : BaseFragment() {

    /**
     * Assigned in onCreate; every later lifecycle method and handler relies on it.
     */
    private lateinit var mContributionVM: ContributionViewModel

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_contribution_conf_inst, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            mContributionVM = ViewModelProviders.of(requireActivity()).get(ContributionViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()

        refreshActivityState()

        val titleStringRes = if (mContributionVM.pendingChange)
            R.string.review_change_request
        else
            R.string.review_request

        requireView().findViewById<TextView>(R.id.P1).setText(titleStringRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If contribution is null, every summary field keeps its layout default, but the buttons
        // below are still wired; the bank nickname is the first account whose id matches, and it
        // is left blank when none matches.
        mContributionVM.contribution?.let {
            (requireView().findViewById<TextView>(R.id.d1)).text = StringTools.formatCurrency(it.getAmount())
            (requireView().findViewById<TextView>(R.id.f1)).text = TimestampTools.convertIsoToUs(it.getTransactionDate())
            (requireView().findViewById<TextView>(R.id.h1)).text =
                ContributionTaxYearType.valueOf(it.getYear()).displayName
            (requireView().findViewById<TextView>(R.id.e1)).text =
                StringLookupUtil().getFrequencyLabel(requireContext(), it.getFrequency())
            (requireView().findViewById<TextView>(R.id.c1)).text =
                mContributionVM.getBankAccounts()
                    ?.firstOrNull { b -> b.getId() == it.getBankAccountId() }
                    ?.getNickname()

            // The total row is revealed only when amountTotal is non-null and the frequency is not
            // ONE_TIME; otherwise the b0 row keeps its layout visibility.
            it.getAmountTotal()?.let { amountTotal ->
                if (!it.getFrequency().equals("ONE_TIME")) {
                    setViewVisible(requireView().findViewById<LinearLayout>(R.id.b0), true)
                    requireView().findViewById<TextView>(R.id.g1).setText(StringTools.formatCurrency(amountTotal))
                }
            }
        }

        // Add click listeners
        requireView().findViewById<Button>(R.id.k).setOnClickListener { v -> onConfirmButtonClick(v) }
        val confirmStringRes = if (mContributionVM.pendingChange)
            R.string.confirm_changes
        else
            R.string.submit
        requireView().findViewById<Button>(R.id.k).setText(confirmStringRes)
        requireView().findViewById<Button>(R.id.e).setOnClickListener { v -> onCancelClick(v) }
    }

    /**
     * Cancel neither pops nor finishes; it only calls startLoading on the shared view model.
     */
    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") v: View) {
        mContributionVM.startLoading()
    }

    private fun onConfirmClick() {
        if (exceedsRemaining()) {
            showToastById(R.string.invalid_amount_too_high)
        } else {
            submitContribution()
        }
    }

    /**
     * autoSelect selects the current-year remaining amount, otherwise the prior-year one.
     * isAmountTotalSkipped compares the single amount, otherwise the total. For example, an amount
     * of 500 against a remaining 400 gives a positive compareTo, so a toast is shown and nothing
     * is submitted. An equal amount passes because compareTo returns 0, and a null contribution
     * makes the !! throw.
     */
    private fun exceedsRemaining(): Boolean {
        val totals = (mContributionVM.productData.value as DerivedProduct?)?.getContributionTotals()
        val remaining = if (mContributionVM.autoSelect)
            totals?.getCurrentYearRemaining()
        else
            totals?.getPriorYearRemaining()

        return if (mContributionVM.isAmountTotalSkipped)
            mContributionVM.contribution?.amount!!.compareTo(remaining) > 0
        else
            mContributionVM.contribution?.amountTotal!!.compareTo(remaining) > 0
    }

    private fun submitContribution() {
        BaseActivity.showLoading(activity)
        // Captured before subscribing so the callback picks the success message from the flag as
        // it was at submit time, even if the view model changes meanwhile.
        val pendingChange = mContributionVM.pendingChange
        addDisposable(
            (
                    if (pendingChange)
                        mContributionVM.updateContribution()
                    else
                        mContributionVM.createContribution(mContributionVM.contribution)
                    ).subscribeWith(object :
                ResponseSubscriber<ContributionResponse>() {
                // Dismisses the loading dialog before finishing, and puts the message under
                // "EXTRA_SUCCESS_MESSAGE" for the activity that started this one.
                override fun onNextVerified(contributionResponse: ContributionResponse) {
                    BaseActivity.dismissLoadingDialog()

                    val stringId = if (pendingChange)
                        R.string.change_submitted
                    else
                        R.string.single_contribution_success

                    val intent = Intent()
                    intent.putExtra("EXTRA_SUCCESS_MESSAGE", getString(stringId))

                    activity?.setResult(Activity.RESULT_OK, intent)

                    activity?.finish()
                }

                // The response may be null; the activity stays open, so the user can confirm
                // again.
                override fun onErrorVerified(e: Throwable, response: Response?) {
                    BaseActivity.dismissLoadingDialog()
                    ErrorHelper().showErrorResponse(activity, response)
                }
            })
        )
    }

    companion object {
        val tag = "ContributionInstFragment"

        private val argContributionKey = "ARG_CONTRIBUTION"

        /**
         * These static wrappers let outside callers reach the private handlers; handleConfirmClick
         * goes through the same limit check as the button.
         */
        @JvmStatic
        fun handleCancelClick(fragment: ContributionConfirmationFragment, view: View) = fragment.onCancelClick(view)

        @JvmStatic
        fun handleConfirmClick(fragment: ContributionConfirmationFragment, view: View) = fragment.onConfirmButtonClick(view)
    }

    /**
     * Ignores the view and routes to onConfirmClick.
     */
    private fun onConfirmButtonClick(v: View) = this.onConfirmClick()
}
