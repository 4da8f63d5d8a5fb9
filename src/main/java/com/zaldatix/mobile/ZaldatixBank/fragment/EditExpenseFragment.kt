/*
 * Lets the user edit an existing expense. The expense arrives as JSON in the fragment arguments,
 * its values fill text fields and three spinners, and saving writes the edited values back into
 * the same Expense object and sends it to the API. The recipient and payee spinners are built from
 * dependent and payee lists held by ZaldatixApplication, with a leading none entry (and, for
 * recipients, a trailing other-dependent entry), so a spinner position maps to the list index plus
 * one. When no dependents are cached, onResume fetches dependents and then payees before filling
 * the form. Saving runs a chain on the io scheduler that first deletes the stored payee or
 * recipient when the edit cleared it, then updates the expense, and pops the back stack on
 * success. For an expense with a claim number, every input except the description is locked and
 * the delete menu item is hidden.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputEditText
import com.ob.ws.dom.Dependent
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Name
import com.ob.ws.dom.Payee
import com.ob.ws.dom.Recipient
import com.ob.ws.dom.message.DependentsResponse
import com.ob.ws.dom.message.ExpenseResponse
import com.ob.ws.dom.message.PayeesResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.enums.DependentType
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType
import com.zaldatix.mobile.ZaldatixBank.enums.RelationshipType
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.CommanHelper
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.apache.commons.lang3.StringUtils
import org.apache.commons.text.WordUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class EditExpenseFragment : BaseExpenseFragment() {
    /**
     * Lets the back stack listener ignore one change. The first change that leaves entries on the
     * stack only clears this flag. After that, changes whose top entry has another tag call
     * onResume.
     */
    private var skipNextResume = true
    private var birthDateValidator: ValidatorTextWatcher? = null
    private var lastNameValidator: ValidatorTextWatcher? = null
    private var firstNameValidator: ValidatorTextWatcher? = null
    private var amountValidator: ValidatorTextWatcher? = null
    private var serviceDateValidator: ValidatorTextWatcher? = null
    private var amountField: TextInputEditText? = null
    private var serviceDateField: TextInputEditText? = null
    private var descriptionField: TextInputEditText? = null
    private var expenseTypeSpinner: Spinner? = null
    private var recipientSpinner: Spinner? = null
    private var payeeSpinner: Spinner? = null
    private var firstNameField: TextInputEditText? = null
    private var lastNameField: TextInputEditText? = null
    private var birthDateField: TextInputEditText? = null
    /**
     * True while the last recipient entry (other dependent) is selected. It switches validation
     * and saving to the typed first name, last name and birth date.
     */
    private var isOtherRecipient = false
    /**
     * One-shot flag read by populateFields. When it is set, the payee spinner is positioned by
     * expense.payee instead of expense.provider, and then the flag is cleared.
     */
    private var isOtherDependentSelected = false
    /**
     * Display strings of every expense type except UNKNOWN, filled in onCreate. Expense type
     * spinner positions index this list.
     */
    private val expenseTypeNames = ArrayList<String>()
    /**
     * Recipient and payee lists are mutated in place and their adapters notified, so each adapter
     * must keep holding these same instances.
     */
    private val recipientNames = ArrayList<String>()
    private var recipientAdapter: ArrayAdapter<String>? = null
    private val payeeNames = ArrayList<String>()
    private var payeesAdapter: ArrayAdapter<String>? = null
    /**
     * Held so onDestroyView can detach it from the activity's fragment manager.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    fun isOtherDependentSelected(): Boolean {
        return isOtherDependentSelected
    }

    fun setOtherDependentSelected(otherDependentSelected: Boolean) {
        isOtherDependentSelected = otherDependentSelected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Restores the expense from the JSON string that newInstance stored. Without
            // arguments, the expense keeps its inherited value.
            val json = requireArguments().getString(ARG_EXPENSE_KEY)
            expense = StringTools.fromJson(json!!, Expense::class.java)
        }
        expenseTypeNames.clear()
        // Filled before the view exists because onCreateView hands this list to the expense type
        // adapter.
        for (type in ExpenseType.getExpenseTypes()) {
            if (type !== ExpenseType.UNKNOWN) {
                expenseTypeNames.add(type.type)
            }
        }
        setHasOptionsMenu(true)
    }

    /**
     * Clears items contributed elsewhere before inflating this screen's menu. The delete item is
     * hidden for an expense that has a claim number.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.edit_expense, menu)
        if (CommanHelper.hasClaimNumber(expense)) {
            menu.findItem(R.id.menu_delete_expense).isVisible = false
        }
    }

    /**
     * Delete asks for confirmation first. Save runs only when validateInputs passes; otherwise a
     * dialog is shown instead. Other items fall through to the base handler.
     */
    override fun handleOptionsItem(item: MenuItem): Boolean {
        when (item!!.itemId) {
            R.id.menu_delete_expense -> {
                confirmDeleteExpense()
                return true
            }
            R.id.menu_save_expense -> {
                if (validateInputs()) saveExpense()
                else showUnavailableDialog()
                return true
            }
        }
        return super.handleOptionsItem(item)
    }

    /**
     * The amount is always checked. The three recipient fields count only while the
     * other-dependent entry is selected, so their state does not matter for a listed dependent.
     */
    private fun validateInputs(): Boolean {
        // The recipient fields only count when "other dependent" is chosen
        val recipientValid = if (isOtherRecipient) {
            firstNameValidator!!.isFieldValid && lastNameValidator!!.isFieldValid && birthDateValidator!!.isFieldValid
        } else {
            true
        }
        return amountValidator!!.isFieldValid && recipientValid
    }

    /**
     * Called at the end of onCreateView. Unlike lockFieldsAndHideButton, it also locks the
     * other-dependent name and birth fields but leaves the add-payee button visible. The
     * description stays editable in both.
     */
    fun disableFieldsIfClaim() {
        if (CommanHelper.hasClaimNumber(expense)) {
            ViewTools.setEnabledAccent(amountField!!, false)
            ViewTools.setEnabledAccent(birthDateField!!, false)
            ViewTools.setEnabledAccent(lastNameField!!, false)
            ViewTools.setEnabledAccent(firstNameField!!, false)
            ViewTools.setEnabledAccent(serviceDateField!!, false)
            ViewTools.setEnabledAccent(expenseTypeSpinner, false)
            ViewTools.setEnabledAccent(payeeSpinner, false)
            ViewTools.setEnabledAccent(recipientSpinner, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_expense, container, false)
        amountField = view.findViewById(R.id.et_edit_expense_amount)
        amountField!!.addTextChangedListener(CurrencyTextWatcher())
        // The amount must lie between 0.00 and 9999999999. The field starts at 0.00, and
        // populateFields later overwrites it with the expense's amount.
        amountValidator = ValidatorTextWatcher.Builder(amountField!!).setMinValue(BigDecimal("0.00")).setMaxValue(BigDecimal("9999999999")).build()
        amountField!!.addTextChangedListener(amountValidator)
        amountField!!.setText("0.00")
        serviceDateField = view.findViewById(R.id.et_edit_expense_date_of_service)
        // Sets year, month and day on a fresh Calendar and writes it into the field in US format.
        // saveExpense converts that text back to ISO.
        val datePickerDialogFragment = DatePickerDialogFragment.createWithToday { _, year, monthOfYear, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar[year, monthOfYear] = dayOfMonth
            serviceDateField!!.setText(TimestampTools.formatCalendarUs(calendar))
        }
        datePickerDialogFragment.setMaxDateToday()
        // Both a click and gaining focus open the picker, so reaching the field by focus alone
        // also shows it.
        serviceDateField!!.setOnClickListener { datePickerDialogFragment.show(activity?.fragmentManager, "DatePickerDialog") }
        serviceDateField!!.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> if (hasFocus) datePickerDialogFragment.show(activity?.fragmentManager, "DatePickerDialog") }
        serviceDateValidator = ValidatorTextWatcher.Builder(serviceDateField!!).build()
        serviceDateField!!.addTextChangedListener(serviceDateValidator)
        descriptionField = view.findViewById(R.id.et_edit_expense_description)
        expenseTypeSpinner = view.findViewById(R.id.edit_expense_spinner_expense_type)
        val spinnerArrayAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, expenseTypeNames)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        expenseTypeSpinner?.adapter = spinnerArrayAdapter
        recipientSpinner = view.findViewById(R.id.edit_expense_spinner_recipient)
        recipientAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, recipientNames)
        recipientAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        recipientSpinner?.adapter = recipientAdapter
        recipientSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // The last position is always the other-dependent entry, because refreshSpinners
                // appends it after the dependents. Example with two dependents: 0 is none, 1 and 2
                // are dependents, and 3 is other.
                val isOtherDependentSelected = position == recipientNames.size - 1
                isOtherRecipient = isOtherDependentSelected
                setViewVisibilityById(getView(), R.id.edit_expense_recipient_dependent_option, isOtherRecipient)
                val noneSelected = position == 0
                if (expense != null) {
                    // Cleared first so that none and other leave no dependent behind. Positions 1
                    // to n map to getDependents()[position - 1].
                    expense!!.dependent = null
                    if (!(noneSelected || isOtherRecipient)) {
                        expense!!.dependent = ZaldatixApplication.getDependents()[position - 1]
                    }
                    // A listed dependent replaces expense.recipient with a new Recipient copied
                    // from it. For none or other, the recipient is left as it is here, and
                    // saveExpense decides.
                    if (expense!!.dependent != null) {
                        val dependent: Dependent = expense!!.dependent
                        val recipient = Recipient().apply {
                            this.name = dependent.name
                            this.address = dependent.address
                            this.dateOfBirth = dependent.dateOfBirth
                            this.benefitPlanInd = dependent.benefitPlanInd
                            this.disabilityEffDt = dependent.disabilityEffDt
                            this.disabilityType = dependent.disabilityType
                        }
                        expense!!.recipient = recipient
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
        // Preselects the dependent whose name equals the stored recipient's name; the +1 skips the
        // none entry. At view creation the recipient list may still be empty, and populateFields
        // sets the selection again after refreshSpinners.
        if (expense?.recipient != null) {
            for (dependent in ZaldatixApplication.getDependents()) {
                if (dependent.name == expense!!.recipient.name) {
                    recipientSpinner?.setSelection(ZaldatixApplication.getDependents().indexOf(dependent) + 1)
                }
            }
        }
        payeeSpinner = view.findViewById(R.id.edit_expense_spinner_payee)
        payeesAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, payeeNames)
        payeesAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        payeeSpinner?.adapter = payeesAdapter
        payeeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val tvAddress = getView()?.findViewById<TextView>(R.id.selectPayeeAddress)
                // Position 0 is the none entry and clears the address shown below the spinner.
                // Other positions map to getPayees()[position - 1].
                if (position == 0) {
                    tvAddress?.text = ""
                } else {
                    val payee = ZaldatixApplication.getPayees()[position - 1]
                    tvAddress?.text = if (payee != null) StringTools.formatAddress(payee.address) else ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val addPayee = view.findViewById<Button>(R.id.edit_expense_button_add_payee)!!
        // Adds EditPayeeFragment over the parent container and names its back stack entry with
        // this fragment's tag, which the listener below compares against.
        addPayee.setOnClickListener { v: View? ->
            if (activity != null) {
                activity!!.supportFragmentManager?.beginTransaction()?.add(parentContainer.id, EditPayeeFragment(), "EditPayeeFragment")
                        ?.addToBackStack(this.tag)?.commit()
            }
        }
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            // Reload when the back stack changes away from this fragment, except for the first change
            backStackListener = FragmentManager.OnBackStackChangedListener {
                // When the add-payee entry is pushed, its name equals this tag, so the else branch
                // only clears skipNextResume. After it is popped, the top entry has another name,
                // so onResume runs again and rebuilds the spinners from the shared lists. An empty
                // stack is ignored.
                val count = fragmentManager.backStackEntryCount
                if (count > 0) {
                    val tag = fragmentManager.getBackStackEntryAt(count - 1).name
                    if (tag != this.tag && !skipNextResume) onResume()
                    else skipNextResume = false
                }
            }
            fragmentManager.addOnBackStackChangedListener(backStackListener!!)
        }
        firstNameField = view.findViewById(R.id.edit_expense_field_recipient_first_name)
        // Names accept letters only, and the birth date is required.
        firstNameValidator = ValidatorTextWatcher.Builder(firstNameField!!).setAlphaOnly().build()
        firstNameField!!.addTextChangedListener(firstNameValidator)
        lastNameField = view.findViewById(R.id.edit_expense_field_recipient_last_name)
        lastNameValidator = ValidatorTextWatcher.Builder(lastNameField!!).setAlphaOnly().build()
        lastNameField!!.addTextChangedListener(lastNameValidator)
        birthDateField = view.findViewById(R.id.edit_expense_field_recipient_birth_date)
        birthDateValidator = ValidatorTextWatcher.Builder(birthDateField!!).setRequired(true).build()
        birthDateField!!.addTextChangedListener(birthDateValidator)
        val datePickerDialogFragmentBirthDate = DatePickerDialogFragment.createWithToday { _, year, monthOfYear, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar[year, monthOfYear] = dayOfMonth
            birthDateField!!.setText(TimestampTools.formatCalendarUs(calendar))
            birthDateValidator!!.isFieldValid
        }
        datePickerDialogFragmentBirthDate.setMaxDateToday()
        birthDateField!!.setOnClickListener { datePickerDialogFragmentBirthDate.show(activity?.fragmentManager, "DatePickerDialog") }
        birthDateField!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) datePickerDialogFragmentBirthDate.show(activity?.fragmentManager, "DatePickerDialog") }
        val saveButton = view.findViewById<View>(R.id.edit_expense_button_save)!!
        // Same guard as the save menu item.
        saveButton.setOnClickListener {
            if (validateInputs()) saveExpense()
            else showUnavailableDialog()
        }
        // Runs after every view is bound, because it dereferences the fields with !!.
        disableFieldsIfClaim()
        return view
    }

    override fun onDestroyView() {
        // Detaching here means later back stack changes no longer call onResume on this fragment
        // once its view is gone.
        backStackListener?.let { activity?.supportFragmentManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshActivityState()
        setTitleText("Edit Expense")
        // Spinners are rebuilt from the shared lists on every resume, before deciding whether to
        // fetch.
        refreshSpinners()
        // With no dependents cached, refreshSpinners leaves only the none and other entries (size
        // 2). That triggers a network load, which fills the form when it finishes. Otherwise the
        // form is filled at once from the cached lists.
        if (payeeNames.size < 1 || recipientNames.size < 3) {
            loadDependentsAndPayees()
        } else if (expense != null) {
            populateFields()
        }
        // Built before pageName is reassigned, so previouspage names the screen shown before this
        // one. The assignment afterwards makes this screen the previous page for the next one.
        val data = HashMap(EntryMapper4H.toMap(
                "pd.content.siteSectionL1", "expense journal",
                "pd.content.siteSectionL2", "",
                "pd.content.siteSectionL3", "",
                "pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName
        ))
        AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:expense journal:edit expense", data)
        BaseActivity.pageName = "expense journal:edit expense"
    }

    /**
     * Fetches dependents, sorts them, stores them with SELF first, then fetches payees and stores
     * them sorted. Only after both are stored does the main thread rebuild the spinners and fill
     * the form. On error only the loading dialog is dismissed, and populateFields is not called.
     */
    private fun loadDependentsAndPayees() {
        BaseActivity.showLoading(activity)
        val oai = ZaldatixApplication.getZaldatixApi()
        addDisposable(
                oai.getDependents(ZaldatixApplication.getParticipantId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap { dependentsResponse: DependentsResponse -> sortDependents(dependentsResponse) }
                .flatMap { dependents: List<Dependent> ->
                    storeDependents(oai, dependents)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseSubscriber<PayeesResponse?>() {
                    public override fun onErrorVerified(e: Throwable, response: Response?) {
                        BaseActivity.dismissLoadingDialog()
                    }

                    public override fun onNextVerified(payeesResponse: PayeesResponse?) {
                        refreshSpinners()
                        if (expense != null) populateFields()
                        BaseActivity.dismissLoadingDialog()
                    }
                }))
    }

    /**
     * Recipients are none, each dependent in stored order, then other dependent. Payees are none
     * followed by each non-null payee's nickname. The SELF dependent is shown as the ME label with
     * its full name in parentheses and others as last-first, which is why populateFields matches
     * the account holder separately.
     */
    private fun refreshSpinners() {
        recipientNames.clear()
        recipientNames.add(DependentType.NONE.type)
        val dependents = ZaldatixApplication.getDependents()
        if (dependents != null) {
            for (dependent in dependents) {
                val formattedName: String
                formattedName = if (dependent.relationshipType.equals(RelationshipType.SELF.name, ignoreCase = true)) {
                    DependentType.ME.type + " (" + StringTools.formatFirstMiddleLast(dependent.name) + ")"
                } else {
                    StringTools.formatLastFirst(dependent.name)
                }
                recipientNames.add(formattedName)
            }
        }
        recipientNames.add(DependentType.OTHER_DEPENDENT.type)
        // The adapters hold these same lists, so notifying them is enough to redraw.
        recipientAdapter!!.notifyDataSetChanged()
        payeeNames.clear()
        payeeNames.add(ExpenseType.NONE.type)
        for (payee in ZaldatixApplication.getPayees()) {
            if (payee != null) {
                payeeNames.add(payee.nickname)
            }
        }
        payeesAdapter!!.notifyDataSetChanged()
    }

    /**
     * Used by populateFields for claim expenses. It locks the amount, the date and the spinners
     * and hides the add-payee button, but leaves the name and birth fields as they are.
     */
    private fun lockFieldsAndHideButton() {
        ViewTools.setEnabledAccent(amountField!!, false)
        ViewTools.setEnabledAccent(serviceDateField!!, false)
        ViewTools.setEnabledAccent(expenseTypeSpinner, false)
        ViewTools.setEnabledAccent(payeeSpinner, false)
        ViewTools.setEnabledAccent(recipientSpinner, false)
        val addPayeeBtn = view?.findViewById<Button>(R.id.edit_expense_button_add_payee)
        addPayeeBtn?.visibility = View.GONE
    }

    private fun populateFields() {
        if (expense!!.claimNumber != null && CommanHelper.hasClaimNumber(expense!!)) {
            lockFieldsAndHideButton()
            // Focus moves to the description, which stays editable on a claim.
            descriptionField!!.requestFocus()
        }
        amountField!!.setText(StringTools.formatCurrency(expense!!.amount))
        serviceDateField!!.setText(TimestampTools.convertIsoToUs(expense!!.date))
        descriptionField!!.setText(expense!!.description)
        // Stored types use underscores, which become spaces, and the words are capitalised to
        // match the display strings; for example, ABC_DEF becomes Abc Def. indexOf gives -1 when
        // nothing matches.
        var expenseTypeName = expense!!.expenseType
        if (expenseTypeName != null) expenseTypeName = WordUtils.capitalizeFully(expenseTypeName.replace("_", " "))
        expenseTypeSpinner?.setSelection(expenseTypeNames.indexOf(expenseTypeName))
        // The payee position comes from the provider's nickname; indexOf gives -1 when no entry
        // matches.
        payeeSpinner?.setSelection(payeeNames.indexOf(expense?.provider?.nickname))
        if (isOtherDependentSelected()) {
            payeeSpinner?.setSelection(payeeNames.indexOf(expense?.payee?.nickname))
            setOtherDependentSelected(false)
        }
        recipientSpinner?.setSelection(-1)
        val recipient = expense?.recipient
        val recipientName = if (recipient != null && recipient.name != null) StringTools.formatLastFirst(recipient.name) else null
        // The account holder's entry is not in last-first form, so the recipient is compared with
        // the participant's name instead. A match maps to position 1, where storeDependents put
        // SELF.
        val isRecipientUser = StringUtils.equalsIgnoreCase(recipientName, StringTools.formatLastFirst(ZaldatixApplication.getParticipant().name))
        LOG.debug("Recipient Name: $recipientName")
        val isRecipientInList = recipientNames.firstOrNull { name: String -> name.equals(recipientName, ignoreCase = true) }
        LOG.debug("Recipient Found: $isRecipientInList")
        // A recipient with a birth date whose name matches no list entry and is not the user is
        // treated as a typed other dependent. The last entry is selected, and its names and birth
        // date (ISO converted to US) fill the fields. A matching recipient selects its entry, and
        // no recipient selects none.
        if (recipient != null && recipient.dateOfBirth != null && isRecipientInList == null && !isRecipientUser) {
            recipientSpinner?.setSelection(recipientNames.size - 1)
            firstNameField!!.setText(recipient.name?.first)
            lastNameField!!.setText(recipient.name?.last)
            birthDateField!!.setText(TimestampTools.convertIsoToUs(recipient.dateOfBirth))
        } else if (recipient != null) {
            recipientSpinner?.setSelection(if (isRecipientUser) 1 else recipientNames.indexOf(if (recipient.name != null) StringTools.formatLastFirst(recipient.name) else null))
        } else {
            recipientSpinner?.setSelection(0)
        }
    }

    private fun saveExpense() {
        // Form values are copied onto the shared expense before the request chain starts, and the
        // chain reads that same object.
        expense!!.amount = BigDecimal(amountField!!.text.toString())
        expense!!.date = TimestampTools.convertUsToIso(serviceDateField!!.text.toString())
        expense!!.description = descriptionField!!.text.toString()
        // The selected display string maps back to an ExpenseType, and its enum name is stored.
        val expenseType = ExpenseType.getExpenseType(expenseTypeSpinner?.selectedItem as String)
        expense!!.expenseType = expenseType!!.name
        if (payeeSpinner != null) {
            // Payee positions past 0 map to getPayees()[index - 1]. None sets payee to null, which
            // makes the chain below delete the stored provider.
            val payeeIndex = payeeSpinner!!.selectedItemPosition
            if (payeeIndex > 0) {
                expense!!.payee = ZaldatixApplication.getPayees()[payeeIndex - 1]
            } else {
                expense!!.payee = null
            }
        }
        // Other dependent builds a fresh Recipient from the typed fields with relationship OTHER.
        // None clears the recipient. A listed dependent keeps the recipient that the spinner
        // listener set.
        if (isOtherRecipient) {
            val recipient = Recipient().apply {
                val name = Name()
                name.first = firstNameField!!.text.toString()
                name.last = lastNameField!!.text.toString()
                this.name = name
                this.dateOfBirth = TimestampTools.convertUsToIso(birthDateField!!.text.toString())
                this.relationshipType = RelationshipType.OTHER.name
            }
            expense!!.recipient = recipient
        } else if (recipientSpinner?.selectedItemPosition == 0) {
            expense!!.recipient = null
        }
        BaseActivity.showLoading(activity)
        val oai = ZaldatixApplication.getZaldatixApi()
        // Runs in order: a possible provider delete, a possible recipient delete, then the update.
        // Each delete is zipped with the expense, so the next step waits for its response and a
        // failure skips the rest. Example: clearing both payee and recipient sends two deletes and
        // then the update, while changing neither sends only the update.
        addDisposable(
                Observable.just(expense).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .flatMap { expense -> clearPayeeIfNone(oai, expense) }
                        .flatMap { expense -> clearRecipientIfNone(oai, expense) }
                        .flatMap { expense -> updateExpenseRequest(oai, this, expense) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResponseSubscriber<ExpenseResponse?>() {
                            public override fun onErrorVerified(e: Throwable, response: Response?) {
                                BaseActivity.dismissLoadingDialog()
                                // Errors dismiss the loader and show the server's error response;
                                // the screen stays open.
                                ErrorHelper().showErrorResponse(activity!!, response)
                            }

                            public override fun onNextVerified(expenseResponse: ExpenseResponse?) {
                                // On success the refresh colour is reset and this screen is popped
                                // off the back stack.
                                applyRefreshColor(R.color.transparent_background)
                                BaseActivity.dismissLoadingDialog()
                                fragmentManager?.popBackStack()
                            }
                        }))
    }

    override fun navigateBackConfirmed() {
        showBackDialogDefault()
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(EditExpenseFragment::class.java)
        val TAG = "EditExpenseFragment"
        private const val ARG_EXPENSE_KEY = "ARG_EXPENSE"

        /**
         * Serializes the expense to JSON under ARG_EXPENSE_KEY. For a null expense no arguments
         * are set, so onCreate skips restoring.
         */
        fun newInstance(expense: Expense?): EditExpenseFragment {
            val fragment = EditExpenseFragment()
            val bundle = Bundle()
            if (expense != null) {
                bundle.putString(ARG_EXPENSE_KEY, StringTools.toJson(expense))
                fragment.arguments = bundle
            }
            return fragment
        }

        /**
         * Sorts case-insensitively by last name, then by first name. For example, Zoe Lee, adam
         * lee and Ben Kim come out as Ben Kim, adam lee, Zoe Lee.
         */
        private fun sortDependents(dependentsResponse: DependentsResponse): ObservableSource<List<Dependent>> {
            return Observable.just(dependentsResponse.dependents.sortedWith(
                    compareBy<Dependent> { it.name.last.toLowerCase() }.thenBy { it.name.first.toLowerCase() }))
        }

        /**
         * Replaces the shared dependents list, then starts the payees request. The zip with the
         * dependents forwards the stored payees response once that request emits.
         */
        private fun storeDependents(oai: ZaldatixApiInterface, dependents: List<Dependent>): ObservableSource<PayeesResponse> {
            ZaldatixApplication.getDependents().clear()
            ZaldatixApplication.getDependents().addAll(dependents)
            // The account holder is always listed first
            val self = ZaldatixApplication.getDependents().firstOrNull { it.relationshipType.equals(RelationshipType.SELF.name, ignoreCase = true) }
            ZaldatixApplication.getDependents().remove(self)
            // If no dependent is SELF, nothing is inserted at index 0.
            if (self != null) ZaldatixApplication.getDependents().add(0, self)
            return Observable.zip(oai.getPayees(ZaldatixApplication.getParticipantId()).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()), Observable.just(dependents)
            ) { payeesResponse: PayeesResponse, _: List<Dependent> -> storePayees(payeesResponse) }
        }

        /**
         * Replaces the shared payees with the response's payees sorted case-insensitively by
         * nickname, then passes the response on.
         */
        private fun storePayees(payeesResponse: PayeesResponse): PayeesResponse {
            ZaldatixApplication.getPayees().clear()
            ZaldatixApplication.getPayees().addAll(payeesResponse.payees.sortedWith(compareBy<Payee> { it.nickname.toLowerCase() }))
            return payeesResponse
        }

        /**
         * When the edit left no payee, calls deleteProviders for this expense id and emits the
         * expense once that response arrives. Otherwise it emits the expense right away.
         */
        private fun clearPayeeIfNone(oai: ZaldatixApiInterface, expense: Expense): ObservableSource<Expense> {
            if (expense.payee == null) {
                return Observable.zip(oai.deleteProviders(ZaldatixApplication.getParticipantId(),
                        expense.id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()), Observable.just(expense)
                ) { expenseResponse: ExpenseResponse?, expense: Expense -> expense }
            }
            return Observable.just(expense)
        }

        /**
         * Same pattern as clearPayeeIfNone, but calls deleteRecipients when the recipient was
         * cleared.
         */
        private fun clearRecipientIfNone(oai: ZaldatixApiInterface, expense: Expense): ObservableSource<Expense> {
            if (expense.recipient == null) {
                return Observable.zip(oai.deleteRecipients(ZaldatixApplication.getParticipantId(),
                        expense.id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()), Observable.just(expense)
                ) { expenseResponse: ExpenseResponse?, expense: Expense -> expense }
            }
            return Observable.just(expense)
        }

        /**
         * Sends the fragment's expense field, which is the object saveExpense filled and started
         * the chain with.
         */
        private fun updateExpenseRequest(oai: ZaldatixApiInterface, fragment: EditExpenseFragment, expense: Expense): Observable<ExpenseResponse> {
            return oai.updateExpense(ZaldatixApplication.getParticipantId(), fragment.expense)
        }
    }
}
