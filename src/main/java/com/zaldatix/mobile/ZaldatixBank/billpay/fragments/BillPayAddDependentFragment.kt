/*
 * Collects a new dependent's name, birth date, gender, relationship and address in one bill-pay
 * step, checks the input, and posts the dependent to the server. bindViews gives each text field
 * its own ValidatorTextWatcher, and the name and birth-date fields also share a watcher that warns
 * about duplicates. Saving runs validateInputs, then checkRelationshipSelected, then
 * postDependent. On success the returned dependent is added to the application's dependents list
 * and placed in the shared view model's BillPayDataHolder through its Expense and Payment. The
 * relationship spinner's position 0 is a hint, so every lookup in the relationship array subtracts
 * one from the selected position.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.content.res.TypedArray
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatButton

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.ob.ws.dom.Address
import com.ob.ws.dom.Dependent
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Name
import com.ob.ws.dom.Participant
import com.ob.ws.dom.Payment
import com.ob.ws.dom.message.DependentResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.enums.DependentRelationshipType
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.DialogUtils
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.view.HintAdapter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import org.apache.commons.lang3.StringUtils

/**
 * Uses viewModel, logger, addDisposable, popBackStackTo, showToastById and the dialog helpers from
 * BillPayBaseStepFragment.
 */
class BillPayAddDependentFragment : BillPayBaseStepFragment() {
    /**
     * The validators are lateinit and are assigned in bindViews. Reading one before onCreateView
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mFirstNameValidator: ValidatorTextWatcher
    private lateinit var mMiddleInitialValidator: ValidatorTextWatcher
    private lateinit var mLastNameValidator: ValidatorTextWatcher
    private lateinit var mBirthDateValidator: ValidatorTextWatcher
    private lateinit var mAddress1Validator: ValidatorTextWatcher
    private lateinit var mAddress2Validator: ValidatorTextWatcher
    private lateinit var mCityValidator: ValidatorTextWatcher
    private lateinit var mPostalCodeValidator: ValidatorTextWatcher
    private lateinit var mPlus4Validator: ValidatorTextWatcher
    /**
     * Nullable and always used with safe calls, unlike the lateinit fields below.
     */
    private var mUseParticipantAddressBox: CheckBox? = null
    private var mSaveButton: AppCompatButton? = null

    // region layout elements
    private lateinit var mFirstNameField: TextInputEditText

    private lateinit var mMiddleInitialField: TextInputEditText

    private lateinit var mLastNameField: TextInputEditText

    private lateinit var mBirthDateField: TextInputEditText
    private lateinit var mRelationshipSpinner: Spinner
    /**
     * Built in setRelationshipAdapter. Its first item is the hint string, so adapter positions are
     * one ahead of the relationship array indices.
     */
    private lateinit var relationshipAdapter: HintAdapter<String>
    private lateinit var mGenderSpinner: Spinner
    private lateinit var mAddress1Field: TextInputEditText
    private lateinit var mAddress2Field: TextInputEditText
    private lateinit var mCityField: TextInputEditText
    private lateinit var mStateSpinner: Spinner
    private lateinit var mPostalCodeField: TextInputEditText
    private lateinit var mPlusFourField: TextInputEditText
    //endregion


    override fun getFlowType(): Int
        = 80
    /**
     * When the box is checked and the participant has an address, copies each part with nulls
     * turned into empty strings. When the box is unchecked, clears all address inputs. When it is
     * checked but the participant or address is null, nothing changes. Every path ends by
     * re-reading the address validators, and their combined result is not used here.
     */
    private fun onAddressCopyChecked(button: CompoundButton, checked: Boolean) {
        val participant: Participant
        val address: Address?
        if (checked && ZaldatixApplication.getParticipant() != null) {
            participant = ZaldatixApplication.getParticipant()
            if (participant.address != null) {
                address = participant.address
                mAddress1Field.setText(StringTools.nullToEmpty(address!!.address1))
                mAddress2Field.setText(StringTools.nullToEmpty(address.address2))
                mCityField.setText(StringTools.nullToEmpty(address.city))
                mPostalCodeField.setText(StringTools.nullToEmpty(address.postalCode))
                mPlusFourField.setText(StringTools.nullToEmpty(address.plusFour))
                // The state is matched by its text, not by position, because the participant's
                // address stores the state value.
                ViewTools.selectSpinnerOption(mStateSpinner, StringTools.nullToEmpty(address.state))
            }
        } else {
            mAddress1Field.setText("")
            mAddress2Field.setText("")
            mCityField.setText("")
            mPostalCodeField.setText("")
            mPlusFourField.setText("")
            // Position 0 is the state spinner's first entry, so unchecking the box leaves no state
            // chosen from the copied address.
            mStateSpinner.setSelection(0)
        }
        validateAddressFields()
    }

    /**
     * Field validity, including the duplicate check, comes first. If it fails, the generic
     * unavailable dialog is shown, even for a duplicate. A missing relationship has its own dialog
     * and stops the save without posting.
     */
    private fun onSaveClicked(view: View) {
        if (validateInputs()) {
            if (!checkRelationshipSelected()) {
                return
            }
            postDependent()
        } else {
            showUnavailableDialog()
        }
    }

    /**
     * Works only when the dependents map has an entry for the current participant's id; otherwise
     * it returns false. The first and last name fields (middle passed as null) are compared
     * case-insensitively with each stored dependent's formatFirstLast name. The birth date is
     * converted from US to ISO form and compared with the stored dateOfBirth. A name match alone
     * is not a duplicate; both values must match.
     */
    private fun isDuplicateDependent(): Boolean {
        var dependentList: List<Dependent?>?
        if (ZaldatixApplication.getDependentsByProduct() != null && ZaldatixApplication.getDependentsByProduct()[ZaldatixApplication.getParticipantId()] != null) {
            val fullName = StringTools.combineNameFields(mFirstNameField, null, mLastNameField)
            val dateOfBirth = TimestampTools.convertUsToIso(mBirthDateField.text.toString())
            dependentList = ZaldatixApplication.getDependentsByProduct()[ZaldatixApplication.getParticipantId()]
            if (dependentList != null) {
                for (dep in dependentList) {
                    // A null entry in the stored list makes the !! throw here.
                    val depName = StringTools.formatFirstLast(dep!!.name)
                    val depDob = dep.dateOfBirth
                    if (StringUtils.equalsIgnoreCase(depName, fullName) &&
                            StringUtils.equalsIgnoreCase(depDob, dateOfBirth)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Shows the loading dialog, sends the request on the io scheduler and delivers the result on
     * the main thread. Registering the subscription through addDisposable ties it to the base
     * fragment's disposable handling.
     */
    private fun postDependent() {
        BaseActivity.showLoading(context)
        val postObservable = ZaldatixApplication.getZaldatixApi().postDependentParticipant(
                ZaldatixApplication.getParticipantId(), buildDependent())
        addDisposable(postObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<DependentResponse?>() {
                    override fun onNextVerified(dependentResponse: DependentResponse?) {
                        ZaldatixApplication.getDependents().add(dependentResponse?.dependent)
                        // This reads the relationship spinner and the fragment's resources, so it
                        // is called before the back stack is popped.
                        updateBillPayDependent(dependentResponse?.dependent)
                        popBackStackTo("BillPayAddDependentFragment")
                        // Records the successful-save link event only after the data holder has
                        // been updated.
                        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
                                Pair("pd.actions.linkName", "zaldatix bank app:button:save:recipient added successfully"),
                                Pair("pd.content.siteSectionL1", "payments"),
                                Pair("pd.content.siteSectionL2", "pay a bill"),
                                Pair("pd.content.siteSectionL3", "recipient"),
                                Pair("pd.content.pageName", "zaldatix:zaldatix bank app:payments:pay a bill:recipient:add a recipient"))))
                    }

                    // Only the error path dismisses the loading dialog here. The server's
                    // response, possibly null, is passed to ErrorHelper for display.
                    override fun onErrorVerified(error: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        val errorHelper = ErrorHelper()
                        errorHelper.showErrorResponse(activity, response)
                    }
                }))
    }

    /**
     * Puts the hint first and then the relationship strings from resources. Example: a spinner
     * position of 3 means index 2 of the dependent_relationship array.
     */
    private fun setRelationshipAdapter() {
        val spinnerList: MutableList<String> = ArrayList() // need list to add the hint
        spinnerList.add(getString(R.string.label_relationship_select))
        val relationshipStrings = resources.getStringArray(R.array.dependent_relationship)
        spinnerList.addAll(ArrayList(Arrays.asList(*relationshipStrings)))
        relationshipAdapter = HintAdapter(activity, R.layout.view_spinner_payroll, spinnerList)
        relationshipAdapter.setDropDownViewResource(R.layout.view_spinner_payroll)
        mRelationshipSpinner.adapter = relationshipAdapter
        // Called right after setting the adapter, so the spinner draws the hint plus the resource
        // entries at once.
        relationshipAdapter.notifyDataSetChanged()
        // The listener does nothing. The selection is read only at save time.
        mRelationshipSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {}
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Each isFieldValid is read into its own val before being combined, so all five validators are
     * evaluated. Combining them directly with && would stop at the first false one.
     */
    private fun validateAddressFields(): Boolean {
        val isValidAddress1 = mAddress1Validator.isFieldValid
        val isValidAddress2 = mAddress2Validator.isFieldValid
        val isValidCity = mCityValidator.isFieldValid
        val isValidPostalCode = mPostalCodeValidator.isFieldValid
        val isValidPlusFour = mPlus4Validator.isFieldValid
        return (isValidAddress1
                && isValidAddress2
                && isValidCity
                && isValidPostalCode
                && isValidPlusFour)
    }

    /**
     * Position 0 is the hint, meaning no relationship has been chosen. The message's callback
     * reopens the spinner so the user can pick one at once.
     */
    private fun checkRelationshipSelected(): Boolean {
        if (mRelationshipSpinner.selectedItemPosition == 0) {
            DialogUtils.showMessageWithCallback(requireContext(), getString(R.string.error_spinner_select_relationship)
            ) { dialog: MaterialDialog, which: DialogAction -> reopenRelationshipSpinner(dialog, which) }
            return false
        }
        return true
    }

    /**
     * The dialog and action arguments are ignored. They exist only to match the callback's shape.
     */
    private fun reopenRelationshipSpinner(dialog: MaterialDialog, which: DialogAction) {
        mRelationshipSpinner.performClick()
    }

    /**
     * Shared by the first, middle, last and birth-date fields. After every edit it reruns the
     * duplicate check, so the toast can appear repeatedly while the user types or after the date
     * picker sets a date.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (isDuplicateDependent()) {
                showToastById(R.string.error_duplicate_dependent)
            }
        }
    }

    /**
     * The four name and birth-date validators are read before the duplicate check, so they are
     * always evaluated. A duplicate returns false straight away. validateAddressFields is called
     * only when all four fields pass, because && stops at the first false value.
     */
    private fun validateInputs(): Boolean {
        val isValidFirst = mFirstNameValidator.isFieldValid
        val isValidMiddle = mMiddleInitialValidator.isFieldValid
        val isValidLast = mLastNameValidator.isFieldValid
        val isValidBirthDate = mBirthDateValidator.isFieldValid
        return if (isDuplicateDependent()) {
            false
        } else isValidFirst
                && isValidMiddle
                && isValidLast
                && isValidBirthDate
                && validateAddressFields()
    }


    /**
     * Only logs the new holder after the base class has handled the change.
     */
    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        logger.info("billPayData {}", billPayData)
    }

    /**
     * Reuses the holder, Expense and Payment already in the view model when they exist, and
     * creates fresh ones otherwise. It sets the participant id on both the expense and the
     * dependent, stores the relationship and the patient names, then publishes the holder with
     * postValue.
     */
    private fun updateBillPayDependent(newDependent: Dependent?) {
        // When the holder has no value yet, a new one carries the new Expense and Payment.
        val data: BillPayDataHolder = viewModel.billPayData.value ?: BillPayDataHolder()
        val expense: Expense = data.expense ?: Expense()
        val payment: Payment = data.payment ?: Payment()
        expense.setParticipantId(ZaldatixApplication.getParticipantId())
        // If the response carried no dependent, an empty Dependent gets the participant id and
        // relationship instead.
        val dependent: Dependent = if (newDependent != null) newDependent else Dependent()
        dependent.setParticipantId(ZaldatixApplication.getParticipantId())
        // The TypedArray must be recycled after use, which is done below once the entry name has
        // been read.
        val relationships: TypedArray = resources.obtainTypedArray(R.array.dependent_relationship)
        // the spinner's first entry is the hint, so positions are shifted by one
        val relIdx = relationships.getResourceId(mRelationshipSpinner.selectedItemPosition - 1, 0)
        val responseType = resources.getResourceEntryName(relIdx)

        // valueOf throws IllegalArgumentException unless the resource entry name is exactly a
        // DependentRelationshipType constant. When it succeeds, .name gives back that same string.
        dependent.setRelationshipType(DependentRelationshipType.valueOf(responseType).name)
        logger.debug("dependent relationship array name {}, valueOf {}",
                resources.getResourceEntryName(relIdx),
                dependent.relationshipType)
        relationships.recycle()
        payment.setPatientFirstName(mFirstNameField.text.toString())
        payment.setPatienLastName(mLastNameField.text.toString())


        expense.setDependent(dependent)
        data.expense = expense
        data.payment = payment
        // postValue hands the holder to observers later on the main thread, not during this call.
        viewModel.billPayData.postValue(data)
    }

    /**
     * Builds the request body straight from the current widget values. The middle initial is sent
     * even when empty, and the birth date is converted from US to ISO form to match how
     * isDuplicateDependent compares dates.
     */
    private fun buildDependent(): Dependent {
        val dependent = Dependent()
        dependent.setParticipantId(ZaldatixApplication.getParticipantId())
        val name = Name()
        name.setFirst(mFirstNameField.text.toString())
        name.setMiddle(mMiddleInitialField.text.toString())
        name.setLast(mLastNameField.text.toString())
        dependent.setName(name)
        dependent.setDateOfBirth(TimestampTools.convertUsToIso(mBirthDateField.text.toString()))
        // The gender label is upper-cased using the device's default locale.
        dependent.setGender(mGenderSpinner.selectedItem.toString().uppercase(Locale.getDefault()))
        val relationships = resources.obtainTypedArray(R.array.dependent_relationship)
        val relIdx = relationships.getResourceId(mRelationshipSpinner.selectedItemPosition - 1, 0)
        // Unlike updateBillPayDependent, this sends the resource entry name without checking it
        // against the enum.
        dependent.setRelationshipType(resources.getResourceEntryName(relIdx))
        relationships.recycle()
        val address = Address()
        address.address1 = mAddress1Field.text.toString()
        address.address2 = mAddress2Field.text.toString()
        address.city = mCityField.text.toString()
        // The state is looked up by the spinner position through ViewTools, not taken from the
        // spinner's displayed text.
        address.state = ViewTools.getArrayItem(context, mStateSpinner.selectedItemPosition)
        address.postalCode = mPostalCodeField.text.toString()
        address.plusFour = mPlusFourField.text.toString()
        dependent.address = address
        return dependent
    }

    /**
     * Going back always asks for confirmation through the base class's default dialog.
     */
    override fun navigateBackConfirmed() {
        showBackDialogDefault()
    }

    /**
     * Creates each validator and then attaches it. Name fields accept letters only, and the middle
     * initial is optional. Address line limits are 30 characters, the city allows letters only up
     * to 20, the postal code takes 5 digits, and plus-four is optional with a four-digit format.
     */
    private fun bindViews(view: View) {
        val allowedAddressCharacters: String
        mFirstNameField = view.findViewById(R.id.billpay_add_dependent_first_name)
        mFirstNameValidator = ValidatorTextWatcher.Builder(mFirstNameField)
                .setAlphaOnly()
                .build()
        mFirstNameField.addTextChangedListener(mFirstNameValidator)
        mFirstNameField.addTextChangedListener(textWatcher)
        mMiddleInitialField = view.findViewById(R.id.billpay_add_dependent_middle_initial)
        mMiddleInitialValidator = ValidatorTextWatcher.Builder(mMiddleInitialField)
                .setAlphaOnly()
                .setRequired(false)
                .build()
        mMiddleInitialField.addTextChangedListener(mMiddleInitialValidator)
        mMiddleInitialField.addTextChangedListener(textWatcher)
        mLastNameField = view.findViewById(R.id.billpay_add_dependent_last_name)
        mLastNameValidator = ValidatorTextWatcher.Builder(mLastNameField)
                .setAlphaOnly()
                .build()
        mLastNameField.addTextChangedListener(mLastNameValidator)
        mLastNameField.addTextChangedListener(textWatcher)
        mBirthDateField = view.findViewById(R.id.billpay_add_dependent_date_of_birth)
        mBirthDateValidator = ValidatorTextWatcher.Builder(mBirthDateField)
                .setRequired(true)
                .build()
        mBirthDateField.addTextChangedListener(mBirthDateValidator)
        mBirthDateField.addTextChangedListener(textWatcher)
        // One picker instance is created with today as its start and maximum date. Both the click
        // and the focus handlers show this same instance.
        val dialogFragment = DatePickerDialogFragment.createWithToday { dialog, year, monthOfYear, dayOfMonth -> onBirthDateSet(dialog, year, monthOfYear, dayOfMonth) }
        dialogFragment.setMaxDateToday()
        mBirthDateField.setOnClickListener { view1 -> showDatePickerOnClick(view1, dialogFragment) }
        mBirthDateField.setOnFocusChangeListener { view1, hasFocus -> showDatePickerOnFocus(view1, hasFocus, dialogFragment) }
        mRelationshipSpinner = view.findViewById(R.id.billpay_add_dependent_relationship)
        mGenderSpinner = view.findViewById(R.id.billpay_add_dependent_gender)
        mAddress1Field = view.findViewById(R.id.et_edit_address_line_1)
        mAddress1Validator = ValidatorTextWatcher.Builder(mAddress1Field)
                .setMaxLength(30)
                .build()
        mAddress1Field.addTextChangedListener(mAddress1Validator)
        mAddress2Field = view.findViewById(R.id.et_edit_address_line_2)
        mAddress2Validator = ValidatorTextWatcher.Builder(mAddress2Field)
                .setRequired(false)
                .setMaxLength(30)
                .build()
        mAddress2Field.addTextChangedListener(mAddress2Validator)
        mCityField = view.findViewById(R.id.et_edit_address_city)
        mCityValidator = ValidatorTextWatcher.Builder(mCityField)
                .setAlphaOnly()
                .setMaxLength(20)
                .build()
        mCityField.addTextChangedListener(mCityValidator)
        mStateSpinner = view.findViewById(R.id.billpay_add_dependent_state)
        mPostalCodeField = view.findViewById(R.id.billpay_add_dependent_postal_code)
        mPostalCodeValidator = ValidatorTextWatcher.Builder(mPostalCodeField)
                .setZipCodeFormat(true)
                .setMaxLength(5)
                .setNumericOnly()
                .build()
        mPostalCodeField.addTextChangedListener(mPostalCodeValidator)
        mPlusFourField = view.findViewById(R.id.et_edit_address_plus_four)
        mPlus4Validator = ValidatorTextWatcher.Builder(mPlusFourField)
                .setRequired(false)
                .setFourDigitFormat(true)
                .build()
        mPlusFourField.addTextChangedListener(mPlus4Validator)
        mUseParticipantAddressBox = view.findViewById(R.id.billpay_add_dependent_copy_address_box)
        // The checkbox drives copying or clearing the address through onAddressCopyChecked.
        mUseParticipantAddressBox?.setOnCheckedChangeListener { button2: CompoundButton, checked: Boolean -> onAddressCopyChecked(button2, checked) }
        allowedAddressCharacters = AppConstant.allowedCharacters
        // The address lines also get input filters: a character whitelist plus a hard 30-character
        // LengthFilter. That limit equals the validators' maximum, so text past it cannot be typed
        // at all.
        mAddress1Field.filters = arrayOf<InputFilter>(
                DefaultInputFilter(allowedAddressCharacters), InputFilter.LengthFilter(30))
        mAddress2Field.filters = arrayOf<InputFilter>(
                DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(30))
        // The shared footer button is relabelled and becomes this screen's save button.
        mSaveButton = view.findViewById(R.id.footer_button)
        mSaveButton?.setText(getString(R.string.action_save_dependent))
        mSaveButton?.setOnClickListener { view1: View -> onSaveClicked(view1) }
    }

    /**
     * Calendar months and the picker's monthOfYear both start at zero, so the value is passed
     * straight through. Setting the text fires the field's watchers, including the duplicate
     * check.
     */
    private fun onBirthDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar[year, monthOfYear] = dayOfMonth
        mBirthDateField.setText(TimestampTools.formatCalendarUs(calendar))
        // The validity is read, but the result is discarded.
        mBirthDateValidator.isFieldValid
    }

    private fun showDatePickerOnClick(view: View, dialogFragment: DatePickerDialogFragment) {
        // Uses the activity's framework fragmentManager, the one this picker dialog is shown with.
        dialogFragment.show(requireActivity().fragmentManager, "DatePickerDialog")
    }

    private fun showDatePickerOnFocus(view: View, hasFocus: Boolean, dialogFragment: DatePickerDialogFragment) {
        // Opening on focus as well as on click lets keyboard or focus navigation reach the date
        // picker too.
        if (hasFocus) {
            dialogFragment.show(requireActivity().fragmentManager, "DatePickerDialog")
        }
    }

    /**
     * The page is tracked with the previous page name before pageName is overwritten. bindViews
     * must run before setRelationshipAdapter, because that method uses the relationship spinner
     * that bindViews looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
                "zaldatix:zaldatix bank app:payments:pay a bill:recipient:add a recipient",
                HashMap(mapOf(
                        Pair("pd.content.siteSectionL1", "payments"),
                        Pair("pd.content.siteSectionL2", "pay a bill"),
                        Pair("pd.content.siteSectionL3", "recipient"),
                        Pair("pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName)))
        )
        // Set after the tracking call so the analytics event above still reports the earlier page
        // as the previous one.
        BaseActivity.pageName = "payments:pay a bill:provider:add a recipient"
        val view = inflater.inflate(R.layout.fragment_billpay_add_dependent, container, false)
        initViews(view)
        bindViews(view)
        setRelationshipAdapter()
        return view
    }
    // region view cache
    val views: MutableMap<Int, View> = LinkedHashMap()
    override fun clearViewCache() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    // endregion
    companion object {

    }
}
