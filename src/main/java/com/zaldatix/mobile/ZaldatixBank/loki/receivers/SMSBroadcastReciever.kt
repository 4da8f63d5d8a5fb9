/*
 * Receives SMS Retriever broadcasts and passes each result to one registered listener: on success
 * the consent intent taken from the extras, on timeout a plain timeout call. Call setListener
 * before broadcasts arrive, because until then results are dropped through the null-safe calls.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SMSBroadcastReciever : BroadcastReceiver() {
    private var listener: SmsBroadcastReceiverListener? = null

    private val logger: Logger = LoggerFactory.getLogger(SMSBroadcastReciever.javaClass)

    fun setListener(listener: SmsBroadcastReceiverListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        logger.debug("SMSBroadcastReciever begin")
        // A null intent throws here, and broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent!!.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS)
            if (smsRetrieverStatus is Status) {
                // Any status code other than success or timeout falls through with no callback.
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // The consent intent may be missing, and the listener then receives null.
                        val messageIntent =
                            extras?.getParcelable<Intent?>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        listener?.onConsentIntent(messageIntent)
                    }

                    CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
                }
            }
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onConsentIntent(intent: Intent?)
        fun onTimeout()
    }

    companion object
}
