/*
 * Collects a new payee's name, nickname and US address, checks it, optionally runs an RBA step,
 * saves it through the payees repository and hands the saved payee back to the host activity. The
 * submit button calls validateAndSubmit, which runs isFormValid, then buildPayee, then
 * startRbaOrSubmit. From there, submitPayee runs either at once or later from onRbaResultReceived.
 * The shared payee field is filled by buildPayee and read by submitPayee, so building must come
 * before any submit. The validators are lateinit and created inside initFormViews, so they cannot
 * be used until onCreateView has run. Success finishes the activity with RESULT_OK and the payee
 * as JSON; cancel or back finishes it with RESULT_CANCELED.
 */
package com.zaldatix.mobile.ZaldatixBank.uicommon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.ob.ws.dom.Address
import com.ob.ws.dom.Payee
import com.ob.ws.dom.message.PayeeResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.view.HintAdapter
import org.slf4j.LoggerFactory

class AddProviderCommonFragment : BaseStepFlowFragment() {

    /**
     * Form field references stay null until initFormViews finds them in the inflated layout.
     */
    private var unitNumber: AppCompatEditText? = null
    private var payeeName: AppCompatEditText? = null
    private var nickname: AppCompatEditText? = null
    private var streetAddress: AppCompatEditText? = null
    private var city: AppCompatEditText? = null
    private var zipCode: AppCompatEditText? = null
    private var zipPlusFour: AppCompatEditText? = null
    private var stateSpinner: AppCompatSpinner? = null
    private var stateAdapter: HintAdapter<String>? = null
    /**
     * Handed to the nickname validator as its duplicate list; nothing in this class adds entries
     * to it.
     */
    private var stateNames: MutableList<String> = ArrayList()
    /**
     * Created in setupValidators, so isFormValid throws UninitializedPropertyAccessException if it
     * runs before initFormViews.
     */
    private lateinit var nameValidator: ValidatorTextWatcher
    private lateinit var nicknameValidator: ValidatorTextWatcher
    private lateinit var address1Validator: ValidatorTextWatcher
    private lateinit var address2Validator: ValidatorTextWatcher
    private lateinit var cityValidator: ValidatorTextWatcher
    private lateinit var postalCodeValidator: ValidatorTextWatcher
    private lateinit var plus4Validator: ValidatorTextWatcher

    private var submitButton: Button? = null
    private var cancelButton: Button? = null
    private var secondarySpinner: AppCompatSpinner? = null
    private var secondaryText: TextView? = null

    private val dependentDataKey = "DEPENDENT_DATA"

    /**
     * Fallback for getTitle when the arguments carry no title.
     */
    private var title: String? = ""
    private var defaultProgressValue: Int? = 0

    /**
     * One instance is reused across submits; each buildPayee call overwrites its name, nickname,
     * participant, account number and address.
     */
    private var payee: Payee = Payee()

    companion object {
        private val logger = LoggerFactory.getLogger(AddProviderCommonFragment::class.java)

        @JvmStatic
        fun newInstance(updatedTitle: String?, defaultMessage: String?, defaultProgress: Int?): AddProviderCommonFragment {
            val fragment = AddProviderCommonFragment()

            val dataBundle = Bundle()
            dataBundle.putString(CommonUIActivity.titleKey, updatedTitle)
            dataBundle.putString(CommonUIActivity.actionKey, defaultMessage)
            dataBundle.putInt(CommonUIActivity.progressKey, defaultProgress!!)
            fragment.arguments = dataBundle
            return fragment
        }
    }

    private fun initFormViews(rootView: View) {
        unitNumber = rootView.findViewById(R.id.unit_number)
        payeeName = rootView.findViewById(R.id.payee_name)
        nickname = rootView.findViewById(R.id.payee_nickname)
        streetAddress = rootView.findViewById(R.id.street_address)
        city = rootView.findViewById(R.id.city)
        // The keyboard's Next action on city opens the state dropdown and consumes the event by
        // returning true; other actions return false and keep their default handling.
        city?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                stateSpinner?.performClick()
                return@setOnEditorActionListener true
            }
            false
        }

        zipCode = rootView.findViewById(R.id.postal_code)
        zipPlusFour = rootView.findViewById(R.id.plus_four)
        stateSpinner = rootView.findViewById(R.id.state_spinner)
        stateSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the hint row added by setupStateSpinner, so only a real state
                // choice moves focus to the zip code.
                if (stateSpinner?.selectedItemPosition != 0) {
                    zipCode?.requestFocus()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Both calls need the fields found above, and setupValidators casts each field to
        // TextInputEditText.
        setupValidators()
        setupStateSpinner()
    }

    private fun submitPayee() {
        showProgress(getString(R.string.processing))
        // The progress dialog is dismissed on both the success path and the error path.
        RepositoryManager.getInstance().payeesRepo.savePayee4(payee, object : ResponseSubscriber<PayeeResponse>() {
            override fun onNextVerified(payeeResp: PayeeResponse?) {
                super.onNextVerified(payeeResp)
                dismissProgressDialog()
                // A response without a payee only dismisses the dialog and leaves the form filled.
                if (payeeResp?.payee != null) {
                    clearFields()
                    returnPayee(payeeResp.payee)
                }
            }

            override fun onErrorVerified(e: Throwable, response: Response?) {
                super.onErrorVerified(e, response)
                dismissProgressDialog()
                // The error is shown from the server response, and the form stays as entered so
                // the user can retry.
                ErrorHelper().showErrorResponse(activity, response)
            }
        })
    }

    private fun setupStateSpinner() {
        // The hint goes in first, so removeAt(1) removes the first state entry; for example,
        // [hint, A, B, C] becomes [hint, B, C].
        val finList = ArrayList<String>()
        finList.add(getString(R.string.select_hint))
        val items = resources.getStringArray(R.array.state_list).toList()
        finList.addAll(items)
        finList.removeAt(1) // Drop the first entry of the state list
        stateAdapter = HintAdapter(activity, R.layout.custom_spinner_row, finList)
        stateAdapter?.setNotifyOnChange(true)
        stateAdapter?.setDropDownViewResource(R.layout.custom_spinner_row)
        stateSpinner?.adapter = stateAdapter

        //Auto open spinner
        stateSpinner?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The dropdown opens as soon as the spinner gains focus, whether from a tap or
                // from focus moving between fields.
                stateSpinner?.performClick()
            }
        }
    }

    private fun startRbaOrSubmit() {
        if (RBAAuthDirector.getInstance().isRequired) {
            logger.debug("doing RBA verfication , for new payee")
            // This callback does not submit; it only stores the result in the inherited
            // resultPending and pendingRbaResult fields. Submission happens in
            // onRbaResultReceived.
            RBAAuthDirector.getInstance().start(this, HRTAction.ADD_NEW_PAYEE) { action, result ->
                if (action == HRTAction.ADD_NEW_PAYEE) {
                    resultPending = true
                    pendingRbaResult = result
                }
            }
        } else {
            submitPayee()
        }
    }

    private fun isFormValid(): Boolean {
        // Every field is validated so that all errors are shown at once
        val nameValid = nameValidator.isFieldValid
        val nicknameValid = nicknameValidator.isFieldValid
        val address1Valid = address1Validator.isFieldValid
        val address2Valid = address2Validator.isFieldValid
        val cityValid = cityValidator.isFieldValid
        val postalCodeValid = postalCodeValidator.isFieldValid
        val plus4Valid = plus4Validator.isFieldValid
        return nameValid && nicknameValid && address1Valid &&
                address2Valid && cityValid && postalCodeValid && plus4Valid
    }

    private fun clearFields() {
        // Runs just before returnPayee closes the activity; selection 0 puts the spinner back on
        // its hint row.
        payeeName?.setText("")
        nickname?.setText("")
        zipPlusFour?.setText("")
        unitNumber?.setText("")
        streetAddress?.setText("")
        stateSpinner?.setSelection(0)
        city?.setText("")
        zipCode?.setText("")
    }

    private fun buildPayee() {
        // A null field still yields text, because toString on a null receiver returns "null"
        // rather than throwing.
        payee.setName(payeeName?.text.toString())
        payee.setNickname(nickname?.text.toString())
        payee.setParticipantId(ZaldatixApplication.getParticipantId())
        val address = Address()
        address.setAddress1(streetAddress?.text.toString())
        address.setAddress2(unitNumber?.text.toString())
        address.setCity(city?.text.toString())
        address.setState(stateSpinner?.selectedItem as String)
        address.setPostalCode(zipCode?.text.toString())
        address.setPlusFour(zipPlusFour?.text.toString())
        // The country is fixed to US; the form has no country input.
        address.setCountryCode("US")
        // The state finally sent is looked up by spinner position through ViewTools.getArrayItem,
        // and is null when there is no spinner.
        address.setState(if (stateSpinner != null) ViewTools.getArrayItem(context, stateSpinner!!.selectedItemPosition) else null)
        payee.setAccountNumber("")
        payee.setAddress(address)
    }

    private fun setupValidators() {
        // Each validator is also a text watcher on its own field; the casts throw
        // ClassCastException if the layout uses a view that is not a TextInputEditText.
        nameValidator = ValidatorTextWatcher.Builder(payeeName as TextInputEditText)
                .setMaxLength(35).build()
        payeeName?.addTextChangedListener(nameValidator)

        nicknameValidator = ValidatorTextWatcher.Builder(nickname as TextInputEditText)
                .setDuplicates(stateNames)
                .setDuplicateErrorId(R.string.nickname_exists)
                .setMaxLength(50).build()
        nickname?.addTextChangedListener(nicknameValidator)

        address1Validator = ValidatorTextWatcher.Builder(streetAddress as TextInputEditText)
                .setMaxLength(30).build()
        streetAddress?.addTextChangedListener(address1Validator)

        // The unit number is the optional second address line; the plus-four field further down is
        // optional as well.
        address2Validator = ValidatorTextWatcher.Builder(unitNumber as TextInputEditText)
                .setRequired(false)
                .setMaxLength(30).build()
        unitNumber?.addTextChangedListener(address2Validator)

        // City accepts letters only, up to 20 characters; the zip code must be five numeric
        // characters in zip format.
        cityValidator = ValidatorTextWatcher.Builder(city as TextInputEditText)
                .setAlphaOnly()
                .setMaxLength(20).build()
        city?.addTextChangedListener(cityValidator)

        postalCodeValidator = ValidatorTextWatcher.Builder(zipCode as TextInputEditText)
                .setZipCodeFormat(true)
                .setMaxLength(5)
                .setNumericOnly().build()
        zipCode?.addTextChangedListener(postalCodeValidator)

        plus4Validator = ValidatorTextWatcher.Builder(zipPlusFour as TextInputEditText)
                .setRequired(false)
                .setFourDigitFormat(true).build()
        zipPlusFour?.addTextChangedListener(plus4Validator)

        //Set filters
        payeeName?.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(35))
        nickname?.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(50))
        streetAddress?.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(30))
        unitNumber?.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(30))
    }

    override fun showBackDialog(title: CharSequence) {
        // Back skips the confirmation that the cancel button shows and finishes with
        // RESULT_CANCELED straight away.
        finishScreen()
    }

    override fun getDefaultProgressValue(): Int {
        return defaultProgressValue ?: 0
    }

    private fun returnPayee(payee: Payee?) {
        val resultIntent = Intent()
        // The host reads the saved payee as JSON from the "PROVIDER_DATA" extra; the only caller
        // checks that the payee is non-null first.
        resultIntent.putExtra("PROVIDER_DATA", StringTools.toJson(payee!!))
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    private fun validateAndSubmit() {
        if (isFormValid()) {
            // Submitting also needs a non-null lookup for the selected position; when the lookup
            // gives null, the click does nothing and no dialog appears.
            val selectedState = if (stateSpinner != null) ViewTools.getArrayItem(activity, stateSpinner!!.selectedItemPosition) else null
            if (selectedState != null) {
                buildPayee()
                startRbaOrSubmit()
            }
        } else {
            // Every validator has already been evaluated, so each field error is visible alongside
            // this dialog.
            showUnavailableDialog()
        }
    }

    override fun finishScreen() {
        logger.debug("begin cancelling")
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    override fun onRbaResultReceived(rbaResult: RBAAuthDirector.RBAResult) {
        if (handleRbaResult(rbaResult)) {
            submitPayee()
        }
    }

    override fun getTitle(): String {
        // The title passed in the arguments wins, then the title field, then an empty string.
        return arguments?.getString(CommonUIActivity.titleKey) ?: title ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_provider_common, container, false)
        bindViews(rootView)
        submitButton = rootView.findViewById(R.id.submit_button)
        cancelButton = rootView.findViewById(R.id.cancel_button)
        submitButton?.text = getString(R.string.submit_hint)
        // The keyboard is hidden before validation so that any dialog or error is not covered.
        submitButton?.setOnClickListener {
            UIUtils.hideKeyboard(activity)
            validateAndSubmit()
        }
        cancelButton?.setOnClickListener {
            // Cancelling asks for confirmation first, and only the positive button reaches
            // finishScreen.
            showConfirmDialogWithPositive(getString(R.string.are_you_sure_want_to_cancel_claim),
                    MaterialDialog.SingleButtonCallback { _, _ -> finishScreen() })
        }
        submitButton?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) { // Close keyboard when focused on button
                UIUtils.hideKeyboard(activity)
            }
        }
        // Wires the form fields, validators and state spinner after the buttons are set up.
        initFormViews(rootView)
        bindViews(rootView)
        // The secondary label and spinner are hidden because this form uses neither.
        secondaryText?.visibility = View.GONE
        secondarySpinner?.visibility = View.GONE
        return rootView
    }
}
