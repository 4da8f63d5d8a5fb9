/*
 * Runs one step of a reimbursement flow. The user picks an expense type from a two-column grid and
 * types a short description before going on to review. onCreateView inflates the binding and calls
 * setupViews, which wires the grid adapter, the description validator and the next button.
 * onReimbursementDataReceived then copies the holder's saved type and description into the screen
 * and calls loadEligibleExpenses to fill the grid for the holder's product. selectedExpenseType
 * and the edit text are the shared state that both the validator's error listener and
 * updateNextButtonState read to enable next. Pressing next saves both values into the holder,
 * posts it, and moves to review.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentExpenseTypeBinding
import com.zaldatix.mobile.ZaldatixBank.helpers.ReimburseHelper
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.SelectExpenseTypeAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.ReimbursementReviewFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.validator.TextInputLayoutValidator
import org.apache.commons.lang3.StringUtils

class ReimbursementExpenseTypeFragment : BaseStepFlowFragment(), View.OnClickListener,
    SelectExpenseTypeAdapter.OnExpenseTypeSelectionListener {
    /**
     * Category chosen in the adapter or restored from the holder; while it is null, both paths
     * that set the button leave next disabled.
     */
    private var selectedExpenseType: String? = null
    private lateinit var viewBinding: FragmentExpenseTypeBinding
    /**
     * Set only in onReimbursementDataReceived; while null, loadEligibleExpenses builds no
     * categories and saveReimbursementData posts null.
     */
    private var reimbursementData: ReimbursementDataHolder? = null
    private lateinit var expenseTypeAdapter: SelectExpenseTypeAdapter
    private lateinit var expenseDescriptionValidator: TextInputLayoutValidator

    companion object {
        /**
         * goToReview pops the back stack to this tag when exitOnNext is set.
         */
        val TAG = "ReimbursementExpenseTypeFragment"

        @JvmStatic
        fun newInstance() = ReimbursementExpenseTypeFragment()
    }

    private fun setupViews() {
        viewBinding.bottomButtons.button.setOnClickListener(this)
        expenseTypeAdapter = SelectExpenseTypeAdapter(requireActivity(), this)
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = expenseTypeAdapter
        viewBinding.bottomButtons.button.setOnClickListener {
            saveReimbursementData()
            goToReview()
        }
        // Reapplies a type chosen before the view was recreated; on first creation the field is
        // still null, so nothing is preselected.
        selectedExpenseType?.let { expenseType ->
            expenseTypeAdapter.setSelectedExpenseType(expenseType)
        }
        // The 30-character cap here is repeated in updateNextButtonState, so the two limits must
        // change together.
        expenseDescriptionValidator = TextInputLayoutValidator.Builder(viewBinding.inputEditText)
            .setRequired(true)
            .setMaxLength(30)
            .build()
        viewBinding.inputEditText.addTextChangedListener(expenseDescriptionValidator)
        // Receives the validator's result on each text change: a null message means the text is
        // valid, so next is enabled only if a type is also chosen, and any non-null message
        // disables it.
        expenseDescriptionValidator.setErrorListener {
            viewBinding.inputLayout.error = it
            if (selectedExpenseType != null && it == null) {
                viewBinding.bottomButtons.button.isEnabled = true
            } else {
                viewBinding.bottomButtons.button.isEnabled = false
            }
        }
        // On focus, scrolls the scroll view to the input's y plus its height, so the input's
        // bottom edge comes into view.
        viewBinding.inputEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                viewBinding.inputEditText.y
                viewBinding.scrollView.smoothScrollTo(0, (viewBinding.inputEditText.y + viewBinding.inputEditText.height).toInt())
            }
        }
        // Sets the starting state; with no type and no text yet, next starts disabled.
        updateNextButtonState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reports the page using the previous page name, so it must run before pageName is
        // overwritten below.
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
            "zaldatix:zaldatix bank app:payments:pay yourself:expense type information",
            hashMapOf(
                "pd.content.siteSectionL1" to "payments",
                "pd.content.siteSectionL2" to "pay yourself",
                "pd.content.previouspage" to "zaldatix:zaldatix bank app:${BaseActivity.pageName}"

            )
        )
        BaseActivity.pageName = "payments:pay yourself:expense type information"
        viewBinding = FragmentExpenseTypeBinding.inflate(
            LayoutInflater.from(container?.context),
            container,
            false
        )
        bindViews(viewBinding.root)
        setupViews()
        return viewBinding.root
    }

    /**
     * Shows progress and observes expense data for the holder's product id with the view's
     * lifecycle owner. Each emission dismisses the dialog, builds the category map through
     * ReimburseHelper and hands it to the adapter.
     */
    fun loadEligibleExpenses() {
        showProgress(getString(R.string.loading_summary_info))
        RepositoryManager.getInstance().eligibleExpenseRepo
            .loadExpenses(reimbursementData?.product?.id)
            .observe(viewLifecycleOwner) { eligibleExpenseResponse ->
                dismissProgressDialog()
                reimbursementData?.let { reimbursementData ->
                    reimbursementData.product?.let { product ->
                        val productId = product.id
                        val categoryList = ArrayList<String>()

                        // The response data is keyed by product id; a product with no entry passes
                        // null expenses on to buildCategoryList.
                        val expenses =
                            eligibleExpenseResponse.data?.get(productId)

                        val categoryMap = ReimburseHelper.buildCategoryList(
                            productId,
                            categoryList,
                            product.productType!!,
                            expenses,
                            DerivedProduct.getDisplayName(reimbursementData.product!!),
                            requireActivity(),
                            true,
                        )

                        expenseTypeAdapter.setExpenseTypes(
                            categoryMap
                        )

                    }
                }
                // Reapplied after the adapter receives the new list, so a saved type shows as
                // selected once the categories load.
                selectedExpenseType?.let { expenseType ->
                    expenseTypeAdapter.setSelectedExpenseType(expenseType)
                }
            }
    }

    /**
     * Adapter callback; stores the tapped type and re-evaluates next against the text already
     * entered.
     */
    override fun onExpenseTypeSelected(expenseType: String) {
        selectedExpenseType = expenseType
        logger.debug("selected expense type {}", expenseType)
        updateNextButtonState()
    }

    fun updateNextButtonState() {
        val nextButton = viewBinding.bottomButtons.button
        // The check here is that the text is non-empty and at most 30 characters, the validator's
        // length limit.
        nextButton.isEnabled = selectedExpenseType != null && StringUtils.isNotEmpty(viewBinding.inputEditText.text.toString()) && viewBinding.inputEditText.text.toString().length <= 30
    }

    /**
     * Must run after onCreateView, because it uses the lateinit binding and validator. The saved
     * type and description are restored between muteErrors and unmuteErrors, so the setText call
     * goes through the validator's text watcher while it is muted.
     */
    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(reimbursementData)
        this.reimbursementData = reimbursementData
        setTitleText(reimbursementData?.selfPayLabel)

        expenseDescriptionValidator.muteErrors()
        selectedExpenseType = reimbursementData?.expenseType
        // A null description leaves whatever text is already in the field.
        reimbursementData?.description?.also {
            viewBinding.inputEditText.setText(it)
        }

        // The grid is loaded only here, once the holder and its product are known.
        loadEligibleExpenses()
        updateNextButtonState()
        expenseDescriptionValidator.unmuteErrors()
    }

    override fun isTitleEnabled(): Boolean {
        return super.isTitleEnabled()
    }

    override fun getTitle(): String {
        return getString(R.string.reimburse_expense_type_title)
    }

    /**
     * Writes the chosen type and current text into the holder, then posts it to the view model's
     * holder for later steps to read.
     */
    fun saveReimbursementData() {
        reimbursementData?.also {
            it.expenseType = selectedExpenseType
            it.description = viewBinding.inputEditText.text.toString()
        }
        viewModel.holder.postValue(reimbursementData)
    }


    fun goToReview() {
        // When exitOnNext is set, returns by popping to this fragment's TAG instead of opening a
        // new review screen.
        if (exitOnNext) {
            popBackStackTo(TAG)
        } else {
            AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link", hashMapOf(
                    "pd.actions.linkName" to "zaldatix bank app:button:next",
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay yourself",
                    "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:expense type"
                )
            )
            // Opens the review screen in the activity's fragment container under the review
            // fragment's TAG.
            val fragment = ReimbursementReviewFragment.newInstance()
            showFragmentByTag(
                fragment,
                ReimbursementReviewFragment.TAG,
                ReimburseActivity.fragmentContainerId
            )
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            viewBinding.bottomButtons.button.id -> {
                // No action here; setupViews() replaces this listener on the next button
                if (viewModel.holder.value?.expenseType != null && viewModel.holder.value?.expenseType!!.isNotEmpty()) {

                }
            }
        }
    }

    override fun getDefaultProgressValue(): Int {
        return 84
    }
}
