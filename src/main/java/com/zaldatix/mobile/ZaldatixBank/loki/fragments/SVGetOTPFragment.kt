/*
 * Runs the screen where the user types or auto-fills a six-digit one-time code sent by text, call
 * or email, then submits it for verification. The channel data from bindLokiData sets the screen
 * texts and is reused by resend, submit and prevalidation. An SMS consent receiver is registered
 * on start; a consent intent launches the system screen, whose result is parsed and spread across
 * six single-character fields. Each field's watcher moves focus to the next and enables Verify
 * only when all six hold text. Submit observes the repository's verify LiveData and routes each
 * response into approval or error handling.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ob.ws.dom.message.Status
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentGetOtpBinding
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.loki.receivers.SMSBroadcastReciever
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPResponse
import com.zaldatix.mobile.ZaldatixBank.repository.ApiResponse
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.regex.Pattern

/**
 * Verify and resend requests go through the base class; this class wires the six-field input, the
 * SMS consent receiver and the response handling.
 */
class SVGetOTPFragment : SVSendOTPBaseFragment() {
    companion object {
        val logger: Logger = LoggerFactory.getLogger(Companion::class.java)
        val TAG = "SVGetOTPFragment"
        val SMS_REQUEST_CODE = 200
        /**
         * Compared exactly, case included, against the status inside the verify response's
         * otpData.
         */
        private const val STATUS_APPROVED = "approved"
        private const val FALLBACK_REQUEST_CODE = 1025
        fun newInstance() = SVGetOTPFragment()
    }

    /**
     * Holds the last bound channel data, which sets the screen texts and is read by resend, submit
     * and prevalidation.
     */
    private var lokiDataModel: LokiDataModel? = null
    override fun getTitle(): String {
        return getString(R.string.loki_verify_your_identity)
    }

    /**
     * Writes to viewBinding, so it must run after onCreateView or the lateinit access throws.
     * Texts change only when both channel type and destination are present.
     */
    override fun bindLokiData(lokiData: LokiDataModel?) {
        super.bindLokiData(lokiData)
        lokiDataModel = lokiData

        if (lokiDataModel?.channelType != null && lokiDataModel?.to != null) {
            val channel = lokiDataModel?.channelType?.name
            // Names are matched case-sensitively (ignoreCase is false); a channel matching none of
            // the three branches leaves the texts as they are.
            when {
                channel.equals(OTPData.ChannelType.sms.name, false) -> {
                    viewBinding.hintText.text = getString(R.string.loki_text_resend_btn)
                    viewBinding.headingText.text = getString(R.string.loki_text_text_header_header)
                    viewBinding.captionText.text = getString(R.string.loki_verify_enter_the_code_sms)
                            .replace("%s", StringTools.getLast4DigitsPhoneWithX(lokiDataModel?.to!!))
                }

                channel.equals(OTPData.ChannelType.call.name, false) -> {
                    viewBinding.headingText.text = (getString(R.string.loki_text_phone_header_header))
                    viewBinding.hintText.text = getString(R.string.loki_text_resend_btn_call)
                    viewBinding.captionText.text = (getString(R.string.loki_verify_enter_the_code_call))
                            .replace("%s", StringTools.getLast4DigitsPhoneWithX(lokiDataModel?.to!!))
                }

                channel.equals(OTPData.ChannelType.email.name, false) -> {
                    viewBinding.hintText.text = getString(R.string.loki_text_resend_btn)
                    viewBinding.headingText.text = getString(R.string.loki_text_email_header_header)
                    viewBinding.captionText.text = (getString(R.string.loki_verify_enter_the_code_email))
                            .replace("%s", StringTools.maskEmailIdWithX(lokiDataModel?.to!!))
                }
            }
        }
    }

    override fun onOtpSendSuccess() {
        super.onOtpSendSuccess()
        // Confirm the resend only while a resend is in progress
        if (isSendInProgress()) {
            showSnackbar(getString(R.string.loki_verify_code_resent))
            // Clearing the flag means a later send that was not started by the resend link shows
            // no confirmation.
            setSendInProgress(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the consent screen launched with SMS_REQUEST_CODE and accepted by the
        // user is parsed; EXTRA_SMS_MESSAGE carries the full message text.
        if (requestCode == SMS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            parseSmsMessage(data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE))
        }
    }

    private lateinit var viewBinding: FragmentGetOtpBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater comes from the fragment's context rather than the one passed in.
        viewBinding = FragmentGetOtpBinding.inflate(LayoutInflater.from(context), container, false)

        // The receiver reports a consent intent once a matching SMS arrives; launching it asks the
        // user to share that message, and the answer comes back through onActivityResult.
        smsReceiver.setListener(object : SMSBroadcastReciever.SmsBroadcastReceiverListener {
            override fun onConsentIntent(intent: Intent?) {
                logger.debug("begin onSuccess")
                startActivityForResult(intent, SMS_REQUEST_CODE)
            }

            override fun onTimeout() {
                logger.debug("begin onFailure")
            }
        })
        viewBinding.bottomButton.button.setOnClickListener {
            submitOtp(getEnteredOtp())
        }
        viewBinding.bottomButton.button.text = getString(R.string.loki_text_verify_btn)

        // Chains the fields so typing in one moves focus to the next; the sixth has no next field,
        // so focus only clears there.
        setupOtpField(viewBinding.editText1, viewBinding.editText2, viewBinding.inputLayout1)
        setupOtpField(viewBinding.editText2, viewBinding.editText3, viewBinding.inputLayout2)
        setupOtpField(viewBinding.editText3, viewBinding.editText4, viewBinding.inputLayout3)
        setupOtpField(viewBinding.editText4, viewBinding.editText5, viewBinding.inputLayout4)
        setupOtpField(viewBinding.editText5, viewBinding.editText6, viewBinding.inputLayout5)
        setupOtpField(viewBinding.editText6, null, viewBinding.inputLayout6)

        // The resend link marks a send in progress so onOtpSendSuccess shows the confirmation,
        // clears the entered code and any error, logs the resend event, and sends again with the
        // same channel data.
        viewBinding.hintText.setOnClickListener {
            setSendInProgress(true)
            clearOtpFields()
            hideOtpError()
            logChannelEvent(
                lokiDataModel?.channelType,
                mutableListOf(
                    "OB_LOKI_TEXT_RESEND_CODE",
                    "OB_LOKI_CALL_AGAIN_CODE",
                    "OB_LOKI_EMAIL_RESEND_CODE"
                )
            )

            sendOtp(lokiDataModel)
        }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registered with the SMS Retriever send permission, so only broadcasts from holders of
        // that permission reach the receiver. It is paired with the unregister in onStop.
        activity?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        // Listening restarts on every start, so coming back to the screen waits for a new message.
        startSmsRetriever()
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(smsReceiver)
    }

    /**
     * Created with the fragment, so it already exists when onCreateView sets its listener.
     */
    private val smsReceiver = SMSBroadcastReciever()

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireContext())
        // A null sender lets a message from any number trigger the consent prompt.
        val task = client.startSmsUserConsent(null)

        task.addOnSuccessListener {
            logger.debug("startSmsUserConsent onSuccess")
        }.addOnFailureListener {
            logger.error("startSmsUserConsent onFailure {}", it)
        }
    }

    fun setupOtpField(field: TextInputEditText, nextField: TextInputEditText?, tLayout: TextInputLayout) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Also fires for programmatic setText, so clearing or auto-filling moves focus down
            // the fields and clears each field's error state.
            override fun afterTextChanged(s: Editable?) {
                updateVerifyButton()
                field.clearFocus()
                nextField?.requestFocus()
                setCardFieldState(false, tLayout, field)
            }
        }
        field.removeTextChangedListener(watcher)
        field.addTextChangedListener(watcher)
    }

    fun clearOtpFields() {
        viewBinding.editText1.setText("")
        viewBinding.editText2.setText("")
        viewBinding.editText3.setText("")
        viewBinding.editText4.setText("")
        viewBinding.editText5.setText("")
        viewBinding.editText6.setText("")
    }

    fun hideOtpError() {
        viewBinding.noticeText.visibility = View.GONE
        viewBinding.noticeText.text = ""
    }

    // Takes the first six-digit code found in the SMS text
    private fun parseSmsMessage(message: String?) {
        val pattern = Pattern.compile("(|^)\\d{6}")
        // Any six consecutive digits match, so a longer run of digits yields its first six.
        val matcher = pattern.matcher(message)

        if (matcher.find()) {
            val code = matcher.group(0)
            fillOtpFields(code)
        }
    }

    /**
     * Missing positions become empty: for "1234", getCharAt returns a space for indices 4 and 5,
     * and trim turns it into "", so fields five and six end up blank.
     */
    fun fillOtpFields(otp: String) {
        val otpChars = otp.toCharArray()

        viewBinding.editText1.setText(getCharAt(0, otpChars).toString().trim())
        viewBinding.editText2.setText(getCharAt(1, otpChars).toString().trim())
        viewBinding.editText3.setText(getCharAt(2, otpChars).toString().trim())
        viewBinding.editText4.setText(getCharAt(3, otpChars).toString().trim())
        viewBinding.editText5.setText(getCharAt(4, otpChars).toString().trim())
        viewBinding.editText6.setText(getCharAt(5, otpChars).toString().trim())
    }

    /**
     * The Verify button is enabled only when every field is filled, so a submitted code normally
     * has six characters.
     */
    fun getEnteredOtp(): String {
        return viewBinding.editText1.text.toString() + viewBinding.editText2.text.toString() +
            viewBinding.editText3.text.toString() + viewBinding.editText4.text.toString() +
            viewBinding.editText5.text.toString() + viewBinding.editText6.text.toString()
    }

    /**
     * Index past the end gives a space rather than throwing; callers trim it away.
     */
    fun getCharAt(index: Int, chars: CharArray): Char {
        if (index < chars.size) {
            return chars[index]
        }
        return ' '
    }

    fun updateVerifyButton() {
        val enableVerifyButton = (
            isFieldFilled(viewBinding.editText1) &&
                isFieldFilled(viewBinding.editText2) && isFieldFilled(viewBinding.editText3) &&
                isFieldFilled(viewBinding.editText4) && isFieldFilled(viewBinding.editText5) &&
                isFieldFilled(viewBinding.editText6)
            )

        // Called after each field edit, so the button follows the current state of all six fields.
        viewBinding.bottomButton.button.isEnabled = enableVerifyButton
    }

    /**
     * Marks all six fields as errored, not just one; any later edit clears the state field by
     * field through the watcher.
     */
    fun showInvalidOtpError() {
        viewBinding.noticeText.visibility = View.VISIBLE
        viewBinding.noticeText.text = getString(R.string.loki_text_error_invalid_otp)

        setCardFieldState(true, viewBinding.inputLayout1, viewBinding.editText1)
        setCardFieldState(true, viewBinding.inputLayout2, viewBinding.editText2)
        setCardFieldState(true, viewBinding.inputLayout3, viewBinding.editText3)
        setCardFieldState(true, viewBinding.inputLayout4, viewBinding.editText4)
        setCardFieldState(true, viewBinding.inputLayout5, viewBinding.editText5)
        setCardFieldState(true, viewBinding.inputLayout6, viewBinding.editText6)
    }

    fun submitOtp(otpCode: String) {
        val data = OTPData()
        data.code = otpCode
        data.channelType = lokiDataModel?.channelType
        // Any channel other than email, including a null channel, gets the destination converted
        // with toPlusOneNumber; email addresses pass through unchanged.
        data.to = if (OTPData.ChannelType.email.name != lokiDataModel?.channelType?.name) {
            StringTools.toPlusOneNumber(lokiDataModel?.to)
        } else {
            lokiDataModel?.to
        }
        // The verify request carries the application's access token in its uuid field.
        data.uuid = ZaldatixApplication.getAccessToken()

        // Earlier observers are removed first so repeated taps on Verify do not stack handlers
        // that each process the same response.
        RepositoryManager.getInstance().lokiRepository.otpVerifyLiveData.removeObservers(this.viewLifecycleOwner)
        RepositoryManager.getInstance().lokiRepository.otpVerifyLiveData.observe(this.viewLifecycleOwner) { response ->
            handleOtpResponse(data, response)
        }

        RepositoryManager.getInstance().lokiRepository.requestVerifyOtp(data)
    }

    /**
     * A null response falls to the empty else branch and changes nothing.
     */
    private fun handleOtpResponse(otpData: OTPData, response: ApiResponse<OTPResponse>?) {
        when (response) {
            is ApiResponse.Loading -> showLoading()
            is ApiResponse.Success -> {
                hideLoading()
                // Only an approved status moves on to prevalidation; any other success status goes
                // through the same error handling as a failed call, using the top-level status.
                if (response.data?.otpData?.status == STATUS_APPROVED) {
                    observePrevalidation(lokiDataModel)
                } else {
                    handleErrorStatus(response.data?.status, otpData)
                }
            }
            is ApiResponse.Error -> {
                hideLoading()
                // An error without a status only hides loading and is logged, so the user sees no
                // message.
                if (response.errorResponse?.status != null) {
                    handleErrorStatus(response.errorResponse?.status, otpData)
                }
                logger.debug("error response {}", response.errorResponse)
            }
            else -> {}
        }
    }

    fun handleErrorStatus(respStatus: Status?, otpData: OTPData) {
        // The base class gets the first chance at the status; local handling runs only when it
        // reports it did not handle it.
        if (!handleVerificationStatus(respStatus, otpData.channelType?.name)) {
            // Only code 1 with a non-null error list is handled here; the failure event is logged
            // in that case alone.
            if (respStatus?.code == 1L) {
                if (respStatus.errors != null) {
                    // An INVALID_OTP error shows the inline field error; any other non-empty list
                    // shows only its last message as a snackbar.
                    if (hasErrorCode(respStatus.errors!!, "INVALID_OTP")) {
                        showInvalidOtpError()
                    } else {
                        if (respStatus.errors!!.size > 0) {
                            val msg = getLastErrorMessage(respStatus.errors!!)
                            if (msg != null) {
                                showSnackbar(msg)
                            }
                        }
                    }
                    // Passes the identity-failed event names for text, call and email along with
                    // the channel that was used.
                    logChannelEvent(
                        otpData.channelType,
                        mutableListOf(
                            "OB_LOKI_TEXT_IDENTITY_FAILED",
                            "OB_LOKI_CALL_IDENTITY_FAILED",
                            "OB_LOKI_EMAIL_IDENTITY_FALIED"
                        )
                    )
                }
            }
        }
    }

    fun showSnackbar(msg: String) {
        val snack = Snackbar.make(viewBinding.container, msg, Snackbar.LENGTH_LONG)
        val snackView = snack.view
        snack.setBackgroundTint(resources.getColor(R.color.snackbar_background))
        val textView = snackView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        textView.setTextColor(resources.getColor(R.color.black))
        // The cast holds only when the snackbar's parent is a CoordinatorLayout.
        val params = snackView.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        // 60 dp is converted to pixels for the top margin; at a density of 2.0 that is 120 px.
        params.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt()
        snackView.layoutParams = params
        snack.show()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Emptying the cache here keeps no views from the destroyed hierarchy after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun isFieldFilled(textField: AppCompatEditText): Boolean {
        // Text is trimmed first, so a field holding only whitespace counts as empty.
        return !StringUtils.isEmpty(textField.text.toString().trim())
    }
}
