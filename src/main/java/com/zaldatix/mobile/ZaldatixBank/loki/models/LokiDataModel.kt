package com.zaldatix.mobile.ZaldatixBank.loki.models

import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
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

    /** The account's prevalidation code, FARO id and status, sent back with every check. */
    var accountCode: String? = null
    var faroId: String? = null
    var accountStatus: String? = null

    /** The route picked on the first step (its label: card, account number, text, call, email). */
    var selectedAuthType: String? = null
    /** The last digits of the card, for the card route. */
    var cardDigits: String? = null
    /** The participant's email, for the email route. */
    var email: String? = null
    /** The phone number picked in the list, and the one the code is sent to once confirmed. */
    var phoneNumber: String? = null
    var destination: String? = null

    /** Where the code goes: the email for the email channel, else the confirmed phone number. */
    val contact: String?
        get() = if (channelType == OTPData.ChannelType.email) email else destination

    val to: String?
        get() = contact

    /**
     * The route as the checks name it: the card or account-number label for those routes, else the
     * OTP channel name (sms, call, email).
     */
    val channel: String?
        get() {
            val context = ZaldatixApplication.getAppContext()
            return when (selectedAuthType) {
                context.getString(R.string.loki_step1_auth_type_card) -> context.getString(R.string.set_zaldatix_card)
                context.getString(R.string.loki_step1_auth_type_account_number) -> context.getString(R.string.set_accountnumber)
                else -> channelType?.name
            }
        }
}
