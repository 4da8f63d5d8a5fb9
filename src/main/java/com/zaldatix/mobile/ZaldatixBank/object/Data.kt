/*
 * Carries one claim record (amounts, dates, status, plan year, names) as a Parcelable whose fields
 * outside code can only read. The companion Parceler writes all twenty-one fields as tagged values
 * in a fixed order, and create reads them back in that same order into a fresh Data, so the two
 * lists must change together.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
class Data : Parcelable {
    /**
     * Setters are private, so the only assignments shown are in create; a Data built with the
     * no-argument constructor has every field null.
     */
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
     * Approved and submitted amounts are Double while the other amounts are BigDecimal, and the
     * casts in create rely on each field keeping its type.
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

    /**
     * Supplying this Parceler makes Parcelize use write and create rather than generate code from
     * the empty primary constructor.
     */
    companion object : Parceler<Data> {
        override fun Data.write(parcel: Parcel, flags: Int) {
            // writeValue tags each value with its type, so a null field writes a null marker and
            // reads back as null, and a BigDecimal goes through Java serialization.
            parcel.writeValue(product_id)
            parcel.writeValue(tracked_expense_number)
            parcel.writeValue(claim_service_effective_date)
            parcel.writeValue(claim_service_expiration_date)
            parcel.writeValue(claim_description)
            parcel.writeValue(claim_expense_type)
            parcel.writeValue(claim_status)
            parcel.writeValue(approved_claim_amount)
            parcel.writeValue(denied_claim_amount)
            parcel.writeValue(submitted_claim_amount)
            parcel.writeValue(pending_claim_mount)
            parcel.writeValue(paid_claim_amount)
            parcel.writeValue(reason_for_denial)
            parcel.writeValue(recipient_name)
            parcel.writeValue(plan_year_effective_date)
            parcel.writeValue(plan_year_expiration_date)
            parcel.writeValue(repayment_amount)
            parcel.writeValue(claim_expense_category)
            parcel.writeValue(claim_id)
            parcel.writeValue(plan_year)
            parcel.writeValue(name)
        }

        override fun create(parcel: Parcel): Data {
            // The class loader of Data is passed to readValue for values that need class lookup,
            // such as the serialized BigDecimal amounts.
            val loader = Data::class.java.classLoader
            return Data().apply {
                // Each read must match the write order above. For example, if
                // approved_claim_amount and denied_claim_amount were swapped in only one place,
                // the BigDecimal read here would hit the Double cast and throw ClassCastException.
                product_id = parcel.readValue(loader) as Int?
                tracked_expense_number = parcel.readValue(loader) as String?
                claim_service_effective_date = parcel.readValue(loader) as String?
                claim_service_expiration_date = parcel.readValue(loader) as String?
                claim_description = parcel.readValue(loader) as String?
                claim_expense_type = parcel.readValue(loader) as String?
                claim_status = parcel.readValue(loader) as String?
                approved_claim_amount = parcel.readValue(loader) as Double?
                denied_claim_amount = parcel.readValue(loader) as BigDecimal?
                submitted_claim_amount = parcel.readValue(loader) as Double?
                pending_claim_mount = parcel.readValue(loader) as BigDecimal?
                paid_claim_amount = parcel.readValue(loader) as BigDecimal?
                reason_for_denial = parcel.readValue(loader) as String?
                recipient_name = parcel.readValue(loader) as String?
                plan_year_effective_date = parcel.readValue(loader) as String?
                plan_year_expiration_date = parcel.readValue(loader) as String?
                repayment_amount = parcel.readValue(loader) as BigDecimal?
                claim_expense_category = parcel.readValue(loader) as String?
                claim_id = parcel.readValue(loader) as String?
                plan_year = parcel.readValue(loader) as String?
                name = parcel.readValue(loader) as String?
            }
        }
    }
}
