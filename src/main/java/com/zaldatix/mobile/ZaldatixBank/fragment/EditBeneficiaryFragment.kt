/*
 * Lets the user add a new beneficiary or edit the one held as selectedBeneficiary in the
 * activity-scoped BeneficiariesViewModel; that field picks the mode everywhere, with null meaning
 * add and non-null meaning edit. onViewCreated attaches a ValidatorTextWatcher to each input,
 * onResume fills the inputs from the selected beneficiary, and the save actions check the spinners
 * and isFormValid before sending. addBeneficiary and updateBeneficiary both build the body with
 * buildBeneficiary and send it on the io scheduler. On success they pop the back stack and call
 * showSavedDialog; on failure ErrorHelper shows the response. mBeneficiariesVM must be set in
 * onCreate and the validators in onViewCreated before any form check runs.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.Address
import com.ob.ws.dom.Beneficiary
import com.ob.ws.dom.Name
import com.ob.ws.dom.message.BeneficiaryResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.DistributionsActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.`object`.SSNPasswordTransformationMethod
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.viewmodel.BeneficiariesViewModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_edit_beneficiaries.*

import java.util.Calendar

class EditBeneficiaryFragment : BaseFragment() {

    /**
     * Obtained through ViewModelProviders.of(activity), so it is shared with the host activity and
     * its other fragments. Being lateinit, reading it before onCreate has set it throws.
     */
    private lateinit var mBeneficiariesVM: BeneficiariesViewModel
    /**
     * One watcher per input, built in onViewCreated; the form getters read each watcher's
     * isFieldValid, so they can only run after the view exists.
     */
    private lateinit var mFirstNameValidator: ValidatorTextWatcher
    private lateinit var mMiddleInitialValidator: ValidatorTextWatcher
    private lateinit var mLastNameValidator: ValidatorTextWatcher
    private lateinit var mAddress1Validator: ValidatorTextWatcher
    private lateinit var mAddress2Validator: ValidatorTextWatcher
    private lateinit var mCityValidator: ValidatorTextWatcher
    private lateinit var mPostalCodeValidator: ValidatorTextWatcher
    private lateinit var mPlus4Validator: ValidatorTextWatcher
    private lateinit var mBirthDateValidator: ValidatorTextWatcher
    private lateinit var mSSNValidator: ValidatorTextWatcher
    private lateinit var mPhoneValidator: ValidatorTextWatcher

    /**
     * Combines the name, birth date, phone, SSN and address flags into one result. Example: in
     * edit mode an empty SSN input still gives ssnValid true, so only the other fields decide.
     */
    private val isFormValid: Boolean
        get() {
            // every validator is run, not only up to the first invalid one
            val firstNameValid = mFirstNameValidator.isFieldValid
            val middleInitialValid = mMiddleInitialValidator.isFieldValid
            val lastNameValid = mLastNameValidator.isFieldValid
            val birthDateValid = mBirthDateValidator.isFieldValid
            val phoneValid = mPhoneValidator.isFieldValid
            // the SSN is only entered for a new beneficiary
            val ssnValid = if (mBeneficiariesVM.selectedBeneficiary == null) mSSNValidator.isFieldValid else true
            // isAddressValid reads its five address watchers the same way, so every address field
            // is evaluated as well.
            val addressValid = isAddressValid
            return firstNameValid && middleInitialValid && lastNameValid &&
                    birthDateValid && phoneValid && ssnValid && addressValid
        }

    /**
     * In edit mode this modifies the selected beneficiary object itself, not a copy, so the view
     * model's instance holds the form values even before the request returns. In add mode it
     * starts from a new Beneficiary.
     */
    private fun buildBeneficiary(): Beneficiary {
        val beneficiario: Beneficiary = (mBeneficiariesVM.selectedBeneficiary ?: Beneficiary()).apply {
            participantId = ZaldatixApplication.getParticipantId()

            // A new Name is built from the three text inputs instead of updating the old one; a
            // null text gives a null field.
            name = Name().apply {
                first = G.text?.toString()
                middle = I.text?.toString()
                last = H.text?.toString()
            }

            address = Address().apply {
                address1 = x.text?.toString()
                address2 = y.text?.toString()
                city = w.text?.toString()
                // The state is the F0 spinner position mapped through ViewTools.getArrayItem.
                state = ViewTools.getArrayItem(activity, F0.selectedItemPosition)
                postalCode = A.text?.toString()
                plusFour = z.text?.toString()
            }

            // The relationship spinner position indexes R.array.relationship_types_array. When
            // getResourceId gives 0, relationshipType is left unchanged. Otherwise the stored
            // value is the resource entry name, not the shown text; populateFields maps it back
            // with ViewTools.getStringByName.
            val tiposRelacion = resources.obtainTypedArray(R.array.relationship_types_array)
            val idRelation = tiposRelacion.getResourceId(I0.selectedItemPosition, 0)
            if (idRelation != 0) {
                relationshipType = resources.getResourceEntryName(idRelation)
            }
            // A TypedArray must be recycled once read, so it is released right after the lookup.
            tiposRelacion.recycle()

            // A null date text becomes an empty string before the US display format is converted
            // to ISO; populateFields does the reverse with convertIsoToUs.
            dob = TimestampTools.convertUsToIso(F.text?.toString() ?: "")
            // The phone input also carries PhoneNumberFormattingTextWatcher formatting, so the
            // text is normalized before it is sent.
            phone = StringTools.normalizePhoneNumber(J.text?.toString())
            // SSN and a zero distribution are set only when adding. An edited beneficiary keeps
            // its stored values, matching the SSN input being hidden in edit mode.
            if (mBeneficiariesVM.selectedBeneficiary == null) {
                ssn = K.text?.toString()
                distribution = 0
            }
        }

        return beneficiario
    }

    /**
     * The loading dialog is shown before the request, and both callbacks dismiss it. The
     * subscription is handed to addDisposable.
     */
    private fun addBeneficiary() {

        BaseActivity.showLoading(activity)

        var beneficiario: Beneficiary = buildBeneficiary()

        // The call runs on the io scheduler and its callbacks on the main thread, where the
        // fragment manager, view model and dialogs are used.
        addDisposable(ZaldatixApplication.getZaldatixApi().postBeneficiariesrelations(ZaldatixApplication.getParticipantId(), beneficiario)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<BeneficiaryResponse>() {
                    override fun onNextVerified(beneficiaryResponse: BeneficiaryResponse) {
                        BaseActivity.dismissLoadingDialog()
                        // After this screen is popped, DistributionsActivity's static
                        // beneficiariesViewModel is set to the activity's view model and its
                        // repository is told to fetch the beneficiaries again.
                        fragmentManager?.popBackStack()
                        DistributionsActivity.beneficiariesViewModel = ViewModelProviders.of(activity!!).get(BeneficiariesViewModel::class.java)
                        DistributionsActivity.beneficiariesViewModel.repository.fetchBeneficiaries()
                        // selectedBeneficiary is null in add mode, so the dialog shows the saved
                        // message rather than the updated one.
                        showSavedDialog()
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        // The server response goes to ErrorHelper; the Throwable itself is not
                        // shown.
                        ErrorHelper().showErrorResponse(activity, response)
                    }
                }))
    }

    /**
     * Copies the selected beneficiary into the inputs and does nothing in add mode. Each nested
     * let skips null values, so the input keeps whatever it already held. It is called from every
     * onResume.
     */
    private fun populateFields() {
        mBeneficiariesVM.selectedBeneficiary?.let {
            it.name?.let { name ->
                G.setText(name.first)
                I.setText(name.middle)
                H.setText(name.last)
            }
            it.relationshipType?.let { relationsship ->
                val spinner = I0
                // The stored entry name is turned into its display string by getStringByName, and
                // that string is looked up in R.array.relationship_types_array to choose the
                // spinner row.
                val value = ViewTools.getStringByName(context!!, StringTools.nullToEmpty(relationsship))
                ViewTools.selectSpinnerFromArray(spinner, R.array.relationship_types_array, value)
            }
            // Stored dates are ISO; the input shows the US format produced by convertIsoToUs.
            it.dob?.let { dob ->
                F.setText(TimestampTools.convertIsoToUs(dob))
            }
            it.phone?.let { phone ->
                J.setText(phone)
            }
            it.address?.let { address ->
                address.address1?.let { address1 ->
                    x.setText(address1)
                }
                address.address2?.let { address2 ->
                    y.setText(address2)
                }
                address.city?.let { city ->
                    w.setText(city)
                }
                address.postalCode?.let { postalCode ->
                    A.setText(postalCode)
                }
                address.plusFour?.let { plus4 ->
                    z.setText(plus4)
                }
                // The state spinner row is chosen by matching the stored state with
                // ViewTools.selectSpinnerOption.
                address.state?.let { state ->
                    ViewTools.selectSpinnerOption(F0, state)
                }
            }
            // hide ssn on edit
            setViewVisible(K, false)
        }
    }

    /**
     * Each flag is read into a local before the && chain, so every getter runs even when an
     * earlier one is false.
     */
    private val isAddressValid: Boolean
        get() {
            val address1Valid = mAddress1Validator.isFieldValid
            val address2Valid = mAddress2Validator.isFieldValid
            val cityValid = mCityValidator.isFieldValid
            val postalCodeValid = mPostalCodeValidator.isFieldValid
            val plus4Valid = mPlus4Validator.isFieldValid
            return address1Valid && address2Valid && cityValid && postalCodeValid && plus4Valid
        }

    /**
     * Shows nothing when no activity is attached. A null selectedBeneficiary gives the saved
     * message, and any other value gives the updated message. Pressing OK turns editing off on the
     * host when its simple class name equals DistributionsActivity.TAG, and that match is what the
     * cast depends on.
     */
    private fun showSavedDialog() {
        activity?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.savings_cdr_saved_title)
                    .content(if (mBeneficiariesVM.selectedBeneficiary == null) R.string.savings_beneficiary_saved_message else R.string.savings_beneficiary_updated_message)

                    .positiveText(android.R.string.ok)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()

                        if (activity?.javaClass?.simpleName.equals(DistributionsActivity.TAG))
                            (activity as DistributionsActivity).setEditing(false)
                    }
                    .build()
                    .show()
        }
    }

//Popbackstack
    private fun updateBeneficiary() {

        // The request flow is the same as addBeneficiary, but it uses updateBeneficiaryRelation,
        // and buildBeneficiary returns the modified selected beneficiary.
        BaseActivity.showLoading(activity)

        val beneficiary: Beneficiary = buildBeneficiary()

        addDisposable(ZaldatixApplication.getZaldatixApi().updateBeneficiaryRelation(ZaldatixApplication.getParticipantId(), beneficiary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<BeneficiaryResponse>() {
                    override fun onNextVerified(beneficiaryResponse: BeneficiaryResponse) {
                        BaseActivity.dismissLoadingDialog()
                        // Two back stack entries are popped here after an update, where an add
                        // pops one.
                        fragmentManager?.let {
                            it.popBackStack()
                            it.popBackStack()
                        }
                        // selectedBeneficiary is still set, so the dialog shows the updated
                        // message.
                        showSavedDialog()
                    }

                    override fun onErrorVerified(e: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        ErrorHelper().showErrorResponse(activity, response)
                    }
                }))
    }

    /**
     * The picker opens on today and cannot go past today. This fragment is passed in, and its
     * onDateSet writes the chosen date into F. The picker is shown with the activity's
     * fragmentManager.
     */
    private fun showDatePicker() {
        val datePickerDialog: DatePickerDialogFragment = DatePickerDialogFragment.createWithToday(this)
        datePickerDialog.setMaxDateToday()
        datePickerDialog.show(activity?.fragmentManager, "DatePickerDialog")
    }

    /**
     * Add mode leads to the default back dialog and edit mode to the alternate one.
     */
    override fun navigateBackConfirmed() {
        if (mBeneficiariesVM.selectedBeneficiary == null) {
            navigateBackFromAdd()
        } else {
            navigateBackFromEdit()
        }
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *
     * Android
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the view model outlives this fragment. With no activity it
        // stays unset, and any later read throws.
        activity?.let {
            mBeneficiariesVM = ViewModelProviders.of(it).get(BeneficiariesViewModel::class.java)
        }
        // Needed for onCreateOptionsMenu below to be called.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_beneficiaries, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first- and last-name watchers accept letters only; the middle watcher also accepts
        // letters only and is made optional with setRequired(false).
        mFirstNameValidator = ValidatorTextWatcher.Builder(G).setAlphaOnly().build()
        G.addTextChangedListener(mFirstNameValidator)

        mMiddleInitialValidator = ValidatorTextWatcher.Builder(I).setAlphaOnly().setRequired(false).build()
        I.addTextChangedListener(mMiddleInitialValidator)

        mLastNameValidator = ValidatorTextWatcher.Builder(H).setAlphaOnly().build()
        H.addTextChangedListener(mLastNameValidator)

        // F opens the date picker on a click and when it gains focus; its text is normally set by
        // onDateSet.
        F.setOnClickListener { showDatePicker() }
        F.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker()
            }
        }
        mBirthDateValidator = ValidatorTextWatcher.Builder(F).build()
        F.addTextChangedListener(mBirthDateValidator)

        mPhoneValidator = ValidatorTextWatcher.Builder(J).setCheckPhone(true).build()
        // J has both the formatting watcher and the phone validator, and buildBeneficiary later
        // normalizes the formatted text.
        J.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        J.addTextChangedListener(mPhoneValidator)

        // K accepts digits only, at most 9 of them.
        mSSNValidator = ValidatorTextWatcher.Builder(K).setNumericOnly().setMaxLength(9).build()
        K.addTextChangedListener(mSSNValidator)
        // While K has focus its text is shown in plain form; when it loses focus,
        // SSNPasswordTransformationMethod masks it.
        K.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                K.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                K.transformationMethod = SSNPasswordTransformationMethod()
            }
        }

        // address fields
        mAddress1Validator = ValidatorTextWatcher.Builder(x).setMaxLength(30).build()
        x.addTextChangedListener(mAddress1Validator)

        // The first address line allows up to 30 characters, and the second allows the same but is
        // optional. The city takes letters only, up to 20. The postal code must be 5 digits in zip
        // format, and the plus-four part is an optional four-digit value.
        mAddress2Validator = ValidatorTextWatcher.Builder(y).setRequired(false).setMaxLength(30).build()
        y.addTextChangedListener(mAddress2Validator)

        mCityValidator = ValidatorTextWatcher.Builder(w).setAlphaOnly().setMaxLength(20).build()
        w.addTextChangedListener(mCityValidator)

        mPostalCodeValidator = ValidatorTextWatcher.Builder(A).setZipCodeFormat(true).setMaxLength(5).setNumericOnly().build()
        A.addTextChangedListener(mPostalCodeValidator)

        mPlus4Validator = ValidatorTextWatcher.Builder(z).setRequired(false).setFourDigitFormat(true).build()
        z.addTextChangedListener(mPlus4Validator)

        // The spinners are checked first: position 0 of F0 ends the click with no save, and a
        // relationship position below 1 shows a toast. Only then is isFormValid read; a valid form
        // calls addBeneficiary, and an invalid one shows showUnavailableDialog.
        k.setOnClickListener {
            // only check click here, let others be validated by TextWatchers
            if (F0.selectedItemPosition == 0) {
                ViewTools.getArrayItem(activity, 0)
            } else if (I0.selectedItemPosition < 1) // no relationship selected
                showToastById(R.string.invalid_relationship)
            else if (isFormValid) {
                addBeneficiary()
            } else {
                showUnavailableDialog()
            }
        }

        // Tapping e starts the same confirmed back flow. o1 gets LinkMovementMethod so links in
        // its text respond to taps.
        e.setOnClickListener { navigateBackConfirmed() }
        o1.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The title depends on the mode. populateFields runs on every resume, so each return to this
     * screen rewrites the inputs from the selected beneficiary.
     */
    override fun onResume() {
        super.onResume()
        setTitleRes(if (mBeneficiariesVM.selectedBeneficiary == null) R.string.savings_subheading else R.string.savings_beneficiary_edit_title)
        refreshActivityState()
        populateFields()
    }

    /**
     * menu.clear drops items added by others before menu_signal_slash is inflated; f5 is visible
     * only in edit mode.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_signal_slash, menu)
        val item: MenuItem? = menu.findItem(R.id.f5)
        item?.let {
            it.isVisible = mBeneficiariesVM.selectedBeneficiary != null

        }
    }

    /**
     * monthOfYear is passed unchanged to Calendar.set, whose months count from 0. For example,
     * 1990, 0, 5 gives 5 January 1990, while the time fields keep the current time.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal: Calendar = Calendar.getInstance()
        cal.set(year, monthOfYear, dayOfMonth)
        F.setText(TimestampTools.formatCalendarUs(cal))
    }

    /**
     * f5 puts Unit on the view model's refreshSignal. f6 repeats the spinner checks of the k
     * button but calls updateBeneficiary in edit mode. Any other item goes to the base
     * navigateBackConfirmed, and true is returned for every item.
     */
    override fun handleOptionsItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.f5 -> mBeneficiariesVM.refreshSignal.value = Unit
            R.id.f6 -> {
                if (F0.selectedItemPosition == 0) {
                    ViewTools.getArrayItem(activity, 0)
                    isFormValid
                } else if (I0.selectedItemPosition < 1) // no relationship selected
                    showToastById(R.string.invalid_relationship)
                else if (isFormValid) {
                    if (mBeneficiariesVM.selectedBeneficiary == null)
                        addBeneficiary()
                    else
                        updateBeneficiary()
                } else {
                    // The unavailable dialog appears only when the F0 position maps to a non-null
                    // array item.
                    if (ViewTools.getArrayItem(activity, F0.selectedItemPosition) != null) {
                        showUnavailableDialog()
                    }
                }
            }
            else -> super.navigateBackConfirmed()
        }
        return true
    }

    /** Leaving the add screen drops what was typed, so it is confirmed first. */
    private fun navigateBackFromAdd() {
        showBackDialogDefault()
    }

    /** Leaving the edit screen drops the changes, so it is confirmed first. */
    private fun navigateBackFromEdit() {
        showBackDialogAlternate()
    }

    companion object {

        val TAG = EditBeneficiaryFragment::class.java.simpleName

        private val ARG_BENEFICIARY_KEY = "ARG_BENEFICIARY"

        /**
         * The beneficiary is stored as JSON under ARG_BENEFICIARY_KEY in the new fragment's
         * arguments.
         */
        fun newInstance(beneficiary: Beneficiary): EditBeneficiaryFragment {
            val rv = EditBeneficiaryFragment()

            val args = Bundle()
            args.putString(ARG_BENEFICIARY_KEY, StringTools.toJson(beneficiary))
            rv.arguments = args

            return rv
        }
    }
}
