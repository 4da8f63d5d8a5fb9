/*
 * Shows a form for creating a payee, or for editing the one selected in the activity-scoped
 * PayeesV2ViewModel, with the mode set by the isEditingPayee argument. onCreate reads the mode and
 * the payee. onCreateView inflates the binding and runs init, which sets labels and listeners,
 * adds the validators and the countrySpinner adapter, fills the fields when editing, and attaches
 * the change watcher last. Saving checks the validators, copies the form into payee, then either
 * starts risk-based verification or sends the save or update request. Delete is offered only when
 * editing, and hasChanges decides whether the back button asks before leaving.
 */
package com.zaldatix.mobile.ZaldatixBank.payees.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ob.ws.dom.Address
import com.ob.ws.dom.Payee
import com.ob.ws.dom.message.PayeeResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentAddOrEditPayeeBinding
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.payees.viewmodels.PayeesV2ViewModel
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.view.HintAdapter
import org.slf4j.LoggerFactory
import java.util.ArrayList
import java.util.Arrays

class AddOrEditPayeeFragment : BaseFragment() {
    private val logger = LoggerFactory.getLogger(AddOrEditPayeeFragment.javaClass)
    /**
     * Screen title, set in onCreate from the mode and shown in payeeHeader by init; it stays empty
     * when no arguments were given.
     */
    private var title = ""
    private lateinit var binding: FragmentAddOrEditPayeeBinding
    /**
     * Read from the isEditingPayee argument in onCreate. It picks update versus save, the button
     * text, the analytics event names and whether the delete link is shown.
     */
    private var isEditing: Boolean = false

    /**
     * Adapter for countrySpinner, built in setUpStateSpinner; position 0 holds the
     * spinner_default_value hint.
     */
    private var hintAdapter: HintAdapter<String>? = null
    /**
     * Set to true by any watched text change or spinner selection. The back button reads it to
     * decide between leaving at once and showing the unsaved-changes dialog.
     */
    private var hasChanges = false
    /**
     * The payee being built or edited. In add mode init sets it to a new Payee. In edit mode it
     * comes from the view model and stays null if no payee is selected, so every payee?. write in
     * this class is skipped.
     */
    private var payee: Payee? = null
    private lateinit var viewModel: PayeesV2ViewModel
    /**
     * Shared watcher for the form fields: after every edit it re-checks the required fields to
     * enable or disable submit, and marks the form as changed.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            binding.submitButton.isEnabled = hasRequiredFields()
            hasChanges = true
        }
    }
    /**
     * Only these five inputs get the shared watcher; cityInput and stateInput do not, so editing
     * only those leaves hasChanges and the button state unchanged. init calls this after
     * populateFields, so filling the fields in edit mode does not count as a change.
     */
    private fun attachTextWatchers() {
        with(binding) {
            with(accountNamesEdit) {
                middleNameInput.addTextChangedListener(textWatcher)
                lastNameInput.addTextChangedListener(textWatcher)
            }
            with(addressEdit) {
                addressLine2Input.addTextChangedListener(textWatcher)
                addressLine1Input.addTextChangedListener(textWatcher)
                zipInput.addTextChangedListener(textWatcher)
            }
        }
    }

    private fun submitPayee() {

        // When risk-based verification is required, the request is not sent here. The result is
        // stored as pending and later handed to onRbaResultReceived, which calls editPayee or addPayee.
        if (RBAAuthDirector.getInstance().isRequired) {
            // The same HRTAction.ADD_NEW_PAYEE is used when editing too; the callback keeps only
            // results for that action, and isEditing later picks update or save.
            logger.debug("doing RBA verfication , for new payee")
            RBAAuthDirector.getInstance().start(this, HRTAction.ADD_NEW_PAYEE) { action, result ->

                // Save Pending results
                if (action == HRTAction.ADD_NEW_PAYEE) {
                    resultPending = true
                    pendingRbaResult = result
                }

            }
        } else {
            if (isEditing) {
                editPayee()
            } else {
                addPayee()
            }
        }
    }

    /**
     * True only when all seven validators built in setUpValidators report valid. Optional fields
     * (cityInput, stateInput) are built with setRequired(false).
     */
    private fun validateInputs(): Boolean {
        return (nameValidator.isFieldValid &&
                nicknameValidator.isFieldValid &&
                address1Validator.isFieldValid &&
                address2Validator.isFieldValid &&
                cityValidator.isFieldValid &&
                postalCodeValidator.isFieldValid &&
                plus4Validator.isFieldValid)
    }

    /**
     * Empties the form after a successful save or update. Each setText fires the attached
     * validators and watcher, so hasChanges becomes true and submit is disabled just before
     * finishScreen.
     */
    private fun clearFields() {
        with(binding.accountNamesEdit) {
            middleNameInput.setText("")
            lastNameInput.setText("")
        }
        with(binding.addressEdit) {
            zipInput.setText("")
            addressLine2Input.setText("")
            cityInput.setText("")
            addressLine1Input.setText("")
            zipInput.setText("")
            stateInput.setText("")
        }
    }

    /**
     * Copies the form into payee: middleNameInput gives name, lastNameInput gives nickname,
     * addressLine2Input gives address1, cityInput gives address2, addressLine1Input gives city,
     * zipInput gives postalCode and stateInput gives plusFour.
     */
    private fun populatePayeeFromForm() {

        payee?.name = binding.accountNamesEdit.middleNameInput.text.toString()
        payee?.nickname = binding.accountNamesEdit.lastNameInput.text.toString()
        payee?.participantId = ZaldatixApplication.getParticipantId()

        val address = Address().apply {
            address1 = binding.addressEdit.addressLine2Input.text.toString()
            address2 = binding.addressEdit.cityInput.text.toString()
            city = binding.addressEdit.addressLine1Input.text.toString()
            // state is assigned twice in this block. The value the Address keeps is the later one,
            // from ViewTools.getArrayItem at the spinner position.
            state = binding.addressEdit.countrySpinner.selectedItem as String
            postalCode = binding.addressEdit.zipInput.text.toString()
            plusFour = binding.addressEdit.stateInput.text.toString()
            // The country code is fixed, whatever the spinner shows.
            countryCode = "US"
            state =
                ViewTools.getArrayItem(
                    context,
                    binding.addressEdit.countrySpinner.selectedItemPosition
                )
        }
        // Account number is sent empty
        payee?.accountNumber = ""
        payee?.address = address
    }

    /**
     * Builds one ValidatorTextWatcher per field and attaches it. Its max lengths match the
     * InputFilter caps set at the end, so for example a 36th character in middleNameInput is
     * rejected before the validator sees it.
     */
    private fun setUpValidators() {
        binding.run {

            // Name
            nameValidator =
                ValidatorTextWatcher.Builder(accountNamesEdit.middleNameInput)
                    .setMaxLength(35)
                    .build()
            accountNamesEdit.middleNameInput.addTextChangedListener(nameValidator)

            // Nick Name
            nicknameValidator =
                ValidatorTextWatcher.Builder(accountNamesEdit.lastNameInput)
                    .setDuplicates(states)
                    .setDuplicateErrorId(R.string.payEeTypeValidation)
                    .setMaxLength(50)
                    .build()
            accountNamesEdit.lastNameInput.addTextChangedListener(nicknameValidator)

            // Address 1
            address1Validator = ValidatorTextWatcher.Builder(addressEdit.addressLine2Input)
                .setMaxLength(30)
                .build()
            addressEdit.addressLine2Input.addTextChangedListener(address1Validator)

            // Address 2
            address2Validator = ValidatorTextWatcher.Builder(addressEdit.cityInput)
                .setRequired(false)
                .setMaxLength(30)
                .build()
            addressEdit.cityInput.addTextChangedListener(address2Validator)

            // City
            cityValidator =
                ValidatorTextWatcher.Builder(addressEdit.addressLine1Input).setAlphaOnly()
                    .setMaxLength(20).build()
            addressEdit.addressLine1Input.addTextChangedListener(cityValidator)

            // PostalCode
            postalCodeValidator = ValidatorTextWatcher.Builder(addressEdit.zipInput)
                .setZipCodeFormat(true)
                .setMaxLength(5)
                .setNumericOnly()
                .build()
            addressEdit.zipInput.addTextChangedListener(postalCodeValidator)


            // PostalCode-plus4
            plus4Validator = ValidatorTextWatcher.Builder(addressEdit.stateInput)
                .setRequired(false)
                .setFourDigitFormat(true)
                .build()
            addressEdit.stateInput.addTextChangedListener(plus4Validator)

            // Input filters restrict characters to AppConstant.allowedCharacters and cap the
            // length while typing. Only these four text fields get them.
            accountNamesEdit.middleNameInput.filters = arrayOf(
                DefaultInputFilter(AppConstant.allowedCharacters),
                InputFilter.LengthFilter(35)
            )
            accountNamesEdit.lastNameInput.filters = arrayOf(
                DefaultInputFilter(AppConstant.allowedCharacters),
                InputFilter.LengthFilter(50)
            )

            addressEdit.addressLine2Input.filters = arrayOf(
                DefaultInputFilter(AppConstant.allowedCharacters),
                InputFilter.LengthFilter(30)
            )
            addressEdit.cityInput.filters = arrayOf(
                DefaultInputFilter(AppConstant.allowedCharacters),
                InputFilter.LengthFilter(30)
            )
        }


    }

    /**
     * List handed to the nickname validator as its duplicates.
     */
    private val states: MutableList<String> = ArrayList()
    /**
     * Sends a delete for the current payee. On success the confirmation dialog is shown and the
     * refresh snackbar is applied at once, but the screen closes only when the dialog button is
     * pressed. A success reply without a payee only dismisses the progress dialog.
     */
    private fun deletePayee() {

        showProgress(getString(R.string.payee_api_wait_message))
        val observer: ResponseSubscriber<PayeeResponse?> =
            object : ResponseSubscriber<PayeeResponse?>() {
                override fun onNextVerified(obj: PayeeResponse?) {
                    super.onNextVerified(obj)
                    dismissProgressDialog()
                    if ((obj != null) && (obj.payee != null)) {
                        val title = getString(R.string.payee_removed_title)
                        val message = getString(R.string.payEeRemoved)
                        showConfirmDialog(title, message
                        ) { _, _ ->
                            FirebaseAnalyticsUtils.logEvent(
                                requireActivity(),
                                "OB_EDIT_PAYEE_REMOVE_PAYEE"
                            )
                            finishScreen()
                        }
                        applyRefreshColor(R.string.snackbar_msg_payee_deleted)

                    }
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    super.onErrorVerified(e, response)
                    dismissProgressDialog()
                    ErrorHelper()
                    val helper = ErrorHelper()
                    // A missing Response is treated as a network error. Only the
                    // pending-transactions error for this product shows a
                    // toast; any other error shows the network error dialog.
                    if (response != null && helper.hasErrors(
                            response,
                            "UNABLE_TO_DELETE_PAYEE_DUE_TO_PENDING_TRANSACTIONS",
                            "PRODUCT_PAYEE_PAYEE"
                        )
                    ) {
                        showToastById(R.string.msg_err_pending_transaction)
                    } else {
                        showNetworkErrorDialog()
                    }
                }
            }
        RepositoryManager.getInstance().payeesRepo.deletePayee3(payee, observer)
    }

    /**
     * Saves only when every validator passes and the spinner position maps to a non-null array
     * item; when the item is null, nothing happens and no message is shown. Invalid input shows
     * the unavailable dialog instead.
     */
    private fun onSaveClicked() {
        if (validateInputs()) {
            if (ViewTools.getArrayItem(
                    activity,
                    binding.addressEdit.countrySpinner.selectedItemPosition
                ) != null
            ) {
                populatePayeeFromForm()
                submitPayee()
            }
        } else {
            showUnavailableDialog()
        }
    }

    /**
     * Must run after binding is inflated. Order matters: setUpListeners attaches validators and
     * the spinner adapter before populateFields sets text and selects the spinner option, and
     * attachTextWatchers runs last so prefilled values do not set hasChanges.
     */
    private fun init() {
        FirebaseAnalyticsUtils.logEvent(
            requireActivity(),
            if (isEditing) "OB_EDIT_PAYEE_VISITED" else "OB_ADD_PAYEE_VISITED"
        )
        binding.submitButton.text =
            getString(if (isEditing) R.string.btn_save else R.string.strButtonAddPayee)

        binding.apply {

            payeeHeader.titleText.text = title
            accountNamesEdit.captionLabel.text = getString(R.string.accounts_names_type_payee)
            accountNamesEdit.hintLabel.text = getString(R.string.add_payee_name_hint)

            addressEdit.cityLabel.text = getString(R.string.payEeCity)
            // Appends the required suffix to the zip label's existing text, and to the default
            // country label below.
            addressEdit.zipLabel.text =
                addressEdit.zipLabel.text.toString() + getString(R.string.required)
            addressEdit.label.text = getString(R.string.payEeAddress)
            addressEdit.streetLabel.text = getString(R.string.payEeStreet)
            // Removes the " (required)" marker from the address header's layout text.
            addressEdit.headerText.text =
                addressEdit.headerText.text.toString().replace(" (required)", "")
            addressEdit.countryLabel.text =
                getString(R.string.payEeCountryDefault) + getString(R.string.required)


            submitButton.setOnClickListener {
                UIUtils.hideKeyboard(activity)
                onSaveClicked()
            }
            // subtitleView acts as the delete link; init makes it visible only in edit mode.
            // Confirming the dialog calls deletePayee.
            subtitleView.setOnClickListener {
                UIUtils.hideKeyboard(activity)
                showCustomDialog(
                    getString(R.string.payee_delete),
                    getString(R.string.payEeDeleteConfirmation),
                    getString(R.string.payEeDeleteBtn),
                    getString(R.string.cancel),
                ) { _, _ -> deletePayee() }
            }
            // Leaves at once when nothing was changed; otherwise asks first, and finishScreen runs
            // only on the leave button.
            payeeHeader.backButton.setOnClickListener { view ->
                if (hasChanges) showCustomDialog(
                    getString(R.string.alrt_unsaved_changes_title),
                    getString(R.string.alrt_unsaved_changes_msg),
                    getString(R.string.alrt_leave),
                    getString(R.string.alrt_stay)
                ) { _, _ ->
                    finishScreen()
                } else {
                    finishScreen()
                }
            }
            payeeHeader.rightButton.visibility = View.GONE
            // Hides the keyboard whenever the submit button gains focus.
            submitButton.setOnFocusChangeListener { view, b ->
                if (b) UIUtils.hideKeyboard(
                    activity
                )
            }

        }
        // setUpListeners also sets up the validators and the spinner adapter, so those exist
        // before any field text is set below.
        setUpListeners()

        if (isEditing) {
            binding.subtitleView.visibility = View.VISIBLE
        } else {
            binding.subtitleView.visibility = View.GONE
        }

        if (isEditing) {
            populateFields()
        } else {
            // Add mode starts with an empty Payee and a disabled button. The text watcher and
            // spinner listener enable it once hasRequiredFields is true.
            payee = Payee()
            binding.submitButton.isEnabled = false
        }

        attachTextWatchers()
    }

    /**
     * When the keyboard's Next action is used on addressLine1Input, the spinner's dropdown opens
     * instead of focus moving on. The item listener set here is replaced by the one in
     * setUpStateSpinner, which is called at the end.
     */
    private fun setUpListeners() {
        binding.addressEdit.addressLine1Input.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.addressEdit.countrySpinner.performClick()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.addressEdit.countrySpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Do nothing
            }
        }

        setUpValidators()
        setUpStateSpinner()
    }

    /**
     * Required set for enabling submit: name, nickname, addressLine2Input, addressLine1Input and
     * zip must be non-empty, and a spinner entry past the hint at position 0 must be chosen. For
     * example, position 0 gives false even with every text filled.
     */
    private fun hasRequiredFields(): Boolean {
        return (binding.accountNamesEdit.middleNameInput.text.toString().isNotEmpty() &&
                binding.accountNamesEdit.lastNameInput.text.toString().isNotEmpty() &&
                binding.addressEdit.addressLine2Input.text.toString().isNotEmpty() &&
                binding.addressEdit.addressLine1Input.text.toString().isNotEmpty() &&
                binding.addressEdit.zipInput.text.toString().isNotEmpty() &&
                binding.addressEdit.countrySpinner.selectedItemPosition > 0)
    }

    /**
     * Fills the form from payee and sets its participantId. Null payee or address values are
     * passed straight to setText.
     */
    private fun populateFields() {
        binding.apply {
            accountNamesEdit.middleNameInput.setText(payee?.name)
            accountNamesEdit.lastNameInput.setText(payee?.nickname)
            payee?.participantId = ZaldatixApplication.getParticipantId()
            addressEdit.addressLine2Input.setText(payee?.address?.address1)
            addressEdit.cityInput.setText(payee?.address?.address2)
            addressEdit.addressLine1Input.setText(payee?.address?.city)
            addressEdit.zipInput.setText(payee?.address?.postalCode)
            addressEdit.stateInput.setText(payee?.address?.plusFour)

            var position = addressEdit.countrySpinner.selectedItemPosition
            val favOperator = addressEdit.countrySpinner
            // Selects the spinner entry matching the payee's stored state through
            // ViewTools.selectSpinnerOption.
            ViewTools.selectSpinnerOption(
                favOperator, payee?.address?.state
            )

            // Leaves no field focused after filling.
            root.clearFocus()
        }
    }

    /**
     * Sends the new payee through savePayee4. Success, meaning a reply that holds a payee, clears
     * the form, shows the added snackbar, logs the event and closes the screen. Errors are shown
     * by ErrorHelper.showErrorResponse, and the screen stays open.
     */
    private fun addPayee() {
        showProgress(getString(R.string.payee_api_wait_message))
        val observer: ResponseSubscriber<PayeeResponse?> =
            object : ResponseSubscriber<PayeeResponse?>() {
                override fun onNextVerified(obj: PayeeResponse?) {
                    super.onNextVerified(obj)
                    dismissProgressDialog()
                    if ((obj != null) && (obj.payee != null)) {
                        clearFields()
                        applyRefreshColor(R.string.snackbar_msg_payee_added)
                        FirebaseAnalyticsUtils.logEvent(
                            requireActivity(),
                            "OB_ADD_PAYEE_PAYEE_SUCCESSFUL"
                        )
                        finishScreen()
                    }
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    super.onErrorVerified(e, response)
                    dismissProgressDialog()
                    val errorHelper = ErrorHelper()
                    errorHelper.showErrorResponse(activity, response)
                }
            }
        RepositoryManager.getInstance().payeesRepo.savePayee4(payee, observer)
    }

    override fun onRbaResultReceived(rbaResult: RBAAuthDirector.RBAResult) {

        // The payee is saved only when handleRbaResult returns true.
        if (handleRbaResult(rbaResult)) {
            // Mirrors the non-verification branch of submitPayee, so both paths end in the same
            // update or save call.
            if (isEditing) {
                editPayee()
            } else {
                addPayee()
            }
        }
    }

    /**
     * Builds the spinner list as the hint followed by the countries array, then drops the first
     * array entry. For example, ["A","B","C"] becomes ["hint","B","C"], so spinner position 1
     * shows "B".
     */
    private fun setUpStateSpinner() {
        val dataAdapterCnt: MutableList<String> = ArrayList()
        dataAdapterCnt.add(getString(R.string.spinner_default_value))
        var cntrys = resources.getStringArray(R.array.countries)
        cntrys = Arrays.copyOf(cntrys, cntrys.size)
        dataAdapterCnt.addAll(Arrays.asList(*cntrys))
        // Drops the first array entry, which follows the hint
        dataAdapterCnt.removeAt(1)
        hintAdapter = HintAdapter(
            activity,
            R.layout.layout_list_item_white,
            dataAdapterCnt
        )
        hintAdapter!!.setNotifyOnChange(true)
        hintAdapter?.setDropDownViewResource(R.layout.layout_list_item_white)
        binding.addressEdit.countrySpinner.adapter = hintAdapter
        // Focusing the spinner opens its dropdown straight away.
        binding.addressEdit.countrySpinner.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) binding.addressEdit.countrySpinner.performClick()
            }
        binding.addressEdit.countrySpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A selection, including the hint at position 0, re-checks the required fields and
                // marks the form changed.
                binding.submitButton.isEnabled = hasRequiredFields()
                hasChanges = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // With nothing selected, submit is disabled.
                binding.submitButton.isEnabled = false
            }
        }
    }

    /**
     * Same flow as addPayee, but sends the payee through updatePayee2 and uses the changes-saved
     * snackbar and edit analytics event.
     */
    private fun editPayee() {
        showProgress(getString(R.string.payee_api_wait_message))
        val observer: ResponseSubscriber<PayeeResponse?> =
            object : ResponseSubscriber<PayeeResponse?>() {
                override fun onNextVerified(obj: PayeeResponse?) {
                    super.onNextVerified(obj)
                    dismissProgressDialog()
                    if ((obj != null) && (obj.payee != null)) {
                        clearFields()
                        applyRefreshColor(R.string.snackbar_msg_payee_changes_saved)
                        FirebaseAnalyticsUtils.logEvent(
                            requireActivity(),
                            "OB_EDIT_PAYEE_SAVE_PAYEE"
                        )
                        finishScreen()
                    }
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    super.onErrorVerified(e, response)
                    dismissProgressDialog()
                    val errorHelper = ErrorHelper()
                    errorHelper.showErrorResponse(activity, response)
                }
            }
        RepositoryManager.getInstance().payeesRepo.updatePayee2(payee, observer)
    }

    /**
     * Closes the screen at once and ignores the title; no dialog is shown.
     */
    override fun showBackDialog(title: CharSequence) {
        finishScreen()
    }

    /**
     * Always shows the unsaved-changes dialog, whatever hasChanges is. The back event is logged as
     * soon as the dialog appears, before the user chooses.
     */
    override fun navigateBackConfirmed() {
        showCustomDialog(
            getString(R.string.alrt_unsaved_changes_title),
            getString(R.string.alrt_unsaved_changes_msg),
            getString(R.string.alrt_leave),
            getString(R.string.alrt_stay)
        ) { _, _ -> finishScreen() }
        FirebaseAnalyticsUtils.logEvent(
            requireActivity(),
            if (isEditing) "OB_EDIT_PAYEE_BACK" else "OB_ADD_PAYEE_BACK"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the selected payee is shared with other fragments of the same
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(PayeesV2ViewModel::class.java)
        val bundle = arguments
        // Without arguments the fragment stays in add mode with an empty title.
        if (bundle != null) {
            isEditing = bundle.getBoolean("isEditingPayee")
            if (isEditing) {
                title = getString(R.string.title_fragment_edit_payee)
                viewModel.getSelectedPayee()?.let { payee = it }
            } else {
                title = getString(R.string.title_fragment_add_payee)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         // binding must be assigned before init, which reads it throughout.
         binding = FragmentAddOrEditPayeeBinding.inflate(inflater, container, false)
        init()
        return binding.root
    }

    override fun onDestroy() {
        // Removes the selected payee from the view model and resets the selected id to an empty
        // string. This happens only when an id is set.
        val payeeId: String? = viewModel.getSelectedPayeeId()
        if (payeeId != null) {
            viewModel.clearPayee(payeeId)
            viewModel.setSelectedPayeeId("")
        }
        super.onDestroy()
    }

    /**
     * Validators are assigned in setUpValidators during init. validateInputs must not run before
     * then, or these lateinit fields throw.
     */
    private lateinit var nameValidator: ValidatorTextWatcher
    private lateinit var nicknameValidator: ValidatorTextWatcher
    private lateinit var address1Validator: ValidatorTextWatcher
    private lateinit var address2Validator: ValidatorTextWatcher
    private lateinit var cityValidator: ValidatorTextWatcher
    private lateinit var postalCodeValidator: ValidatorTextWatcher
    private lateinit var plus4Validator: ValidatorTextWatcher


    companion object {

        val TAG = AddOrEditPayeeFragment::class.java.simpleName

        /**
         * Stores the mode under the same "isEditingPayee" key that onCreate reads.
         */
        fun newInstance(isEditingPayee: Boolean): AddOrEditPayeeFragment {
            val fragmentAddOrEditFragment = AddOrEditPayeeFragment()
            val args = Bundle()
            args.putBoolean("isEditingPayee", isEditingPayee)
            fragmentAddOrEditFragment.arguments = args
            return fragmentAddOrEditFragment
        }
    }

    /**
     * Empties the views map; onDestroyView calls it after the superclass call.
     */
    fun clearViewCache() {
        this@AddOrEditPayeeFragment.views.clear()
    }

    /**
     * Map of views keyed by Int, cleared when the view is destroyed.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
