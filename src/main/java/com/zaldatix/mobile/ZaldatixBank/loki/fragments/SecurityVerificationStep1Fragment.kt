/*
 * Shows the first step of a security verification flow, where the user picks how to prove their
 * identity. onLokiDataModelSet receives the shared model, builds the option list from the model
 * and the current participant, and binds it to the RecyclerView. The adapter's selection callback
 * stores the chosen label and enables the continue button. On continue, the choice and any channel
 * or email settings are written into the model and posted through liveDataModel; then a follow-up
 * fragment is shown, or for email an OTP is sent and onOtpSendSuccess moves on to code entry.
 * Views must exist before the model arrives, because option building writes to viewBinding.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentLokiSecVerificationStep1Binding
import com.zaldatix.mobile.ZaldatixBank.enums.PhoneType
import com.zaldatix.mobile.ZaldatixBank.loki.activity.LokiSVActivity
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.uicommon.adapters.ListViewOptionAdapter
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.utils.Util
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory

class SecurityVerificationStep1Fragment : SVSendOTPBaseFragment(),
    ListViewOptionAdapter.OptionItemSelectionListener {

    private lateinit var viewBinding: FragmentLokiSecVerificationStep1Binding
    private lateinit var authTypeOptionAdapter: ListViewOptionAdapter

    /**
     * Holds the display text of the chosen option, not a key. onContinueClick compares it with the
     * same string resources used to build the list. While it is null, no branch matches and
     * continue does nothing.
     */
    private var selectedOption: String? = null
    private var lokiDataModel: LokiDataModel? = null
    private val authTypeOptions = mutableListOf<String>()

    override fun onBackPressed() {
        logger.debug("count: " + parentFragmentManager.backStackEntryCount)
        // With fewer than two back stack entries this is the first screen of the flow, so the
        // whole activity is closed instead of popping back to an empty container.
        if (parentFragmentManager.backStackEntryCount < 2)
            activity?.finish()
        else
            super.onBackPressed()
    }

    /**
     * Needs onCreateView to have run, since populateAuthTypeOptions reads viewBinding and assigns
     * authTypeOptionAdapter before it is used below.
     */
    override fun onLokiDataModelSet(lokiData: LokiDataModel?) {
        super.onLokiDataModelSet(lokiData)
        lokiDataModel = lokiData
        logger.debug("accountCode {}, faroId {}, otpValidationOn {}", lokiData?.accountCode, lokiDataModel?.faroId, lokiDataModel?.prevalidation?.otpValidationOn)
        populateAuthTypeOptions()
        // A new adapter has just been created, so an earlier choice stored in the model is handed
        // back to it. With no stored choice, continue stays disabled until onOptionItemSelected
        // enables it.
        if (StringUtils.isNotEmpty(lokiDataModel?.selectedAuthType))
            authTypeOptionAdapter.setSelectedOption(lokiData?.selectedAuthType!!)
        else
            viewBinding.bottomButton.button.isEnabled = false
    }

    override fun onOptionItemSelected(option: String) {
        selectedOption = option
        viewBinding.bottomButton.button.isEnabled = true
    }

    /**
     * Runs when the base class reports a sent OTP. It publishes the choice again and then opens
     * the code entry screen.
     */
    override fun onOtpSendSuccess() {
        publishSelectedOption()
        showFragment(SVGetOTPFragment.newInstance(), SVGetOTPFragment.TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LokiSVActivity.logger.debug("onCreateView SecurityVerificationStep1Fragment fragment")
        viewBinding = FragmentLokiSecVerificationStep1Binding.inflate(
            LayoutInflater.from(context),
            container, false
        )
        viewBinding.bottomButton.button.text = getString(R.string.continue_text)
        // The header's favourite image is reused as the cancel control in onViewCreated, and the
        // delete icon is hidden.
        viewBinding.header.deleteFavouriteImg.visibility = View.GONE
        viewBinding.bottomButton.button.setOnClickListener { onContinueClick(it) }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.favouriteImg.visibility = View.VISIBLE
        viewBinding.header.favouriteImg.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Each branch matches one label that populateAuthTypeOptions can add. Text and call differ
     * only in the channelType they set, and SVChoosePhoneNumberFragment receives it through the
     * posted model.
     */
    private fun onContinueClick(view: View?) {
        if (getString(R.string.loki_step1_auth_type_card) == selectedOption) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_LOKI_PAYMENT_CARD_SELECTED"
            )
            publishSelectedOption()
            showFragment(SVZaldatixCardFragment.newInstance(), SVZaldatixCardFragment.TAG)
        } else if (getString(R.string.loki_step1_auth_type_account_number) == selectedOption) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_LOKI_ACCOUNT_NUMBER_SELECTED"
            )
            publishSelectedOption()
            showFragment(SVAccountNumberFragment.newInstance(), SVAccountNumberFragment.getTag())
        } else if (getString(R.string.loki_step1_auth_type_phone_text_msg) == selectedOption) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_LOKI_TEXT_SELECTED"
            )
            // channelType is set before publishSelectedOption so the posted model already carries
            // it.
            lokiDataModel?.channelType = OTPData.ChannelType.sms
            publishSelectedOption()
            showFragment(
                SVChoosePhoneNumberFragment.newInstance(),
                SVChoosePhoneNumberFragment.getTag()
            )
        } else if (getString(R.string.loki_step1_auth_type_phone_call_msg) == selectedOption) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_LOKI_CALL_SELECTED"
            )
            lokiDataModel?.channelType = OTPData.ChannelType.call
            publishSelectedOption()
            showFragment(
                SVChoosePhoneNumberFragment.newInstance(),
                SVChoosePhoneNumberFragment.getTag()
            )
        } else if (getString(R.string.loki_step1_auth_type_email_code) == selectedOption) {
            FirebaseAnalyticsUtils.logEvent(
                requireContext(),
                "OB_LOKI_EMAIL_SELECTED"
            )
            // The email route shows no extra screen. It picks an address and sends the OTP from
            // here.
            lokiDataModel?.channelType = OTPData.ChannelType.email
            val email = lokiDataModel?.prevalidation?.email
            logger.debug("prevalidation email {}", email)
            val email1 = lokiDataModel?.prevalidation?.email
            // The prevalidation email is used when it is non-empty; otherwise the participant's
            // email is used.
            if (StringUtils.isNotEmpty(email1)) {
                if (lokiDataModel != null)
                    lokiDataModel?.email = lokiDataModel?.prevalidation?.email
            } else {
                // No prevalidation email, fall back to the participant's email
                lokiDataModel?.email = ZaldatixApplication.getParticipant().email
            }
            publishSelectedOption()
            sendOtp(lokiDataModel)
        }
    }

    /**
     * Returns result code 1008 with a cancelled status extra to the calling activity, then closes
     * it.
     */
    private fun onCancelClick(view: View?) {
        val intent = Intent()
        intent.putExtra("PREVALIDATION_STATUS",
            "PREVALIDATION_STATUS_CANCELLED")
        if (activity != null)
           activity?.setResult(1008, intent)

        if (activity != null)
           activity?.finish()
    }

    /**
     * True if any one of the home, work or mobile flags is true. A null model or null
     * prevalidation gives false.
     */
    private fun isOtpPhoneAllowed(): Boolean {
        return (lokiDataModel?.prevalidation?.otpUseHomePhone == true
                || lokiDataModel?.prevalidation?.otpUseWorkPhone == true
                || lokiDataModel?.prevalidation?.otpUseMobilePhone == true)
    }

    /**
     * Posts the whole model, so every field changed before this call travels with it. postValue
     * delivers asynchronously on the main thread.
     */
    fun publishSelectedOption() {
        lokiDataModel?.selectedAuthType = selectedOption
        liveDataModel?.liveData?.postValue(lokiDataModel)
    }

    fun populateAuthTypeOptions() {
        // Cleared first so repeated calls do not add duplicate entries.
        authTypeOptions.clear()
        // The card option is always offered, and account number only for account code "4". For
        // example, code "4" with no participant yields [card, account number].
        if ("4" == lokiDataModel?.accountCode)
        { // Account code 4 can also be verified by account number
            authTypeOptions.add(getString(R.string.loki_step1_auth_type_card))
            authTypeOptions.add(getString(R.string.loki_step1_auth_type_account_number))
        } else
        {
            authTypeOptions.add(getString(R.string.loki_step1_auth_type_card))
        }

        if (ZaldatixApplication.getParticipant() != null) {
            // Account code "2" never gets phone or email options.
            if ("2" != lokiDataModel?.accountCode) {
                val phones = ZaldatixApplication.getParticipant().phones

                val phoneMap = Util.buildOtpPhoneMap(phones, lokiDataModel?.prevalidation)
                logger.debug("phone numbers list size {}", phones.size)

                if (phoneMap.size > 0) {
                    // A default phone number is filled in only when the model has none, in the
                    // order HOME, MOBILE, WORK. For example, a map holding only MOBILE and WORK
                    // gives MOBILE.
                    if (lokiDataModel?.phoneNumber == null || lokiDataModel?.phoneNumber?.isEmpty() == true) {
                        if (phoneMap[PhoneType.HOME.name] != null) {
                            lokiDataModel?.phoneNumber = phoneMap[PhoneType.HOME.name]
                        } else if (phoneMap[PhoneType.MOBILE.name] != null) {
                            lokiDataModel?.phoneNumber = phoneMap[PhoneType.MOBILE.name]
                        } else if (phoneMap[PhoneType.WORK.name] != null) {
                            lokiDataModel?.phoneNumber = phoneMap[PhoneType.WORK.name]
                        }
                    }
                }

                // Phone options need otpValidationOn, at least one allowed phone type and a
                // non-empty phoneMap; text and call are always added together. Email needs
                // otpUseEmail and a non-empty prevalidation email.
                if (lokiDataModel?.prevalidation?.otpValidationOn == true) {
                    if (isOtpPhoneAllowed() && phoneMap.size > 0) {
                        authTypeOptions.add(getString(R.string.loki_step1_auth_type_phone_text_msg))
                        authTypeOptions.add(getString(R.string.loki_step1_auth_type_phone_call_msg))
                    }
                    if (lokiDataModel?.prevalidation?.otpUseEmail == true) {
                        val email = lokiDataModel?.prevalidation?.email
                        if (StringUtils.isNotEmpty(email)) {
                            authTypeOptions.add(getString(R.string.loki_step1_auth_type_email_code))
                        }
                    }
                }
            }
        }

        // A fresh adapter replaces the previous one on each call, so any selection shown in the
        // old adapter is dropped.
        authTypeOptionAdapter = ListViewOptionAdapter(requireContext(), authTypeOptions, this)
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = authTypeOptionAdapter
    }

    companion object {
        /**
         * Used as the back stack tag when this fragment is shown.
         */
        val TAG = "SecurityVerificationStep1Fragment"
        val logger = LoggerFactory.getLogger(Companion::class.java)

        fun newInstance(): SecurityVerificationStep1Fragment {
            return SecurityVerificationStep1Fragment()
        }
    }
}
