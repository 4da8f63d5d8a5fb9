/*
 * Drives a contribution calculator form: a per-paycheck amount, a last paid date, an employer
 * contribution and a wellness incentive, plus spinners for payroll frequency and employer
 * contribution type and radio groups for year and coverage. Each edit recomputes remaining amounts
 * locally through ContributionsCalculatorHelper. Save posts a ContributionCalculator built from
 * the form and then refreshes totals and product rules through the view model repositories. All
 * state lives in an activity-scoped ContributionCalculatorViewModel, assigned in onCreate, so it
 * must exist before onViewCreated and onResume touch it. LiveData observers registered in onResume
 * push server data back into the form and toggle the over-contribution warning, while coverage
 * changes go through a confirmation dialog, a POST and a totals fetch.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ob.ws.dom.ContributionCalculator
import com.ob.ws.dom.ContributionTotals
import com.ob.ws.dom.message.ContributionCalculatorResponse
import com.ob.ws.dom.message.ContributionTotalsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.enums.EmployerContributionType
import com.zaldatix.mobile.ZaldatixBank.enums.FilingStatusType
import com.zaldatix.mobile.ZaldatixBank.enums.PayrollContributionFrequencyType
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.ContributionsCalculatorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionCalculatorViewModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.Calendar
import java.util.Objects

import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/** Calculate your allowable contributions */
class ContributionsCalculatorFragment : BaseFragment() {
    /**
     * Built lazily on first use and then reused, so repeated saves show the same dialog rather
     * than stacking new ones.
     */
    private var successDialog: MaterialDialog? = null
    /**
     * Taken from the activity's ViewModelProvider in onCreate, so other fragments of the same
     * activity share this instance; any access before that assignment throws.
     */
    private lateinit var mContributionVM: ContributionCalculatorViewModel
    /**
     * Built around R.id.t in onViewCreated with a minimum of zero; isFormValid consults it only
     * when the employer contribution type is EQUAL.
     */
    private lateinit var mEmployerContributionAmountValidator: ValidatorTextWatcher
    /**
     * Built around R.id.s in onViewCreated with a minimum of zero; isFormValid always consults it.
     */
    private lateinit var mContributionAmountValidator: ValidatorTextWatcher

    /**
     * Posts the form's current state. On success it calls refreshCalculatorTotals(true), which
     * shows loading again, and onCalculationSaved, which shows the success dialog only when
     * isCalcuateCompleted is true. On error the loading dialog is dismissed here; on success it is
     * dismissed later by the productsData observer, after the calculator observer calls
     * loadProducts.
     */
    private fun updateContributionCalculator(isCalcuateCompleted: Boolean) {
        BaseActivity.showLoading(activity)
        val calc = buildCalculator()

        addDisposable(
            ZaldatixApplication.getZaldatixApi().postContributionsCalculator(calc)
                .subscribeOn(Schedulers.io()) // Subscribe on an I/O thread.
                .observeOn(AndroidSchedulers.mainThread()) // Be notified on the main thread.
                .subscribeWith(object : ResponseSubscriber<ContributionCalculatorResponse>() {
                    override fun onNextVerified(response: ContributionCalculatorResponse) {
                        refreshCalculatorTotals(true)
                        onCalculationSaved(isCalcuateCompleted)

                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        ErrorHelper().showErrorResponse(activity, response)
                    }
                })
        )
    }

    /**
     * The label is rebuilt from the string resource each time, so %YEAR% always follows the
     * selected year. A null amount leaves the previous O0 text in place, and the over-contribution
     * state is refreshed in every case.
     */
    private fun updateAvailableAmount(availableAmount: BigDecimal?) {
        requireView().findViewById<TextView>(R.id.P0).text =
            getString(R.string.contribution_calculator_available).replace("%YEAR%", mContributionVM.getSelectedYear().toString())
        availableAmount?.let { requireView().findViewById<TextView>(R.id.O0).text = StringTools.formatCurrency(it) }
        updateOverContributionState()
    }

    /**
     * Copies a server calculator into the view model and the form. The filing status comes from
     * the view model's getSelectedFilingStatus, not from calc. valueOf needs the server string to
     * match an enum constant name exactly.
     */
    private fun populateFromCalculator(calc: ContributionCalculator) {
        mContributionVM.filingStatus = mContributionVM.getSelectedFilingStatus()

        val frequencyType = calc.frequencyType
        if (frequencyType != null) {
            mContributionVM.payrollFrequency = PayrollContributionFrequencyType.valueOf(frequencyType)
        }

        val employerContType = calc.employerContributionType
        if (employerContType != null) {
            mContributionVM.employerContributionType = EmployerContributionType.valueOf(employerContType)
        }

        val contributionPerPaycheck = calc.contributionPerPaycheck
        // BigDecimal.valueOf(0).movePointLeft(2) is 0.00, and `>` compares by value, so 0 and 0.00
        // are both skipped and the field keeps its "0.00" default, while 25.50 is written as
        // "25.50".
        if (contributionPerPaycheck != null && contributionPerPaycheck > BigDecimal.valueOf(0).movePointLeft(2)
        ) {
            val contribPerPaycheck = calc.contributionPerPaycheck
            contribPerPaycheck?.let {
                requireView().findViewById<TextInputEditText>(R.id.s)
                    .setText(contribPerPaycheck.toPlainString())
            } // Only populate amounts above 0.00
        }

        val lastPaidDate = calc.lastPaidDate
        // The server sends ISO dates and the field shows US format; buildCalculator converts the
        // text back with convertUsToIso.
        if (lastPaidDate != null) {
            requireView().findViewById<TextInputEditText>(R.id.u)
                .setText(TimestampTools.convertIsoToUs(lastPaidDate))
        }
        val employerContribution = calc.employerContribution
        if (employerContribution != null) {
            requireView().findViewById<TextInputEditText>(R.id.t)
                .setText(employerContribution.toPlainString())
        }

        val wellness = calc.wellnessIncentive
        if (wellness != null) {
            requireView().findViewById<TextInputEditText>(R.id.v)
                .setText(wellness.toPlainString())
        }

        // The setText calls above fire mUpdateCalculationsWatcher and may recompute locally. This
        // call comes after them, so the server's remaining values are what stays on screen.
        updateRemainingAmounts(calc)

        // check() fires the coverage listener, which refreshes the coverage labels.
        requireView().findViewById<RadioGroup>(R.id.o0).check(
            if (mContributionVM.filingStatus === FilingStatusType.FAMILY) R.id.g0 else R.id.h0
        )
        // Selecting by ordinal relies on the spinner entries being in enum order, the same order
        // the listeners read back with values()[position].
        requireView().findViewById<Spinner>(R.id.D0).setSelection(mContributionVM.employerContributionType.ordinal)
        requireView().findViewById<Spinner>(R.id.E0)
            .setSelection(PayrollContributionFrequencyType.valueOf(mContributionVM.payrollFrequency.name).ordinal)
    }

    /**
     * Null server values leave the matching label unchanged. The available amount comes from calc
     * for the current year, but from the totals' priorYearRemaining for the prior year.
     */
    private fun updateRemainingAmounts(calc: ContributionCalculator) {
        val payrollContributionRemaining = calc.payrollContributionRemaining
        if (payrollContributionRemaining != null) {
            requireView().findViewById<TextView>(R.id.m1)
                .text = StringTools.formatCurrency(payrollContributionRemaining)
        }
        val employerContributionRemaining = calc.employerContributionRemaining
        if (employerContributionRemaining != null) {
            requireView().findViewById<TextView>(R.id.R0)
                .text = StringTools.formatCurrency(employerContributionRemaining)
        }
        val wellness = calc.wellnessIncentive
        if (wellness != null) {
            requireView().findViewById<TextView>(R.id.S0).text = StringTools.formatCurrency(wellness)
        }

        updateAvailableAmount(
            if (mContributionVM.isCurrentYear()) { calc.contributionAvailableAmount } else { mContributionVM.getContributionTotals()?.priorYearRemaining }
        )
    }

    /**
     * Appends the formatted limit on a new line, followed by "**", to the checked option and
     * resets the other option to its plain label. A null limit, or any id other than g0 or h0,
     * leaves both labels unchanged.
     */
    private fun updateCoverageTypeLabels(checkedId: Int, contributionLimit: BigDecimal?) {
        var familyTitle: String
        if (contributionLimit != null) {
            when (checkedId) {
                R.id.g0 -> {
                    familyTitle = getString(R.string.contribution_coverage_family)
                    familyTitle = "$familyTitle\n(${StringTools.formatCurrency(contributionLimit)})**"
                    requireView().findViewById<RadioButton>(R.id.g0).text = familyTitle
                    requireView().findViewById<RadioButton>(R.id.h0)
                        .setText(R.string.contribution_coverage_individual)
                }
                R.id.h0 -> {
                    familyTitle = getString(R.string.contribution_coverage_individual)
                    familyTitle = "$familyTitle\n(${StringTools.formatCurrency(contributionLimit)})**"
                    requireView().findViewById<RadioButton>(R.id.h0).text = familyTitle
                    requireView().findViewById<RadioButton>(R.id.g0).setText(R.string.contribution_coverage_family)
                }
            }
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so double saves don't reopen it.
     */
    private fun showSuccessDialog() {
        if (successDialog == null) {
            successDialog =
                MaterialDialog.Builder(activity!!).title(R.string.contribution_calculator_saved_title)
                    .content(R.string.contribution_calculator_saved)
                    .positiveText(android.R.string.ok).build()
        }
        if (!successDialog?.isShowing!!) {
            successDialog?.show()
        }
    }

    /**
     * Only the positive button posts the change. Cancel changes nothing, because the touch
     * listeners consumed the tap and the radio button was never checked.
     */
    private fun showCoverageTypeDialog(filingStatusType: FilingStatusType) {
        logger.debug("showCoverageTypeDialog()", "filingStatusType", filingStatusType.name)
        val activity = activity

        activity?.let {
            MaterialDialog.Builder(it).title(R.string.contribution_calculator_coverage_title)
                .customView(R.layout.dialog_external_link, false)
                .negativeText(android.R.string.cancel).positiveText(R.string.contribution_calculator_coverage_confirm).onPositive { _, _ ->
                    postCoverageType(filingStatusType)
                }.build().show()
        }
    }

    private fun postCoverageType(filingStatusType: FilingStatusType) {
        // The current year uses the base path and the prior year appends "/prioryear" to the
        // request.
        val whichYearPath = if (mContributionVM.isCurrentYear()) "" else "/prioryear"

        BaseActivity.showLoading(activity)

        // Needs productData to hold a value. The loading dialog shown above stays up through
        // fetchContributionTotals and is dismissed by that chain or by onErrorVerified.
        addDisposable(
            ZaldatixApplication.getZaldatixApi().postCoverageType(mContributionVM.productData.value!!.id, filingStatusType.toString(), whichYearPath)
                .subscribeOn(Schedulers.io()) // Subscribe on an I/O thread.
                .observeOn(AndroidSchedulers.mainThread()) // Be notified on the main thread.
                .repeat(2).subscribeWith(object : ResponseSubscriber<ContributionCalculatorResponse>() {
                    override fun onNextVerified(response: ContributionCalculatorResponse) {
                        // Nothing to do here, the totals are fetched in onComplete()
                    }

                    // Runs once the whole stream, including its repeat, has completed, and only
                    // then fetches totals for the chosen filing status.
                    override fun onComplete() {
                        fetchContributionTotals(filingStatusType)
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        ErrorHelper().showErrorResponse(activity, response)
                    }
                })
        )
    }

    /**
     * The result does not come back here; it arrives through the contributionCalculatorData
     * observer registered in onResume. Callers that already show loading pass false.
     */
    private fun refreshCalculatorTotals(showLoading: Boolean) {
        if (showLoading) {
            BaseActivity.showLoading(activity)
        }
        mContributionVM.contributionCalculatorRepo.fetchCalculations()
    }

    /**
     * Every input must be non-blank before a local recalculation runs; one blank field blocks the
     * update.
     */
    private fun areTextFieldsValid(): Boolean {
        var valid = hasText(requireView().findViewById<TextInputEditText>(R.id.s))
        valid = valid && hasText(requireView().findViewById<TextInputEditText>(R.id.u))
        valid = valid && hasText(requireView().findViewById<TextInputEditText>(R.id.t))
        valid = valid && hasText(requireView().findViewById<TextInputEditText>(R.id.v))
        valid = valid && hasText(requireView().findViewById<TextInputEditText>(R.id.u))

        return valid
    }

    /**
     * Works on a freshly built calculator, so the values reflect the current field text. For the
     * prior year, updateRemainingAmounts ignores the computed available amount and shows the
     * totals' prior-year value.
     */
    private fun recalculateRemaining() {
        val calc = buildCalculator()
        val calculatorHelper = ContributionsCalculatorHelper(calc)
        calc.payrollContributionRemaining = calculatorHelper.calculatePayrollContributionRemaining()
        calc.employerContributionRemaining = calculatorHelper.calculateEmployerContributionRemaining()
        calc.contributionAvailableAmount = calculatorHelper.calculateContributionAvailableAmount()

        updateRemainingAmounts(calc)
    }

    private fun updateOverContributionState() {
        showOverContributionWarning(mContributionVM.isCurrentYearOverContributed())
    }

    /**
     * With EQUAL, both validators must pass. With any other type only R.id.s counts, so an invalid
     * R.id.t is ignored, for example under ONE_TIME.
     */
    private fun isFormValid(): Boolean {
        var valid = true
        if (mContributionVM.employerContributionType === EmployerContributionType.EQUAL) {
            valid = mEmployerContributionAmountValidator.isFieldValid
        }
        valid = mContributionAmountValidator.isFieldValid && valid

        return valid
    }

    /**
     * productId is set only when both the product and its id are present. R.id.s is parsed only
     * when non-blank. R.id.t and R.id.v are parsed even when blank, and parseAmount turns "" into
     * ZERO.
     */
    private fun buildCalculator(): ContributionCalculator {
        val calc = ContributionCalculator()
        val product = mContributionVM.productData.value
        product?.let { pro ->
            pro.id?.let { calc.productId = it }
        }
        calc.filingStatusType = mContributionVM.filingStatus.toString()
        calc.frequencyType = mContributionVM.payrollFrequency.toString()
        calc.employerContributionType = mContributionVM.employerContributionType.toString()
        if (hasText(requireView().findViewById<TextInputEditText>(R.id.s))) {
            requireView().findViewById<AppCompatEditText>(R.id.s)?.text?.toString()?.let {
                calc.contributionPerPaycheck = parseAmount(it)
            }
        }
        val dateUs = requireView().findViewById<TextInputEditText>(R.id.u).text
        // If the date text can't be converted to ISO, lastPaidDate stays unset instead of holding
        // a bad value.
        if (dateUs != null) {
            val dateUsString = dateUs.toString()
            logger.debug("calculateContributionRemaining() Date: {}", dateUsString)
            val dateIso = TimestampTools.convertUsToIso(dateUsString)
            if (dateIso != null) {
                calc.lastPaidDate = dateIso
                logger.debug("calculateContributionRemaining() ISO8601 Date: {}", dateIso)
            }
        }
        requireView().findViewById<AppCompatEditText>(R.id.t)?.text?.toString()?.let {
            calc.employerContribution = parseAmount(it)
        }
        requireView().findViewById<AppCompatEditText>(R.id.v)?.text?.toString()?.let {
            calc.wellnessIncentive = parseAmount(it)
        }
        mContributionVM.getContributionRemaining()?.let { calc.contributionRemaining = it }
        return calc
    }

    /**
     * Any text that BigDecimal rejects is logged and becomes ZERO: "12.5" gives 12.5, while "" or
     * "abc" gives 0.
     */
    private fun parseAmount(value: String): BigDecimal {
        try {
            return BigDecimal(value)
        } catch (e: Exception) {
            logger.error("NumberFormat Exception ", e)
        }
        return BigDecimal.ZERO
    }

    private fun handleCoverageTypeChanged(checkedId: Int) {
        logger.debug("handleCoverageTypeChanged()")

        updateCoverageTypeLabels(checkedId, mContributionVM.getContributionLimit())
    }

    /*
       * Show the label if allowed and there are amounts that exceeed the caps.
       */
    private fun showOverContributionWarning(show: Boolean) {
        // Picks the remaining amount for the selected year. A negative remaining means
        // over-contribution, so negate() turns -150.00 into 150.00 for the %AMOUNT% text.
        val totals = mContributionVM.getContributionTotals()
        val amountOver = if (mContributionVM.isCurrentYear()) totals?.currentYearRemaining else totals?.priorYearRemaining

        val amountOverText = getString(R.string.contribution_calculator_over)
        val message = amountOverText.replace("%YEAR%", mContributionVM.getSelectedYear().toString())

        // The !! requires contribution totals to be loaded before this runs.
        val amountOverCurrencyString = StringTools.formatCurrency(amountOver?.negate()!!)
        val boughtMessage = message.replace("%AMOUNT%", amountOverCurrencyString)

        requireView().findViewById<TextView>(R.id.l1).text = boughtMessage
        setViewVisible(requireView().findViewById<TextView>(R.id.l1), show)

        // Only shown for the current year when not over contributed
        setViewVisible(requireView().findViewById<LinearLayout>(R.id.a0), mContributionVM.isCurrentYear() && !show)
    }

    /**
     * The totals and product rules come back through LiveData; the productRulesData observer then
     * drives the warning. No dialog is shown when this is called from the totals fetch.
     */
    private fun onCalculationSaved(showDialog: Boolean) {
        mContributionVM.contributionTotalsRepo.fetchTotals()
        mContributionVM.productRulesRepo.loadProductRules()

        if (showDialog) {
            showSuccessDialog()
        }
    }

    /**
     * Any id other than j0 counts as the current year. The flag is set first because every later
     * step branches on isCurrentYear.
     */
    private fun handlePriorYearToggle(checkedId: Int) {
        mContributionVM.isCurrentYearData.value = checkedId != R.id.j0

        updateOverContributionState()

        setViewVisible(requireView().findViewById<View>(R.id.Y), mContributionVM.isCurrentYear())

        val coverageTypeId =
            if (mContributionVM.getSelectedFilingStatus() === FilingStatusType.FAMILY) R.id.g0 else R.id.h0
        // RadioGroup.check does nothing when the id is already checked, so the listener may not
        // fire; the explicit label update below covers that case.
        requireView().findViewById<RadioGroup>(R.id.o0).check(coverageTypeId)

        updateCoverageTypeLabels(coverageTypeId, mContributionVM.getContributionLimit())

        // The current year recomputes from the fields, while the prior year shows the stored
        // prior-year remaining from the totals.
        if (mContributionVM.isCurrentYear()) {
            updateContributionRemaining()
        } else {
            val totals = mContributionVM.getContributionTotals()
            updateAvailableAmount(totals?.priorYearRemaining)
        }
    }

    /**
     * Stores the new totals in the view model with a null error, so its observers see them. The
     * current year then records the chosen filing status and refreshes the calculator silently,
     * because loading is already showing. The prior year also sets the coverage radio from the
     * server's prior filing status and dismisses loading itself. Both paths end with
     * onCalculationSaved(false).
     */
    private fun fetchContributionTotals(filingStatusType: FilingStatusType) {
        addDisposable(
            ZaldatixApplication.getZaldatixApi().getContributionsTotals(mContributionVM.productData.value?.id)
                .subscribeOn(Schedulers.io()) // Subscribe on an I/O thread.
                .observeOn(AndroidSchedulers.mainThread()) // Be notified on the main thread.
                .subscribeWith(object : ResponseSubscriber<ContributionTotalsResponse>() {
                    override fun onNextVerified(result: ContributionTotalsResponse) {
                        val totals = result.contribution
                        mContributionVM.contributionTotalsData.value =
                            RepositoryData(totals, null)

                        if (mContributionVM.isCurrentYear()) {
                            mContributionVM.filingStatus = filingStatusType
                            refreshCalculatorTotals(false)
                        } else {
                            refreshCalculatorTotals(false)
                            updateAvailableAmount(totals?.priorYearRemaining)

                            // The comparison ignores case; any other value, null included, maps to
                            // INDIVIDUAL.
                            val priorFilingStatus = StringUtils.equalsIgnoreCase(
                                totals?.priorYearFilingStatus,
                                FilingStatusType.FAMILY.name
                            )
                            val priorFilingStatusType = if (priorFilingStatus) {
                                FilingStatusType.FAMILY
                            } else {
                                FilingStatusType.INDIVIDUAL
                            }
                            requireView().findViewById<RadioGroup>(R.id.o0).check(
                                if (priorFilingStatusType === FilingStatusType.FAMILY) {
                                    R.id.g0
                                } else {
                                    R.id.h0
                                }
                            )
                            BaseActivity.dismissLoadingDialog()
                        }
                        onCalculationSaved(false)
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        ErrorHelper().showErrorResponse(activity, response)
                    }
                })
        )
    }

    /**
     * One shared watcher on R.id.s, R.id.u, R.id.t and R.id.v, so every edit to any of them
     * attempts a recalculation.
     */
    private val mUpdateCalculationsWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateContributionRemaining()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * A null view, null text or whitespace-only text all count as empty.
     */
    private fun hasText(editText: TextInputEditText?): Boolean {
        return !(editText == null || editText.text == null || StringUtils.isBlank(editText.text.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            mContributionVM = ViewModelProviders.of(it).get(ContributionCalculatorViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contributions_calculator, container, false)
    }

    /*
       * User clicked in the date field
       */
    fun showDatePicker() {

        // min is set to January 1 of the current year (Calendar months start at 0) and max to
        // today, so only dates from this year up to today can be picked.
        val datePickerDialog: DatePickerDialogFragment = DatePickerDialogFragment.createWithToday(this)
        val min = Calendar.getInstance()
        min.set(min.get(Calendar.YEAR), 0, 1)
        datePickerDialog.setMinDate(min)
        datePickerDialog.setMaxDateToday()
        datePickerDialog.show(activity!!.fragmentManager, "DatePickerDialog")
    }

    /**
     * monthOfYear goes straight to Calendar.set, which also takes zero-based months. The formatted
     * date is written in US form so that buildCalculator can convert it back.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar?.let {
            calendar.set(year, monthOfYear, dayOfMonth)
            requireView().findViewById<EditText>(R.id.u)?.setText(TimestampTools.formatCalendarUs(it))
        }
        updateContributionRemaining()
    }

    /**
     * Recalculates only when every field has text; otherwise the displayed amounts stay as they
     * were.
     */
    fun updateContributionRemaining() {
        logger.debug("updateContributionRemaining() areTextFieldsValid: ${areTextFieldsValid()}")

        if (areTextFieldsValid()) {
            recalculateRemaining()
        }
    }

    /**
     * Each observer is removed before it is re-added, so repeated resumes don't stack duplicate
     * observers on the same owner.
     */
    override fun onResume() {
        super.onResume()
        logger.debug("onResume()")

        setTitleRes(R.string.contribution_calculator_title)

        requireActivity().findViewById<View>(R.id.mainScroll).scrollTo(0, 0)

        refreshActivityState()

        mContributionVM.contributionCalculatorData.removeObservers(this)
        // Server data fills the form only while the current year is selected. loadProducts is
        // called in every case, and the productsData observer below dismisses the loading dialog,
        // which closes the loading started by refreshCalculatorTotals.
        mContributionVM.contributionCalculatorData.observe(this, Observer { result ->
            result?.data?.let {
                if (mContributionVM.isCurrentYear()) {
                    logger.debug("getContributionCalculatorData().observe() {} {}", "filingStatusType", it.filingStatusType)
                    logger.debug("getContributionCalculatorData().observe() {} {}", "frequencyType", it.frequencyType)
                    populateFromCalculator(it)
                }
            } ?: run {
                ErrorHelper().showErrorResponse(context, result?.error)
            }
            ZaldatixApplication.getProductsRepo().loadProducts()
        })

        mContributionVM.productRulesData.removeObservers(this)
        mContributionVM.productRulesData.observe(this, Observer { result ->
            result?.data?.let {
                logger.debug("contributionsOverContributedCurrentYear {} contributionsOverContributedPriorYear {} ", it.contributionsOverContributedCurrentYear, it.contributionsOverContributedPriorYear)
                // Uses the over-contribution flag for the selected year; the !! requires the rules
                // to carry that flag.
                showOverContributionWarning(
                    (if (mContributionVM.isCurrentYear()) it.contributionsOverContributedCurrentYear
                    else it.contributionsOverContributedPriorYear)!!
                )
            } ?: run {
                ErrorHelper().showErrorResponse(context, result?.error)
            }
        })

        ZaldatixApplication.getProductsRepo().productsData.removeObservers(this)
        ZaldatixApplication.getProductsRepo().productsData.observe(this, Observer {
            BaseActivity.dismissLoadingDialog()
        })

        // Fetches only when the view model has no calculator yet, so returning to the screen
        // reuses the cached data.
        if (mContributionVM.contributionCalculatorData.value == null) {
            refreshCalculatorTotals(true)
        }
    }

    /**
     * Wires the form, and the order matters. Default text is set before any watcher is attached,
     * so it starts no recalculation. mUpdateCalculationsWatcher is added before
     * CurrencyTextWatcher and the validator on each field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RadioButton>(R.id.i0).text = getString(R.string.contribution_current_year_label).replace("%YEAR%", mContributionVM.currentYear.toString())
        requireView().findViewById<RadioButton>(R.id.j0).text = getString(R.string.contribution_prior_year_label).replace("%YEAR%", mContributionVM.priorYear.toString())

        requireView().findViewById<EditText>(R.id.s)?.setText("0.00")
        requireView().findViewById<TextInputEditText>(R.id.s).addTextChangedListener(mUpdateCalculationsWatcher)
        requireView().findViewById<TextInputEditText>(R.id.s).addTextChangedListener(CurrencyTextWatcher())
        // Places the cursor after the "0.00" default.
        requireView().findViewById<TextInputEditText>(R.id.s).setSelection(requireView().findViewById<TextInputEditText>(R.id.s).length())

        mContributionAmountValidator = ValidatorTextWatcher.Builder(requireView().findViewById<TextInputEditText>(R.id.s)).setMinValue(BigDecimal.ZERO).build()
        requireView().findViewById<EditText>(R.id.s).addTextChangedListener(mContributionAmountValidator)

        requireView().findViewById<TextInputEditText>(R.id.u).addTextChangedListener(mUpdateCalculationsWatcher)
        // Both a click and gaining focus open the picker, so the date is chosen through the dialog
        // whether the field is tapped or focused.
        requireView().findViewById<TextInputEditText>(R.id.u).setOnClickListener { showDatePicker() }
        requireView().findViewById<TextInputEditText>(R.id.u).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker()
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.t).addTextChangedListener(mUpdateCalculationsWatcher)
        requireView().findViewById<TextInputEditText>(R.id.t).addTextChangedListener(CurrencyTextWatcher())

        mEmployerContributionAmountValidator = ValidatorTextWatcher.Builder(requireView().findViewById<TextInputEditText>(R.id.t)).setMinValue(BigDecimal.ZERO).build()
        requireView().findViewById<EditText>(R.id.t).addTextChangedListener(mEmployerContributionAmountValidator)
        requireView().findViewById<TextInputEditText>(R.id.t).setSelection(requireView().findViewById<TextInputEditText>(R.id.t).length())

        requireView().findViewById<TextInputEditText>(R.id.v).addTextChangedListener(mUpdateCalculationsWatcher)
        requireView().findViewById<TextInputEditText>(R.id.v).addTextChangedListener(CurrencyTextWatcher())
        // Mirrors the wellness amount into S0 right away, even while other fields are blank and
        // the shared watcher skips the recalculation; blank input leaves S0 as it was.
        requireView().findViewById<TextInputEditText>(R.id.v).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val wellness = requireView().findViewById<TextInputEditText>(R.id.v).text
                if (wellness != null) {
                    val wellnessString = wellness.toString()
                    if (StringUtils.isNotBlank(wellnessString)) {
                        requireView().findViewById<TextView>(R.id.S0).text =
                            StringTools.formatCurrency(parseAmount(wellnessString))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Starts from the layout text and uses the device's current year; updateAvailableAmount
        // later rebuilds this label from the resource using the selected year.
        requireView().findViewById<TextView>(R.id.P0).text = requireView().findViewById<TextView>(R.id.P0).text.toString().replace("%YEAR%", LocalDate.now().year.toString())

        requireView().findViewById<Button>(R.id.k).setText(R.string.contribution_calculator_save)
        // Posts only when the validators pass; otherwise showUnavailableDialog runs and nothing is
        // sent.
        requireView().findViewById<Button>(R.id.k).setOnClickListener {
            if (isFormValid()) {
                updateContributionCalculator(true)
            } else {
                showUnavailableDialog()
            }
        }
        requireView().findViewById<Button>(R.id.e).setOnClickListener { fragmentManager?.popBackStack() }

        requireView().findViewById<Spinner>(R.id.E0).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // values()[position] depends on the spinner entries following the enum declaration
                // order.
                mContributionVM.payrollFrequency = PayrollContributionFrequencyType.values()[position]
                logger.debug("frequencyType {} position {}", mContributionVM.payrollFrequency.name, position)
                updateContributionRemaining()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        // Starts on the first entry; populateFromCalculator later moves the spinner to the
        // server's value.
        requireView().findViewById<Spinner>(R.id.E0).setSelection(0)

        requireView().findViewById<Spinner>(R.id.D0).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                mContributionVM.employerContributionType = EmployerContributionType.values()[position]
                // K0 is visible only for EQUAL and k1 only for ONE_TIME; each change triggers a
                // recalculation.
                setViewVisible(requireView().findViewById<TextInputLayout>(R.id.K0), mContributionVM.employerContributionType === EmployerContributionType.EQUAL)
                setViewVisible(requireView().findViewById<TextView>(R.id.k1), mContributionVM.employerContributionType === EmployerContributionType.ONE_TIME)
                updateContributionRemaining()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        requireView().findViewById<Spinner>(R.id.D0).setSelection(0)

        // LinkMovementMethod makes any links in R.id.T0 respond to taps.
        requireView().findViewById<TextView>(R.id.T0).movementMethod = LinkMovementMethod.getInstance()
        // Contribution Details Message
        val parsedDate: LocalDate = LocalDate.parse(mContributionVM.getProductNonNotional()?.accountUpdatedDate, DateTimeFormatter.ISO_DATE)
        // Formats the account update date, parsed with ISO_DATE, as the full month name, a
        // two-digit day and a four-digit year.
        val formatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
        val currentDate = parsedDate.format(formatter)
        // Replaces the literal "DATE" token in the resource string before it is rendered as HTML.
        val contributionDetailsMessage = getString(R.string.contribution_calculator_details).replace("DATE", currentDate)
        requireView().findViewById<TextView>(R.id.Q0).text = StringTools.fromHtml(contributionDetailsMessage)

        requireView().findViewById<RadioGroup>(R.id.p0)
            .setOnCheckedChangeListener { _, checkedId -> handlePriorYearToggle(checkedId) }
        requireView().findViewById<RadioGroup>(R.id.o0)
            .setOnCheckedChangeListener { _, checkedId -> handleCoverageTypeChanged(checkedId) }
        // Returning true consumes every touch, so tapping the unchecked option never checks it
        // directly. ACTION_DOWN opens the confirmation dialog, and the radio changes only after
        // the server round trip. Tapping the option that is already checked does nothing.
        requireView().findViewById<RadioButton>(R.id.h0)
            .setOnTouchListener { _, motionEvent ->
                if (!requireView().findViewById<RadioButton>(R.id.h0).isChecked) {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        showCoverageTypeDialog(FilingStatusType.INDIVIDUAL)
                    }
                }
                true
            }
        // Same handling as the h0 button, but it requests FAMILY.
        requireView().findViewById<RadioButton>(R.id.g0)
            .setOnTouchListener { _, motionEvent ->
                if (!requireView().findViewById<RadioButton>(R.id.g0).isChecked) {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        showCoverageTypeDialog(FilingStatusType.FAMILY)
                    }
                }
                true
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        var logTag = "ContributionsCalcFrag"
            private set
        /**
         * Shared by every instance; the companion's debug calls use it as well.
         */
        val logger: Logger = LoggerFactory.getLogger(ContributionsCalculatorFragment::class.java)
        private val argProductKey = "ARG_PRODUCT"
    }

}
