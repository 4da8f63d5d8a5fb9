/*
 * Builds a one-time-password send request from a LokiDataModel, fires it through the shared loki
 * repository and turns the states that repository emits back into UI actions. sendOtp fills in the
 * channel type, the recipient (formatted as a phone number for every channel except email) and the
 * access token. It subscribes this fragment's view to the repository's send LiveData once per
 * view, then issues the request. The companion handler shows or hides loading, reports errors, and
 * calls the overridable onOtpSendSuccess hook only when the response status code is 0.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPResponse
import com.zaldatix.mobile.ZaldatixBank.repository.ApiResponse
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

open class SVSendOTPBaseFragment : SVPrevalidationBaseFragment() {

    companion object {
        /**
         * Takes the fragment explicitly and maps one emitted state to UI work: Loading shows the
         * indicator, while Error and Success both hide it; any other state is ignored.
         */
        private fun handleOtpResponse(fragment: SVSendOTPBaseFragment, it: ApiResponse<OTPResponse>) {
            when (it) {
                is ApiResponse.Error -> {
                    // Only the error branch clears the in-progress flag; the success branch leaves
                    // it unchanged.
                    fragment.setSendInProgress(false)
                    fragment.hideLoading()
                    // A server error response takes precedence over a throwable; if both are null,
                    // nothing is shown beyond hiding the loading indicator.
                    when {
                        it.errorResponse != null -> ErrorHelper().showErrorResponse(
                            fragment.requireContext(),
                            it.errorResponse
                        )

                        it.throwable != null -> {
                            SVChoosePhoneNumberFragment.logger.error("exception while reading otp response {}", it.throwable)
                        }
                    }
                }

                is ApiResponse.Loading -> fragment.showLoading()
                is ApiResponse.Success<*> -> {
                    fragment.hideLoading()
                    SVChoosePhoneNumberFragment.logger.debug("otp send response {}", it.data)
                    // A null payload gives a null code, so codeSuccess is false and the error
                    // branch runs.
                    val response = it.data as OTPResponse?
                    // Only a status code of 0 counts as a successful send
                    val codeSuccess = response?.status?.code == 0L
                    if (codeSuccess) {
                        fragment.onOtpSendSuccess()
                    } else {
                        // The same payload is read as the base Response type to get the message,
                        // e.g. for a status code of 5.
                        val message = fragment.getErrorMessage(it.data as Response?)
                        fragment.showError(message)
                    }
                }
                else -> {}
            }

        }

    }

    private var sendInProgress = false

    /**
     * Lifecycle owner that already has an observer, so repeated sends on one view do not add
     * observers that would handle each result several times.
     */
    private var otpObservedOwner: LifecycleOwner? = null

    val viewCache25: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Empty hook that subclasses override to react to a confirmed send.
     */
    open fun onOtpSendSuccess() {

    }

    override fun clearViewCache() {
        viewCache25.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a recreated view registers its observer again on the next send.
        otpObservedOwner = null
        clearViewCache()
    }

    protected fun isSendInProgress(): Boolean {
        return sendInProgress
    }

    protected fun setSendInProgress(inProgress: Boolean) {
        sendInProgress = inProgress
    }

    fun sendOtp(loki: LokiDataModel?) {
        val otpData = OTPData().apply {
            channelType = loki?.channelType
        }

        // Compares enum names, so a null loki or channel type also takes the phone-number path.
        if (OTPData.ChannelType.email.name != loki?.channelType?.name) {
            otpData.to = StringTools.toPlusOneNumber(loki?.contact)
        } else {
            otpData.to = loki?.contact
        }

        logger.debug(
            "channelType {}, phone {}",
            otpData.channelType.name,
            otpData.to
        )
        // The request carries the current access token as its uuid.
        otpData.uuid = ZaldatixApplication.getAccessToken()
        // Observes the shared send event once per view before firing the request, so the Loading
        // and result states it emits reach this fragment and are routed to handleOtpResponse.
        if (otpObservedOwner !== viewLifecycleOwner) {
            otpObservedOwner = viewLifecycleOwner
            RepositoryManager.getInstance().lokiRepository.otpSendLiveData
                .observe(viewLifecycleOwner) { handleOtpResponse(this, it) }
        }
        RepositoryManager.getInstance().lokiRepository.requestSendOtp(otpData)
    }
}
