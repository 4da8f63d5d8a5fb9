/*
 * Builds a form with a spinner of expense types and a description field, filled from the shared
 * expense and written back to it on save. The spinner's first entry is a prompt, so spinner
 * position p stands for types[p - 1]; onDataChanged and saveAndReturn both rely on this
 * one-position offset. Saving puts the edited holder back into the view model's LiveData before
 * popping the back stack.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.utils.TextUtils

/**
 * Opened from the review of the pay-a-bill flow: the expense type and description of the bill.
 * Saving writes them to the expense in the shared data and goes back to the review.
 */
class BillPayExpenseTypeFragment : BillPayBaseStepFragment() {

    private lateinit var typeSpinner: Spinner
    private lateinit var descriptionInput: EditText
    private lateinit var saveButton: AppCompatButton
    /**
     * UNKNOWN is left out, so it can never be chosen; the order of this list fixes spinner
     * positions 1 to n.
     */
    private val types = ExpenseType.getExpenseTypes().filter { it != ExpenseType.UNKNOWN }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_billpay_expense_type, container, false)
        initViews(view)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.billpay_expense_type_title)
        typeSpinner = view.findViewById(R.id.expense_type_spinner)
        // Index 0 is the prompt, followed by each type's display text in the order of types.
        val labels = mutableListOf(getString(R.string.expense_type))
        labels.addAll(types.map { TextUtils.toDisplayText(it.type) })
        typeSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, labels)
        descriptionInput = view.findViewById(R.id.description)
        // LengthFilter caps the description at 30 characters; the other filter is built from the
        // app's allowed character set.
        descriptionInput.filters = arrayOf(DefaultInputFilter(AppConstant.allowedCharacters), InputFilter.LengthFilter(30))
        saveButton = view.findViewById(R.id.btn_next_continue)
        saveButton.text = getString(R.string.btn_save)
        saveButton.setOnClickListener { saveAndReturn() }
        return view
    }

    override fun getFlowType(): Int = 90

    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        // Without a holder or an expense the fields keep whatever they show.
        val expense = billPayData?.expense ?: return
        val index = types.indexOf(ExpenseType.getExpenseType(expense.expenseType))
        // indexOf gives -1 for a type not in the list, which leaves the spinner alone; otherwise
        // +1 skips the prompt, so a stored types[2] selects position 3.
        if (expense.expenseType != null && index >= 0) typeSpinner.setSelection(index + 1)
        // Filled only while empty, so a later data change does not overwrite text the user has
        // typed.
        if (descriptionInput.text.isEmpty()) descriptionInput.setText(expense.description)
    }

    private fun saveAndReturn() {
        val holder = viewModel.billPayData.value
        val expense = holder?.expense
        if (expense != null) {
            // Position 0 is the prompt, which leaves the type as it was.
            if (typeSpinner.selectedItemPosition > 0) expense.expenseType = types[typeSpinner.selectedItemPosition - 1].name
            expense.description = descriptionInput.text.toString()
            // The holder was changed in place; assigning it again makes the LiveData notify its
            // observers.
            viewModel.billPayData.value = holder
        }
        // Runs even without an expense, so the screen always closes.
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val tagName = "BillPayExpenseTypeFragment"

        @JvmStatic
        fun newInstance(): BillPayExpenseTypeFragment = BillPayExpenseTypeFragment()
    }
}
