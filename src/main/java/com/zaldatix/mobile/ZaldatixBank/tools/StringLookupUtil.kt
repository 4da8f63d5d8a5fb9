/*
 * Maps claim frequency codes to localized labels through getFrequencyLabel, which returns null for
 * a null or unrecognized code.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

import android.content.Context

import com.zaldatix.mobile.ZaldatixBank.R

class StringLookupUtil {

    fun getFrequencyLabel(context: Context, frequency: String?): String? {
        frequency?.let {
            // Matching is exact and case-sensitive. For example, "TWO_WEEKS" yields the biweekly
            // label, while "weekly" yields null and the method returns it at once.
            return when (frequency) {
                "ONE_TIME" -> context.getString(R.string.claim_detail_one_time)
                "WEEKLY" -> context.getString(R.string.claim_detail_weekly)
                "TWO_WEEKS" -> context.getString(R.string.claim_detail_biweekly)
                "FOUR_WEEKS" -> context.getString(R.string.claim_detail_four_weeks)
                "MONTHLY" -> context.getString(R.string.claim_detail_monthly)
                "TWO_MONTHS" -> context.getString(R.string.claim_detail_bimonthly)
                "THREE_MONTHS" -> context.getString(R.string.claim_detail_quarterly)
                "SIX_MONTHS" -> context.getString(R.string.claim_detail_semiannually)
                "ANNUALLY" -> context.getString(R.string.claim_detail_annually)
                else -> null
            }
        }
        // Reached only when frequency is null.
        return null
    }
}
