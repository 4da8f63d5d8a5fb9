/*
 * Holds a repayment request (bank account, product, amount, claim number) and serializes itself to
 * JSON through StringTools.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import java.math.BigDecimal

data class Repayment(var bank_account_id: String?,var product_id: Long?, var amount: BigDecimal?,var claim_number: String?) {
    fun toJson(): String {
        val repaymentAsJson: String = StringTools.toJson(this)
        return repaymentAsJson
    }

}
