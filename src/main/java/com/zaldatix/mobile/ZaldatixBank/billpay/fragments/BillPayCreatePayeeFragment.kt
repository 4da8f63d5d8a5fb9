/*
 * Collects a new bill-pay payee's name, nickname and US address, checks the form, saves the payee
 * to the server and then opens the patient-selection step. The save button runs submitPayee, which
 * runs validateForm, then buildPayeeFromForm to write a Payee into the shared BillPayDataHolder,
 * then verifyAndSavePayee. When risk-based authentication is required, saving waits until
 * onRbaResultReceived; otherwise addEditAddressFragment calls savePayee at once. The server's
 * payee replaces the local one in the holder, so later steps see its id. onCreateView must find
 * the views and build the validators before any of this runs.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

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
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.textfield.TextInputEditText
import com.ob.ws.dom.Address
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Payee
import com.ob.ws.dom.Payment
import com.ob.ws.dom.message.PayeeResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.view.HintAdapter
import com.pririmex.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BillPayCreatePayeeFragment : BillPayBaseStepFragment() {

    private var cancelButton: Button? = null
    private var saveButton: Button? = null
    /**
     * Shared with later steps of the flow through the view model's live data; its payment and
     * expense carry the payee forward.
     */
    private var dataHolder: BillPayDataHolder? = null


    private var nameInput: AppCompatEditText? = null
    private var nicknameInput: AppCompatEditText? = null
    private var streetAddressInput: AppCompatEditText? = null
    private var unitNumberInput: AppCompatEditText? = null
    private var stateSpinner: AppCompatSpinner? = null
    val viewCache4: MutableMap<Int, View> = mutableMapOf()
    /**
     * Passed to the nickname validator as its duplicate list, so a nickname matching an entry is
     * reported with the nickname duplicate error.
     */
    private var duplicateBlacklist: List<String> = ArrayList()
    private var cityInput: AppCompatEditText? = null
    private var zipCodeInput: AppCompatEditText? = null
    private var plusFourInput: AppCompatEditText? = null
    private lateinit var nameValidator: ValidatorTextWatcher
    private lateinit var nicknameValidator: ValidatorTextWatcher
    private lateinit var address1Validator: ValidatorTextWatcher
    private lateinit var address2Validator: ValidatorTextWatcher
    private lateinit var cityValidator: ValidatorTextWatcher
    private lateinit var postalCodeValidator: ValidatorTextWatcher
    private lateinit var plusFourValidator: ValidatorTextWatcher
    private var stateAdapter: HintAdapter<String>? = null
    /**
     * Taken from the holder in onCreateView; buildPayeeFromForm works on a local variable of the
     * same name, not this field.
     */
    private var expense: Expense? = null
    private var hiddenTextView: TextView? = null
    private var hiddenSpinner: AppCompatSpinner? = null

    /**
     * Resets every input and puts the state spinner back on position 0, the hint entry, after a
     * successful save.
     */
    private fun clearFormFields() {
        nameInput?.setText("")
        nicknameInput?.setText("")
        plusFourInput?.setText("")
        unitNumberInput?.setText("")
        streetAddressInput?.setText("")
        stateSpinner?.setSelection(0)
        cityInput?.setText("")
        zipCodeInput?.setText("")
    }


    /**
     * Reuses the holder's Payment and Expense when present, so a new payee is attached to a
     * payment already in progress. The whole payee is rebuilt from the inputs on each call.
     */
    private fun buildPayeeFromForm() {
        // A holder without a Payment or Expense gets new ones, filled in here.
        val payment = dataHolder?.payment ?: Payment()
        val expense = dataHolder?.expense ?: Expense()
        val payee = Payee()
        payee.name = nameInput?.text.toString()
        payee.nickname = nicknameInput?.text.toString()
        payee.participantId = ZaldatixApplication.getParticipantId()
        val address = Address()
        address.address1 = streetAddressInput?.text.toString()
        address.address2 = unitNumberInput?.text.toString()
        address.city = cityInput?.text.toString()
        address.state = stateSpinner?.selectedItem as String
        address.postalCode = zipCodeInput?.text.toString()
        address.plusFour = plusFourInput?.text.toString()
        address.countryCode = "US"

        // the state shown in the spinner is replaced by its array item for the selected position
        val index = stateSpinner?.selectedItemPosition
        // The spinner position is used because setupStateSpinner keeps position p aligned with
        // index p of the state array, with the hint at 0.
        address.state = index?.let { ViewTools.getArrayItem(context, it) }

        payee.accountNumber = ""
        payee.address = address
        expense.payee = payee
        // Copies whatever id the freshly made Payee carries; the server-assigned id is written
        // later, in the save response handler.
        payment.payeeId = payee.id
        dataHolder?.payment = payment
        dataHolder?.expense = expense
    }

    /**
     * Each input gets a validator and, for four of them, input filters with the same length cap
     * (35, 50, 30, 30), so typing stops at the limit the validator checks. The casts need the
     * bound views to be TextInputEditText; a null or other view type makes the cast throw. Must
     * run before validateForm, whose lateinit validators are assigned only here.
     */
    private fun setupValidators() {
        nameValidator = ValidatorTextWatcher.Builder(nameInput as TextInputEditText).setMaxLength(
            35
        ).build()
        nameInput?.addTextChangedListener(
            nameValidator
        )

        nicknameValidator = ValidatorTextWatcher.Builder(nicknameInput as TextInputEditText).setDuplicates(
            duplicateBlacklist
        ).setDuplicateErrorId(R.string.nickname_duplicate_error).setMaxLength(
            50
        ).build()
        nicknameInput?.addTextChangedListener(
            nicknameValidator
        )

        address1Validator = ValidatorTextWatcher.Builder(streetAddressInput as TextInputEditText).setMaxLength(
            30
        ).build()
        streetAddressInput?.addTextChangedListener(
            address1Validator
        )

        // The unit number is the only address line marked not required, so an empty value passes.
        address2Validator = ValidatorTextWatcher.Builder(unitNumberInput as TextInputEditText).setRequired(false)
            .setMaxLength(30).build()
        unitNumberInput?.addTextChangedListener(
            address2Validator
        )

        cityValidator = ValidatorTextWatcher.Builder(cityInput as TextInputEditText).setAlphaOnly().setMaxLength(
            20
        ).build()
        cityInput?.addTextChangedListener(
            cityValidator
        )

        // Zip and plus-four get no input filters here; their length and digit rules come only from
        // their validators.
        postalCodeValidator = ValidatorTextWatcher.Builder(zipCodeInput as TextInputEditText).setZipCodeFormat(true)
            .setMaxLength(5).setNumericOnly().build()
        zipCodeInput?.addTextChangedListener(
            postalCodeValidator
        )
        plusFourValidator = ValidatorTextWatcher.Builder(plusFourInput as TextInputEditText).setRequired(false)
            .setFourDigitFormat(true).build()
        plusFourInput?.addTextChangedListener(
            plusFourValidator
        )
        nameInput?.filters = arrayOf(
            DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(
                35
            )
        )
        nicknameInput?.filters = arrayOf(
            DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(
                50
            )
        )
        streetAddressInput?.filters = arrayOf(
            DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(
                30
            )
        )
        unitNumberInput?.filters = arrayOf(
            DefaultInputFilter(AppConstant.allowedCharacters),
            InputFilter.LengthFilter(30)
        )
    }

    /**
     * Uses replace without addToBackStack, so pressing back from the next screen does not return
     * to this form.
     */
    private fun goToPatientSelect() {
        val fragmentTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, BillPaySelectPatientFragment())
        fragmentTransaction.commit()
    }

    override fun getFlowType(): Int {
        return 60
    }

    /**
     * Nothing happens when the state lookup returns null: no payee is built and no dialog is
     * shown.
     */
    private fun submitPayee() {
        if (validateForm()) {
            val stateAbbreviation = stateSpinner?.let { ViewTools.getArrayItem(activity, it.selectedItemPosition) }
            if (stateAbbreviation != null) {
                // create the payee to add to our billpay expense
                buildPayeeFromForm()
                // a payee without an id has not been saved yet
                if (dataHolder?.expense != null && dataHolder?.expense?.payee != null && dataHolder?.expense?.payee?.id == null) {
                    verifyAndSavePayee()
                } else {
                    goToPatientSelect()
                }
            }
        } else {
            // An invalid form leads to the base class's unavailable dialog instead of a save.
            super.showUnavailableDialog()
        }
    }

    /**
     * Views must be found before setupValidators, which casts them, and before setupStateSpinner,
     * which sets the spinner's adapter.
     */
    private fun bindViews(view: View) {
        unitNumberInput = view.findViewById(R.id.addEdit_address_2)
        nameInput = view.findViewById(R.id.addEdit_name)
        nicknameInput = view.findViewById(R.id.addEdit_nickname)
        streetAddressInput = view.findViewById(R.id.addEdit_address)
        cityInput = view.findViewById(R.id.addEdit_city)


        // The Next key on the city field opens the state drop-down and returns true so the default
        // focus move does not also happen.
        cityInput?.setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_NEXT -> {
                    stateSpinner?.performClick()
                    true
                }
                else                       -> false
            }
        }
        zipCodeInput = view.findViewById(R.id.addEdit_postalcode)
        plusFourInput = view.findViewById(R.id.addEdit_plus_four)
        stateSpinner = view.findViewById(R.id.addEdit_states_spinner)
        stateSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Position 0 is the hint entry, so only a real state choice moves focus on to the
                // zip code.
                if (stateSpinner?.selectedItemPosition != 0) {
                    zipCodeInput?.requestFocus()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        setupValidators()
        setupStateSpinner()
    }

    /**
     * Saves only a payee that has no id yet; a payee that already has one is only logged. The call
     * runs on the io scheduler and its result is handled on the main thread. The loading dialog is
     * dismissed first in onNext, so it closes on the error branch too.
     */
    private fun addEditAddressFragment() {
        val payee = dataHolder?.expense?.payee
        if (payee != null && payee.id == null) {
            BaseActivity.showLoading(context)
            val observable: Observable<PayeeResponse> = ZaldatixApplication.getZaldatixApi().savePayee(
                ZaldatixApplication.getParticipantId(),
                payee
            )
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<PayeeResponse>() {
                    override fun onNext(payeeResponse: PayeeResponse) {
                        BaseActivity.dismissLoadingDialog()
                        if(payeeResponse.payee!=null) {
                            // The server's payee replaces the local copy and its id goes into the
                            // payment, so the next step works with the saved record.
                            dataHolder?.payment?.payeeId = payeeResponse.payee.id
                            dataHolder?.expense?.payee = payeeResponse.payee
                            addPayee(payeeResponse.payee)
                            BaseActivity.dismissLoadingDialog()
                            // The form is cleared before leaving, so a later return to this screen
                            // starts empty.
                            clearFormFields()
                            goToPatientSelect()
                            AnalyticsHelper.getInstance().trackMobileCoreAction(
                                "link", hashMapOf(
                                    Pair("pd.actions.linkName", "contoso money app:button:done:provider added successfully"),
                                    Pair("pd.content.siteSectionL1", "payments"),
                                    Pair("pd.content.siteSectionL2", "pay a bill"),
                                    Pair("pd.content.siteSectionL3", "provider"),
                                    Pair(
                                        "pd.content.pageName",
                                        "contoso:contoso money app:payments:pay a bill:provider:add a provider"
                                    )
                                )
                            )

                        } else {
                            // A response without a payee is passed to handleError with a new
                            // Error, and the form stays as entered.
                            handleError(Error(), payeeResponse)
                        }
                    }
                })
        } else {
            logger.debug("no need to add payee, its already added ")
        }
    }

    /**
     * Builds the list as the hint followed by the state array, then drops the array's first item.
     * For example, a hint plus an array of five items gives six entries, and removeAt(1) leaves
     * five: hint, then array items 1 to 4, so spinner position 3 shows array item 3.
     */
    private fun setupStateSpinner() {
        val stateList: MutableList<String> = ArrayList()
        stateList.add(getString(R.string.hint_state))
        val arrayStates = resources.getStringArray(R.array.us_states)
        stateList.addAll(arrayStates)
        // drop the first entry of the state array, the hint takes its place
        stateList.removeAt(1)
        stateAdapter = HintAdapter(activity, R.layout.item_spinner_default, stateList)
        stateAdapter?.setNotifyOnChange(true)
        stateAdapter?.setDropDownViewResource(R.layout.item_spinner_default)
        stateSpinner?.setAdapter(stateAdapter)
        // Gaining focus opens the drop-down right away, so a single step is enough to pick a
        // state.
        stateSpinner?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                stateSpinner?.performClick()
            }
        }
    }

    /**
     * When authentication is required, the callback only records the result for the add-new-payee
     * action; saving resumes in onRbaResultReceived. Otherwise the payee is saved at once.
     */
    private fun verifyAndSavePayee() {
        if (RBAAuthDirector.getInstance().isRequired) {
            logger.debug("doing RBA verfication , for new payee")
            RBAAuthDirector.getInstance().start(this, HRTAction.ADD_NEW_PAYEE) { action, result ->
                if (action == HRTAction.ADD_NEW_PAYEE) {
                    resultPending = true
                    pendingRbaResult = result
                }
            }
        } else {
            addEditAddressFragment()
        }
    }

    /**
     * Uses the infix and, which does not short-circuit, so every validator's isFieldValid is read
     * even after one returns false. Returns true only when all seven report valid.
     */
    private fun validateForm(): Boolean {
        var allValid = true
        allValid = allValid and nameValidator.isFieldValid
        allValid = allValid and nicknameValidator.isFieldValid
        allValid = allValid and address1Validator.isFieldValid
        allValid = allValid and address2Validator.isFieldValid
        allValid = allValid and cityValidator.isFieldValid
        allValid = allValid and postalCodeValidator.isFieldValid
        allValid = allValid and plusFourValidator.isFieldValid
        return allValid
    }

    override fun navigateBackConfirmed() {
        showBackDialogDefault()
    }

    /**
     * The payee is saved only when handleRbaResult accepts the result; otherwise nothing is sent.
     */
    override fun onRbaResultReceived(rbaResult: RBAAuthDirector.RBAResult) {
        if (handleRbaResult(rbaResult)) {
            addEditAddressFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The page event reads BaseActivity.pageName as the previous page before the next line
        // overwrites it, so these two steps must stay in this order.
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
            "contoso:contoso money app:payments:pay a bill:provider:add a provider",
            hashMapOf(
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay a bill"),
                Pair("pd.content.siteSectionL3", "provider"),
                Pair("pd.content.previouspage", "contoso:contoso money app:" + BaseActivity.pageName)
            )
        )
        BaseActivity.pageName = "payments:pay a bill:provider:add a provider"
        val view = inflater.inflate(R.layout.fragment_add_edit_payee, container, false)
        initViews(view)
        // dataHolder is read from the shared view model here; when the flow has none yet, a new
        // one is shared, so the payee built on this form reaches the later steps.
        dataHolder = viewModel.liveData.value ?: BillPayDataHolder().also { viewModel.liveData.value = it }
        saveButton = view.findViewById(R.id.next_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        saveButton?.text = getString(R.string.btn_save)
        expense = dataHolder?.expense
        // The keyboard is hidden before submitting, so it does not stay over any dialog or the
        // next screen.
        saveButton?.setOnClickListener(View.OnClickListener { view: View? ->
            UIUtils.hideKeyboard(activity)
            submitPayee()
        })
        saveButton?.setOnFocusChangeListener(View.OnFocusChangeListener { view: View?, focused: Boolean ->
            if (focused) {
                UIUtils.hideKeyboard(activity)
            }
        })
        // Leaving needs a confirm tap; finishScreen runs only from the dialog's positive button.
        cancelButton?.setOnClickListener(View.OnClickListener { view: View? ->
            showConfirmDialogWithPositive(
                getString(R.string.dialog_Cancel)
            ) { dialog, button -> finishScreen() }
        })

        // bindViews runs after dataHolder is set, and it builds the validators and the spinner
        // list.
        bindViews(view)
        initViews(view)
        hiddenTextView?.visibility = View.GONE

        hiddenSpinner?.visibility = View.GONE

        return view
    }

    override fun clearViewCache() {
        viewCache4.clear()
    }

    /**
     * The cached views are dropped once the view is destroyed, so the fragment keeps no references
     * to the old layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(BillPayCreatePayeeFragment::class.java)
    }


}
