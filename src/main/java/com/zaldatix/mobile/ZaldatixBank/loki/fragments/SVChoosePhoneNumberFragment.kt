/*
 * Lets the user choose which of the participant's phone numbers receives the one-time code.
 * onLokiDataModelSet stores the model, rebuilds the spinner from Util.buildOtpPhoneMap and picks
 * the label text by channel type. It then selects the model's current number or, when the model
 * has none, writes the first listed number into it. Spinner picks reach onPhoneNumberSelected,
 * which keeps phoneNumber in step with the choice. Next copies phoneNumber into destination, posts
 * the model to the shared live data and sends the code; once sending succeeds, SVGetOTPFragment
 * replaces this screen.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentChoosePhoneNumberBinding
import com.zaldatix.mobile.ZaldatixBank.loki.adapters.PhoneSpinnerAdapter
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.utils.Util
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory

/**
 * Fragment where the user picks the phone number that receives the one-time code.
 */
class SVChoosePhoneNumberFragment : SVSendOTPBaseFragment(), PhoneSpinnerAdapter.PhoneNumberSelector {
    private lateinit var viewBinding: FragmentChoosePhoneNumberBinding
    private lateinit var spinnerArrayAdapter: PhoneSpinnerAdapter

    /**
     * Refilled on each populatePhoneSpinner call; its order follows the map's key order and fixes
     * the spinner positions.
     */
    private var phoneNumbers = mutableListOf<String>()
    private var lokiDataModel: LokiDataModel? = null

    override fun getTitle(): String = getString(R.string.loki_verify_your_identity)
    companion object {
        private val TAG = "SVChoosePhoneNumberFragment"
        var logger = LoggerFactory.getLogger(javaClass)
        fun newInstance(): SVChoosePhoneNumberFragment {
            return SVChoosePhoneNumberFragment()
        }

        fun getTag(): String = TAG
    }

    override fun onLokiDataModelSet(lokiData: LokiDataModel?) {
        lokiDataModel = lokiData
        populatePhoneSpinner()

        val otpChannelName = OTPData.ChannelType.sms.name
        val selectedChannelType = lokiDataModel?.channelType?.name

        // Only the sms channel gets the SMS wording; any other channel, or a null model or channel
        // type, gets the call wording.
        if (otpChannelName == selectedChannelType) {
            viewBinding.labelText.text = getString(R.string.verification_phone_text_sms)
        } else {
            viewBinding.labelText.text = getString(R.string.verification_phone_text_call)
        }

        logger.debug("lokiDataModel is null {} ", lokiDataModel == null)
        logger.debug("lokiDataModel number is null {} ", lokiDataModel?.phoneNumber)

        if (!StringUtils.isEmpty(lokiDataModel?.phoneNumber)) {
            var selectedIndex = 0
            // A linear scan in which the last match wins. With numbers [A, B] and B on the model
            // the index is 1; with no match it stays 0.
            for ((index, number) in phoneNumbers.withIndex()) {
                if (number == lokiDataModel?.phoneNumber) {
                    selectedIndex = index
                }
            }
            spinnerArrayAdapter.setSelectedPosition(selectedIndex)
            spinnerArrayAdapter.notifyDataSetChanged()
            viewBinding.spinner.setSelection(selectedIndex)
        } else {
            // getItem(0) is read only when at least one phone exists; an empty list has no position 0.
            if (spinnerArrayAdapter.count > 0 && spinnerArrayAdapter.getItem(0) != null) {
                lokiDataModel?.phoneNumber = spinnerArrayAdapter.getItem(0)
            }
        }

        logger.debug("selected phone number {}", lokiDataModel?.phoneNumber)
    }

    override fun onOtpSendSuccess() {
        super.onOtpSendSuccess()
        // Navigation happens only after the base class has handled the success.
        navigateToGetOtp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewBinding = FragmentChoosePhoneNumberBinding.inflate(LayoutInflater.from(context), container, false)
        viewBinding.bottomButtons.button.setText(getString(R.string.common_next))
        viewBinding.footerText.text = getString(R.string.loki_call_for_different_phone_number_msg)
            .replace("%s", getString(R.string.loki_customer_care_number))
        viewBinding.footerText.setOnClickListener(this::onCallCustomerCareClick)

        viewBinding.bottomButtons.button.setOnClickListener(this::onConfirmClick)
        return viewBinding.root
    }


    fun publishSelectedPhone() {
        // destination is set from phoneNumber only here, so a pick made after the last confirm
        // reaches it only when Next is pressed again.
        lokiDataModel?.destination = lokiDataModel?.phoneNumber
        logger.debug("selected Item {}, to {}", lokiDataModel?.phoneNumber, lokiDataModel?.destination)
        val verificationCodeVm = getLokiLiveDataModel()
        verificationCodeVm?.liveData?.postValue(lokiDataModel)
    }

    /**
     * Populate the phone spinner with the participant's phone numbers.
     */
    fun populatePhoneSpinner() {
        // Reads the view binding, so this, like onLokiDataModelSet, must run only after
        // onCreateView.
        val phones = ZaldatixApplication.getParticipant().phones
        val phoneNumberMap = Util.buildOtpPhoneMap(phones, lokiDataModel?.prevalidation)
        phoneNumbers.clear()
        for (key in phoneNumberMap.keys) {
            // The !! throws if the map holds a null value for one of its keys.
            val number = phoneNumberMap[key]!!
            phoneNumbers.add(number)
        }
        // The adapter is created anew each time, with this fragment as its PhoneNumberSelector, so
        // row picks come back through onPhoneNumberSelected.
        spinnerArrayAdapter = PhoneSpinnerAdapter(requireContext(), R.layout.sv_phone_spinner_row, phoneNumbers, this)
        viewBinding.spinner.adapter = spinnerArrayAdapter
        // The same adapter also serves as the spinner's item-selected listener.
        viewBinding.spinner.onItemSelectedListener = spinnerArrayAdapter
    }


    /**
     * Navigates to the get OTP fragment
     */
    fun navigateToGetOtp() {
        replaceFragment(
            SVGetOTPFragment.newInstance(),
            SVGetOTPFragment.TAG
        )
    }

    private fun onConfirmClick(v: View) {
        // Publishing first sets destination and posts the model before sendOtp is handed that same
        // model.
        publishSelectedPhone()
        sendOtp(lokiDataModel)
    }

    override fun onPhoneNumberSelected(phone: String?) {
        lokiDataModel?.phoneNumber = phone
        logger.debug("selected number {} , to {}",
                lokiDataModel?.phoneNumber,
                lokiDataModel?.destination)
    }

    /**
     * Handle the phone call to customer care service
     */
    private fun onCallCustomerCareClick(v: View) {
        startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:${getString(R.string.loki_customer_care_number)}")))
    }
}
