/*
 * Runs the bill pay step where the user picks a start and an end date of service, using two inline
 * DatePickers that stay hidden until their text field is tapped. Each picker change writes the
 * chosen day into its text field as MM/dd/yyyy and tightens the other picker: the from date
 * becomes the to picker's minimum, and the to date becomes the from picker's maximum, with both
 * capped at the current moment. Next converts both fields to yyyy-MM-dd, stores them in the
 * activity-scoped BillPayViewModel, then either calls goToStep or logs analytics and opens the
 * payee chooser. onDataChanged refills the fields from the holder. bindViews must run first, since
 * every lateinit view is assigned there.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.SafeDateFormat
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Calendar
import java.util.HashMap

/**
 * Bill pay step that collects the "Dates of Service".
 */
class BillPayDatesOfService : BillPayBaseStepFragment() {

    /**
     * All lateinit views are assigned in bindViews; touching them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fromDateEditText: EditText
    private lateinit var toDateEditText: EditText
    private lateinit var fromDatePicker: DatePicker
    private lateinit var toDatePicker: DatePicker
    /**
     * Enabled or disabled from two places: the from field's TextWatcher and onDataChanged.
     */
    private lateinit var nextButton: MaterialButton
    /**
     * Visible only while one of the pickers is open.
     */
    private lateinit var doneButton: Button

    companion object {
        private val log: Logger = LoggerFactory.getLogger(BillPayDatesOfService::class.java)

        @JvmStatic
        fun newInstance(): BillPayDatesOfService {
            return BillPayDatesOfService()
        }
    }

    override fun getFlowType(): Int {
        return 40
    }

    private fun bindViews(rootView: View) {

        // Scoped to the activity, so other fragments that ask the same activity for
        // BillPayViewModel get this instance and its billPayData.
        viewModel = (
            ViewModelProvider(requireActivity()).get(
                BillPayViewModel::class.java
            )
        )

        nextButton = rootView.findViewById<MaterialButton>(R.id.btn_next_continue)
        nextButton.setOnClickListener { onNextClicked(it) }

        doneButton = rootView.findViewById<Button>(R.id.btnDone)
        doneButton.setOnClickListener { onDoneClicked(it) }


        fromDatePicker = rootView.findViewById<DatePicker>(R.id.dp_from_date)
        fromDateEditText = rootView.findViewById<EditText>(R.id.et_billpay_from_date)
        fromDateEditText.setOnClickListener { showFromDatePicker(it) }
        // Only the from field is watched, so Next depends only on a from date being present; the
        // to date may stay blank.
        fromDateEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Enable/disable button based on filled fields
                if (s.isNotEmpty()) {
                    enableButton(nextButton)
                } else {
                    disableButton(nextButton)
                }
            }
        })

        toDatePicker = rootView.findViewById<DatePicker>(R.id.dp_to_date)
        toDateEditText = rootView.findViewById<EditText>(R.id.et_billpay_to_date)
        toDateEditText.setOnClickListener { showToDatePicker(it) }

        // Both pickers are looked up before either is initialised, because the from picker's
        // listener writes minDate on toDatePicker.
        initFromDatePicker()
        initToDatePicker()
    }

    /**
     * Hides the pickers without touching the text fields, so the chosen dates remain.
     */
    private fun onDoneClicked(view: View) {
        fromDatePicker.visibility = View.GONE
        toDatePicker.visibility = View.GONE
        doneButton.visibility = View.GONE
    }

    /**
     * Saving first means billPayData already holds the new dates when the next step or fragment
     * reads it.
     */
    private fun onNextClicked(view: View) {
        saveDates()
        proceedToPayee()
    }


    fun proceedToPayee() {

        // With existing bill pay data, goToStep is called with this class name. Otherwise a
        // Next-button analytics action is logged and the payee chooser is shown on the bill pay
        // stack.
        if (hasBillPayData()) {
            goToStep("BillPayDatesOfService")
        } else {
            // Track Analytics
            val contextData = HashMap<String, Any>()
            contextData["pd.actions.linkName"] = "northwind app:button:next"
            contextData["pd.content.siteSectionL1"] = "payments"
            contextData["pd.content.siteSectionL2"] = "pay a bill"
            contextData["pd.content.pageName"] =
                "northwind:northwind app:payments:pay a bill:dates of service"
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", contextData)

            showFragmentByTag(
                    BillPayChoosePayeeFragment.createFragment(),
                    "BillPayChoosePayeeFragment",
                    "BILLPAY_ROOT_ACTIVITY_STACK"
                )

        }
    }

    private fun initFromDatePicker() {
        // Capturing "now" once makes it the upper bound for the from picker and, through the
        // listener, for the to picker too.
        val calendar = Calendar.getInstance()
        fromDatePicker.maxDate = calendar.timeInMillis

        val onDateSetListener =
            DatePicker.OnDateChangedListener { view, year, month, day ->
                onFromDateSet(
                    calendar,
                    view,
                    year,
                    month,
                    day
                )
            }

        // Starts the picker on today's date. The listener fires only on later changes, so the text
        // field stays empty until the user moves the picker or opens it.
        fromDatePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            onDateSetListener
        )
    }

    private fun onFromDateSet(
        calendar: Calendar,
        view: DatePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        log.debug(
            ("DateYear=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth)
        )

        // monthOfYear is zero-based, and both parts are padded to two digits. For example,
        // monthOfYear 2 with dayOfMonth 5 gives "03" and "05".
        var month = (monthOfYear + 1).toString()
        var day = dayOfMonth.toString()

        if ((monthOfYear + 1) < 10) {
            month = "0$month"
        }
        if (dayOfMonth < 10) {
            day = "0$day"
        }

        // Set max and min date on toDate Picker based on selection in fromDate picker
        val minCalendar = Calendar.getInstance()
        minCalendar.set(Calendar.YEAR, year)
        minCalendar.set(Calendar.MONTH, monthOfYear)
        minCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        toDatePicker.minDate = minCalendar.timeInMillis

        // For toDate the maximum date is the current date
        toDatePicker.maxDate = calendar.timeInMillis

        // also update the from date edit text control
        fromDateEditText.setText("$month/$day/$year")
    }

    private fun showFromDatePicker(view: View) {
        doneButton.visibility = View.VISIBLE
        fromDatePicker.visibility = View.VISIBLE
        toDatePicker.visibility = View.GONE
        fromDatePicker.requestFocus()
        // The picker already shows today, but no change event fires for it. The field is filled
        // here so Next becomes enabled, and the to picker's minimum moves to now.
        if (fromDateEditText.text.isEmpty()) {
            val calendar = Calendar.getInstance()
            fromDateEditText.setText(TimestampTools.formatDateUs(calendar.time))
            toDatePicker.minDate = calendar.timeInMillis
        }
        fromDateEditText.isCursorVisible = true
        toDateEditText.isCursorVisible = false
    }

    private fun initToDatePicker() {
        val calendar = Calendar.getInstance()
        toDatePicker.maxDate = calendar.timeInMillis

        val onDateSetListener =
            DatePicker.OnDateChangedListener { view, year, month, day -> onToDateSet(view, year, month, day) }

        toDatePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            onDateSetListener
        )
    }

    /**
     * Mirrors onFromDateSet for the end date, but moves the from picker's maximum instead of the
     * to picker's minimum.
     */
    private fun onToDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        log.debug(
            ("DateYear=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth)
        )

        var month = (monthOfYear + 1).toString()
        var day = dayOfMonth.toString()

        if ((monthOfYear + 1) < 10) {
            month = "0$month"
        }
        if (dayOfMonth < 10) {
            day = "0$day"
        }

        // Set max date on fromDate picker based on selection in toDate picker
        val maxCalendar = Calendar.getInstance()
        maxCalendar.set(Calendar.YEAR, year)
        maxCalendar.set(Calendar.MONTH, monthOfYear)
        maxCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        fromDatePicker.maxDate = maxCalendar.timeInMillis

        // also update the to date edit text control
        toDateEditText.setText("$month/$day/$year")
    }

    private fun showToDatePicker(view: View) {
        doneButton.visibility = View.VISIBLE
        toDatePicker.visibility = View.VISIBLE
        fromDatePicker.visibility = View.GONE
        toDatePicker.requestFocus()
        // Prefills today's date when the field is empty, but unlike showFromDatePicker it leaves
        // the other picker's bounds unchanged.
        if (toDateEditText.text.isEmpty()) {
            val calendar = Calendar.getInstance()
            toDateEditText.setText(TimestampTools.formatDateUs(calendar.time))
        }
        toDateEditText.isCursorVisible = true
        fromDateEditText.isCursorVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Page When - Analytics Page
        val contextData = HashMap<String, Any>()
        contextData["pd.content.siteSectionL1"] = "payments"
        contextData["pd.content.siteSectionL2"] = "pay a bill"
        contextData["pd.content.previouspage"] =
            "northwind:northwind app:" + BaseActivity.pageName
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
                "northwind:northwind app:payments:pay a bill:dates of service", contextData
            )

        // reset page Name
        BaseActivity.pageName = "payments:pay a bill:dates of service"

        val view =
            inflater.inflate(
                R.layout.fragment_billpay_dates_of_service,
                container,
                false
            )
        // Assigns viewModel and every view field; anything that needs them has to run after this
        // call.
        bindViews(view)
        initViews(view)

        return view
    }

    fun saveDates() {

        // From date
        val billPayData = viewModel.billPayData.value
        val fromDate =
            SafeDateFormat.convertDate(
                fromDateEditText.text.toString(),
                "MM/dd/yyyy",
                "yyyy-MM-dd"
            )

        // To date
        val toDate =
            SafeDateFormat.convertDate(
                toDateEditText.text.toString(),
                "MM/dd/yyyy",
                "yyyy-MM-dd"
            )

        // The from date is written unconditionally, so whatever convertDate returns, null
        // included, replaces the stored value.
        billPayData?.expense?.date = fromDate
        billPayData?.scheduled?.dateOfServiceFrom = fromDate

        // The end date is written only when the conversion is non-null and non-empty, so a blank
        // to field keeps any previously stored end date.
        toDate?.run {
            if (toDate.isNotEmpty()) {
                billPayData?.scheduled?.dateOfServiceEnd = toDate
                billPayData?.expense?.endDate = toDate
            }
        }

        // Transaction date
        billPayData?.scheduled?.transactionDate =
            SafeDateFormat.convertDate(
                ZaldatixApplication.getTimestamp(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
            )

        // postValue delivers on the main thread later, so observers may see the change after this
        // method returns.
        viewModel.billPayData.postValue(billPayData)
    }

    override fun onDataChanged(data: BillPayDataHolder?) {
        super.onDataChanged(data)

        // A stored from date both refills the field and enables Next; without one, Next is
        // disabled even if the field still has text.
        data?.expense?.date?.let { date ->
            fromDateEditText.setText(TimestampTools.formatDateUs(TimestampTools.parseIsoDate(date)))
            enableButton(nextButton)
        } ?: run {
            disableButton(nextButton)
        }

        // Only sets the to field when an end date exists; otherwise whatever text it holds stays.
        data?.expense?.endDate?.let { endDate ->
            toDateEditText.setText(SafeDateFormat.convertDate(endDate, "yyyy-MM-dd", "MM/dd/yyyy"))
        }
    }

}
