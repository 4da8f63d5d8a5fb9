package com.zaldatix.mobile.ZaldatixBank.`object`

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

/**
 * Setters are private, so code outside this class can only read these values.
 */
@Parcelize
class Data : Parcelable {
    var product_id: Int? = null
        private set
    var tracked_expense_number: String? = null
        private set
    var claim_service_effective_date: String? = null
        private set
    var claim_service_expiration_date: String? = null
        private set
    var claim_description: String? = null
        private set
    var claim_expense_type: String? = null
        private set
    var claim_status: String? = null
        private set
    /**
     * Approved and submitted amounts are Double, while the other amounts here are BigDecimal.
     */
    var approved_claim_amount: Double? = null
        private set
    var denied_claim_amount: BigDecimal? = null
        private set
    var submitted_claim_amount: Double? = null
        private set
    var pending_claim_mount: BigDecimal? = null
        private set
    var paid_claim_amount: BigDecimal? = null
        private set
    var reason_for_denial: String? = null
        private set
    var recipient_name: String? = null
        private set
    /**
     * Plan year and claim dates are kept as raw strings and are not parsed here.
     */
    var plan_year_effective_date: String? = null
        private set
    var plan_year_expiration_date: String? = null
        private set
    var repayment_amount: BigDecimal? = null
        private set
    var claim_expense_category: String? = null
        private set
    var claim_id: String? = null
        private set
    var plan_year: String? = null
        private set

    var name: String? = null
        private set
}
