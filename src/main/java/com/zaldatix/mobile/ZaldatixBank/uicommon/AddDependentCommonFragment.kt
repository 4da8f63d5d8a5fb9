/*
 * Shows a form for adding a dependent: name, birth date, relationship, gender and address. It
 * checks each field as it is typed and sends the result to the dependent repository. onCreateView
 * reads the arguments, wires every field in bindDependentViews and then fills the relationship
 * spinner, which must already be bound at that point. Save runs validateInputs, then
 * validateRelationship, then submitDependent, which builds a Dependent from the fields. On success
 * the saved dependent goes back to the calling activity as JSON in the result Intent, and the
 * activity finishes.
 */
package com.zaldatix.mobile.ZaldatixBank.uicommon

import android.app.Activity
import android.content.Intent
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
import com.ob.ws.dom.Name
import com.ob.ws.dom.Participant
import com.ob.ws.dom.message.DependentResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.fragments.BillPayBaseStepFragment
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.enums.DependentRelationshipType
import com.zaldatix.mobile.ZaldatixBank.fragment.DatePickerDialogFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.DialogUtils
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.view.HintAdapter

import java.util.Calendar
import java.util.Locale

import org.apache.commons.lang3.StringUtils

/**
 * Step fragment in the base step flow; callers create it through newInstance so that the title,
 * action and progress arrive as arguments.
 */
class AddDependentCommonFragment : BaseStepFlowFragment() {
    /**
     * Title and progress come from the arguments in onCreateView; both become null when the
     * fragment has no arguments, and progress falls back to 0 when only its key is missing.
     */
    private var title: String? = ""
    private var progress: Int? = 0

    /**
     * Views and validators declared lateinit are assigned in bindDependentViews, so no watcher,
     * listener or save path may touch them before onCreateView has run.
     */
    private lateinit var firstNameField: TextInputEditText
    private lateinit var middleInitialField: TextInputEditText
    private lateinit var lastNameField: TextInputEditText
    private lateinit var birthDateField: TextInputEditText
    private lateinit var relationshipSpinner: Spinner
    private lateinit var genderSpinner: Spinner

    private lateinit var address1Field: TextInputEditText
    private lateinit var address2Field: TextInputEditText
    private lateinit var cityField: TextInputEditText
    private lateinit var stateSpinner: Spinner
    private lateinit var postalCodeField: TextInputEditText
    private lateinit var plusFourField: TextInputEditText

    /**
     * The checkbox and save button are cast as nullable, so if the layout lacks them the safe
     * calls below just skip their wiring.
     */
    private var addressCheckBox: CheckBox? = null
    private var saveButton: AppCompatButton? = null

    /**
     * Position 0 of this adapter is the "select relationship" hint; real relationships start at
     * position 1, which buildDependent and validateRelationship both depend on.
     */
    private lateinit var relationshipAdapter: HintAdapter<String>

    /**
     * Each validator is also the TextWatcher on its own field; isFieldValid is read on demand by
     * validateInputs and validateAddressFields.
     */
    private lateinit var firstNameValidator: ValidatorTextWatcher
    private lateinit var middleInitialValidator: ValidatorTextWatcher
    private lateinit var lastNameValidator: ValidatorTextWatcher
    private lateinit var address1Validator: ValidatorTextWatcher
    private lateinit var address2Validator: ValidatorTextWatcher
    private lateinit var cityValidator: ValidatorTextWatcher
    private lateinit var postalCodeValidator: ValidatorTextWatcher
    private lateinit var plusFourValidator: ValidatorTextWatcher
    private lateinit var birthDateValidator: ValidatorTextWatcher

    /**
     * One watcher shared by the first name, middle initial, last name and birth date fields; after
     * every edit it reruns checkDuplicate and shows a toast on a match. The middle initial also
     * triggers it, although checkDuplicate ignores that field.
     */
    private val textWatcher: TextWatcher = (object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val isDuplicate = checkDuplicate()
            if (isDuplicate) {
                showToastById(R.string.duplicate_dependent)
            }
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tracking happens only when the previous screen set a page name; the name is then
        // replaced so that the next screen reports this one as its previous page.
        if (BaseActivity.pageName != "") {
            AnalyticsHelper.getInstance().trackMobileCorePageAction(
                "acme:acme money app:payments:pay yourself:recipient:add a recipient",
                HashMap(
                    UiPairMap4.of(
                        "pd.content.siteSectionL1", "payments",
                        "pd.content.siteSectionL2", "pay yourself",
                        "pd.content.siteSectionL3", "recipient",
                        "pd.content.previouspage",
                        "acme:acme money app:" + BaseActivity.pageName
                    )
                )
            )
            BaseActivity.pageName = "payments:pay yourself:recipient:add a recipient"
        }
        val view = inflater.inflate(R.layout.fragment_add_dependent, container, false)
        // With null arguments both calls give null; getInt gives 0 only when the bundle exists but
        // lacks the key.
        title = arguments?.getString(CommonUIActivity.titleKey)
        progress = arguments?.getInt(CommonUIActivity.progressKey, 0)
        bindViews(view)
        bindDependentViews(view)
        // Must follow bindDependentViews, because it uses relationshipSpinner, which is assigned
        // there.
        setupRelationshipSpinner()
        return view
    }

    /**
     * Finds every form view, attaches its validator and listeners, and wires the date picker, the
     * "same address" checkbox and the save button.
     */
    private fun bindDependentViews(view: View) {
        firstNameField = view.findViewById<View>(R.id.et_edit_dependent_first_name) as TextInputEditText
        firstNameValidator = ValidatorTextWatcher.Builder(firstNameField).setAlphaOnly().build()
        firstNameField.addTextChangedListener(firstNameValidator)
        firstNameField.addTextChangedListener(textWatcher)

        middleInitialField = view.findViewById<View>(R.id.et_edit_dependent_middle_initial) as TextInputEditText
        // The middle initial is alphabetic like the names but optional, so an empty value counts
        // as valid.
        middleInitialValidator = ValidatorTextWatcher.Builder(middleInitialField)
            .setAlphaOnly()
            .setRequired(false)
            .build()
        middleInitialField.addTextChangedListener(middleInitialValidator)
        middleInitialField.addTextChangedListener(textWatcher)

        lastNameField = view.findViewById<View>(R.id.et_edit_dependent_last_name) as TextInputEditText
        lastNameValidator = ValidatorTextWatcher.Builder(lastNameField).setAlphaOnly().build()
        lastNameField.addTextChangedListener(lastNameValidator)
        lastNameField.addTextChangedListener(textWatcher)

        birthDateField = view.findViewById<View>(R.id.et_edit_dependent_birth_date) as TextInputEditText
        birthDateValidator = ValidatorTextWatcher.Builder(birthDateField).setRequired(true).build()
        birthDateField.addTextChangedListener(birthDateValidator)
        birthDateField.addTextChangedListener(textWatcher)

        // A single picker instance serves every open. The callback stores the date picked by the
        // user in US format and then evaluates the birth date validator against the new text.
        val datePickerDialogFragment = DatePickerDialogFragment.createWithToday { _, year, month, dayOfMonth ->
            val cal = Calendar.getInstance()
            // Kotlin's indexed set on Calendar calls set(year, month, dayOfMonth); month is
            // zero-based as the picker delivers it, so 0 is January.
            cal[year, month] = dayOfMonth
            birthDateField.setText(TimestampTools.formatCalendarUs(cal))
            birthDateValidator.isFieldValid
        }
        // Limiting the picker to today keeps a future birth date from being picked.
        datePickerDialogFragment.setMaxDateToday()
        // The picker opens both on click and on gaining focus, so moving focus into the field
        // without tapping still shows it.
        birthDateField.setOnClickListener { datePickerDialogFragment.show(requireActivity().fragmentManager, "DatePickerDialog") }
        birthDateField.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                datePickerDialogFragment.show(requireActivity().fragmentManager, "DatePickerDialog")
            }
        }

        relationshipSpinner = view.findViewById<View>(R.id.spinner_edit_dependent_relationship) as Spinner
        genderSpinner = view.findViewById<View>(R.id.spinner_dependent_edit_dependent_gender) as Spinner

        address1Field = view.findViewById<View>(R.id.et_edit_address_line_1) as TextInputEditText
        address1Validator = ValidatorTextWatcher.Builder(address1Field).setMaxLength(30).build()
        address1Field.addTextChangedListener(address1Validator)

        address2Field = view.findViewById<View>(R.id.et_edit_address_line_2) as TextInputEditText
        address2Validator = ValidatorTextWatcher.Builder(address2Field).setRequired(false).setMaxLength(30).build()
        address2Field.addTextChangedListener(address2Validator)

        cityField = view.findViewById<View>(R.id.et_edit_address_city) as TextInputEditText
        cityValidator = ValidatorTextWatcher.Builder(cityField).setAlphaOnly().setMaxLength(20).build()
        cityField.addTextChangedListener(cityValidator)

        stateSpinner = view.findViewById<View>(R.id.spinner_edit_address_region) as Spinner
        postalCodeField = view.findViewById<View>(R.id.et_edit_address_postal_code) as TextInputEditText
        // The postal code allows five digits only; the optional plus-four field below takes four
        // digits when it is filled.
        postalCodeValidator = ValidatorTextWatcher.Builder(postalCodeField)
            .setZipCodeFormat(true)
            .setMaxLength(5)
            .setNumericOnly()
            .build()
        postalCodeField.addTextChangedListener(postalCodeValidator)

        plusFourField = view.findViewById<View>(R.id.et_edit_address_plus_four) as TextInputEditText
        plusFourValidator = ValidatorTextWatcher.Builder(plusFourField).setRequired(false).setFourDigitFormat(true).build()
        plusFourField.addTextChangedListener(plusFourValidator)

        // When checked and a participant exists, the participant's address is copied in, with
        // nulls turned into empty text and the state chosen by its value. When unchecked, or with
        // no participant, every address field is cleared and the state goes back to position 0. A
        // participant without an address leaves the fields as they were.
        addressCheckBox = view.findViewById<View>(R.id.addressCheckBox) as CheckBox?
        addressCheckBox?.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked && ZaldatixApplication.getParticipant() != null) {
                val participant: Participant = ZaldatixApplication.getParticipant()
                if (participant.getAddress() != null) {
                    val address = participant.getAddress()
                    address1Field.setText(StringTools.nullToEmpty(address.getAddress1()))
                    address2Field.setText(StringTools.nullToEmpty(address.getAddress2()))
                    cityField.setText(StringTools.nullToEmpty(address.getCity()))
                    postalCodeField.setText(StringTools.nullToEmpty(address.getPostalCode()))
                    plusFourField.setText(StringTools.nullToEmpty(address.getPlusFour()))
                    ViewTools.selectSpinnerOption(stateSpinner, StringTools.nullToEmpty(address.getState()))
                }
            } else {
                address1Field.setText("")
                address2Field.setText("")
                cityField.setText("")
                postalCodeField.setText("")
                plusFourField.setText("")
                stateSpinner.setSelection(0)
            }
            // Rerunning the address validators here makes their state match the text that was just
            // set or cleared.
            validateAddressFields()
        }

        // These filters replace any filters already on the fields, keeping only
        // AppConstant.allowedCharacters and at most 30 characters.
        address1Field.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(30))
        address2Field.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(30))

        saveButton = view.findViewById<View>(R.id.saveButton) as AppCompatButton?
        saveButton?.text = getString(R.string.add)
        // A failed field check shows the unavailable dialog. The relationship is checked only
        // after every field passes, and submission happens only when both pass.
        saveButton?.setOnClickListener { v: View? ->
            if (validateInputs()) {
                if (validateRelationship()) {
                    submitDependent()
                }
            } else {
                showUnavailableDialog()
            }
        }
    }

    /**
     * The hint at position 0 means no relationship was chosen. Dismissing the dialog opens the
     * spinner so the user can pick one, and false blocks submission.
     */
    private fun validateRelationship(): Boolean {
        if (relationshipSpinner.selectedItemPosition == 0) {
            DialogUtils.showMessageWithCallback(
                requireContext(), getString(R.string.relationship_required)
            ) { dialog: MaterialDialog, which: DialogAction ->
                relationshipSpinner.performClick()
            }
            return false
        }
        return true
    }

    /**
     * Compares first plus last name (the middle is passed as null) and the birth date, converted
     * with convertUsToIso, against each dependent cached for the current participant, ignoring
     * case. Returns false when the cache or the participant's entry is null, or when nothing
     * matches.
     */
    private fun checkDuplicate(): Boolean {
        if (ZaldatixApplication.getDependentsByProduct() != null &&
            ZaldatixApplication.getDependentsByProduct()[ZaldatixApplication.getParticipantId()] != null
        ) {
            val newDependentName = StringTools.combineNameFields(firstNameField, null, lastNameField)
            val newDependentBirthDate = TimestampTools.convertUsToIso(birthDateField.text.toString())
            // The map lookup may still return null, so the elvis returns false instead of
            // iterating over nothing.
            val dependents =
                ZaldatixApplication.getDependentsByProduct()[ZaldatixApplication.getParticipantId()] ?: return false
            for (dependent in dependents) {
                val depName = StringTools.formatFirstLast(dependent.getName())
                val depDOB: String? = dependent.getDateOfBirth()
                if (StringUtils.equalsIgnoreCase(depName, newDependentName) &&
                    StringUtils.equalsIgnoreCase(depDOB, newDependentBirthDate)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds the list as the hint followed by the resource array, so a three-entry array gives
     * four spinner rows; the selection listener does nothing.
     */
    private fun setupRelationshipSpinner() {
        val relationships: MutableList<String> = ArrayList<String>()
        relationships.add(getString(R.string.select_relationship))
        relationships.addAll(listOf(*resources.getStringArray(R.array.edit_dependents_relationship)))
        relationshipAdapter = HintAdapter<String>(activity, R.layout.spinner_item, relationships)
        relationshipAdapter.setDropDownViewResource(R.layout.spinner_item)
        relationshipSpinner.setAdapter(relationshipAdapter)
        relationshipAdapter.notifyDataSetChanged()
        relationshipSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Copies the raw field text into a new Dependent for the current participant id; gender is the
     * selected spinner text in upper case under the default locale.
     */
    private fun buildDependent(): Dependent {
        val dependent = Dependent()
        dependent.setParticipantId(ZaldatixApplication.getParticipantId())
        val name = Name()
        name.setFirst(firstNameField.getText().toString())
        name.setMiddle(middleInitialField.getText().toString())
        name.setLast(lastNameField.getText().toString())
        dependent.setName(name)
        dependent.setDateOfBirth(TimestampTools.convertUsToIso(birthDateField.getText().toString()))
        dependent.setGender(genderSpinner.selectedItem.toString().uppercase(Locale.getDefault()))

        //the entry name of the selected relationship resource is the name of the enum constant
        val arrayId: TypedArray = resources.obtainTypedArray(R.array.edit_dependents_relationship)
        //-1 because of the hint adapter position
        val relationTypeId: Int = arrayId.getResourceId(relationshipSpinner.getSelectedItemPosition() - 1, 0)

        val relationshipType = resources.getResourceEntryName(relationTypeId)
        // valueOf throws IllegalArgumentException unless the entry name exactly matches a
        // DependentRelationshipType constant.
        dependent.setRelationshipType(DependentRelationshipType.valueOf(relationshipType).name)
        BillPayBaseStepFragment.logger.debug(
            "dependent relationship array name {}, valueOf {}",
            resources.getResourceEntryName(relationTypeId), dependent.getRelationshipType()
        )
        // The TypedArray is recycled after its last read, and relationTypeId is already extracted
        // by then.
        arrayId.recycle()
        val address: Address = Address()
        address.setAddress1(address1Field.getText().toString())
        address.setAddress2(address2Field.getText().toString())
        address.setCity(cityField.getText().toString())
        // The state is looked up from the spinner position through ViewTools.getArrayItem, not
        // from the displayed text.
        address.setState(ViewTools.getArrayItem(context, stateSpinner.selectedItemPosition))
        address.setPostalCode(postalCodeField.getText().toString())
        address.setPlusFour(plusFourField.getText().toString())
        dependent.setAddress(address)
        return dependent
    }

    /**
     * All four name and date validators are read before combining, so each runs even on a
     * duplicate. validateAddressFields runs only if everything before it passed, because &&
     * short-circuits.
     */
    private fun validateInputs(): Boolean {
        val firstNameValid = firstNameValidator.isFieldValid
        val middleInitialValid = middleInitialValidator.isFieldValid
        val lastNameValid = lastNameValidator.isFieldValid
        val birthDateValid = birthDateValidator.isFieldValid
        return !checkDuplicate() && firstNameValid && middleInitialValid && lastNameValid && birthDateValid &&
            validateAddressFields()
    }

    /**
     * The non-short-circuiting and runs every address validator even after one fails, so all
     * invalid address fields are checked in a single pass.
     */
    private fun validateAddressFields(): Boolean {
        var valid = address1Validator.isFieldValid
        valid = valid and address2Validator.isFieldValid
        valid = valid and cityValidator.isFieldValid
        valid = valid and postalCodeValidator.isFieldValid
        valid = valid and plusFourValidator.isFieldValid
        return valid
    }

    /**
     * Shows a progress dialog and sends the built dependent. Success and error both dismiss the
     * dialog; success also records analytics and clears the text fields.
     */
    private fun submitDependent() {
        showProgress(getString(R.string.dependent_submit_loading))
        RepositoryManager.getInstance().getDependentRepo()
            .addDependent(buildDependent(), object : ResponseSubscriber<DependentResponse>() {
                override fun onNextVerified(depResp: DependentResponse) {
                    super.onNextVerified(depResp)
                    if (BaseActivity.pageName != "") {
                        AnalyticsHelper.getInstance().trackMobileCoreAction(
                            "link", HashMap(
                                UiPairMap5.of(
                                    "pd.actions.linkName",
                                    "acme money app:button:save:recipient added successfully",
                                    "pd.content.siteSectionL1", "payments",
                                    "pd.content.siteSectionL2", "pay yourself",
                                    "pd.content.siteSectionL3", "recipient",
                                    "pd.content.pageName", "acme:acme money app:payments:pay yourself:recipient:add a recipient"
                                )
                            )
                        )
                    }
                    dismissProgressDialog()
                    clearFields()
                    // Only a response carrying a dependent returns RESULT_OK with its JSON under
                    // DEPENDENT_DATA and closes the activity; otherwise the emptied form stays
                    // open.
                    if (depResp.getDependent() != null) {
                        val resultData = Intent()
                        resultData.putExtra("DEPENDENT_DATA", StringTools.toJson(depResp.getDependent()))
                        requireActivity().setResult(Activity.RESULT_OK, resultData)
                        requireActivity().finish()
                    }
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    super.onErrorVerified(e, response)
                    dismissProgressDialog()
                    // The error dialog is built from the server response, which may be null.
                    ErrorHelper().showErrorResponse(getActivity(), response)
                }
            })
    }

    /**
     * Back navigation asks for confirmation through the default dialog instead of leaving at once.
     */
    override fun navigateBackConfirmed() {
        showBackDialogDefault()
    }

    /**
     * Empties the text fields only; the spinners and the address checkbox keep their current
     * state.
     */
    private fun clearFields() {
        firstNameField.setText("")
        address1Field.setText("")
        cityField.setText("")
        address2Field.setText("")
        birthDateField.setText("")
        lastNameField.setText("")
        middleInitialField.setText("")
        plusFourField.setText("")
        postalCodeField.setText("")
    }

    /**
     * Finishing with RESULT_CANCELED lets the caller tell an abandoned form apart from a saved
     * dependent.
     */
    override fun finishScreen() {
        BaseStepFlowFragment.logger.info("begin cancelling")
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Empties the view cache once the view is destroyed, so stale views are not reused when the
     * view is created again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Progress value used for this step when none is supplied otherwise.
     */
    override fun getDefaultProgressValue(): Int {
        return 80
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, action: String?, progress: Int?): AddDependentCommonFragment {
            val fragment = AddDependentCommonFragment()
            val b = Bundle()
            b.putString(CommonUIActivity.titleKey, title)
            b.putString(CommonUIActivity.actionKey, action)
            b.putInt(CommonUIActivity.progressKey, progress ?: 0)
            fragment.arguments = b
            return fragment
        }
    }
}
