/*
 * Lets the user pick a scheduled payment date in a bill-pay flow and stores it on the shared view
 * model. The date picker limits the choice: the earliest date is today or tomorrow depending on
 * TimestampTools.isAfterHoursToday, the latest is 120 days ahead, and weekends and dates removed
 * by disableAppDates cannot be picked. The chosen date is shown in US format, converted to
 * yyyy-MM-dd when the user continues, and written into the view model's BillPayDataHolder, while
 * onDataChanged loads a stored date back into the field. While the selected day is today, a helper
 * message appears in the error color.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.SafeDateFormat
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.apache.commons.lang3.time.DateUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Calendar
import java.util.LinkedHashMap

class BillPayScheduleDate : BillPayBaseStepFragment() {

    private lateinit var scheduleDate: AppCompatEditText
    private lateinit var scheduleDateCalendar: Calendar
    private lateinit var todaysDate: Calendar
    private lateinit var btnNext: AppCompatButton
    private lateinit var layoutOnDate: TextInputLayout
    private lateinit var scheduleDatePicker: DatePickerDialogFragment


    /**
     * Cleared in onDestroyView, so no views stay cached after the fragment's view is destroyed.
     */
    override val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val itemView: View = inflater.inflate(R.layout.billpay_review_date, container, false)
        bindViews(itemView)
        initViews(itemView)
        return itemView
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Checks only that the field has text; onDateSet2 or onDataChanged sets that text.
     */
    private fun hasScheduleDate(): Boolean {
        return !scheduleDate.getText().isNullOrEmpty()
    }

    /**
     * Must run after todaysDate, scheduleDateCalendar and layoutOnDate are set, because
     * updateHelperText reads all three; bindViews keeps that order. The maximum date is the
     * current date plus 120 calendar days, with weekends counted in those days.
     */
    private fun setupDatePicker() {
        this.scheduleDatePicker = DatePickerDialogFragment.newInstance(this::onDateSet2)
        updateHelperText()
        if (TimestampTools.isAfterHoursToday()) {
            scheduleDatePicker.setMinDateTomorrow()
        } else {
            scheduleDatePicker.setMinDateToday()
        }
        scheduleDatePicker.disableAppDates()
        scheduleDatePicker.disableWeekendsFromToday()
        // latest selectable date: 120 days ahead
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.DATE, 120)
        scheduleDatePicker.setMaxDate(maxDate)
        scheduleDate.setOnClickListener { v: View? -> showDatePicker(v) }
    }

    /**
     * Calendar.set replaces only the year, month and day and keeps the current time of day.
     * monthOfYear is passed unchanged because Calendar months start at 0. A copy is stored, so
     * later changes to the local calendar cannot affect scheduleDateCalendar.
     */
    private fun onDateSet2(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = Calendar.getInstance()
        date[year, monthOfYear] = dayOfMonth
        this.scheduleDateCalendar = date.clone() as Calendar
        scheduleDate.setText(TimestampTools.formatCalendarUs(date))
        this.updateHelperText()
    }

    private fun showDatePicker(v: View?) {
        // Keeps the same dialog fragment from being added a second time when the field is tapped
        // again while the dialog is showing.
        if (!scheduleDatePicker.isAdded()) {
            scheduleDatePicker.show(requireActivity().getFragmentManager(), "DatePickerDialogscheduleDate")
        }
    }

    private fun bindViews(itemView: View) {
        layoutOnDate = itemView.findViewById(R.id.til_schedule_date)
        scheduleDate = itemView.findViewById(R.id.input_scheduleDate)
        todaysDate = Calendar.getInstance()
        // Starts at the current moment, so the today helper text shows until the user picks a
        // different day.
        scheduleDateCalendar = Calendar.getInstance().clone() as Calendar
        setupDatePicker()
        btnNext = itemView.findViewById(R.id.btn_next_continue)
        btnNext.setText(
            getString(R.string.reviewer_next_label)
        )
        btnNext.setOnClickListener { v: View? -> onNextClicked(v) }
    }

    /**
     * An empty field shows the unavailable dialog and saves nothing. Otherwise the date is saved
     * first. Then, if hasBillPayData is true, the flow moves on through goToStep; if not, the
     * review fragment is pushed onto the bill-pay root stack.
     */
    private fun onNextClicked(v: View?) {
        if (!hasScheduleDate()) {
            showUnavailableDialog()
        } else {
            saveScheduleDate()
            if (hasBillPayData()) {
                goToStep("BillPayScheduleDate")
            } else {
                showFragmentByTag(
                    BillPayReviewFragment.newInstance(),
                    "BillPayReviewFragment",
                    "BILLPAY_ROOT_ACTIVITY_STACK"
                )
            }
        }
    }

    /**
     * Reads the field as MM/dd/yyyy and reorders it to yyyy-MM-dd. The holder is changed in place,
     * and postValue delivers it to observers later on the main thread. If the live data holds
     * null, nothing changes and null is posted again.
     */
    private fun saveScheduleDate() {
        val filterStartDate: String =
            scheduleDate.getText().toString()

        val billPayHolder = viewModel.billPayData.value

        val date = SafeDateFormat.convertFormat(filterStartDate, "MM/dd/yyyy", "yyyy-MM-dd")

        billPayHolder?.scheduled?.transactionDate = date

        viewModel.billPayData.postValue(billPayHolder)
    }

    private fun updateHelperText() {
        // Compares calendar days only and ignores the time; any other day removes the helper text.
        if (DateUtils.isSameDay(scheduleDateCalendar, todaysDate)) {
            layoutOnDate.helperText = getString(R.string.billpay_schedule_date_msg)
            layoutOnDate.setHelperTextColor(
                ColorStateList.valueOf(
                    getResources().getColor(R.color.token_m3_sys_color_light_error)
                )
            )
        } else {
            layoutOnDate.helperText = null
        }
    }

    override fun getFlowType(): Int {
        return 90
    }

    /**
     * Stored dates are ISO and are reformatted to US format for display. Only the text field
     * changes here; scheduleDateCalendar and the helper text keep their values. A null holder,
     * scheduled entry or date leaves the field as it is.
     */
    override fun onDataChanged(data: BillPayDataHolder?) {
        super.onDataChanged(data)

        if (data != null) {
            val scheduled = data.scheduled
            if (scheduled != null) {
                val transactionDate = scheduled.transactionDate
                if (transactionDate != null) {
                    scheduleDate.setText(
                        TimestampTools.formatDateUs(
                            TimestampTools.parseIsoDate(
                                transactionDate
                            )
                        )
                    )
                }
            }
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(BillPayScheduleDate::class.java)
        @JvmStatic
        fun newInstance(): BillPayScheduleDate {
            return BillPayScheduleDate()
        }
    }
}
