/*
 * Provides the shared base for the reimbursement step screens: it wires the top bar's title, back
 * and close buttons, and forwards reimbursement data from a ViewModel scoped to the activity to
 * subclasses. Subclasses must call bindViews from onCreateView, because it creates the observer
 * that onViewCreated then attaches to viewModel.holder. Every step in the same activity gets the
 * same ReimburseViewModel, so data posted by one step reaches the others. On each resume the step
 * writes its progress to that shared model, taken from the fragment arguments or else from the
 * subclass default.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.reimbursement.viewmodel.ReimburseViewModel
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import java.util.HashMap
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class BaseStepFlowFragment : BaseFragment() {

    protected lateinit var buttonClose: MaterialButton
    protected lateinit var buttonBack: MaterialButton
    protected lateinit var viewModel: ReimburseViewModel
    private lateinit var reimbursementObserver: Observer<ReimbursementDataHolder>
    private lateinit var titleView: TextView
    private var footerView: View? = null

    /**
     * Read from the ARG_EXIT_ON_NEXT argument in onCreate and kept for subclasses to act on.
     */
    protected var exitOnNext: Boolean = false
    /**
     * -1 means no progress argument was given; onResume then falls back to
     * getDefaultProgressValue().
     */
    protected var progressValue: Int = -1

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun getDefaultProgressValue(): Int {
        return -1
    }

    /**
     * Override this to have a custom logic on the top back button
     */
    open fun handleTopBackButton() {
        // Only the first and the success steps finish the activity here. Every step then also runs
        // the activity's back handling.
        if (this is AccountToReimburseFragment || this is ReimbursementSuccessFragment) {
            logger.debug("handleTopBackButton if case")
            activity?.finish()
        } else {
            logger.debug("handleTopBackButton else case")
        }
        requireActivity().onBackPressed()
    }

    open fun isTitleEnabled(): Boolean = true

    open fun getTitle(): String {
        return getString(R.string.reimburse)
    }

    /**
     * Must run before onViewCreated, since reimbursementObserver is lateinit and is only assigned
     * here. The !! calls throw if the layout lacks these ids.
     */
    fun bindViews(view: View) {
        footerView = view.findViewById(R.id.footer)
        buttonClose = view.findViewById(R.id.button_close)!!
        buttonBack = view.findViewById(R.id.button_back)!!
        // With the title disabled, the footer is hidden and no click listeners are attached,
        // though the buttons may still be shown below.
        if (isTitleEnabled()) {
            titleView = view.findViewById(R.id.title)!!
            titleView.text = getTitle()
            buttonBack.setOnClickListener { onBackButtonClick(it) }
            buttonClose.setOnClickListener { onCloseButtonClick(it) }
        } else {
            footerView?.visibility = View.GONE
        }

        if (shouldHideButtons()) {
            buttonClose.visibility = View.GONE
            buttonBack.visibility = View.GONE
        } else {
            buttonClose.visibility = View.VISIBLE
            buttonBack.visibility = View.VISIBLE
        }

        reimbursementObserver = Observer { onReimbursementDataChanged(it) }
    }

    private fun onBackButtonClick(view: View) = handleTopBackButton()

    private fun onCloseButtonClick(view: View) {
        // The first step closes at once. Later steps ask for confirmation so progress isn't
        // dropped silently.
        if (this is AccountToReimburseFragment) {
            activity?.finish()
        } else {
            showConfirmDialogWithPositive(getString(R.string.leave_reimburse_dialog_title)) { dialog, which ->
                onCloseDialogAction(dialog, which)
            }
        }
    }

    private fun onCloseDialogAction(materialDialog: MaterialDialog, dialogAction: DialogAction) {
        // siteSectionL3 is "receipt" only when the current page name contains "receipt:add
        // receipts", otherwise it is empty.
        val params = mapOf(
            "pd.actions.linkName" to "examplecorp money app:icon:close",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay yourself",
            "pd.content.siteSectionL3" to if (BaseActivity.currentPage.contains("receipt:add receipts")) "receipt" else "",
            "pd.content.pageName" to "examplecorp:examplecorp money app:${BaseActivity.currentPage}"
        )
        // The map is copied into a java.util.HashMap because the tracker takes that type.
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(params))
        activity?.finish()
    }

    private fun onReimbursementDataChanged(reimbursementData: ReimbursementDataHolder?) {
        logger.debug("reimbursementData {}", reimbursementData)
        onReimbursementDataReceived(reimbursementData)
    }

    protected fun showFooter() {
        footerView?.visibility = View.VISIBLE
    }

    protected open fun shouldHideButtons(): Boolean = false

    protected open fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider scoped to the activity returns the same instance to all step
        // fragments, so they share one holder.
        if (savedInstanceState == null || ::viewModel.isInitialized.not()) {
            this.viewModel = ViewModelProvider(requireActivity()).get(ReimburseViewModel::class.java)
        }
        arguments?.let {
            this.exitOnNext = it.getBoolean("ARG_EXIT_ON_NEXT", false)
            this.progressValue = it.getInt("ARG_PROGRESS_VALUE", -1)
            logger.debug("exitOnNext {}", exitOnNext)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logger.debug("begin")
        refreshActivityState()
        // Example: with no ARG_PROGRESS_VALUE the value is -1, so getDefaultProgressValue() is
        // used. An argument of 3 sets progress 3.
        if (progressValue < 0) {
            viewModel.setProgress(getDefaultProgressValue())
        } else {
            viewModel.setProgress(progressValue)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner removes the observer when the view is destroyed, so delivery stops
        // with the view.
        viewModel.holder.observe(viewLifecycleOwner, reimbursementObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        val logger: Logger = LoggerFactory.getLogger(javaClass)
    }

}
