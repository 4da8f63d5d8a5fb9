/*
 * Shared base for identity-verification screens. It builds a prevalidation request from a
 * LokiDataModel, sends it through the LOKI repository and routes the LiveData reply back into one
 * handler. A success status (code 0) resets the failure counter, logs analytics for the channel
 * and opens the success screen. A failure leads to one of three outcomes: a bank hold once the
 * counter has reached 4, a subclass mismatch hook, or a generic error message. The counter sits in
 * the companion object, so all instances and subclasses share it for the life of the process.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.ob.ws.dom.message.Error
import com.ob.ws.dom.message.Status
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.`object`.BankHoldMain
import com.zaldatix.mobile.ZaldatixBank.`object`.BankHoldPost
import com.zaldatix.mobile.ZaldatixBank.`object`.PrevalidationPOST
import com.zaldatix.mobile.ZaldatixBank.`object`.PrevalidationStatusMain
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.repository.ApiResponse
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class SVPrevalidationBaseFragment : BaseLokiFlowFragment() {
    companion object {
        val logger: Logger = LoggerFactory.getLogger(SVPrevalidationBaseFragment.javaClass)
        /**
         * Shared by every instance and kept across screen changes; only a status with code 0
         * resets it to zero.
         */
        private var falseAttempts = 0
        private const val verifiedValue = "Verified"
    }

    /**
     * Only the first error's message is checked, and any later entries are ignored; an empty list
     * gives false.
     */
    fun hasErrorCode(errorList: List<Error>, code: String): Boolean {
        return errorList.size > 0 && errorList.get(0).message.equals(code)
    }

    /**
     * Card and account-number channels send the typed card digits and account number. Every other
     * channel instead marks the OTP as used and passed. With a null dataModel the channel
     * comparisons are false, so the OTP branch runs with null account fields.
     */
    fun buildPrevalidationPost(dataModel: LokiDataModel?): PrevalidationPOST {
        val preValidationPost = PrevalidationPOST()
        if(dataModel?.channel.equals(getString(R.string.set_accountnumber)) || dataModel?.channel.equals(getString(R.string.set_zaldatix_card))) {
            preValidationPost.setAccount_code(dataModel?.accountCode)
            preValidationPost.setCard_digits(dataModel?.cardDigits)
            preValidationPost.setAccount_number(dataModel?.accountNumber)
            preValidationPost.setAccount_status(dataModel?.accountStatus)
            preValidationPost.setAccount_code(dataModel?.accountCode)
            preValidationPost.setFaro_id(dataModel?.faroId)
        } else {
            preValidationPost.setAccount_code(dataModel?.accountCode)
            preValidationPost.setAccount_status(dataModel?.accountStatus)
            preValidationPost.setFaro_id(dataModel?.faroId)
            preValidationPost.setAccount_code(dataModel?.accountCode)
            preValidationPost.setIsOtpUsed(true)
            preValidationPost.setOtpStatus("pass")
        }
        return preValidationPost
    }

    /**
     * True applies the error colour, error background and error-enabled layout; false puts back
     * the default gray styling and clears the error.
     */
    fun setCardFieldState(isEnable: Boolean, til: TextInputLayout, field: AppCompatEditText) {
        if (isEnable) {
            til.error = ""
            field.setTextColor(resources.getColor(R.color.color_error))
            field.background = resources.getDrawable(R.drawable.bg_input_error)
            til.isErrorEnabled = true
        } else {
            til.error = null
            field.setTextColor(resources.getColor(R.color.set_dark_gray))
            field.background = resources.getDrawable(R.drawable.bg_input_default_gray)
            til.isErrorEnabled = false
        }
    }

    /**
     * Called by handleVerificationError for a CARD_DIGITS_DO_NOT_MATCH error; the default does
     * nothing, so only subclasses that need it override it.
     */
    open fun onCardDigitsMismatch() {

    }

    /**
     * Called for ACCOUNT_NUMBER_DOES_NOT_MATCH when no earlier step handled the failure; no-op by
     * default.
     */
    open fun onAccountNumberMismatch() {

    }

    /**
     * Returns true when the outcome is fully handled here (success navigation or bank hold) and
     * false when the caller should show the error. Starting from 0, failures one to four return
     * false and raise the counter to 4. The fifth sees 4 and places the hold. The counter is not
     * raised past 4, so each later failure places a hold again.
     */
    fun handleVerificationStatus(status: Status?, channel: String?): Boolean {
        logger.debug("false attempts {}", falseAttempts)
        // A null status gives a null code, which is not 0L, so it counts as a failure.
        if (status?.code == 0L) {
            falseAttempts = 0

            // The channel is checked against the OTP enum names first, then the card and
            // account-number strings; an unknown or null channel logs only the general event
            // below.
            channel?.let {
                if (it == OTPData.ChannelType.sms.name) {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_TEXT_IDENTITY_SUCCESS")/** Mobile - LOKI: Successful Text Identity Success **/
                } else if (it == OTPData.ChannelType.email.name) {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_EMAIL_IDENTITY_SUCCESS")/** Mobile - LOKI: Successful Email Identity Success **/
                } else if (it == OTPData.ChannelType.call.name) {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_CALL_IDENTITY_SUCCESS")/** Mobile - LOKI: Successful Call Identity Success **/
                } else if (it == getString(R.string.set_zaldatix_card)) {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_PAYMENT_CARD_IDENTITY_SUCCESS")/** Mobile - LOKI: Successful Payment Card Identity Success  **/
                } else if (it == getString(R.string.set_accountnumber)) {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_ACCOUNT_NUMBER_IDENTITY_SUCCESS")/** Mobile - LOKI: Successful Account Number Identity Success  **/
                }
            }
            FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_IDENTITY_SUCCESS")/** LOKI: Successful Identity Success  **/
            // The back stack is cleared first so Back cannot return to the verification screens.
            clearBackStack()
            replaceFragment(SVSuccessFragment.newInstance(), SVSuccessFragment.tag)
            return true
        }
        // After too many failed attempts the account is put on hold
        if (falseAttempts >= 4) {
            placeBankHold()
            return true
        }
        falseAttempts++
        return false
    }

    /**
     * Called for both Success and Error replies, because a Success body can still carry a failing
     * status. When the status list has no errors, the failure is still counted but nothing is
     * shown.
     */
    fun handleVerificationError(status: Status?, dataModel: LokiDataModel?) {
        val errorList = status?.errors
        // The channel, not an account status, is what the analytics branching in
        // handleVerificationStatus compares against.
        val accountStatus = dataModel?.channel
        val handled = handleVerificationStatus(status, accountStatus)
        errorList?.let {
            if (!handled) {
                if (hasErrorCode(it, "CARD_DIGITS_DO_NOT_MATCH")) {
                    onCardDigitsMismatch()
                } else if (hasErrorCode(it, "ACCOUNT_NUMBER_DOES_NOT_MATCH")) {
                    onAccountNumberMismatch()
                } else {
                    showErrorMessage(buildErrorMessage(it))
                }
            }
        }
    }

    fun observePrevalidation(dataModel: LokiDataModel?) {
        // Each call replaces the previous observer and ignores the last cached result; the
        // observer is registered before verify so the response is received.
        val prevalidationLiveData = RepositoryManager.getInstance().getLOKIRepository().prevalidationStatusLiveData
        prevalidationLiveData.removeObservers(viewLifecycleOwner)
        // LiveData hands its current value to a new observer at once. This value is captured so
        // that replayed reply can be skipped. The check is by reference, so a fresh reply object
        // with the same content still passes.
        val staleValue = prevalidationLiveData.value
        prevalidationLiveData.observe(viewLifecycleOwner, Observer {
            if (staleValue != null && it === staleValue) return@Observer
            when (it) {
                is ApiResponse.Loading -> {
                    showLoader()
                }
                is ApiResponse.Error -> {
                    hideLoader()
                    // An Error without an error body only hides the loader and does not change the
                    // failure counter.
                    if (it.errorResponse != null) {
                        val errorResponse = it.errorResponse?.status
                        handleVerificationError(errorResponse, dataModel)
                    }
                }
                is ApiResponse.Success -> {
                    hideLoader()
                    val statusMain: PrevalidationStatusMain? = it.data
                    statusMain?.let { main ->
                        handleVerificationError(main.status, dataModel)
                    }
                }
                else -> {}
            }
        })
        // Submitted only after the observer is attached, using the data model as it is at this
        // moment.
        RepositoryManager.getInstance().getLOKIRepository().submitPrevalidation(buildPrevalidationPost(dataModel))
    }


    /**
     * Sends a hold with a fixed reason and user id. Only a reply with status code 0 clears the
     * session and opens the lock screen. Any other code, or an Error, just hides the loader and
     * leaves the user on the current screen.
     */
    fun placeBankHold() {
        val bankHoldPost = BankHoldPost()
        bankHoldPost.setReason("BANK HOLD ADD UI")
        bankHoldPost.setUser_id("VERIFY_USER")
        // Removing earlier observers keeps repeated calls from stacking handlers that would each
        // navigate.
        RepositoryManager.getInstance().getLOKIRepository().bankHoldLiveData.removeObservers(viewLifecycleOwner)
        RepositoryManager.getInstance().getLOKIRepository().bankHoldLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ApiResponse.Loading -> {
                    showLoader()
                }
                is ApiResponse.Success -> {
                    hideLoader()
                    val responseStatus: BankHoldMain? = it.data
                    responseStatus?.let {
                        if (it.status.code == 0) {
                            FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_ACCOUNT_LOCKED")/** Mobile - LOKI: Successful Lock Account Success **/
                            ZaldatixApplication.clearSession()
                            clearBackStack()
                            replaceFragment(SVAccountLockFragment.newInstance(), SVAccountLockFragment.TAG)
                        }
                    }
                }
                is ApiResponse.Error -> {
                    hideLoader()
                }
                else -> {}
            }
        })
        RepositoryManager.getInstance().getLOKIRepository().submitBankHold(bankHoldPost)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
