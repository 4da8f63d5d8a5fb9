/*
 * Collects how much to contribute and whether it is a one-time payment with a date (toggle
 * checked) or a recurring payment with a frequency (toggle unchecked), then hands that choice to
 * the contribution flow. onViewCreated wires the header, Next button, date picker, amount
 * watchers, toggle and frequency spinner. onResume then copies any saved amount and date back into
 * the inputs and rechecks the button. Every amount edit, date pick or toggle click runs
 * updateNextButton, which checks the entry against remainingAmount. Next writes the inputs into
 * contributionViewModel.contribution and then either finishes (edit mode) or opens the
 * bank-account or recurring page.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.google.android.material.textfield.TextInputLayout
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentContributionAmountBinding
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import java.math.BigDecimal
import java.util.Calendar

class ContributionAmountFragment() : BaseContributionFragment() {

    /**
     * Assigned in onCreateView; every helper below reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FragmentContributionAmountBinding
    // Spinner Adapter
    private var frequencyAdapter: ArrayAdapter<String>? = null
    /**
     * Built once in setupDatePicker and reused for every tap on the date field.
     */
    private var datePickerDialog: DatePickerDialogFragment? = null
    private var selectedDate: Calendar? = null
    /**
     * Captured in onAttach and used for string lookups during view setup.
     */
    private var attachedContext: Context? = null

    @Override
    override fun getAccountId(): String {
        // Returns a fixed page-name constant, not a value taken from contribution data.
        return "PAGE_NAME_CONTRIBUTION_AMOUNT_FRAGMENT"
    }

    /**
     * The && chain short-circuits, so validateAmount and its error styling run only in one-time
     * mode, and a non-empty date text is also required.
     */
    private fun isBankAccountAmountValid(): Boolean {
        return binding.toggleButton.isChecked &&
                validateAmount() &&
                !binding.secondaryInput.text.isNullOrEmpty()

    }

    /**
     * Recurring mode needs no date; because updateNextButton tries the one-time check first,
     * validateAmount runs exactly once per recheck in either mode.
     */
    private fun isRecurringAmountValid(): Boolean {
        return !binding.toggleButton.isChecked && validateAmount()
    }

    private fun populateFields() {
        // Reads contributionData, while saveAmountToModel writes contribution; the amount is only
        // copied into the field when non-null.
        contributionViewModel.contributionData.value?.amount?.apply {
            binding.amountInput.setText(contributionViewModel.contributionData.value?.amount.toString())
        }

        contributionViewModel.contributionData.value?.transactionDate?.apply {
            // An empty stored date leaves the date field as it is instead of passing an empty
            // string to the ISO converter.
            if (contributionViewModel.contributionData.value?.transactionDate.isNullOrEmpty()) {
                return@apply
            }
            // The model keeps ISO dates and the field shows US format; saveAmountToModel converts
            // back with convertUsToIso.
            binding.secondaryInput.setText(TimestampTools.convertIsoToUs(contributionViewModel.contributionData.value?.transactionDate.toString()))
        }

        // The layout follows the toggle's current state, not the stored frequency.
        if (binding.toggleButton.isChecked) {
            showOneTimeLayout()
        } else {
            showRecurringLayout()
        }
    }

    /**
     * One-time mode shows the first row and hides the second; showRecurringLayout does the reverse
     * with a different label.
     */
    private fun showOneTimeLayout() {
        binding.label.text = attachedContext?.getString(R.string.contributionBankAccountLabel)
        binding.firstRow.visibility = View.VISIBLE
        binding.secondRow.visibility = View.GONE
    }

    private fun showRecurringLayout() {
        binding.label.text = context?.getString(R.string.contributionAmountLabel)
        binding.firstRow.visibility = View.GONE
        binding.secondRow.visibility = View.VISIBLE
    }


    private fun setupNextButton() {
        binding.submitButton.setText(R.string.OB_OC_NEXT_BTN)
        // Starts disabled at half opacity until updateNextButton finds a valid entry.
        binding.submitButton.isEnabled = false;
        binding.submitButton.alpha = 0.5f
        binding.submitButton.setOnClickListener {
            FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_OC_AMOUNT_CONTRIBUTE_NEXT")
            // Saves before leaving, so the next page or the edit caller sees the new values in the
            // view model.
            saveAmountToModel()

            // Check if we're in edit mode
            if (contributionViewModel.isEditable) {
                // Edit mode returns straight away instead of continuing the step-by-step flow.
                finishScreen()
            } else {
                if (binding.toggleButton.isChecked) {
                    (requireActivity() as MakeContributionActivity).navigateToPage(
                        "CONTRIBUTION_PAGE_NAME_BANK_ACCOUNT_FRAGMENT"
                    )
                } else {
                    (requireActivity() as MakeContributionActivity).navigateToPage(
                        "PAGE_NAME_RECURRING_FRAGMENT"
                    )
                }

            }
        }
    }

    private fun setupAmountWatcher() {
        // Watchers run in the order they are added, so currency formatting happens before the
        // button recheck on each edit.
        binding.amountInput.addTextChangedListener(CurrencyTextWatcher())

        binding.amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })
    }

    /**
     * Returns false when the field is empty or remainingAmount is null; otherwise the text must
     * parse as a plain decimal for BigDecimal. For example, with 500.00 remaining, 600 shows the
     * error with 500.00 formatted in it and returns false, while 250 clears the error and returns
     * true.
     */
    private fun validateAmount(): Boolean {
        val totalAmount = remainingAmount
        val enteredAmount = binding.amountInput.text.toString()

        if (enteredAmount.length > 0 && totalAmount != null) {

            val updateEnteredAmount = BigDecimal(enteredAmount)
            return when {
                updateEnteredAmount > totalAmount -> {
                    val formattedAmount = StringTools.formatCurrency(totalAmount)
                    val baseString = getString(R.string.OB_OC_AMOUNT_ERROR, formattedAmount)
                    val formattedError = String.format(baseString)
                    UIUtils.applyErrorStyle(true, binding.secondInputLayout, binding.amountInput, context)
                    binding.subtitleText.text = formattedError
                    binding.subtitleText.show()
                    false
                }

                // BigDecimal == is equals, which compares scale, so only text equal to 0.00 at
                // that scale lands here; it is rejected without changing the error display.
                updateEnteredAmount == BigDecimal("0.00") -> false
                else -> {
                    UIUtils.applyErrorStyle(false, binding.secondInputLayout, binding.amountInput, context)
                    binding.subtitleText.hide()
                    true
                }
            }
        } else {
            return false
        }
    }

    private fun updateNextButton() {
        if (isBankAccountAmountValid() || isRecurringAmountValid()) {
            enableButton(binding.submitButton)
        } else {
            disableButton(binding.submitButton)
        }
    }

    /**
     * Saves the amount, frequency and date to the contribution model.
     */
    private fun saveAmountToModel() {
        // The amount is parsed again from the field text, so this relies on the button having been
        // enabled by a successful validateAmount.
        val contribution = contributionViewModel.contribution
        if (contribution != null) {
            contribution.amount = BigDecimal(binding.amountInput.text.toString())
        }

        // One-time mode clears amountTotal, marks it skipped and stores the picked date converted
        // back to ISO.
        if (binding.toggleButton.isChecked) {
            contribution?.frequency = FrequencyType.ONE_TIME.name
            contributionViewModel.isAmountTotalSkipped = true
            contribution?.amountTotal = null

            contribution?.transactionDate =
                TimestampTools.convertUsToIso(binding.secondaryInput.text.toString())
        } else {
            // Recurring mode leaves transactionDate unchanged and stores the frequency looked up
            // from the spinner's selected label.
            contributionViewModel.isAmountTotalSkipped = false

            contribution?.frequency =
                ZaldatixApplication.getFrequencyTypes()[binding.frequencySpinner.selectedItem].toString()
        }
    }


    private fun setupDatePicker() {
        // The picker callback builds the date, shows it in US format and rechecks the button,
        // because the one-time check needs a non-empty date.
        datePickerDialog = DatePickerDialogFragment.createWithToday { dialog, year, month, day ->
            FirebaseAnalyticsUtils.logEvent(
                requireActivity(),
                "OB_OC_AMOUNT_CONTRIBUTE_DATE_CHANGE"
            )
            val cal = Calendar.getInstance()
            // Calendar.set(year, month, day) with a zero-based month; the time of day stays at the
            // current time.
            cal[year, month] = day
            selectedDate = cal.clone() as Calendar
            binding.secondaryInput.setText(TimestampTools.formatCalendarUs(cal))
            updateNextButton()
        }

        // After hours, the earliest selectable day moves from today to tomorrow.
        if (TimestampTools.isAfterHoursToday()) {
            datePickerDialog?.setMinDateTomorrow()
        } else {
            datePickerDialog?.setMinDateToday()
        }

        datePickerDialog?.disableAppDates()
        datePickerDialog?.disableWeekendsFromToday()

        // For the current tax year the latest date is 120 days from now; otherwise it is the tax
        // deadline.
        if (contributionViewModel.contribution?.year.equals(
                ContributionTaxYearType.CURRENT_YEAR.name
            )
        ) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 120)
            datePickerDialog?.setMaxDate(calendar)
        } else {
            datePickerDialog?.setMaxDate(TimestampTools.getTaxDeadline())
        }
        binding.secondaryInput.setOnClickListener {
            if (datePickerDialog != null) {
                // The isAdded check stops a second tap from showing the dialog again while it is
                // already open.
                if (!datePickerDialog!!.isAdded) {
                    datePickerDialog?.show(
                        requireActivity().fragmentManager,
                        "DatePickerDialogscheduleDate"
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater and no parent container, so the
        // parameters passed in go unused here.
        binding = FragmentContributionAmountBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header's back and close actions log these two event names.
        bindHeaderListeners(binding.headerBinding, "OB_OC_AMOUNT_CONTRIBUTE_BACK", "OB_OC_AMOUNT_CONTRIBUTE_CLOSE")
        setupNextButton()

        binding.secondInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        binding.secondInputLayout.endIconContentDescription = attachedContext?.getString(R.string.clearText)

        // The title shows the remaining amount for the contribution's tax year, matched
        // case-sensitively against CURRENT_YEAR, followed by the availableRemaining text.
        if (contributionViewModel.productData.value?.contributionTotals != null) {
            val productTotals =
                contributionViewModel.productData.value?.contributionTotals!!

            if (contributionViewModel.contribution?.year.equals(
                    ContributionTaxYearType.CURRENT_YEAR.name,
                    false
                )
            ) {

                binding.titleText.text = StringTools.formatCurrency(productTotals.currentYearRemaining) + " " + context?.getString(R.string.availableRemaining)
            } else {
                binding.titleText.text = StringTools.formatCurrency(productTotals.priorYearRemaining) + " " + context?.getString(R.string.availableRemaining)
            }
        }

        binding.headerBinding.titleView.text = attachedContext?.getString(R.string.amountTitle)

        setupDatePicker()
        setupAmountWatcher()
        // The toggle's checked state is already updated when its click fires, so the recheck and
        // layout swap use the new mode.
        binding.toggleButton.setOnClickListener {
            if (binding.toggleButton.isChecked) {
                updateNextButton()
                showOneTimeLayout()
            } else {
                FirebaseAnalyticsUtils.logEvent(
                    requireActivity(),
                    "OB_OC_AMOUNT_CONTRIBUTE_RECURRING"
                )
                FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_RC_FREQUENCY_VISITED")
                updateNextButton()
                showRecurringLayout()
            }
        }


        // Spinner labels come from contribution_frequency; each selected label is looked up in
        // getFrequencyTypes for both the saved frequency and the analytics event name.
        val frequencies = resources.getStringArray(R.array.contribution_frequency).toList()
        frequencyAdapter =
            ArrayAdapter(requireActivity(), R.layout.list_item_frequency, frequencies).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        binding.frequencySpinner.setAdapter(frequencyAdapter)
        binding.frequencySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // The selected view can be null, for example when the selection is set from
                    // code, so click tracking is skipped then.
                    if (view != null) {
                        AnalyticsHelper.getInstance().trackViewClick(view);
                    }
                    val selectedFrequency = ZaldatixApplication.getFrequencyTypes()[binding.frequencySpinner.selectedItem].toString();
                    // LOG EVENT: Frequency selected
                    FirebaseAnalyticsUtils.logEvent(
                        attachedContext,
                        "OB_RC_AMOUNT_CONTRIBUTE_$selectedFrequency"
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // The toggle is hidden when editing or when autoSelect is off, but its checked state still
        // decides validation and navigation.
        if (!contributionViewModel.isEditable && contributionViewModel.autoSelect) {
            binding.toggleButton.visibility = View.VISIBLE
        } else {
            binding.toggleButton.visibility = View.GONE
        }

        // LOG: Amount screen visited
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_OC_AMOUNT_CONTRIBUTE_VISITED")
    }

    /**
     * Runs on every resume, so values in the model overwrite the inputs and the button state is
     * recomputed afterwards.
     */
    override fun onResume() {
        super.onResume()
        // Populate fields from the view model
        populateFields()
        // Recheck button state after repopulating fields
        updateNextButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposes the private TAG constant through a read-only property.
         */
        val tag: String
            get() = TAG
        private val TAG = "ContributionAmountFragment"
    }
}
