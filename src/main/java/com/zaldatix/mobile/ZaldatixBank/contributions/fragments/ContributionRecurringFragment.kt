/*
 * Collects the start date and total of a recurring contribution and writes both into the shared
 * contribution view model when Next is pressed. Each change to the amount field or the picked date
 * runs updateNextButton. That method enables Next only when validateTotal passes and a date is
 * set. validateTotal checks the total against the per-contribution amount and the remaining
 * allowance. onResume refills both fields from the view model, so reopening the page shows earlier
 * entries. The date is kept on screen in US form and converted to ISO only when stored.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.google.android.material.textfield.TextInputLayout
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionRecurringBinding
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import java.math.BigDecimal
import java.util.Calendar

/**
 * Recurring step of the make-contribution flow, after the amount page: the start date of the
 * recurring contribution and the total to contribute, which must cover at least one contribution
 * and stay within the remaining allowance. Next goes on to the bank account page; when editing
 * from review it returns there.
 */
class ContributionRecurringFragment : BaseContributionFragment() {

    private lateinit var binding: FragmentContributionRecurringBinding
    private var datePickerDialog: DatePickerDialogFragment? = null

    override fun getAccountId(): String = "PAGE_NAME_RECURRING_FRAGMENT"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentContributionRecurringBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerBinding.titleView.text = getString(R.string.contribution_recurring)
        bindHeaderListeners(binding.headerBinding, "OB_RC_RECURRING_CONTRIBUTE_BACK", "OB_RC_RECURRING_CONTRIBUTE_CLOSE")

        // The remaining-allowance headline is set only when the product data carries contribution
        // totals; otherwise the title keeps its layout text.
        contributionViewModel.productData.value?.contributionTotals?.let {
            binding.titleText.text = StringTools.formatCurrency(remainingAmount) + " " + getString(R.string.availableRemaining)
        }
        binding.label.text = getString(R.string.contribution_recurring_total_label)
        binding.secondInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT

        binding.submitButton.setText(R.string.OB_OC_NEXT_BTN)
        binding.submitButton.setOnClickListener { onNextClicked() }

        setupDatePicker()
        // Android calls text watchers in the order they were added, so on each edit the currency
        // watcher runs before the validation watcher below.
        binding.amountInput.addTextChangedListener(CurrencyTextWatcher())
        binding.amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })

        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_RECURRING_CONTRIBUTE_VISITED")
    }

    override fun onResume() {
        super.onResume()
        // Restores what was entered before, e.g. when review opens this page to edit.
        contributionViewModel.contribution?.let { contribution ->
            contribution.amountTotal?.let { binding.amountInput.setText(it.toPlainString()) }
            // An empty stored date is skipped, so the date field stays blank and Next stays
            // disabled.
            contribution.transactionDate?.takeIf { it.isNotEmpty() }?.let {
                binding.secondaryInput.setText(TimestampTools.convertIsoToUs(it))
            }
        }
        // Runs even when nothing was restored, so a fresh page starts with Next disabled. Restored
        // amount text also fires the amount watcher, which runs the same check.
        updateNextButton()
    }

    private fun setupDatePicker() {
        datePickerDialog = DatePickerDialogFragment.createWithToday { _, year, month, day ->
            val calendar = Calendar.getInstance()
            calendar.set(year, month, day)
            // No watcher is added to the date field, so picking a date must recheck Next here
            // itself.
            binding.secondaryInput.setText(TimestampTools.formatCalendarUs(calendar))
            updateNextButton()
        }
        // After hours the earliest start moves to tomorrow; the weekend, app-date and one-year
        // limits below apply either way.
        if (TimestampTools.isAfterHoursToday()) {
            datePickerDialog?.setMinDateTomorrow()
        } else {
            datePickerDialog?.setMinDateToday()
        }
        datePickerDialog?.disableAppDates()
        datePickerDialog?.disableWeekendsFromToday()
        datePickerDialog?.setMaxDateAfterYear()

        binding.secondaryInput.setOnClickListener {
            datePickerDialog?.let {
                // Showing a dialog fragment that is already added throws, so a second tap while
                // the picker is open is ignored.
                if (!it.isAdded) {
                    it.show(requireActivity().fragmentManager, "DatePickerDialogRecurringStart")
                }
            }
        }
    }

    /**
     * The total is valid when it covers at least one contribution and does not exceed the
     * remaining allowance; the error text says which limit is broken.
     */
    private fun validateTotal(): Boolean {
        val text = binding.amountInput.text?.toString().orEmpty()
        // Empty or non-numeric text returns false at once, without touching the error display.
        val total = text.toBigDecimalOrNull() ?: return false
        // Without a contribution the lower limit is zero, so any positive total passes it.
        val amount = contributionViewModel.contribution?.amount ?: BigDecimal.ZERO
        // remaining is null when there are no contribution totals, which turns the upper-limit
        // check off.
        val remaining = contributionViewModel.productData.value?.contributionTotals?.let { remainingAmount }

        // Take an amount of 50 and a remaining allowance of 1000. A total of 40 gives the too-low
        // message, and 1200 gives the over-allowance message. A total of 300 clears the error
        // style and returns true. Zero or a negative total returns false and leaves any shown
        // message as it is.
        val error = when {
            total <= BigDecimal.ZERO -> null
            total < amount -> getString(R.string.contribution_recurring_total_too_low, StringTools.formatCurrency(amount))
            remaining != null && total > remaining -> getString(R.string.OB_OC_AMOUNT_ERROR, StringTools.formatCurrency(remaining))
            else -> {
                UIUtils.applyErrorStyle(false, binding.amountLayout, binding.amountInput, context)
                binding.subtitleText.hide()
                return true
            }
        }
        if (error != null) {
            UIUtils.applyErrorStyle(true, binding.amountLayout, binding.amountInput, context)
            binding.subtitleText.text = error
            binding.subtitleText.show()
        }
        return false
    }

    private fun updateNextButton() {
        val valid = validateTotal() && !binding.secondaryInput.text.isNullOrEmpty()
        if (valid) enableButton(binding.submitButton) else disableButton(binding.submitButton)
    }

    private fun onNextClicked() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_RECURRING_CONTRIBUTE_NEXT")
        // Next is enabled only after validateTotal parsed the amount text, so the BigDecimal
        // constructor below gets a number. With no contribution in the view model nothing is
        // stored, yet the flow still moves on.
        contributionViewModel.contribution?.let { contribution ->
            contribution.amountTotal = BigDecimal(binding.amountInput.text.toString())
            contribution.transactionDate = TimestampTools.convertUsToIso(binding.secondaryInput.text.toString())
        }
        if (contributionViewModel.isEditable) {
            finishScreen()
        } else {
            (requireActivity() as MakeContributionActivity).navigateToPage("CONTRIBUTION_PAGE_NAME_BANK_ACCOUNT_FRAGMENT")
        }
    }

    companion object {
        private const val TAG = "ContributionRecurringFragment"

        fun tagName(): String = TAG
    }
}
