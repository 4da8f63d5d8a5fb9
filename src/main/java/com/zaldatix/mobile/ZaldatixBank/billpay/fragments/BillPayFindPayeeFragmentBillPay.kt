/*
 * Collects search criteria for finding a bill-pay payee: either an individual (extended account
 * number and first name) or a business (business name), plus a zip code in both cases. The radio
 * group switches which panel is visible, clears the related inputs and rebuilds the validator, so
 * only the visible panel's fields and the zip code are checked. On submit, a passing validation
 * turns the field texts and the isPersonAccount flag into a ProviderRequest and pushes a search
 * fragment onto the bill-pay back stack. A validation failure shows a dialog, and its action moves
 * focus to the failing field through the hosting BillPayActivity.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BillPayActivity
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputLayoutValidatorRule
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputValidator
import com.zaldatix.mobile.ZaldatixBank.validation.TextNotEmptyRule
import com.zaldatix.mobile.ZaldatixBank.validation.ValidatorUtils
import ws.dom.message.ProviderRequest

class BillPayFindPayeeFragmentBillPay : BillPayBaseStepFragment() {

    private var bTextClear: TextView? = null
    private var businessPanelView: View? = null
    private var personPanelView: View? = null
    private var inputProviderType: RadioGroup? = null
    private var rbProviderType: RadioButton? = null
    private var inputBusinessName: AppCompatEditText? = null
    private var inputZipCode: AppCompatEditText? = null
    private var bPersonNext: Button? = null
    private var inputPersonFirstName: AppCompatEditText? = null
    private var inputExtendedAccountNumber: AppCompatEditText? = null

    private var validator: TextInputValidator? = null

    /**
     * Set each time setupValidator runs and sent as the last ProviderRequest argument, so its
     * value follows whichever branch of setupValidator ran last.
     */
    private var isPersonAccount = false


    /**
     * Cleared when the view is destroyed, so the cache holds no views after the fragment's view is
     * gone.
     */
    override val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.layout_billpay_find_payee, container, false)
        bTextClear = v.findViewById(R.id.bTextClear)
        bTextClear?.setOnClickListener { onHelpClicked(it) }

        // Provider type selector
        inputProviderType = v.findViewById(R.id.rg_providerType)
        businessPanelView = v.findViewById(R.id.l_individual_providerType)
        personPanelView = v.findViewById(R.id.ll_providerType)

        // Individual Provider Type Information
        inputExtendedAccountNumber = v.findViewById(R.id.inputExtendedAccountNumber)
        inputPersonFirstName = v.findViewById(R.id.inputPersonFirstName)
        // These filters only limit characters; setupValidator, called at the end of this method,
        // replaces them with filters that also cap the length.
        inputExtendedAccountNumber?.filters = arrayOf<InputFilter>(
            DefaultInputFilter(AppConstant.allowedCharacters)
        )
        inputPersonFirstName?.filters = arrayOf<InputFilter>(DefaultInputFilter(AppConstant.allowedCharacters))

        // Zip code
        inputZipCode = v.findViewById(R.id.inputZipCode)

        // Business Provider Type Information
        inputBusinessName = v.findViewById(R.id.inputBusinessName)

        // radio button selectors
        rbProviderType = v.findViewById(R.id.radio_individualByPayday)
        // Panels and the validator change only when the checked button changes; the starting state
        // comes from the setupValidator(true) call below.
        inputProviderType?.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            this.onAccountTypeChanged(group, checkedId)
        }

        // button
        bPersonNext = v.findViewById<Button>(R.id.btn_next_continue)
        bPersonNext?.setText(getString(R.string.billpay_next_label))
        bPersonNext?.setOnClickListener { btnVew -> onSubmitClicked(btnVew) }

        // Builds the individual-panel validator by default; onSubmitClicked relies on the
        // validator being non-null once the view exists.
        setupValidator(true)
        return v
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Rebuilds the validator from scratch each time, so rules for the hidden panel are dropped
     * rather than accumulating. The person branch requires the extended account number (at most 19
     * characters) and the first name (at most 35). The business branch requires the business name
     * (at most 35). Both branches add the zip code rule. Assigning filters replaces the whole
     * array, so the allowed-characters filter is repeated next to the length limit.
     */
    private fun setupValidator(isPerson: Boolean) {
        this.validator = TextInputValidator.Builder(getContext()) { view: View?, fieldName: String?, errorDetails: String? ->
            this.showValidationError(
                view,
                fieldName,
                errorDetails
            )
        }
            .also {
                if (isPerson) {
                    inputExtendedAccountNumber?.filters = arrayOf<InputFilter>(
                        DefaultInputFilter(AppConstant.allowedCharacters),
                        InputFilter.LengthFilter(19)
                    )
                    it.addRule(
                        inputExtendedAccountNumber,
                        TextNotEmptyRule(
                            getString(
                                R.string.billpay_payee_add_extended_account_error_short_label
                            ), getString(R.string.error_billpay_form_requires_label)
                        )
                    )
                    inputPersonFirstName?.filters = arrayOf<InputFilter>(
                        DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(
                            35
                        )
                    )
                    it.addRule(
                        inputPersonFirstName,
                        TextNotEmptyRule(
                            getString(R.string.billpay_individual_first_name),
                            getString(R.string.error_billpay_form_requires_label)
                        )
                    )
                    this.isPersonAccount = false
                } else {
                    inputBusinessName?.filters = arrayOf<InputFilter>(
                        DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(
                            35
                        )
                    )
                    it.addRule(
                        inputBusinessName,
                        TextNotEmptyRule(
                            getString(R.string.billpay_add_payee_list_item_business_name),
                            getString(R.string.error_billpay_form_requires_label)
                        )
                    )
                    this.isPersonAccount = true
                }

                it.addRule(
                    this.inputZipCode, TextInputLayoutValidatorRule(
                        getString(R.string.billpay_account_zip_code_label),
                        ValidatorUtils.zipCodeValidator(this.inputZipCode)
                    )
                )
            }.build()
    }

    /**
     * Builds a one-line message as the field label, a colon and the error details, for example the
     * first-name label followed by the required-field text. The dialog's action then focuses the
     * field.
     */
    private fun showValidationError(view: View?, fieldName: String?, errorDetails: String?) {
        showDismissDialog(
            "$fieldName: $errorDetails"
        ) { materialDialog: MaterialDialog, dialogAction: DialogAction ->
            this.focusErrorView(
                view, materialDialog, dialogAction
            )
        }
    }

    private fun focusErrorView(view: View?, materialDialog: MaterialDialog, dialogAction: DialogAction) {
        // Uses a nullable cast, so when the fragment has no activity the focus request is skipped.
        val rootActivity = getActivity() as BillPayActivity?
        rootActivity?.requestFocusToView(view)
    }

    private fun onHelpClicked(view: View) {
        showConfirmDialogFocused(getString(R.string.billpay_ach_account_number_dialog_message), null)
    }

    /**
     * Only the two known ids are handled; any other id leaves panels, inputs and the validator
     * untouched. The zip code is cleared and unfocused on every switch, while the fields of the
     * panel being hidden keep their text.
     */
    private fun onAccountTypeChanged(rGroup: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.radio_individualByPayday) {
            personPanelView?.visibility = View.VISIBLE
            businessPanelView?.visibility = View.GONE
            inputExtendedAccountNumber?.text?.clear()
            inputPersonFirstName?.text?.clear()
            inputZipCode?.text?.clear()
            inputZipCode?.clearFocus()
            setupValidator(true)
        } else if (checkedId == R.id.radio_businessByFirst) {
            personPanelView?.visibility = View.GONE
            businessPanelView?.visibility = View.VISIBLE
            inputBusinessName?.text?.clear()
            inputZipCode?.text?.clear()
            inputZipCode?.clearFocus()
            setupValidator(false)
        }
    }

    /**
     * Fields from both panels go into the request, whichever panel is visible. An asterisk is
     * appended to the extended account number and the first name, but not to the business name or
     * the zip code.
     */
    private fun onSubmitClicked(div: View?) {
        if (this.validator!!.validate()) {
            val tmp = ProviderRequest(
                inputExtendedAccountNumber?.text.toString() + "*",
                inputPersonFirstName?.text.toString() + "*",
                inputBusinessName?.text.toString(),
                inputZipCode?.text.toString(),
                isPersonAccount
            )
            openSearch(tmp)
        }
    }

    /**
     * Adds the search screen to the bill-pay root stack, tagged with the class name of
     * BillPaySearchFragment's companion object.
     */
    fun openSearch(request: ProviderRequest) {
        showFragmentByTag(
            BillPaySearchFragment.newInstance(request),
            BillPaySearchFragment.javaClass.name,
            "BILLPAY_ROOT_ACTIVITY_STACK"
        )
    }

    companion object
}
