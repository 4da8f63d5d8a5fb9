/*
 * Bounds a DatePicker to a window around today. restrictMaxDate and restrictMinDate each shift the
 * current time by the same day count and set it as the limit.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

import android.widget.DatePicker

import java.util.Calendar

class DatePickerUtils {
    companion object {

        fun restrictMaxDate(datePicker: DatePicker) {
            val maxYears = 1.5

            // Adding 1.5 years to the current date
            val calendar = Calendar.getInstance()
            // 365 × 1.5 = 547.5, which truncates to 547 days, with no allowance for leap days.
            calendar.add(Calendar.DATE, (365 * maxYears).toInt())

            val maxDate = Calendar.getInstance()
            maxDate.time = calendar.time

            datePicker.maxDate = maxDate.timeInMillis
        }

        fun restrictMinDate(datePicker: DatePicker) {
            val minYears = 1.5
            // subtracting 1.5 years from todays date
            val calendar = Calendar.getInstance()
            // The value is negated before truncation, so -547.5 becomes -547.
            calendar.add(Calendar.DATE, (-365 * minYears).toInt())

            val minDate = Calendar.getInstance()
            minDate.time = calendar.time

            datePicker.minDate = minDate.timeInMillis
        }


    }
}
