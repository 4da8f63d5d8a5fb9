/*
 * Lets the user edit the free-text description held in the bill-pay flow data. `onDataChanged`
 * copies the current description into the input field. The button writes the typed text back into
 * the shared flow model and then pops the back stack. `viewBinding` is only set in `onCreateView`,
 * so `onDataChanged` must not run before the view exists.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentReimbursementExpenseDescriptionBinding

class BillPayExpenseDescriptionFragment : BillPayBaseStepFragment(){

    private var billPayData : BillPayDataHolder? = null

    private lateinit var viewBinding : FragmentReimbursementExpenseDescriptionBinding

    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        this.billPayData = billPayData
        // A null holder or a null description sets the field to null, which leaves the input
        // empty.
        viewBinding.input.setText(billPayData?.getDescription()?.description)
    }

    fun saveDescription(){
        // Edits the description object in place and then assigns the same holder back to
        // `flowModel.value`, so observers of the model see the change. If the holder or its
        // description is null, no text is written, but the value is still reassigned.
        val flowModel = viewModel.flowModel.value as BillPayDataHolder?
        flowModel?.getDescription()?.description = viewBinding.input.text.toString()
        viewModel.flowModel.value = flowModel

    }

    fun goBack(){
        popBackStackTo(TAG)
    }

    fun setupViews(){
        viewBinding.button.setOnClickListener {
            // Saving comes before `goBack` so the text is stored before this fragment leaves the
            // back stack.
            saveDescription()
            goBack()
        }
        viewBinding.headerLayout.title.text = requireActivity().getString(com.zaldatix.mobile.ZaldatixBank.R.string.description)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = FragmentReimbursementExpenseDescriptionBinding.inflate(LayoutInflater.from(container?.context), container, false)
        // `initViews` runs before `setupViews`, and both need the freshly inflated binding.
        initViews(viewBinding.root)
        setupViews()
        return viewBinding.root
    }

    companion object {
        private val TAG = "BillPayExpenseDescriptionFragment"
    }
}
