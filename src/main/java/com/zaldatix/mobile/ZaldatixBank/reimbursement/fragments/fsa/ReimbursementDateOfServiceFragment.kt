/*
 * Collects the date of service for a reimbursement step: one date, or a start and end date when
 * the product's rules require a date window. Data arrives through onReimbursementDataReceived,
 * which fills the fields from the holder and then calls initDateFields to work out the allowed
 * limits and set up the fields. Tapping a field opens an inline DatePicker with a confirm button.
 * Every scroll and every confirm runs validateStartDate or validateEndDate, which either store the
 * date or show an error and disable Next. Next writes both fields back to the holder as
 * yyyy-MM-dd, posts it to the view model, and then moves on or pops back.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.ob.ws.dom.Product
import com.ob.ws.dom.ProductDetail
import com.ob.ws.dom.ProductNotional
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentReimbursementDateOfServiceBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.ReimbursementExpenseAmountFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.DatePickerUtils
import com.zaldatix.mobile.ZaldatixBank.tools.ExpenseHelper
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.SafeDateFormat
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.TextInputLayoutValidator
import org.apache.commons.lang3.StringUtils
import java.util.Calendar
import java.util.HashMap

class ReimbursementDateOfServiceFragment : BaseStepFlowFragment() {
    private lateinit var viewBinding: FragmentReimbursementDateOfServiceBinding
    private var dataHolder: ReimbursementDataHolder? = null

    private val today = Calendar.getInstance()
    /**
     * Last accepted start and end picks, or values parsed from the holder; each one bounds the
     * other picker (start caps the end picker's minimum, end caps the start picker's maximum).
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Selection flags that gate the Next button through updateNextButton; they are set by
     * setStartDate/setEndDate and the holder restore, and cleared by the error setters.
     */
    private var startDateSelected = false
    private var endDateSelected = false
    /**
     * Set only in initDateFields from the product rules; while false, Next depends on the start
     * date alone.
     */
    private var endDateRequired = false
    /**
     * Limits filled from ExpenseHelper.computeExpenseDates when the product's latest detail is a
     * ProductNotional; while earliestDate stays null, both validators accept any picked date
     * without checks.
     */
    private var maxDateString: String? = null
    private var earliestDate: Calendar? = null
    private var latestDate: Calendar? = null
    /**
     * Validators are built in initDateFields and pickers are taken from the binding in
     * onCreateView; touching them before those run throws UninitializedPropertyAccessException.
     */
    private lateinit var fromDateValidator: TextInputLayoutValidator
    private lateinit var toDateValidator: TextInputLayoutValidator
    private lateinit var fromDatePicker: DatePicker
    private lateinit var toDatePicker: DatePicker

    /**
     * Fixed value this step reports to BaseStepFlowFragment as its default progress.
     */
    override fun getDefaultProgressValue(): Int { return 28 }

    companion object {
        /** Entry points for the date fields' click listeners. */
        @JvmStatic
        fun handleStartDateClick(fragment: ReimbursementDateOfServiceFragment, view: View) = fragment.onStartDateClick(view)

        @JvmStatic
        fun handleEndDateClick(fragment: ReimbursementDateOfServiceFragment, view: View) = fragment.onEndDateClick(view)

        private val LOG_TAG = "ReimbursementDateOfServiceFragment"
        fun getTag():String { return LOG_TAG }
        @JvmStatic
        fun newInstance() = ReimbursementDateOfServiceFragment()
        /**
         * Marks the instance with ARG_EXIT_ON_NEXT so navigateNext pops back to this fragment's
         * tag instead of moving forward when exitOnNext is true.
         */
        @JvmStatic
        fun newInstanceExitOnNext(): ReimbursementDateOfServiceFragment {
            val fragment = ReimbursementDateOfServiceFragment()
            val args = Bundle()
            args.putBoolean("ARG_EXIT_ON_NEXT", true)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Re-inits the start picker on each tap, then caps its maximum at the chosen end date so a
     * start later than the end cannot be scrolled to. The end picker is hidden first so only one
     * picker is open at a time.
     */
    private fun onStartDateClick(view: View) {
        UIUtils.hideKeyboard(requireActivity())
        initFromDatePicker()
        if (endDate != null) {
            fromDatePicker.maxDate = endDate!!.timeInMillis
        }
        setToDateVisible(false)
        setFromDateVisible(false)
        setFromDateVisible(true)
        fromDatePicker.requestFocus()
    }

    /**
     * Attached as the picker's change listener, so validation runs on each scroll change and not
     * only on confirm.
     */
    private fun onStartDatePicked(datePicker: DatePicker?, year: Int, months: Int, day: Int) {
        validateStartDate(day, months, year)
    }

    private fun onStartDatePickedDefault(datePicker: DatePicker?, year: Int, months: Int, day: Int) {
        validateStartDate(day, months, year)
    }

    private fun onEndDatePicked(datePicker: DatePicker?, year: Int, months: Int, day: Int) {
        validateEndDate(day, months, year)
    }

    private fun onEndDatePickedDefault(datePicker: DatePicker?, year: Int, months: Int, day: Int) {
        validateEndDate(day, months, year)
    }

    /**
     * The end picker's maximum always goes through DatePickerUtils.restrictMaxDate; its minimum is
     * the chosen start date when one exists, otherwise the DatePickerUtils lower limit.
     */
    private fun onEndDateClick(view: View) {
        UIUtils.hideKeyboard(requireActivity())
        initToDatePicker()
        DatePickerUtils.restrictMaxDate(toDatePicker)
        if (startDate != null) {
            toDatePicker.minDate = startDate!!.timeInMillis
        } else {
            DatePickerUtils.restrictMinDate(toDatePicker)
        }
        setFromDateVisible(false)
        setToDateVisible(false)
        setToDateVisible(true)
        toDatePicker.requestFocus()
    }

    /**
     * Hides the picker and its button, then validates the picker's current values; DatePicker
     * months are zero-based like Calendar's.
     */
    private fun onStartDateConfirm(view: View) {
        fromDatePicker.visibility = View.GONE
        viewBinding.firstButton.visibility = View.GONE
        val day = fromDatePicker.dayOfMonth
        val month = fromDatePicker.month
        val year = fromDatePicker.year
        validateStartDate(day, month, year)
    }

    private fun onEndDateConfirm(view: View) {
        toDatePicker.visibility = View.GONE
        viewBinding.secondButton.visibility = View.GONE
        val day = toDatePicker.dayOfMonth
        val month = toDatePicker.month
        val year = toDatePicker.year
        validateEndDate(day, month, year)
    }

    /**
     * Dates are saved before navigating so the holder posted to the view model carries this step's
     * values before the next fragment appears.
     */
    private fun onNextClick(view: View) {
        saveDates()
        navigateNext()
    }

    private fun showStartDateError(str: String) {
        viewBinding.secondInputLayout.error = str
    }

    private fun showEndDateError(str: String) {
        viewBinding.firstInputLayout.error = str
    }

    private fun setFromDateVisible(bool: Boolean) {
        if (bool) {
            viewBinding.firstButton.visibility = View.VISIBLE
            fromDatePicker.visibility = View.VISIBLE
        } else {
            viewBinding.firstButton.visibility = View.GONE
            fromDatePicker.visibility = View.GONE
        }
    }

    private fun setToDateVisible(bool: Boolean) {
        if (bool) {
            viewBinding.secondButton.visibility = View.VISIBLE
            toDatePicker.visibility = View.VISIBLE
        } else {
            viewBinding.secondButton.visibility = View.GONE
            toDatePicker.visibility = View.GONE
        }
    }

    /**
     * With exitOnNext set, this returns without sending the analytics action. Otherwise, parking
     * products (DerivedProduct.isParking) go straight to the expense amount step, and any other
     * product, or a null one, goes to the receipt step.
     */
    fun navigateNext() {
        if (exitOnNext) {
            popBackStackTo(LOG_TAG)
            return
        }
        val analytics = AnalyticsHelper.getInstance()
        val adobeData = HashMap(
            mapOf(
                "pd.actions.linkName" to "northwind wallet app:button:next",
                "pd.content.siteSectionL1" to "payments",
                "pd.content.siteSectionL2" to "pay yourself",
                "pd.content.pageName" to "northwind:northwind wallet app:payments:pay yourself:dates of service"
            )
        )
        analytics.trackMobileCoreAction("link", adobeData)
        val product = dataHolder?.product
        if (product != null && DerivedProduct.isParking(product))
            showFragmentByTag(ReimbursementExpenseAmountFragment.newInstance(), ReimbursementExpenseAmountFragment.getLogTag(), ReimburseActivity.getContainerId())
        else {
            showFragmentByTag(ReimbursementReceiptFragment.newInstance(), ReimbursementReceiptFragment.TAG, ReimburseActivity.getContainerId())
        }
    }

    /**
     * DatePicker.init sets the shown date and replaces the change listener, so each tap starts
     * from the stored start date, or today when none has been chosen.
     */
    fun initFromDatePicker() {
        if (startDate != null) {
            val calendar: Calendar = startDate as Calendar
            BaseStepFlowFragment.logger.debug("end date setting month {}, day {}", calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            fromDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ) { datePicker, i, i2, i3 -> onStartDatePicked(datePicker, i, i2, i3) }
        } else {
            fromDatePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)
            ) { datePicker, i, i2, i3 -> onStartDatePickedDefault(datePicker, i, i2, i3) }
        }
    }

    fun initToDatePicker() {
        if (endDate != null) {
            val calendar: Calendar = endDate as Calendar
            BaseStepFlowFragment.logger.debug("end date setting month {}, day {}", calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            toDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ) { datePicker, i, i2, i3 -> onEndDatePicked(datePicker, i, i2, i3) }
        } else {
            toDatePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)
            ) { datePicker, i, i2, i3 -> onEndDatePickedDefault(datePicker, i, i2, i3) }
        }
    }

    fun setupEndDateField() {
        viewBinding.secondInput.setOnClickListener { view -> onEndDateClick(view) }
    }

    /**
     * The flag is set before updateNextButton so the button reflects the new selection; the text
     * uses the US format that saveDates later parses as MM/dd/yyyy.
     */
    fun setStartDate(calendar: Calendar) {
        startDate = calendar
        startDateSelected = true
        clearStartDateError()
        updateNextButton()
        viewBinding.firstInput.setText(TimestampTools.formatCalendarUs(calendar))
    }

    /**
     * Clears the start flag and disables Next outright, whatever the state of the end date.
     */
    fun setStartDateError(error: String) {
        startDateSelected = false
        viewBinding.secondInputLayout.error = error
        viewBinding.firstInputLayout.isErrorEnabled = true
        viewBinding.thirdButton.isEnabled = false
    }

    fun setEndDateError(error: String) {
        endDateSelected = false
        viewBinding.firstInputLayout.error = error
        viewBinding.firstInputLayout.isErrorEnabled = true
        viewBinding.thirdButton.isEnabled = false
    }

    /**
     * Caps the start picker's maximum at the new end date, replacing it with the parsed
     * maxDateString when earliestDate is known. If the start field shows a later date than the new
     * end, only the start field's text is set to the end date; the startDate field keeps its
     * value.
     */
    fun setEndDate(calendar: Calendar) {
        endDate = calendar
        endDateSelected = true
        clearEndDateError()
        updateNextButton()
        viewBinding.secondInput.setText(TimestampTools.formatCalendarUs(calendar))
        fromDatePicker.maxDate = calendar.timeInMillis
        if (earliestDate != null) {
            if (TimestampTools.formatCalendarUs(earliestDate!!) != null)
                fromDatePicker.maxDate = TimestampTools.parseIsoCalendar(maxDateString!!).timeInMillis
        }

        val startDateString = viewBinding.firstInput.text.toString()
        // With no start text there is nothing to compare against.
        if (StringUtils.isBlank(startDateString)) return
        val fromDate = TimestampTools.parseUsDate(startDateString)
        if (fromDate.compareTo(calendar.time) > 0)
            viewBinding.firstInput.setText(TimestampTools.formatCalendarUs(calendar))
    }

    /**
     * Whether the end field is required follows endDateRequired, so this must run after that flag
     * is set in initDateFields.
     */
    fun setupEndDateValidator() {
        toDateValidator = TextInputLayoutValidator.Builder(viewBinding.secondInput)
            .setRequired(endDateRequired)
            .build()
        toDateValidator.setErrorListener { str -> showEndDateError(str) }
    }

    /**
     * In window mode both dates must be accepted; otherwise one accepted start date enables Next.
     */
    fun updateNextButton() {
        if (endDateRequired)
            viewBinding.thirdButton.isEnabled = startDateSelected && endDateSelected
        else
            viewBinding.thirdButton.isEnabled = startDateSelected
    }

    /**
     * Checks run in order: no limits (accept), then the latestDate year check, then the pick
     * before earliestDate (error), then the pick after maxDateString (error), and otherwise
     * accept. Calendar equality compares the instant and the calendar settings, so the extra !=
     * checks only keep a pick that equals a limit from being rejected.
     */
    fun validateStartDate(day: Int, months: Int, year: Int) {
        viewBinding.firstInput.clearFocus()
        val calendar = Calendar.getInstance()
        // The month from DatePicker is zero-based, matching Calendar. The time of day is set to
        // midnight so the picked day compares evenly with the parsed limits.
        calendar.set(year, months, day)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        if (earliestDate == null) {
            setStartDate(calendar)
            return
        }

        // a date window ending in 2019 blocks the start date and shows the claim dialog
        if (latestDate != null) {
            val latestYear: Int = (latestDate as Calendar).get(Calendar.YEAR)
            if (latestYear == 2019) {
                ExpenseHelper.showClaimFormDialog(requireContext())
                setStartDateError("")
                return
            }
        }

        // The error text swaps %DATE% for the US-formatted earliest date. If that format gives
        // null or empty, no error is set and the pick is not stored, so the previous state stays.
        if ((calendar.before(earliestDate)) && calendar != earliestDate) {
            val earliestDateString = TimestampTools.formatCalendarUs(earliestDate!!)
            if (earliestDateString != null) {
                if (earliestDateString.isNotEmpty()) {
                    val str=requireContext().getString(R.string.error_claim_submitted_before)
                    setStartDateError(str.replace("%DATE%",earliestDateString,false))
                }
            }
        } else if ((calendar.after(TimestampTools.parseCalendar(maxDateString))) && (calendar != TimestampTools.parseCalendar(maxDateString))) {
            if (!maxDateString.isNullOrEmpty()) {
                val formatMaxDate = getString(R.string.error_claim_submitted_after)
                val convertMaxDate = TimestampTools.convertIsoToUs(maxDateString!!)
                setStartDateError(formatMaxDate.replace("%DATE%", convertMaxDate,false))
            }
        } else setStartDate(calendar)
    }

    /**
     * Same checks as validateStartDate except for the latestDate year check, which only the start
     * date applies.
     */
    fun validateEndDate(day: Int, months: Int, year: Int) {
        viewBinding.secondInput.clearFocus()
        val calendar = Calendar.getInstance()
        // Kotlin indexed-set syntax for Calendar.set(year, month, day); the time fields are then
        // zeroed so comparisons with the limits use whole days.
        calendar[year, months] = day
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (earliestDate == null) {
            setEndDate(calendar)
            return
        }
        if ((calendar.before(earliestDate)) && calendar != earliestDate) {
            val earliestDateString = TimestampTools.formatCalendarUs(earliestDate!!)
            if (earliestDateString != null) {
                if (earliestDateString.isNotEmpty()) {
                    val str=this.getString(R.string.error_claim_submitted_before)
                    val convertEarliestDate = earliestDateString
                    setEndDateError(str.replace("%DATE%",convertEarliestDate,false))
                }
            }
        } else if ((calendar.after(TimestampTools.parseCalendar(maxDateString))) && (calendar != TimestampTools.parseCalendar(maxDateString))) {
            if (!maxDateString.isNullOrEmpty()) {
                val formatMaxDate = getString(R.string.error_claim_submitted_after)
                val convertMaxDate = TimestampTools.convertIsoToUs(maxDateString!!)
                setEndDateError(formatMaxDate.replace("%DATE%", convertMaxDate,false))
            }
        } else setEndDate(calendar)
    }

    /**
     * Restores ISO dates from the holder into startDate/endDate and shows them in US format, with
     * the flags set so Next is enabled when the user returns to this step. initDateFields must run
     * before updateNextButton because it decides endDateRequired.
     */
    override fun onReimbursementDataReceived(dataHolder: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(dataHolder)
        this.dataHolder = dataHolder
        setTitleText(dataHolder?.selfPayLabel)
        if (dataHolder?.date != null) {
            BaseStepFlowFragment.logger.debug("start date {}", dataHolder?.date)
            startDateSelected = true
            startDate = TimestampTools.parseIsoCalendar(dataHolder?.date as String)
            viewBinding.firstInput.setText(
                TimestampTools.formatDateUs(
                    TimestampTools.parseIsoDate(dataHolder?.date as String)
                )
            )
        }
        if (dataHolder?.endDate != null) {
            BaseStepFlowFragment.logger.debug("end date {}", dataHolder?.endDate)
            endDateSelected = true
            endDate = TimestampTools.parseIsoCalendar(dataHolder?.endDate as String)
            viewBinding.secondInput.setText(
                TimestampTools.formatDateUs(
                    TimestampTools.parseIsoDate(dataHolder?.endDate as String)
                )
            )
        }
        initDateFields()
        updateNextButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The pickers are taken from the binding here; initDateFields, which runs from
     * onReimbursementDataReceived, uses fromDatePicker and needs this to have run first.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        viewBinding = FragmentReimbursementDateOfServiceBinding.inflate(LayoutInflater.from(context), container, false)

        bindViews(viewBinding!!.root)
        viewBinding!!.firstButton.setOnClickListener { startView -> onStartDateConfirm(startView) }
        viewBinding!!.secondButton.setOnClickListener { endView -> onEndDateConfirm(endView) }
        viewBinding!!.thirdButton.setOnClickListener { nextView -> onNextClick(nextView) }
        fromDatePicker = viewBinding.startDatePicker
        toDatePicker = viewBinding.endDatePicker

        return viewBinding!!.root
    }

    /**
     * The page view reports BaseActivity.pageName as the previous page, and only then is pageName
     * replaced, so the next screen reports this one as its previous page.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
            "northwind:northwind wallet app:payments:pay yourself:dates of service",
            HashMap(
                mapOf(
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay yourself",
                    "pd.content.previouspage" to "northwind:northwind wallet app:" + BaseActivity.pageName
                )
            )
        )
        BaseActivity.pageName = "payments:pay yourself:dates of service"
    }

    /**
     * The start error is shown on secondInputLayout (see setStartDateError), so clearing it here
     * matches that field.
     */
    fun clearStartDateError() {
        viewBinding.secondInputLayout.isErrorEnabled = false
        viewBinding.secondInputLayout.error = null
    }

    fun clearEndDateError() {
        viewBinding.firstInputLayout.isErrorEnabled = false
        viewBinding.firstInputLayout.error = null
    }

    /**
     * Converts the US-formatted field text to yyyy-MM-dd for the holder; when dataHolder is null,
     * the null holder is posted anyway.
     */
    fun saveDates() {
        val startDateString = SafeDateFormat.convertFormat(viewBinding.firstInput.text.toString(), "MM/dd/yyyy", "yyyy-MM-dd")
        if (dataHolder != null) dataHolder!!.date = startDateString
        val endDateString = SafeDateFormat.convertFormat(viewBinding.secondInput.text.toString(), "MM/dd/yyyy", "yyyy-MM-dd")
        if (dataHolder != null) dataHolder!!.endDate = endDateString
        viewModel!!.holder.postValue(dataHolder)
        BaseStepFlowFragment.logger.debug("collecting data dateofservice start date {}")
    }

    /**
     * Builds the required start validator, then takes the date limits from the product's latest
     * detail only when that detail is a ProductNotional; other detail types leave the limits as
     * they were.
     */
    fun initDateFields() {
        fromDateValidator = TextInputLayoutValidator.Builder(viewBinding.firstInput)
            .setRequired(true)
            .build()
        fromDateValidator.setErrorListener { str -> showStartDateError(str) }
        val baseProduct: Product? = dataHolder?.product
        if (baseProduct != null) {
            val beginProductDetail: ProductDetail? = DerivedProduct.getLatestProductDetail(baseProduct)
            if (beginProductDetail != null) {
                BaseStepFlowFragment.logger
                    .debug("begin product is null {}, base product null {}", baseProduct == null, false)
                if (beginProductDetail is ProductNotional) {
                    val computedExpenseDates = ExpenseHelper.computeExpenseDates(
                        beginProductDetail,
                        baseProduct, beginProductDetail
                    )
                    earliestDate = computedExpenseDates.startDate
                    maxDateString = computedExpenseDates.expirationDate
                    latestDate = computedExpenseDates.endDate
                }
            }
        }
        // The start field's click listener is attached here rather than in onCreateView, so start
        // picks only open once holder data has arrived.
        viewBinding.firstInput.setOnClickListener { view -> onStartDateClick(view) }

        // A missing product id counts as not requiring a date window.
        val productId = dataHolder?.product?.id
        val requireDateWindow = if (productId != null)
            (ZaldatixApplication.getProductRules(productId).reimbursementsDatewindowRequired) else false


        // Both branches install the end validator and end field listener; they differ only in the
        // label text and endDateRequired. The start picker is then limited through DatePickerUtils
        // on both ends in either branch.
        if (requireDateWindow) {
            DatePickerUtils.restrictMaxDate(fromDatePicker)
            viewBinding.firstLabel.text = getString(R.string.frag_expense_title_date_start)
            viewBinding.firstInput.hint = getString(R.string.frag_expense_title_date_start)
            endDateRequired = true
            setupEndDateValidator()
            setupEndDateField()
        } else {
            viewBinding.firstLabel.text = getString(R.string.frag_expense_title_date)
            viewBinding.firstInput.hint = getString(R.string.frag_expense_title_date)
            endDateRequired = false
            setupEndDateValidator()
            setupEndDateField()
            DatePickerUtils.restrictMaxDate(fromDatePicker)
        }
        DatePickerUtils.restrictMaxDate(fromDatePicker)
        DatePickerUtils.restrictMinDate(fromDatePicker)
    }

    override fun clearViewCache() = viewCache.clear()

    /**
     * Clears the base class view cache along with the view so cached views are not reused after
     * the layout is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
