/*
 * Adds a product type and a recurring_claim_flag JSON field, default false, to the base
 * Reimbursement.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

import com.fasterxml.jackson.annotation.JsonProperty

class Reimbursement : com.ob.ws.dom.Reimbursement() {
    var productType: String? = null

    @JsonProperty("recurring_claim_flag")
    var recurringClaimFlag = false
}
