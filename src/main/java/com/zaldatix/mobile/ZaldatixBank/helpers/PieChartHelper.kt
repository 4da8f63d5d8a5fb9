/*
 * Updates a contribution gauge: a zero total only recolors the gauge's point, and any other total
 * sets the gauge's value and end value from the total and the yearly limit.
 */
package com.zaldatix.mobile.ZaldatixBank.helpers

import android.content.Context

import com.zaldatix.mobile.ZaldatixBank.R

import java.math.BigDecimal

import pl.pawelkleczkowski.customgauge.CustomGauge

class PieChartHelper {

    companion object {
        @JvmStatic
        fun updateGauge(
            context: Context,
            pieChart: CustomGauge,
            totalContributions: BigDecimal,
            leftToContribute: BigDecimal,
            isOverContributed: Boolean,
            currentYearLimit: BigDecimal) {

            // BigDecimal equality also compares scale, so this branch is taken for a value equal
            // to 0.00 at two decimal places.
            if (totalContributions == BigDecimal("0.00")) {
                applyZeroColors(pieChart, context)
            } else {
                // toInt drops the fraction, so 1234.56 shows as 1234.
                pieChart.value = totalContributions.toInt()
                pieChart.endValue = currentYearLimit.toInt()

            }
        }

        private fun applyZeroColors(pieChart: CustomGauge, context: Context) {
            pieChart.pointStartColor = context.getColor(R.color.pie_chart_wallet_color)
            pieChart.pointEndColor = context.getColor(R.color.pie_chart_wallet_color)
        }
    }
}
