package com.zaldatix.mobile.ZaldatixBank.loki.models

import com.zaldatix.mobile.ZaldatixBank.`object`.Prevalidation
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData

/**
 * Mutable state for one verification flow. Every field starts null except verified, which starts
 * false.
 */
class LokiDataModel {
    var sessionToken: String? = null
    var referenceId: String? = null
    var accountNumber: String? = null
    var recipient: String? = null
    var deliveryAddress: String? = null
    var verificationCode: String? = null
    var maskedDestination: String? = null
    var channelType: OTPData.ChannelType? = null
    var errorMessage: String? = null
    var prevalidation: Prevalidation? = null
    var verified: Boolean? = false
}
