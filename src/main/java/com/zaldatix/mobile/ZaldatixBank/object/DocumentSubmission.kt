/*
 * Pairs a product id with a claim number and turns the pair into a JSON string through
 * StringTools.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

data class DocumentSubmission(var product_id: Int?, var claim_number: String?) {
    fun DocumentSubmission.toJson(): String {
        val responseAsJson: String = StringTools.toJson(this)
        return responseAsJson
    }
}
